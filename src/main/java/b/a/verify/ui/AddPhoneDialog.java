/*
 * Collects a phone number plus a country dialing code and asks the server to save it to the
 * current account, then hands off to SMS verification. The constructor sets up the
 * CountryCodeSpinner before prefilling, because the prefill strips the prefix of whichever country
 * is selected. The entered number and code are written to preferences on pause, on cancel and on
 * every submit. The dialog is the host's pause listener until dismissChain clears it. A
 * pendingVerification reply is the way forward: it stores timing, restarts SMS retrieval and opens
 * PhoneVerificationDialog.
 */
package b.a.verify.ui;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import app.ui.AppContext;
import app.ui.SmsReceiver;
import app.login.AppConnectHooks;
import app.util.DialogUtils;
import app.syncprefs.PrefsHelper;
import com.fenlerel.filemao.R;
import b.a.d0.a.account.ConnectAccount;
import b.a.d0.a.account.ConnectLogin;
import app.net.rpc.ApiCall;
import app.net.rpc.ApiCallbackWrapper;
import app.net.rpc.ApiResponse;
import app.net.rpc.ApiResultHandler;

import com.google.android.gms.auth.api.credentials.Credential;
import com.fenlerel.connect.common.io.ApiErrorCode;
import com.fenlerel.connect.common.io.ApiException;

import archive.ArchiveUtils;

public class AddPhoneDialog extends CredentialHintDialog implements ConnectLogin.PauseListener, AdapterView.OnItemSelectedListener {

    /**
     * Created in the constructor; getFullPhoneNumber and saveEnteredData both read the code
     * through it, so it must exist before either runs.
     */
    public CountryCodeSpinner countryCodeSpinner;
    /**
     * Only passed on, unchanged, as the last argument of PhoneVerificationDialog, whose
     * onEditPhone hands it back to a new AddPhoneDialog, so it survives an edit round trip.
     */
    public String pendingPhone;

    public AddPhoneDialog(ConnectLogin host, AccountUtils owner, String fileName) {
        super(host, owner, "DialogAddPhoneNumber", R.string.add_phone_number, true);
        this.pendingPhone = fileName;

        LayoutInflater.from(getContext())
                .inflate(R.layout.connect_dialog_add_phone_number, container);

        findViewById(R.id.next_registration_step).setOnClickListener(v -> validateAndContinue());

        boolean isInviteFlow = !TextUtils.isEmpty(AccountUtils.getFriendInviteId());
        String appName = AppContext.get().getString(R.string.app_name);
        int description = isInviteFlow ? R.string.add_phone_invite_subtitle : R.string.add_number_subtitle;
        String descriptionText = AppContext.get().getString(description, appName);
        TextView descriptionTextView = findViewById(R.id.description);
        descriptionTextView.setText(descriptionText);

        Spinner spinner = findViewById(R.id.country_code_spinner);
        // setupCountries also picks the initial selection and registers this dialog as item
        // listener, which returns focus to the phone field on any selection change.
        countryCodeSpinner = new CountryCodeSpinner(getContext(), spinner);
        countryCodeSpinner.setupCountries(this);
        getPhoneField().requestFocus();

        String lastPhoneNumber = AccountUtils.getEnteredPhone();
        // The SIM line number is read only below Android M and only when no number was saved.
        if (TextUtils.isEmpty(lastPhoneNumber) && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            TelephonyManager tMgr = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
            lastPhoneNumber = tMgr.getLine1Number();
        }

        // Example: with dialing code 44 selected, a saved "+44" followed by digits shows as just
        // the digits; a number with another prefix shows whole. Empty or invalid input falls back
        // to the credential hint picker.
        if (!TextUtils.isEmpty(lastPhoneNumber) && AccountUtils.isValidPhone(lastPhoneNumber)) {
            String phonePrefix = "+" + countryCodeSpinner.getSelectedCountryCode();
            String phone;
            if (lastPhoneNumber.startsWith(phonePrefix)) {
                phone = lastPhoneNumber.substring(phonePrefix.length());
            } else {
                phone = lastPhoneNumber;
            }
            getPhoneField().setText(phone);
        } else {
            showCredentialHint();
        }

        // Registered last so onPause can save the fields; dismissChain removes it again.
        host.pauseListener = this;
    }

