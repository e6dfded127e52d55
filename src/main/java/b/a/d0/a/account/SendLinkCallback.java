/*
 * Adapts an ApiResultHandler to a VoidCallback. A null error calls onSuccess2, and any other error
 * calls onFailure with a new ApiException that carries only the error code.
 */
package b.a.d0.a.account;

import app.net.rpc.ApiResultHandler;

import com.fenlerel.connect.common.io.ApiException;
import com.fenlerel.login.ILogin.Callbacks.VoidCallback;

public class SendLinkCallback implements ApiResultHandler
{
    public final VoidCallback callback;

    public SendLinkCallback(ConnectLogin connectLogin, final VoidCallback callback)
    {
        this.callback = callback;
    }

    @Override
    public void onError(ApiException error, boolean needsAuth)
    {
        if(error == null)
            callback.onSuccess2();
        else
            callback.onFailure(new ApiException(error.getApiErrorCode()));
    }
}
