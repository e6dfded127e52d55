/*
 * Implemented by an activity that FinishActivityRunnable notifies just before finishing it after
 * an error.
 */
package app.crash;

public interface ErrorListener {
    public void onError();
}
