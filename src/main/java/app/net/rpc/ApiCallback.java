/*
 * Receives an asynchronous call's result; invokeAsync passes isActive to parseResponse as
 * allowDialogs.
 */
package app.net.rpc;

public interface ApiCallback<P> {
    boolean isActive();

    void onResult(ApiResponse<P> response);
}
