/*
 * Lets a user request a password reset by email address or by phone number. The submit button
 * validates the input and shows a confirmation message whose continue action runs
 * ForgotPasswordSubmitTask; reset failures come back through handleResetError. A
 * pending-verification error for a phone number stores the code expiry, the send time and the
 * phone, restarts the SMS retriever and opens ForgotPasswordSmsDialog. At construction the
 * username field is filled from the typed input, from the saved phone, or by a credential hint.
 */
package b.a.verify.ui;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.util.DialogUtils;
import com.fenlerel.filemao.R;
import app.res.StringRes;
import app.resources2.ViewIds;
import b.a.d0.a.account.ConnectLogin;
import app.net.rpc.ApiResponse;
import app.ui.SmsReceiver;

import com.google.android.gms.auth.api.credentials.Credential;
import com.fenlerel.connect.common.io.ApiErrorCode;
import com.fenlerel.connect.common.io.ApiException;

public class ForgotPasswordDialog extends CredentialHintDialog {

    /**
     * Passed on unchanged to the SMS dialog and to the sign-up redirect, so the next step starts
     * with the same value this dialog was opened with.
     */
    public String initialInput;
    public ForgotPasswordDialog(ConnectLogin connectLogin, AccountUtils parent, String initialInput, CharSequence enteredInput) {
        super(connectLogin, parent, "DialogForgotPassword", StringRes.forgot_password_dlg_title, true);
        this.initialInput = initialInput;
        // The layout must be inflated into the container before the findViewById lookups below, or
        // they would find no views.
        LayoutInflater.from(getContext()).inflate(R.layout.connect_dialog_forgot_pass, container);

        findViewById(ViewIds.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String username = getUsernameField().getText().toString();
                // Email is checked first. Input that is neither an email nor a phone stops here
                // with an error, and no request is made.
                final boolean resetByEmail = isValidEmail(username);
                if (!resetByEmail && !isValidPhone(username)) {
                    showErrorMessage(StringRes.invalid_email_phone_string);
                    return;
                }
                // The confirmation text depends on the channel: one message for an email reset,
                // another for a phone reset.
                final int msgId = resetByEmail ? StringRes.forgot_pass_description_new_msg : StringRes.forgot_pass_phone_description;
                String msg = getContext().getString(msgId);
                Runnable listener = new ForgotPasswordSubmitTask(ForgotPasswordDialog.this, username, resetByEmail);
                // The submit task is passed along with the continue label, so the reset starts
                // only after the user confirms.
                ResponsiveDialog.showMessageDialog(getContext(), 0, msg, StringRes.continue_btn, listener, StringRes.cancel);
            }
        });

        // The username is filled in this order: text already typed; otherwise a credential hint
        // when isCodeStillValid is false; otherwise the previously entered phone.
        if (!TextUtils.isEmpty(enteredInput)) {
            getUsernameField().setText(enteredInput);
        } else if (!isCodeStillValid()) {
            showHintWithSoftInput();
        } else {
            getUsernameField().setText(getEnteredPhone());
        }
    }

    public final TextView getUsernameField() {
        return (TextView) findViewById(ViewIds.username);
    }

    @Override
    public void handleResetError(final String usernameOrPhone, ApiException e, boolean local) {
        final ApiErrorCode errorCode = ApiResponse.errorCodeOf(e);
        // Only phone input moves on to the SMS step; pending verification for an email goes to the
        // parent handler.
        if (errorCode == ApiErrorCode.pendingVerification && isValidPhone(usernameOrPhone)) {
            // The expiry is stored with type 1, the value ForgotPasswordSmsDialog returns from
            // getVerificationType.
            saveCodeExpiration(e, 1);
            SmsReceiver.restartSmsRetriever();
            saveSendSmsTime();
            saveEnteredPhone(usernameOrPhone);
            DialogUtils.show(new ForgotPasswordSmsDialog(host, this, initialInput, getUsernameField().getText().toString()));
        } else if (errorCode != null && errorCode.in(ApiErrorCode.identityNotFound, ApiErrorCode.accountNotFound)) {
            // An unknown account gets a message with a sign-up action that runs
            // DialogStartRunnable with the typed value.
            showMessageWithAction(StringRes.error_account_not_exist, StringRes.signup_button, new DialogStartRunnable(this, usernameOrPhone, initialInput));
        } else if (errorCode == ApiErrorCode.phoneWrongCountryCode || errorCode == ApiErrorCode.phoneMissingCodeOrWrongFormat) {
            showErrorMessage(StringRes.invalid_country_code_msg);
        } else {
            // Any other error, including a null error code, is left to the parent.
            super.handleResetError(usernameOrPhone, e, local);
        }
    }

    @Override
    public void onCredentialRetrieved(Credential credential) {
        // Only the credential id is used; its name is ignored here.
        getUsernameField().setText(credential.getId());
    }

    @Override
    public void cancel() {
        // Saved input is cleared before the parent cancel runs.
        clearEnteredData();
        super.cancel();
    }
}
