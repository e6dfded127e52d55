/*
 * Receives the result of the sign-in dialog for an AppleRequest. A non-empty server auth code is
 * stored, together with the server user, in the handler's prefs, and then listener.connect runs on
 * the DialogUtils executor; an empty code is handled as a failed sign-in. onFailure clears the
 * stored pair, releases the request and reports a false result to the request callback.
 */
package b.a.d0.a.account;

import android.text.TextUtils;
import android.widget.Toast;

import app.async.RunnableTask;
import app.ui.AppContext;
import app.res.StringRes;
import app.net.rpc.ApiResponse;
import b.a.verify.ui.AppleSignInDialog;
import app.image.display.ConnectLogger;
import app.util.DialogUtils;

import com.fenlerel.connect.common.io.ApiErrorCode;
import com.fenlerel.connect.common.io.ApiException;
import com.fenlerel.office.exceptions.CanceledException;

public class ServerAuthCallback implements AppleSignInDialog.SignInCallback
{
    public final ConnectTypeHandler.AppleLogin.AppleRequest listener;

    public ServerAuthCallback(ConnectTypeHandler.AppleLogin.AppleRequest l)
    {
        this.listener = l;
    }

    @Override
    public void onSuccess(String serverAuthCode, String serverUser)
    {
        // The auth code is a secret, only log whether it was received
        ConnectLogger.log("serverAuthCode:" + (TextUtils.isEmpty(serverAuthCode) ? "" : "<hidden>"));
        ConnectLogger.log("serverUser:" + serverUser);

        boolean success = !TextUtils.isEmpty(serverAuthCode);
        if (success) {
            ConnectTypeHandler.AppleLogin.getPrefs(listener.outer)
                    .edit()
                    .putString("server_auth_code", serverAuthCode)
                    .putString("server_user", serverUser)
                    .apply();
            // The prefs are written with apply before connect is queued, so the new values are
            // already visible in memory when connect runs on the executor.
            new RunnableTask(() -> listener.connect()).executeOnExecutor(DialogUtils.executor);
        } else {
            handleError(new ApiException(ApiErrorCode.wipError,
                                         "serverAuthCode: sign in failed"));
        }
    }

    /**
     * Signs the handler out, fails the request with the given log text and exception, and shows
     * the login-failed toast.
     */
    private void handleError(ApiException e)
    {
        String logMessage = "error getting serverAuthCode";
        listener.outer.signOut();
        ConnectTypeHandler.AppleLogin.AppleRequest.failRequest(listener, logMessage, e);
        Toast.makeText(AppContext.get(), StringRes.login_failed, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onFailure(Exception e)
    {
        String token = null;
        String serverUser = null;
        ConnectLogger.log("will clear saved stuff");
        // Putting null for a key in SharedPreferences removes it, so both saved entries are
        // cleared.
        ConnectTypeHandler.AppleLogin.getPrefs(listener.outer)
                         .edit()
                         .putString("server_auth_code", token)
                         .putString("server_user", serverUser)
                         .apply();

        listener.release();
        // A cancel gives a plain false result with no error code, and every other failure is
        // reported as serverError.
        if (e instanceof CanceledException)
        {
            ApiResponse<Boolean> response = new ApiResponse<>(false);
            listener.callback.onResult(response);
        }
        else
        {
            ApiResponse<Boolean> response = new ApiResponse<>(false, ApiErrorCode.serverError);
            listener.callback.onResult(response);
        }
    }
}
