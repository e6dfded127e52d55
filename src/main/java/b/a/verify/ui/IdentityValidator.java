/*
 * Holds the login controller and context used for account validation prompts. resendValidation
 * asks the user whether to resend and, on confirmation, runs SendValidationTask on the
 * controller's login dialog host.
 */
package b.a.verify.ui;

import android.app.Dialog;
import android.content.Context;

import app.res.StringRes;
import b.a.d0.a.account.ConnectLogin;

import archive.ArchiveUtils;

public class IdentityValidator {
    public ConnectLogin accountController;
    public Dialog dialog;
    public Context baseContext;

    public IdentityValidator(ConnectLogin accountController, Context baseContext) {
        this.accountController = accountController;
        this.baseContext = baseContext;
        dialog = null;
    }
    /**
     * The second constructor keeps an existing dialog; the first leaves dialog null.
     */
    public IdentityValidator(ConnectLogin accountController, Context baseContext, Dialog dialog) {
        this.accountController = accountController;
        this.baseContext = baseContext;
        this.dialog = dialog;
    }

    public void resendValidation(final String email) {
        Context context = baseContext;
        AccountUtils.showMessageDialog(context, 0, context.getString(StringRes.error_account_not_validated_3), StringRes.resend_validation_btn_2, new Runnable() {
            @Override
            public void run() {
                // email is final so the click runnable can capture it; SendValidationTask may
                // still replace it with an unverified alias.
                ArchiveUtils.runTask(accountController.getLoginDialogHost(), new SendValidationTask(IdentityValidator.this, email));
            }
        }, StringRes.cancel);
    }
}
