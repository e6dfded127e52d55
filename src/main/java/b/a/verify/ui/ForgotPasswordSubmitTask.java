/*
 * Continue action of the reset confirmation: defers a PasswordResetTask until the dialog's
 * activity is ready, passing the typed text and the negation of isEmail.
 */
package b.a.verify.ui;

import archive.ArchiveUtils;

public class ForgotPasswordSubmitTask implements Runnable {
    public final ForgotPasswordDialog dialog;
    public final String text;
    public final boolean isEmail;

    public ForgotPasswordSubmitTask(ForgotPasswordDialog dialog, String text, boolean isEmail) {
        this.dialog = dialog;
        this.text = text;
        this.isEmail = isEmail;
    }


    @Override
    public void run() {
        ArchiveUtils.runWhenReady(dialog.getActivity(), new PasswordResetTask(dialog, text, !isEmail));
    }
}
