/*
 * Runnable used as the action of the "account already exists" message that starts a password reset
 * for the given identity. It decides which reset call to make and hands a PasswordResetTask to
 * ArchiveUtils.executeTask with the dialog's activity.
 */
package b.a.verify.ui;

import android.app.Activity;

import archive.ArchiveUtils;

//---------------------------------------------------------------------------
public class PasswordResetRunnable implements Runnable
{
    public final SignUpFormDialog signUpView;
    public final String email;

    public PasswordResetRunnable(SignUpFormDialog signUpView, String email)
    {
        this.signUpView = signUpView;
        this.email = email;
    }

    @Override
    public void run() {
        AccountUtils dialog = this.signUpView;
        String email = this.email;

        // An identity matching the phone pattern becomes requestReset = true in PasswordResetTask;
        // any other, such as an email address, becomes false.
        boolean isPhone = AccountUtils.isValidPhone(email);

        Activity a = dialog.getActivity();
        ArchiveUtils.executeTask(a, new PasswordResetTask(dialog, email, isPhone));

    }
}
