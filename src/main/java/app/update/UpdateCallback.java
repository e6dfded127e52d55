/*
 * Receives an update check's outcome: a URL or none, then completion.
 */
package app.update;

public interface UpdateCallback {
    void onFinished();

    void onNoUrlReceived();

    void onUrlReceived(String url);
}
