/*
 * Routes the outcome of the password-change call back into the dialog that started it. Error codes
 * become messages; when no code is found, the new password is saved as a credential.
 */
package b.a.verify.ui;

import com.fenlerel.filemao.R;
import app.net.rpc.ApiResponse;
import app.net.rpc.ApiResultHandler;
import com.fenlerel.connect.common.io.ApiErrorCode;
import com.fenlerel.connect.common.io.ApiException;

public class ChangePasswordCallback implements ApiResultHandler {
    public final ChangePasswordDialog dialog;
    public final String newPassword;

    public ChangePasswordCallback(ChangePasswordDialog dialog, String newPassword) {
        this.dialog = dialog;
        this.newPassword = newPassword;
    }

    @Override
    public void onError(ApiException exception, boolean phoneVerificationSent) {
        final ApiErrorCode code = ApiResponse.errorCodeOf(exception);

        if (code != null) {
            if (code == ApiErrorCode.passwordDoesNotMatch) {
                dialog.showErrorMessage(R.string.error_password_mismatch);
            } else if (!phoneVerificationSent) {
                dialog.showError(code);
            }
        } else {
            // A missing error code leads here. The new password is stored against the host's
            // account id, not against a typed username.
            dialog.saveCredential(dialog.host.getAccountId2(), newPassword);
        }
    }
}
