/*
 * Second step of a phone password reset: the user types the SMS code and a new password, and
 * onVerified sends both to the reset API. The request goes through the host's user client and a
 * ConnectCallback. Its handler treats a null error code as success, saving the phone and password
 * as a credential and clearing stored input, and passes any other code to handleVerificationError.
 * Editing the phone reopens ForgotPasswordDialog under the root dialog.
 */
package b.a.verify.ui;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import archive.ArchiveUtils;
import com.fenlerel.filemao.R;
import app.res.StringRes;
import app.resources2.ViewIds;
import b.a.d0.a.account.ConnectLogin;
import app.net.rpc.ApiCall;
import app.net.rpc.ApiResponse;
import app.net.rpc.ApiResultHandler;
import app.net.rpc.ConnectApiClient;
import app.image.display.ConnectLogger;
import app.ui.AppContext;

import com.fenlerel.connect.common.api.Auth;
import com.fenlerel.connect.common.io.ApiErrorCode;
import com.fenlerel.connect.common.io.ApiException;

public class ForgotPasswordSmsDialog extends SmsVerificationDialog {

    public ForgotPasswordSmsDialog(ConnectLogin connectLogin, AccountUtils parent, String countryCodeString, String phoneNumber) {
        super(connectLogin, "DialogForgotPasswordVerificationSMS", StringRes.forgot_password_dlg_title, parent, countryCodeString, phoneNumber, R.layout.connect_dialog_forgot_pass_verification_sms);
        setSecureWindow();
        // The phone number is put into the title through the string's format argument.
        String title = AppContext.get().getString(StringRes.forgot_password_phone_verification_title, phoneNumber);
        TextView titleView = (TextView) findViewById(ViewIds.title);
        titleView.setText(title);
    }

    @Override
    public void onEditPhone() {
        // countryCode and phoneNumber become the new dialog's initialInput and enteredInput.
        // Because enteredInput is not empty, the phone field is filled with it again.
        showDialogDelayed(new ForgotPasswordDialog(host, getRootDialog(), countryCode, phoneNumber));
    }

    @Override
    public int getVerificationType() {
        // Type 1 matches the saveCodeExpiration(e, 1) calls in the forgot-password flows.
        return 1;
    }

    @Override
    public void onCodeAutoFilled() {
        // An auto-filled code only moves focus to the password field, because a new password is
        // still needed before sending.
        EditText resetPassword = (EditText) findViewById(ViewIds.password);
        resetPassword.requestFocus();

    }

    @Override
    public void onVerified() {
        boolean noCode = TextUtils.isEmpty(getFieldText(ViewIds.code_field));
        boolean noPass = TextUtils.isEmpty(getFieldText(ViewIds.password));
        // Three cases. A missing code with a password typed asks for the code. Both filled sends
        // the request. A missing password asks for both. For example, code "123456" with an empty
        // password gives noCode false and noPass true, which reaches the last branch.
        if (noCode && !noPass) {
            showErrorMessage(StringRes.please_enter_reset_code);
        } else if (!(noCode || noPass)) {
            final String code = getEnteredCode();
            final String password = ((EditText) findViewById(ViewIds.password)).getText().toString();
            // Marks a request as in flight before the asynchronous call is queued.
            sending = true;
            ApiResultHandler handler = new ApiResultHandler() {
                @Override
                public void onError(ApiException exc, boolean handled) {
                    ApiErrorCode errorCode = ApiResponse.errorCodeOf(exc);
                    if (errorCode == null) {
                        // A null error code means the reset succeeded, so the phone and the new
                        // password are saved as a credential.
                        saveCredential(phoneNumber, password);
                        clearEnteredData();
                    } else {
                        handleVerificationError(errorCode, handled);
                    }
                }
            };
            // Reset the password with the SMS code and report the result to the handler
            ConnectLogger.log("resetPasswordWithToken");
            ConnectApiClient apiClient = host.createUserClient();
            ApiCall call = apiClient.newCall(apiClient.getService(Auth.class).resetPasswordAttempt(phoneNumber, code, password));
            // The call is bound to the login host activity and enqueued with a callback that
            // carries the handler and the country code.
            ArchiveUtils.bindCall(host.getLoginDialogHost(), call).enqueue(host.new ConnectCallback("sign in forget password", handler, countryCode));
        } else {
            showErrorMessage(StringRes.please_enter_reset_code_password);
        }
    }
}
