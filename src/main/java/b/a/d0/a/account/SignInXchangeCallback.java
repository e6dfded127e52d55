/*
 * Finishes the exchange-code step of an AppleRequest. The progress indicator is dismissed first in
 * every case. An error code then signs out, fails the request and shows a login-failed toast,
 * while no error code reports a true result to the request callback.
 */
package b.a.d0.a.account;

import android.widget.Toast;

import app.ui.AppContext;
import app.res.StringRes;
import app.net.rpc.ApiResponse;
import app.net.rpc.ApiResultHandler;
import app.image.display.ConnectLogger;

import com.fenlerel.connect.common.io.ApiErrorCode;
import com.fenlerel.connect.common.io.ApiException;

public class SignInXchangeCallback implements ApiResultHandler
{
    public final ConnectTypeHandler.AppleLogin.AppleRequest listener;

    public SignInXchangeCallback(ConnectTypeHandler.AppleLogin.AppleRequest l)
    {
        this.listener = l;
    }

    @Override
    public void onError(ApiException error, boolean needsAuth)
    {
        ApiErrorCode errorCode = ApiResponse.errorCodeOf(error);
        ConnectLogger.log("connectByXchangeCode, errorCode:", errorCode);

        listener.outer.dismissProgress(listener.outer.getActivity());

        // Only a null code from errorCodeOf counts as success.
        if (errorCode != null) {
            String logMessage = "error getting xchange code";
            listener.outer.signOut();
            ConnectTypeHandler.AppleLogin.AppleRequest.failRequest(listener, logMessage, error);
            Toast.makeText(AppContext.get(), StringRes.login_failed, Toast.LENGTH_LONG).show();
        } else {
            ApiResponse<Boolean> response = new ApiResponse<>(true);
            listener.callback.onResult(response);
        }
    }
}
