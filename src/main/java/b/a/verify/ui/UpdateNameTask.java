/*
 * Sends the new name to the account API for the dialog's current user and hands the reply to
 * UpdateNameCallback.
 */
package b.a.verify.ui;

import b.a.d0.a.account.ConnectAccount;
import b.a.d0.a.account.ConnectLogin;
import app.net.rpc.ApiCall;
import app.image.display.ThrowingTask;

import archive.ArchiveUtils;

public class UpdateNameTask implements ThrowingTask {

    public final String name;
    public final SettingsDialog owner;

    public UpdateNameTask(SettingsDialog owner, String name) {
        this.owner = owner;
        this.name = name;
    }

    @Override
    public void execute() throws Throwable {
        SettingsDialog dialog = owner;
        String name = this.name;
        ConnectLogin loginController = dialog.host;
        // Requires a signed-in user; a null current user throws here.
        ConnectAccount currentUser = loginController.getCurrentUser();
        ApiCall call = currentUser.wrapUser(currentUser.api().updateName(name));
        // The call is bound to the dialog's context before it is enqueued, and the callback
        // receives the same name that was sent.
        call = ArchiveUtils.bindContext(dialog.getContext(), call);
        UpdateNameCallback nameCallback = new UpdateNameCallback(dialog, name);
        call.enqueue(nameCallback);
    }
}
