/*
 * Adapts a SmsVerificationDialog to ThrowingTask, so that executing the task calls the dialog's
 * onVerified.
 */
package b.a.verify.ui;

import app.image.display.ThrowingTask;

public class RunTaskAdapter implements ThrowingTask
{
    public final SmsVerificationDialog dialog;

    public RunTaskAdapter(SmsVerificationDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void execute() throws Throwable {
        dialog.onVerified();
    }
}
