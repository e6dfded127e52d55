/*
 * Confirms a phone sign-up with the SMS code. onVerified sends the phone, the code and the country
 * code to host.verifyNumber, and every result comes back through handleVerificationError, where a
 * null error code means success. An auto-filled code is submitted at once. Buttons switch to email
 * sign-up, edit the phone, or dismiss the chain, and closing logs a sign-up exit before the parent
 * close.
 */
package b.a.verify.ui;

import android.view.View;
import android.widget.TextView;

import app.analytics.AnalyticsFactory;
import com.fenlerel.filemao.R;
import app.res.StringRes;
import app.resources2.ViewIds;
import b.a.d0.a.account.ConnectLogin;
import app.net.rpc.ApiResponse;
import app.net.rpc.ApiResultHandler;
import app.login.AppConnectHooks;
import app.ui.AppContext;

import com.fenlerel.connect.common.io.ApiErrorCode;
import com.fenlerel.connect.common.io.ApiException;

public class SignUpVerificationSmsDialog extends SmsVerificationDialog {

    public SignUpVerificationSmsDialog(ConnectLogin connectLogin, AccountUtils parent, String countryCode, int titleRes, String phone) {
        super(connectLogin, "DialogSignUpVerificationSMS", titleRes, parent, countryCode, phone, R.layout.connect_dialog_signup_verification_sms);
        String title = AppContext.get().getString(StringRes.phone_number_belongs_to_you_message, phone);
        TextView phoneBelongsText = (TextView) findViewById(ViewIds.number_belongs_text);
        phoneBelongsText.setText(title);
    }

    @Override
    public void onEditPhone() {
        // Reopens the phone form with countryCode as its sourceTag and singleInstance set to true.
        showDialogDelayed(new SignUpWithPhoneDialog(host, getRootDialog(), countryCode, true));
    }

    @Override
    public int getVerificationType() {
        // Type 2 matches the saveCodeExpiration(e, 2) call in phone sign-up registration.
        return 2;
    }

    @Override
    public void setupButtons() {
        super.setupButtons();
        findViewById(ViewIds.signup_with_email).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The email form gets singleInstance false, and the switch is recorded as an
                // analytics event.
                showDialogDelayed(new SignUpWithEmailDialog(host, getRootDialog(), countryCode, false));
                AnalyticsFactory.createEvent("sign_up_with_phone_switch_to_email").send();
            }
        });
        findViewById(ViewIds.show_signin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissChain();
            }
        });
    }

    @Override
    public void handleVerificationError(ApiErrorCode errorCode, boolean reason) {
        // On success the phone and password are saved as a credential. A signed-in host gets the
        // result delivered, while otherwise only stored input is cleared; both paths then call
        // dismissAll.
        if (errorCode == null) {
            saveCredential(phoneNumber, getEnteredPass());
            if (host.isSignedIn()) {
                deliverResult();
                dismissAll();
            } else {
                clearEnteredData();
                dismissAll();
            }
            return;
        }
        super.handleVerificationError(errorCode, reason);
    }

    @Override
    public void onCodeAutoFilled() {
        // Unlike the reset dialog there is no password to type, so a filled code is submitted
        // straight away.
        onVerified();
    }

    @Override
    public void onVerified() {
        // Sends only when validateFieldsNotEmpty passes for the code field, with the reset-code
        // message as the error.
        if (validateFieldsNotEmpty(StringRes.please_enter_reset_code, ViewIds.code_field)) {
            sending = true;
            host.verifyNumber(phoneNumber, getEnteredCode(), new ApiResultHandler() {
                @Override
                public void onError(ApiException exc, boolean handled) {
                    ApiErrorCode errorCode = ApiResponse.errorCodeOf(exc);
                    handleVerificationError(errorCode, handled);
                }
            }, countryCode);
        }
    }

    @Override
    public void closeDialog() {
        ((AppConnectHooks) host.featureFlags).logSignUpExit();
        super.closeDialog();
    }
}
