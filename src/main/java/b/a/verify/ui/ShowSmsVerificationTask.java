/*
 * Opens the sign-up SMS verification dialog for a phone sign-up form. It passes the form's
 * sourceTag in the country code position and the full username from getUsername as the phone.
 */
package b.a.verify.ui;

import app.util.DialogUtils;
import app.res.StringRes;
import app.image.display.ThrowingTask;

public class ShowSmsVerificationTask implements ThrowingTask {
    public final SignUpWithPhoneDialog dialog;

    public ShowSmsVerificationTask(SignUpWithPhoneDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void execute() throws Throwable {
        DialogUtils.show(new SignUpVerificationSmsDialog(dialog.host, dialog, dialog.sourceTag, StringRes.signup_title, dialog.getUsername()));
    }
}
