/*
 * Forwards the response of a boolean API call to the owning preferences object.
 */
package b.a.d0.a.account;

import app.net.rpc.ApiCallback;
import app.net.rpc.ApiResponse;

public class EnabledCheckCallback implements ApiCallback<Boolean> {
    public final ConnectLogin.ConnectPrefs owner;

    public EnabledCheckCallback(ConnectLogin.ConnectPrefs owner) {
        this.owner = owner;
    }

    /**
     * Always false, unlike the payment callback, which reports true.
     */
    @Override
    public boolean isActive() {
        return false;
    }

    @Override
    public void onResult(ApiResponse<Boolean> response) {
        owner.onResult(response);
    }
}
