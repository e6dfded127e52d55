/*
 * Logs the result of the auth verify call. Only on failure does it show the unknown-error message,
 * with the response's error code, on the login dialog host; a success does nothing more.
 */
package b.a.d0.a.account;

import app.net.rpc.ApiCallback;
import app.net.rpc.ApiResponse;
import b.a.verify.ui.AccountUtils;
import app.image.display.ConnectLogger;

public class VerifyCallback implements ApiCallback<Void>
{
    public final ConnectLogin connectUser;

    public VerifyCallback(ConnectLogin connectUser)
    {
        this.connectUser = connectUser;
    }

    @Override
    public boolean isActive()
    {
        return false;
    }

    @Override
    public void onResult(ApiResponse<Void> response)
    {
        ConnectLogger.log("auth.verify onResult", response, response.isSuccess());
        if (!response.isSuccess())
            AccountUtils.showUnknownError(connectUser.getLoginDialogHost(), response.getErrorCode());
    }
}
