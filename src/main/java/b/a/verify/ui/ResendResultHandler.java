/*
 * Handles the reply to an IdentityValidator's resend request by branching on the error code read
 * from the exception. When no code can be read, it closes the validator's dialog and shows a short
 * toast. An already-validated identity gets a message, and any other code shows a generic error
 * unless doNotShow is set.
 */
package b.a.verify.ui;

import android.app.Dialog;
import android.widget.Toast;

import app.res.StringRes;
import app.net.rpc.ApiResponse;
import app.net.rpc.ApiResultHandler;

import com.fenlerel.connect.common.io.ApiErrorCode;
import com.fenlerel.connect.common.io.ApiException;

public class ResendResultHandler implements ApiResultHandler {

    public final IdentityValidator owner;

    public ResendResultHandler(IdentityValidator owner) {
        this.owner = owner;
    }

    @Override
    public void onError(ApiException e, boolean doNotShow) {
        IdentityValidator validator = this.owner;
        ApiErrorCode code = ApiResponse.errorCodeOf(e);
        // A null code is this handler's success path, even though it arrives through onError.
        if (code == null) {
            Dialog dialog = validator.dialog;
            if (dialog != null) {
                AccountUtils.dismissDialog(dialog);
            }
            Toast.makeText(validator.baseContext, StringRes.validation_resend_success_2, Toast.LENGTH_SHORT).show();
        } else if (code == ApiErrorCode.identityAlreadyValidated) {
            AccountUtils.showMessageRes(validator.baseContext, 0, StringRes.verification_already_passed);
        } else if (!doNotShow) {
            AccountUtils.showUnknownError(validator.baseContext, code);
        }
    }
}
