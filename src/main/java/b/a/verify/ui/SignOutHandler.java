/*
 * Holder for a sign-out request: it supplies the host's login activity as the context and, once a
 * result is reported, logs any error code and runs the optional onDone callback. SignOutRunnable
 * reports that result after starting the sign-out.
 */
package b.a.verify.ui;

import android.app.Dialog;
import android.content.Context;

import b.a.d0.a.account.ConnectLogin;
import app.image.display.ConnectLogger;
import app.login.LogOutDialogHolder;

import com.fenlerel.connect.common.io.ApiErrorCode;

//---------------------------------------------------------------------------
public class SignOutHandler implements LogOutDialogHolder
{
    public Dialog dialog;
    public ConnectLogin host;

    /**
     * Optional; null means nothing runs after sign-out.
     */
    public Runnable onDone;

    //-----------------------------------------------------------------------
    public SignOutHandler(ConnectLogin host, Runnable onDone)
    {
        this.host = host;
        this.onDone = onDone;
    }

    //-----------------------------------------------------------------------
    public Context getContext() {
        // The context is the host's login dialog activity, not an Android Dialog.
        return host.getLoginDialogHost();
    }

    //-----------------------------------------------------------------------
    public final void handleSignOutResult(ApiErrorCode errorCode)
    {
        // error?
        if (errorCode != null) {
            // log
            ConnectLogger.log("error sign out: ", errorCode);
        }

        // on done?
        Runnable onDone = this.onDone;
        // onDone runs whether or not an error code was logged.
        if (onDone != null) {
            // do
            onDone.run();
        }
    }

}
