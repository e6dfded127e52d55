/*
 * Turns the saved phone number into its plus form and saves it back. It then opens
 * ForgotPasswordDialog, with a ForgotPasswordSmsDialog shown on top and owned by it.
 */
package b.a.verify.ui;

import app.util.DialogUtils;
import app.image.display.ThrowingTask;

public class SendPhoneCodeTask implements ThrowingTask {
    public final SignInDialog owner;

    public SendPhoneCodeTask(SignInDialog owner) {
        this.owner = owner;
    }

    @Override
    public void execute() throws Throwable {
        String phone = AccountUtils.getEnteredPhone();
        // A number without "+" gets the saved country code joined on through withPlusPrefix.
        if (!phone.startsWith("+")) {//using the phone without country code
            int countryCode = AccountUtils.getEnteredCountryCode();
            phone = AccountUtils.withPlusPrefix(countryCode, phone);
        }
        AccountUtils.saveEnteredPhone(phone);

        final ForgotPasswordDialog forgotPasswordDialog = new ForgotPasswordDialog(owner.host, owner, owner.prefillEmail, null);
        DialogUtils.show(forgotPasswordDialog);

        DialogUtils.show(new ForgotPasswordSmsDialog(owner.host, forgotPasswordDialog, owner.prefillEmail, phone));
    }
}
