/*
 * Logs the sign-out response and passes its error and needs-auth flag to the ApiResultHandler when
 * one was given. Successful responses are passed on through onError as well, with whatever error
 * the response carries.
 */
package b.a.d0.a.account;

import app.net.rpc.ApiCallback;
import app.net.rpc.ApiResponse;
import app.net.rpc.ApiResultHandler;
import app.image.display.ConnectLogger;

public class SignOutCallback implements ApiCallback<Void>
{
    public final ApiResultHandler callback;

    public SignOutCallback(ConnectLogin connectLogin, ApiResultHandler callback)
    {
        this.callback = callback;
    }

    @Override
    public boolean isActive()
    {
        return false;
    }

    @Override
    public void onResult(ApiResponse<Void> response)
    {
        ConnectLogger.log("sign out result:", response, response.isSuccess());

        if (callback != null)
            callback.onError(response.error, response.needsAuth);
    }
}
