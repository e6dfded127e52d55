/*
 * Task that sends one of two password-reset requests for an identity and routes errors back to the
 * dialog. Both branches build a user client from the host, bind the call to the host's login
 * activity and enqueue it wrapped around a PasswordResetCallback, so failures end in
 * AccountUtils.handleResetError.
 */
package b.a.verify.ui;

import b.a.d0.a.account.ConnectLogin;
import app.net.rpc.ApiCall;
import app.net.rpc.ApiCallbackWrapper;
import app.net.rpc.ConnectApiClient;
import app.image.display.ConnectLogger;
import app.image.display.ThrowingTask;

import com.fenlerel.connect.common.api.Auth;

import archive.ArchiveUtils;

//---------------------------------------------------------------------------
public class PasswordResetTask implements ThrowingTask
{
    public final AccountUtils dialog;
    public final String email;
    /**
     * Chosen by PasswordResetRunnable: true when the identity matched the phone pattern.
     */
    public final boolean requestReset;

    //-----------------------------------------------------------------------
    public PasswordResetTask(AccountUtils dialog, String email, boolean requestReset) {
        this.dialog = dialog;
        this.email = email;
        this.requestReset = requestReset;
    }

    //-----------------------------------------------------------------------
    @Override
    public void execute() throws Throwable {
        PasswordResetCallback callback = new PasswordResetCallback(dialog, email);

        // true sends resetPasswordRequest, false sends resetPassword; only the service method and
        // log text differ.
        if (requestReset)
        {
            // request reset
            ConnectLogin host = dialog.host;
            ConnectLogger.log("requestResetPassword");
            ConnectApiClient client = host.createUserClient();
            ApiCall call = client.newCall(client.getService(Auth.class).resetPasswordRequest(email));
            // Binding ties the call to the login activity before it is enqueued.
            ApiCall boundCall = ArchiveUtils.bindToActivity(host.getLoginDialogHost(), call);
            boundCall.enqueue(new ApiCallbackWrapper(boundCall, callback));
        }
        else {
            // resend pass
            ConnectLogin host = dialog.host;
            ConnectLogger.log("resendPassword");
            ConnectApiClient client = host.createUserClient();
            ApiCall call = client.newCall(client.getService(Auth.class).resetPassword(email));
            ApiCall boundCall = ArchiveUtils.bindToActivity(host.getLoginDialogHost(), call);
            boundCall.enqueue(new ApiCallbackWrapper(boundCall, callback));
        }
    }
}
