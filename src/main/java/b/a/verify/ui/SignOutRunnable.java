/*
 * Runnable that signs the current user out through the handler's host. With a user present it
 * enqueues the sign-out API call, logs the user out locally right away and reports a result to the
 * handler without waiting for the server; with no user it only reports a null error, which just
 * runs onDone.
 */
package b.a.verify.ui;

import b.a.d0.a.account.ConnectLogin;
import b.a.d0.a.account.SignOutCallback;
import b.a.d0.a.account.ConnectAccount;
import app.net.rpc.ApiCall;
import app.net.rpc.ApiResponse;
import app.image.display.ConnectLogger;

import archive.ArchiveUtils;

//---------------------------------------------------------------------------
public class SignOutRunnable implements Runnable
{
    public final SignOutHandler task;

    //-----------------------------------------------------------------------
    public SignOutRunnable(SignOutHandler task)
    {
        this.task = task;
    }

    //-----------------------------------------------------------------------
    @Override
    public void run()
    {
        SignOutHandler task = this.task;

        // user?
        if (task.host.getCurrentUser() != null) {
            ConnectLogin host = task.host;
            ConnectLogger.log("signOut");
            ConnectLogger.log("first - initialize executor with parameters");
            ConnectAccount session = host.getCurrentUser();
            // The sign-out call is wrapped with the current user's session before being bound and
            // enqueued.
            ApiCall call = session.wrapUser(session.api().signOut());
            ArchiveUtils.bindToActivity(host.getLoginDialogHost(), call).enqueue(new SignOutCallback(host, null));
            // Local logout happens right after the call is enqueued, not in its callback, so it
            // does not depend on the server's answer.
            host.logoutUser();
            ConnectLogger.log("trigger sign out successfull even if we do not know the result");
            // The result is reported from errorCodeOf(null), not from the response of the call
            // enqueued above.
            task.handleSignOutResult(ApiResponse.errorCodeOf(null));
        }
        else {
            // done
            task.handleSignOutResult(null);
        }
    }

}
