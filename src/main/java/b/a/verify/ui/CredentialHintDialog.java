/*
 * Asks the host login activity for a stored sign-in hint or saves a new credential, and receives
 * the results through the callback methods it implements. The host is used only when it implements
 * CredentialClient; otherwise hint requests do nothing and saving falls through to
 * onCredentialNotFound, which calls dismissAll. Subclasses override the request codes and the
 * retrieval callback. Cancel and a missing credential both end in dismissAll, while save success
 * and save failure do nothing here.
 */
package b.a.verify.ui;

import android.view.Window;
import android.view.WindowManager;

import app.auth.google.CredentialClient;
import app.auth.google.CredentialResultCallback;
import b.a.d0.a.account.ConnectLogin;
import app.login.LoginActivity;

import com.google.android.gms.auth.api.credentials.Credential;

public class CredentialHintDialog extends AccountUtils implements CredentialResultCallback {
    public CredentialHintDialog(ConnectLogin connectLogin, AccountUtils parent, String analyticsName, int titleRes, boolean isInputEmpty) {
        super(connectLogin, analyticsName, titleRes, isInputEmpty, parent);
    }


    /**
     * Request code 1 goes with every requestHint call below, paired with getSaveRequestCode.
     */
    public int getHintRequestCode() {
        return 1;
    }


    /**
     * The base value is 3; the email and phone sign-up dialogs override it with 1 and 2.
     */
    public int getSaveRequestCode() {
        return 3;
    }

    public void showCredentialHint() {
        final LoginActivity loginDialogHost = host.getLoginDialogHost();
        if (loginDialogHost instanceof CredentialClient) {
            ((CredentialClient) loginDialogHost).requestHint(getHintRequestCode(), this, getSaveRequestCode());
        }
    }

    /**
     * Unlike showCredentialHint, clears the progress dialog's ready flag and hides the soft
     * keyboard before asking for the hint. Nothing happens when the host is not a
     * CredentialClient.
     */
    public void showHintWithSoftInput() {
        final LoginActivity loginDialogHost = host.getLoginDialogHost();
        if (loginDialogHost instanceof CredentialClient) {
            SettingsDialog progressDialog = host.progressDialog;
            // The progress dialog may be absent, so the flag is cleared only when it exists.
            if (progressDialog != null)
                progressDialog.ready = false;
            Window window = getWindow();
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            ((CredentialClient) loginDialogHost).requestHint(getHintRequestCode(), this, getSaveRequestCode());
        }
    }

    @Override
    public void onSaveSuccess() {

    }

    @Override
    public void onSaveFailed() {

    }

    @Override
    public void onCancel() {
        dismissAll();
    }

    @Override
    public void onCredentialRetrieved(Credential credential) {

    }

    public void saveCredential(String username, String password) {
        LoginActivity activity = host.getLoginDialogHost();
        if (activity instanceof CredentialClient) {
            ((CredentialClient) activity).save(username, password, this);
        } else {
            // With no credential client nothing can be saved, so the flow ends the same way as
            // when no credential is found.
            onCredentialNotFound();
        }
    }

    @Override
    public void onCredentialNotFound() {
        dismissAll();
    }
}
