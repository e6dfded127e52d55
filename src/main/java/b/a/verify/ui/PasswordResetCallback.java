/*
 * Result handler for password-reset calls that forwards each error, with the email it was built
 * for, to the dialog's handleResetError, which picks the message shown.
 */
package b.a.verify.ui;

import app.net.rpc.ApiResultHandler;

import com.fenlerel.connect.common.io.ApiException;

//---------------------------------------------------------------------------
public class PasswordResetCallback implements ApiResultHandler {
    public final AccountUtils dialog;
    public final String email;

    //-----------------------------------------------------------------------
    public PasswordResetCallback(AccountUtils dialog, String email) {
        this.dialog = dialog;
        this.email = email;
    }

    //-----------------------------------------------------------------------
    @Override
    public void onError(ApiException error, boolean executed) {
        dialog.handleResetError(email, error, executed);
    }
}