    @Override
    public void onCredentialRetrieved(Credential credential) {
        String id = credential.getId();
        // The credential id goes into the field as is and is submitted at once, combined with the
        // currently selected dialing code.
        getPhoneField().setText(id);
        validateAndContinue();
    }

    @Override
    public void cancel() {
        // Unlike AddEmailDialog, cancelling always saves the fields and only dismisses this
        // dialog.
        saveEnteredData();
        dismiss();
    }

    @Override
    public void onSaveFailed() {
        // show the keyboard
        Context context = getContext();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(getPhoneField(), InputMethodManager.SHOW_IMPLICIT);
    }

    @Override
    public int getSaveRequestCode() {
        return 2;
    }

    public final void requestVerificationCode() {
        ConnectAccount account = host.getCurrentUser();
        String phone = getFullPhoneNumber();
        // The save request is wrapped for the current user and shown with progress; every reply,
        // including the pendingVerification one that continues the flow, goes to handlePhoneError.
        ApiCall call = account.wrapUser(account.api().savePhoneNumber(phone));
        ApiCall progressCall = ArchiveUtils.withProgress(getContext(), call);
        ApiResultHandler handler = this::handlePhoneError;
        progressCall.enqueue(new ApiCallbackWrapper(progressCall, handler));
    }

    public final EditText getPhoneField() {
        return findViewById(R.id.phoneNumber);
    }

    public final String getFullPhoneNumber() {
        int countryCode = countryCodeSpinner.getSelectedCountryCode();
        String phone = getPhoneField().getText().toString();
        // Joins the selected dialing code and the raw field text through
        // AccountUtils.withPlusPrefix.
        return AccountUtils.withPlusPrefix(countryCode, phone);
    }

    public void openVerificationDialog() throws Throwable {
        // The verification dialog gets the full number as it stands now, built from the current
        // field and spinner.
        DialogUtils.show(new PhoneVerificationDialog(host, this, getFullPhoneNumber(), pendingPhone));
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        getPhoneField().requestFocus();
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
        getPhoneField().requestFocus();
    }

    @Override
    public void onPause() {
        saveEnteredData();
    }

    public final void handlePhoneError(ApiException error, boolean silent) {
        ApiErrorCode code = ApiResponse.errorCodeOf(error);
        // pendingVerification is the continuation path: expiry and send time are stored and SMS
        // retrieval restarted before the verification dialog opens, so an arriving code can be
        // picked up.
        if (code == ApiErrorCode.pendingVerification) {
            //the user has a pending verification
            AccountUtils.saveCodeExpiration(error, 3);
            AccountUtils.saveSendSmsTime();

            SmsReceiver.restartSmsRetriever();

            ArchiveUtils.runWithActivity(getActivity(), this::openVerificationDialog);

        } else if (code == ApiErrorCode.identityAlreadyExists) {
            showErrorMessage(R.string.number_already_used_message);
        } else if (code == ApiErrorCode.phoneMissingCodeOrWrongFormat) {
            showErrorMessage(R.string.invalid_phone_number);
        } else if (!silent) {
            // Other codes show only when silent is false; the already-used and wrong-format
            // messages above show regardless.
            showError(code);
        }
    }

    public final void validateAndContinue() {
        // Saving first keeps the entered text even when validation fails below.
        saveEnteredData();

        if (validateFieldsNotEmpty(R.string.please_enter_phone_number, R.id.phoneNumber)) {
            String number = getFullPhoneNumber();

            // Validity is checked on the combined number, not on the field text alone.
            if (!AccountUtils.isValidPhone(number)) {
                showErrorMessage(R.string.invalid_phone_number);
            } else {
                ArchiveUtils.runWithActivity(getActivity(), this::requestVerificationCode);
            }
        }
    }

    public final void saveEnteredData() {
        AccountUtils.saveEnteredPhone(getPhoneField().getText().toString());
        PrefsHelper.putInt("lastEnteredData", "enteredCountryCode", countryCodeSpinner.getSelectedCountryCode());
    }

    @Override
    public void closeDialog() {
        ((AppConnectHooks) host.featureFlags).logSignUpExit();
        super.closeDialog();
    }

    @Override
    public void dismissChain() {
        // Drops the pause listener set in the constructor before the chain closes, so the host
        // stops calling onPause on this dialog.
        host.pauseListener = null;
        super.dismissChain();
    }
}
