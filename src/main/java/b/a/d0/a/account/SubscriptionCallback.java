/*
 * Reports a subscription API result to a VoidCallback. On success the license is reloaded and then
 * onSuccess2 runs. On failure the response's error is passed on, or, when the response carries
 * none, a new ApiException with applicationNotFound is passed instead.
 */
package b.a.d0.a.account;

import app.net.rpc.ApiCallback;
import app.net.rpc.ApiResponse;

import com.fenlerel.connect.common.api.Subscriptions;
import com.fenlerel.connect.common.io.ApiErrorCode;
import com.fenlerel.connect.common.io.ApiException;
import com.fenlerel.login.ILogin.Callbacks.VoidCallback;
import app.inapp.googleplay.LicenseManager;

public class SubscriptionCallback implements ApiCallback<Subscriptions.SubscriptionResult>
{
    public final ConnectLogin connectUser;
    public final VoidCallback callback;

    public SubscriptionCallback(ConnectLogin connectUser, VoidCallback callback)
    {
        this.connectUser = connectUser;
        this.callback = callback;
    }

    @Override
    public boolean isActive()
    {
        return false;
    }

    @Override
    public void onResult(ApiResponse<Subscriptions.SubscriptionResult> response)
    {
        if (response.isSuccess())
        {
            // update subscription status in client also
            LicenseManager.getInstance().reloadLicenseNow(true);
            callback.onSuccess2();
        } else {
            ApiException e = response.error;
            // A failed response without an exception still reaches onFailure, so the callback
            // always gets a non-null exception.
            if(e != null)
                callback.onFailure(e);
            else
                callback.onFailure(new ApiException(ApiErrorCode.applicationNotFound));
        }
    }
}
