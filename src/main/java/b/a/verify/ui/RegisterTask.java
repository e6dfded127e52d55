/*
 * Task wrapper that runs SignUpFormDialog.register when ArchiveUtils.executeTask executes it.
 */
package b.a.verify.ui;

import app.image.display.ThrowingTask;

//---------------------------------------------------------------------------
public class RegisterTask implements ThrowingTask
{
    public final SignUpFormDialog signUpView;

    //-----------------------------------------------------------------------
    public RegisterTask(SignUpFormDialog signUpView) {
        this.signUpView = signUpView;
    }

    @Override
    public void execute() throws Throwable {
        signUpView.register();
    }
}
