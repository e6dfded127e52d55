/*
 * Adapts an ApiResultHandler into an ApiCallback by forwarding each result's error, null on
 * success, and its needsAuth flag.
 */
package app.net.rpc;

public class ApiCallbackWrapper implements ApiCallback {
    public final ApiResultHandler errorListener;

    public ApiCallbackWrapper(ApiCall call, ApiResultHandler errorListener) {
        this.errorListener = errorListener;
    }

    @Override
    public boolean isActive() {
        // Reporting inactive means parseResponse gets allowDialogs false.
        return false;
    }

    @Override
    public void onResult(ApiResponse response) {
        errorListener.onError(response.error, response.needsAuth);
    }
}
