/*
 * Asks the dialog's host to resend validation to the dialog's phone number, skipping the request
 * while the dialog is sending, and routes the reply to SmsVerificationDialog.handleSendError.
 */
package b.a.verify.ui;

import app.image.display.ThrowingTask;

public class ResendSmsTask implements ThrowingTask {

    public final SmsVerificationDialog dialog;

    public ResendSmsTask(SmsVerificationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void execute() throws Throwable {
        if (!dialog.sending) {
            final SmsVerificationDialog b = dialog;
            b.host.resendValidation(b.phoneNumber,
                    (errorOccurred, doNotShow) -> SmsVerificationDialog.handleSendError(b, errorOccurred, doNotShow),
                    this.dialog.getVerificationType());
        }
    }
}
