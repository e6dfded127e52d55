/*
 * Phone form of sign-up. fillSavedData builds the country code spinner and wires the link to email
 * sign-up. It fills the phone field from saved input or, below Android M, from the device's line
 * number, removing the selected country prefix. getUsername joins the selected country code and
 * the typed digits. A pending-verification error on registration stores the code expiry and SMS
 * send time, restarts the SMS retriever and queues ShowSmsVerificationTask; on a reset it opens
 * ForgotPasswordSmsDialog. Spinner changes save the entered data, including the country code.
 */
package b.a.verify.ui;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import archive.ArchiveUtils;
import com.fenlerel.filemao.R;
import app.res.StringRes;
import app.resources2.ViewIds;
import b.a.d0.a.account.ConnectLogin;
import app.net.rpc.ApiResponse;
import app.login.AppConnectHooks;
import app.syncprefs.PrefsHelper;
import app.ui.SmsReceiver;

import com.google.android.gms.auth.api.credentials.Credential;
import com.fenlerel.connect.common.io.ApiErrorCode;
import com.fenlerel.connect.common.io.ApiException;

public class SignUpWithPhoneDialog extends SignUpFormDialog implements AdapterView.OnItemSelectedListener {
    /**
     * Stays null until fillSavedData creates it; getUsername and saveEnteredData dereference it.
     */
    public CountryCodeSpinner countryCodeSelector;

    public SignUpWithPhoneDialog(ConnectLogin connectLogin, AccountUtils parent, String sourceTag, boolean singleInstance) {
        super(connectLogin, parent, "DialogSignUpWithPhone", R.layout.connect_dialog_signup_phone, sourceTag, singleInstance);
    }

    @Override
    public void handleResetError(String usernameOrPhone, ApiException e, boolean fromServer) {
        ApiErrorCode errorCode = ApiResponse.errorCodeOf(e);
        if (errorCode == ApiErrorCode.pendingVerification) {
            // Type 1 matches ForgotPasswordSmsDialog.getVerificationType.
            saveCodeExpiration(e, 1);
            SmsReceiver.restartSmsRetriever();
            saveSendSmsTime();
            // sourceTag fills the country code argument, and the full username, with its country
            // code, becomes the phone.
            showDialogDelayed(new ForgotPasswordSmsDialog(host, getRootDialog(), sourceTag, getUsername()));
        } else if  (errorCode == ApiErrorCode.phoneWrongCountryCode || errorCode == ApiErrorCode.phoneMissingCodeOrWrongFormat) {
            showErrorMessage(StringRes.invalid_country_code_msg);
        } else {
            super.handleResetError(usernameOrPhone, e, fromServer);
        }
    }

    @Override
    public void onCredentialRetrieved(Credential credential) {
        String phone = credential.getId();
        getUsernameView().setText(phone);

        boolean nameRetrieved = true;
        String fullName = credential.getName();
        if (TextUtils.isEmpty(fullName)) {
            nameRetrieved = false;
            // With no name in the credential, the name field is left as it is and gets focus so
            // the user can type a name.
            getFullNameView().requestFocus();
        } else {
            getFullNameView().setText(fullName);
        }

        onCredentialRetrieved(credential, nameRetrieved);
    }

    @Override
    public int getSaveRequestCode() {
        // Save code 2 differs from the email form's 1 and the base value of 3.
        return 2;
    }

    @Override
    public boolean validateUsername(String username) {
        if (!isValidPhone(username)) {
            showErrorMessage(StringRes.invalid_phone_number);
            return false;
        }
        return true;
    }

    @Override
    public String getUsername() {
        // ShowSmsVerificationTask and the reset SMS dialog use this combined value, not the bare
        // field text.
        return withPlusPrefix(countryCodeSelector.getSelectedCountryCode(), getUsernameView().getText().toString());
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Any spinner change, including nothing selected, saves the data so the chosen country
        // code is kept.
        saveEnteredData();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        saveEnteredData();
    }

    @Override
    public void fillSavedData(boolean initialRun) {
        super.fillSavedData(initialRun);
        View showWithMail = findViewById(ViewIds.show_sign_up_with_mail);

        // The listener and the spinner are created again each time fillSavedData runs.
        showWithMail.setOnClickListener(new SwitchToEmailClickListener(this));
        countryCodeSelector = new CountryCodeSpinner(getContext(), (Spinner) findViewById(ViewIds.country_code_spinner));
        // The dialog itself is registered as the listener, so selections reach onItemSelected.
        countryCodeSelector.setupCountries(this);
        String phone = getEnteredPhone();
        // The device line number is read only when no phone was saved and the SDK is below M,
        // where no runtime permission grant is involved.
        if (TextUtils.isEmpty(phone) && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            TelephonyManager cellularTelephony = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
            phone = cellularTelephony.getLine1Number();
        }
        if (!TextUtils.isEmpty(phone) && isValidPhone(phone)) {
            // For example, selected code "1" and phone "+15551234567" give prefix "+1", and
            // "5551234567" goes in the field. A phone without that prefix is kept whole.
            String countryPrefix = "+" + countryCodeSelector.getSelectedCountryCode();
            if (phone.startsWith(countryPrefix)) {
                phone = phone.substring(countryPrefix.length());
            }
            getUsernameView().setText(phone);
            getFullNameView().requestFocus();
        } else if (!initialRun) {
            showHintWithSoftInput();
        }
    }

    @Override
    public String getDefaultUsername() {
        return PrefsHelper.getPrefs("DialogSignUpWithPhone").getString("phoneNumber", "");
    }

    @Override
    public void handleRegisterError(String usernameOrPhone, String fullName, String password, ApiException e, boolean fromServer) {
        ApiErrorCode errorCode = ApiResponse.errorCodeOf(e);
        if (errorCode == ApiErrorCode.pendingVerification) {
            // Type 2 matches SignUpVerificationSmsDialog.getVerificationType. The expiry and send
            // time are stored and the retriever restarted before the verification dialog is
            // queued.
            saveCodeExpiration(e, 2);
            saveSendSmsTime();
            SmsReceiver.restartSmsRetriever();
            // Showing the dialog waits, through runWhenReady, until the activity is ready.
            ArchiveUtils.runWhenReady(getActivity(), new ShowSmsVerificationTask(this));
        } else if (errorCode == ApiErrorCode.tooManyResendValidationRequests) {
            showErrorMessage(StringRes.too_many_validation_request);
        } else if (errorCode == ApiErrorCode.phoneWrongCountryCode || errorCode == ApiErrorCode.phoneMissingCodeOrWrongFormat) {
            showErrorMessage(StringRes.invalid_country_code_msg);
        } else {
            super.handleRegisterError(usernameOrPhone, fullName, password, e, fromServer);
        }
    }

    @Override
    public void closeDialog() {
        ((AppConnectHooks) host.featureFlags).logSignUpExit();
        super.closeDialog();
    }

    @Override
    public void onRegisterStarted(String username) {
        PrefsHelper.putString(PrefsHelper.getPrefs("DialogSignUpWithPhone"), "phoneNumber", username);
    }

    @Override
    public void saveEnteredData() {
        super.saveEnteredData();
        saveEnteredPhone(getUsernameView().getText().toString());
        // The country code is stored by name under "lastEnteredData" as "enteredCountryCode",
        // alongside the phone.
        PrefsHelper.putByName("lastEnteredData", "enteredCountryCode", countryCodeSelector.getSelectedCountryCode());
    }
}
