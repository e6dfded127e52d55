/*
 * Callback with a single method, onDone, taking and returning nothing.
 */
package app.login;

public interface LoginCallback {
    void onDone();
}
