/*
 * Maps the outcome of an email and password sign-in to the custom sign-in dialog. Known error
 * codes get specific messages, and an unvalidated identity triggers a resend of the validation. An
 * unknown account or identity offers a sign-up action. A result with no error code saves the typed
 * email and password as a credential.
 */
package b.a.verify.ui;

import com.fenlerel.filemao.R;
import app.net.rpc.ApiResponse;
import app.net.rpc.ApiResultHandler;
import com.fenlerel.connect.common.io.ApiErrorCode;
import com.fenlerel.connect.common.io.ApiException;

public class SignInCallback implements ApiResultHandler {
	public final SignInCustomDialog dialog;
	public final String email;
	public final String password;

	public SignInCallback(SignInCustomDialog dialog, String email, String password) {
		this.dialog = dialog;
		this.email = email;
		this.password = password;
	}

	@Override
	public void onError(ApiException exception, boolean phoneVerificationSent) {
		final ApiErrorCode code = ApiResponse.errorCodeOf(exception);
		final String email = this.email;
		final String password = this.password;

		if (code != null) {
			if (code.in(ApiErrorCode.passwordDoesNotMatch)) {
				dialog.showErrorMessage(R.string.error_password_mismatch);
			} else if (code.in(ApiErrorCode.phoneWrongCountryCode) || code == ApiErrorCode.phoneMissingCodeOrWrongFormat) {
				dialog.showErrorMessage(R.string.invalid_country_code_msg);
			} else if (code.in(ApiErrorCode.lockedOutAfterFailedSignIns)) {
				dialog.showErrorMessage(R.string.locked_account_after_failed_sing_ins);
			} else if (code.in(ApiErrorCode.identityNotValidatedYet)) {
				IdentityValidator identityValidator = new IdentityValidator(dialog.host, dialog.getContext(), dialog);
				identityValidator.resendValidation(email);
			} else if (code.in(ApiErrorCode.accountNotFound, ApiErrorCode.identityNotFound)) {
				dialog.showMessageWithAction(R.string.error_account_not_exist, R.string.signup_button, new DialogStartRunnable(dialog, email, dialog.email));
			} else if (!phoneVerificationSent) {
				dialog.showError(code);
			}
		} else {
			dialog.saveCredential(email, password);
		}
	}
}
