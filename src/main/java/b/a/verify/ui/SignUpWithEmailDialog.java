/*
 * Email form of sign-up. The constructor wires the link to phone sign-up only when the phone
 * sign-up feature flag is on, and hides the link otherwise. A username must be a valid email; the
 * address used to register is stored under "DialogSignUpWithEmail" and read back as the default
 * username. Credential hints fill in the email and the name. Registration results arrive in
 * handleRegisterError, where a null error code means success.
 */
package b.a.verify.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.fenlerel.filemao.R;
import app.res.StringRes;
import app.resources2.ViewIds;
import b.a.d0.a.account.ConnectLogin;
import app.net.rpc.ApiResponse;
import app.login.AppConnectHooks;
import app.syncprefs.PrefsHelper;
import app.ui.AppContext;

import com.google.android.gms.auth.api.credentials.Credential;
import com.fenlerel.connect.common.io.ApiErrorCode;
import com.fenlerel.connect.common.io.ApiException;

public class SignUpWithEmailDialog extends SignUpFormDialog {

    public SignUpWithEmailDialog(ConnectLogin connectLogin, AccountUtils parent, String sourceTag, boolean singleInstance) {
        super(connectLogin, parent, "DialogSignUpWithMail", R.layout.connect_dialog_signup_email, sourceTag, singleInstance);
        View showOtherSignUp = findViewById(ViewIds.show_sign_up_with_phone);
        if (((AppConnectHooks) connectLogin.featureFlags).isPhoneSignUpEnabled()) {
            showOtherSignUp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The current input is saved before switching, so it is kept after the form
                    // changes.
                    saveEnteredData();
                    SignUpWithPhoneDialog dialog = new SignUpWithPhoneDialog(host, getRootDialog(), SignUpWithEmailDialog.this.sourceTag, false);
                    showDialogDelayed(dialog);
                }
            });
        } else {
            showOtherSignUp.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCredentialRetrieved(Credential credential) {
        String email = credential.getId();
        getUsernameView().setText(email);

        boolean nameRetrieved = true;
        String fullName = credential.getName();
        if (TextUtils.isEmpty(fullName)) {
            int at = email.indexOf('@');
            if (at != -1) {
                fullName = email.substring(0, at);
            }
            nameRetrieved = false;
        }

        getFullNameView().setText(fullName);
        // The parent overload is told whether the name came from the credential or was derived.
        onCredentialRetrieved(credential, nameRetrieved);
    }

    @Override
    public int getSaveRequestCode() {
        // Save code 1 differs from the phone form's 2 and the base value of 3.
        return 1;
    }

    @Override
    public boolean validateUsername(String username) {
        if (!isValidEmail(username)) {
            showErrorMessage(StringRes.invalid_email_v2);
            getUsernameView().requestFocus();
            return false;
        }
        return true;
    }

    @Override
    public String getUsername() {
        return getUsernameView().getText().toString();
    }

    @Override
    public void fillSavedData(boolean force) {
        super.fillSavedData(force);
        String email = getEnteredEmail();
        // A stored email is restored only if it is still valid; otherwise, when force is false, a
        // credential hint is offered instead.
        if (!TextUtils.isEmpty(email) && isValidEmail(email)) {
            getUsernameView().setText(email);
        } else if (!force) {
            showHintWithSoftInput();
        }
    }

    @Override
    public String getDefaultUsername() {
        // Returns an empty string when no email was ever registered.
        return PrefsHelper.getPrefs("DialogSignUpWithEmail").getString("email", "");
    }

    @Override
    public void handleRegisterError(String usernameOrPhone, String fullName, final String password, ApiException e, boolean fromServer) {
        ApiErrorCode errorCode = ApiResponse.errorCodeOf(e);
        // On success a toast is shown. A signed-in host gets the result and all dialogs are
        // dismissed; otherwise stored input is cleared and the form stays open. The credential is
        // saved in both cases.
        if (errorCode == null) {
            Toast.makeText(AppContext.get(), StringRes.validation_resend_success_2, Toast.LENGTH_SHORT).show();
            if (host.isSignedIn()) {
                deliverResult();
                dismissAll();
            } else {
                clearEnteredData();
            }
            saveCredential(usernameOrPhone, password);
        } else if (errorCode == ApiErrorCode.invalidEmail) {
            showErrorMessage(StringRes.invalid_email_v2);
            getUsernameView().requestFocus();
        } else {
            super.handleRegisterError(usernameOrPhone, fullName, password, e, fromServer);
        }
    }

    @Override
    public void onRegisterStarted(String username) {
        // The value stored here is what getDefaultUsername reads back.
        PrefsHelper.putString(PrefsHelper.getPrefs("DialogSignUpWithEmail"), "email", username);
    }

    @Override
    public void saveEnteredData() {
        super.saveEnteredData();
        // The email is saved after the parent's saved fields.
        saveEnteredEmail(getUsernameView().getText().toString());
    }
}
