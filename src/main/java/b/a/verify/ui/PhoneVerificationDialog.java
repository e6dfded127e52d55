/*
 * Asks for the SMS code that confirms a phone number being added to an account. onVerified, which
 * onCodeAutoFilled also calls directly, sends the number and code through the host. A reply with
 * no error code finishes the flow, and any other code goes to the base handling. Editing the
 * number opens AddPhoneDialog again.
 */
package b.a.verify.ui;

import android.widget.TextView;

import app.ui.AppContext;
import com.fenlerel.filemao.R;
import b.a.d0.a.account.ConnectLogin;
import app.net.rpc.ApiResponse;

import com.fenlerel.connect.common.io.ApiErrorCode;

public class PhoneVerificationDialog extends SmsVerificationDialog {

    public PhoneVerificationDialog(ConnectLogin host, AccountUtils owner, String phone, String countryCode) {
        super(host, "DialogAddPhoneVerificationSMS", R.string.add_phone_number, owner, countryCode, phone,
                R.layout.connect_dialog_add_phone_verification_sms);

        String phoneBelongsText = AppContext.get().getString(R.string.phone_number_belongs_to_you_message, phone);
        TextView belongsTextView = findViewById(R.id.number_belongs_text);
        belongsTextView.setText(phoneBelongsText);
    }

    @Override
    public void onEditPhone() {
        // countryCode goes back unchanged as AddPhoneDialog's last argument, which stores it as
        // pendingPhone.
        AddPhoneDialog addPhoneDialog = new AddPhoneDialog(host, getRootDialog(), countryCode);
        showDialogDelayed(addPhoneDialog);
    }

    @Override
    public int getVerificationType() {
        return 3;
    }

    @Override
    public void handleVerificationError(ApiErrorCode code, boolean silent) {
        if (code == null) {
            // Signed in: deliver and close all. Otherwise the saved entered data is cleared before
            // the root dialog is told it is ready.
            if (host.isSignedIn()) {
                deliverResult();
                dismissAll();
            } else {
                AccountUtils.clearEnteredData();
                getRootDialog().onReady();
                dismissChain();
            }
        } else {
            super.handleVerificationError(code, silent);
        }
    }

    @Override
    public void onCodeAutoFilled() {
        onVerified();
    }

    @Override
    public void onVerified() {
        boolean allFieldsFilled = validateFieldsNotEmpty(R.string.please_enter_verification_code, R.id.code_field);
        if (allFieldsFilled) {
            // sending is set before the request goes out; the number sent is the base class's
            // phoneNumber.
            sending = true;
            String code = getEnteredCode();
            host.verifyNumber(phoneNumber, code, (error, silent) -> handleVerificationError(ApiResponse.errorCodeOf(error), silent), countryCode);
        }
    }
}
