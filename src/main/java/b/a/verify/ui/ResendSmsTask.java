package b.a.verify.ui;

import app.core.connect.lib.tasks.Task;

public class ResendSmsTask implements Task {

    public final SmsVerificationDialog dialog;

    public ResendSmsTask(SmsVerificationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void execute() throws Throwable {
        // Skips the request while a verification submit is in flight. Errors are routed through
        // handleSendError with this dialog.
        if (!dialog.sending) {
            final SmsVerificationDialog b = dialog;
            b.connect.sendVerificationSms(b.phoneNumber,
                    (errorOccurred, doNotShow) -> SmsVerificationDialog.handleSendError(b, errorOccurred, doNotShow),
                    this.dialog.getVerificationType());
        }
    }
}
