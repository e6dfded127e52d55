/*
 * Shows SignInCustomDialog for the given number, owned by its SignInDialog and prefilled with that
 * dialog's prefillEmail.
 */
package b.a.verify.ui;

import app.util.DialogUtils;
import app.image.display.ThrowingTask;

public class ShowVerificationTask implements ThrowingTask {
    public final SignInDialog owner;
    public final String number;

    public ShowVerificationTask(SignInDialog owner, String number) {
        this.owner = owner;
        this.number = number;
    }

    @Override
    public void execute() throws Throwable {
        DialogUtils.show(new SignInCustomDialog(owner.host, owner, owner.prefillEmail, number));
    }
}
