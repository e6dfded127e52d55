/*
 * Reports the outcome of a Facebook sign-in request to its listener. A couldNotLoadEmail error
 * becomes a failed result, shows a toast asking for email and logs out of the Facebook SDK.
 */
package b.a.d0.a.account;

import android.widget.Toast;

import app.ui.AppContext;
import app.res.StringRes;
import app.net.rpc.ApiResponse;
import app.net.rpc.ApiResultHandler;

import com.facebook.login.LoginManager;
import com.fenlerel.connect.common.io.ApiErrorCode;
import com.fenlerel.connect.common.io.ApiException;

public class FacebookLoginCallback implements ApiResultHandler
{
    public final ConnectTypeHandler.FacebookLogin.FacebookRequest request;

    public FacebookLoginCallback(ConnectTypeHandler.FacebookLogin.FacebookRequest facebookRequest)
    {
        this.request = facebookRequest;
    }

    @Override
    public void onError(ApiException error, boolean needsAuth)
    {
        ApiErrorCode errorCode = ApiResponse.errorCodeOf(error);
        if(errorCode == ApiErrorCode.couldNotLoadEmail)
        {
            ApiResponse<Boolean> response = new ApiResponse<>(false, errorCode);
            request.listener.onResult(response);
            Toast.makeText(AppContext.get(), StringRes.facebook_email_required_msg, Toast.LENGTH_LONG).show();
            LoginManager.getInstance().logOut();
        }
        else
        {
            // Any error other than couldNotLoadEmail, and also a null code, is reported as a
            // successful result.
            ApiResponse<Boolean> response = new ApiResponse<>(true);
            request.listener.onResult(response);
        }

        // The listener is cleared after it has been given its one result.
        request.setListener(null);
    }
}
