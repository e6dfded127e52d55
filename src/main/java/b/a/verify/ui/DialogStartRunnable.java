/*
 * Runnable that opens the sign-up form for a dialog by passing target as the phone and hint as the
 * email to AccountUtils.showSignUpDialog, which then picks the phone or email form.
 */
package b.a.verify.ui;

//---------------------------------------------------------------------------
public final class DialogStartRunnable implements Runnable
{
    public final AccountUtils dialog;
    public final String target;
    public final String hint;

    //-----------------------------------------------------------------------
    public DialogStartRunnable(AccountUtils dialog, String target, String hint)
    {
        this.dialog = dialog;
        this.target = target;
        this.hint = hint;
    }

    //-----------------------------------------------------------------------
    @Override
    public void run()
    {
        AccountUtils.showSignUpDialog(dialog, target, hint);
    }

}
