/*
 * Task run by ArchiveUtils.runTask that builds the change-password API call for the host's current
 * user. It binds the call to the dialog's context and enqueues it, so the call completes
 * asynchronously. ChangePasswordCallback, wrapped in ApiCallbackWrapper, receives the outcome.
 */
package b.a.verify.ui;

import b.a.d0.a.account.ConnectAccount;
import app.net.rpc.ApiCall;
import app.net.rpc.ApiCallbackWrapper;
import app.image.display.ThrowingTask;
import archive.ArchiveUtils;

public class ChangePasswordTask implements ThrowingTask {
    public final ChangePasswordDialog dialog;
    public final String oldPassword;
    public final String newPassword;

    public ChangePasswordTask(ChangePasswordDialog dialog, String oldPassword, String newPassword) {
        this.dialog = dialog;
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
    }

    @Override
    public void execute() throws Throwable {
        final ConnectAccount currentUser = dialog.host.getCurrentUser();
        // wrapUser wraps the raw changePassword request for the current account. Both the old and
        // the new password are part of the request.
        final ApiCall acall = currentUser.wrapUser(currentUser.api().changePassword(oldPassword, newPassword));

        final ApiCall call = ArchiveUtils.bindToContext(dialog.getContext(), acall);
        final ChangePasswordCallback callback = new ChangePasswordCallback(dialog, newPassword);
        call.enqueue(new ApiCallbackWrapper(call, callback));
    }
}
