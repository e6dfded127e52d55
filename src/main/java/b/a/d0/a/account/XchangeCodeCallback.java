/*
 * Finishes the exchange-code step of a HuaweiRequest. The progress indicator is dismissed in every
 * case. A non-null error code then signs out, fails the request through its own failRequest and
 * shows the login-failed toast, while a null code reports a true result to the request callback.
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

public class XchangeCodeCallback implements ApiResultHandler
{
    public final ConnectTypeHandler.HuaweiLogin.HuaweiRequest request;

    public XchangeCodeCallback(ConnectTypeHandler.HuaweiLogin.HuaweiRequest request)
    {
        this.request = request;
    }

    @Override
    public void onError(ApiException error, boolean needsAuth)
    {
        ApiErrorCode errorCode = ApiResponse.errorCodeOf(error);
        ConnectLogger.log("connectByXchangeCode, errorCode:", errorCode);

        request.outer.dismissProgress(request.outer.getActivity());

        if (errorCode != null) {
            String logMessage = "error getting xchange code";
            request.outer.signOut();
            // Unlike the static failRequest used for other request types, this request fails
            // itself through an instance method.
            request.failRequest(logMessage, error);
            Toast.makeText(AppContext.get(), StringRes.login_failed, Toast.LENGTH_LONG).show();
        } else {
            ApiResponse<Boolean> response = new ApiResponse<>(true);
            request.callback.onResult(response);
        }
    }
}
