/*
 * Drives the Google credential flows for one activity: loading saved credentials, showing the hint
 * picker, saving a password and choosing a Google account. Requests start asynchronously, and
 * results come back either through task completion listeners or through the host's
 * onActivityResult, which must forward here; the four request codes at the bottom tell these
 * results apart. The credential flows share one callback field that each request overwrites, while
 * account selection keeps its own one-shot pendingCallback, cleared after its first report.
 * Without Google services, credential calls report failure at once and account selection falls
 * back to GoogleAuthHelper's authorization dialog.
 */
package app.auth.google;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import b.a.d0.a.account.RemoteConfig;
import b.a.verify.ui.CredentialHintDialog;
import app.promo.AppInitializer;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.CredentialPickerConfig;
import com.google.android.gms.auth.api.credentials.CredentialRequest;
import com.google.android.gms.auth.api.credentials.CredentialRequestResponse;
import com.google.android.gms.auth.api.credentials.Credentials;
import com.google.android.gms.auth.api.credentials.CredentialsClient;
import com.google.android.gms.auth.api.credentials.CredentialsOptions;
import com.google.android.gms.auth.api.credentials.HintRequest;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.tasks.Task;
import com.fenlerel.android.ui.Debug;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

public class CredentialManager
{
    /**
     * Read once when the class initializes; it serves as the client id for the ID token, the
     * server auth code and the fallback authorization.
     */
    public static final String clientId = RemoteConfig.getGoogleWebClientId();

    /**
     * Email and profile scopes, used only on the fallback authorization path; the collection
     * cannot be modified.
     */
    @NonNull
    public static final Collection<String> scopes = Collections.unmodifiableCollection(Arrays.asList(
            "https://www.googleapis.com/auth/userinfo.email",
            "https://www.googleapis.com/auth/userinfo.profile"));

    public CredentialManager(@NonNull FragmentActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Returns true when the request was dispatched, or when Google services are unavailable after
     * reporting not-found. It returns false only if building or sending the request threw; the
     * credential itself arrives later via onCredentialRequestComplete.
     */
    public boolean requestCredential(int prompt, CredentialResultCallback callback)
    {
        if(!AppInitializer.canUseGoogleServices())
        {
            if(callback != null)
                ((CredentialHintDialog) callback).onCredentialNotFound();
            return true;
        }

        // Stored before the request so that the async completion, or a later resolution result
        // under REQUEST_CODE_RESOLVE_LOAD, reports to this callback; a newer request replaces it.
        this.callback = callback;

        CredentialPickerConfig pickerConfig = new CredentialPickerConfig.Builder()
                .setShowCancelButton(true)
                .setPrompt(prompt)
                .build();

        CredentialRequest req = new CredentialRequest.Builder()
                .setPasswordLoginSupported(true)
                .setCredentialHintPickerConfig(pickerConfig)
                .build();

        try
        {
            CredentialsClient client = Credentials.getClient(activity);
            client.disableAutoSignIn();
            Task<CredentialRequestResponse> task = client.request(req);
            task.addOnCompleteListener(this::onCredentialRequestComplete);
            return true;
        }
        catch(Throwable e)
        {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The result comes back through onActivityResult under REQUEST_CODE_HINT; if the picker cannot
     * be launched, the failure is only logged and no callback fires.
     */
    public void requestHint(int prompt, CredentialResultCallback callback, int hideOptions)
    {
        if(!AppInitializer.canUseGoogleServices())
        {
            if (callback != null)
                callback.onCredentialNotFound();
            return;
        }

        this.callback = callback;

        CredentialPickerConfig pickerConfig = new CredentialPickerConfig.Builder()
                .setShowCancelButton(true)
                .setPrompt(prompt)
                .build();

        HintRequest req = new HintRequest.Builder()
                .setHintPickerConfig(pickerConfig)
                .setEmailAddressIdentifierSupported((hideOptions & 1) != 0)
                .setPhoneNumberIdentifierSupported((hideOptions & 2) != 0)
                .build();
        try
        {
            PendingIntent intent = Credentials.getClient(activity).getHintPickerIntent(req);
            activity.startIntentSenderForResult(intent.getIntentSender(),REQUEST_CODE_HINT, null, 0, 0, 0);
        }
        catch (IntentSender.SendIntentException e)
        {
            Log.e("CredentialManager",
                "Could not start hint picker Intent", e);
        }
    }

    public void save(String username, String password, CredentialResultCallback callback)
    {
        if(!AppInitializer.canUseGoogleServices())
        {
            if (callback != null)
                callback.onSaveFailed();
            return;
        }

        this.callback = callback;

        Credential credential = new Credential.Builder(username).setPassword(password).build();
        CredentialsOptions options = new CredentialsOptions.Builder().forceEnableSaveDialog().build();
        // On success, deliverNoCredential reports onSaveSuccess; on failure,
        // handleResolutionFailure takes over with REQUEST_CODE_SAVE.
        Credentials.getClient(activity, options).save(credential).addOnCompleteListener(this::onSaveComplete);
    }

    /**
     * The listener is stored before either path starts, so the account, failure or authorization
     * code can later be reported once through pendingCallback.
     */
    public void selectAccount(AccountSelectionListener callback, String defaultName)
    {
        pendingCallback = callback;
        if (AppInitializer.canUseGoogleServices()) {
            GoogleSignInOptions.Builder builder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestEmail()
                    .requestIdToken(clientId)
                    .requestServerAuthCode(clientId);

            if(defaultName != null)
                builder.setAccountName(defaultName);

            GoogleSignInClient googleClient = GoogleSignIn.getClient(activity, builder.build());
            // Signs out first so the sign-in intent starts with no signed-in account and the user
            // chooses again.
            googleClient.signOut();

            Intent intent = googleClient.getSignInIntent();
            activity.startActivityForResult(intent, GOOGLE_SIGN_IN_REQUEST_CODE);
        }
        else
        {
            // Fallback without Google services: the result returns through authCallback to
            // onAuthorizationResult instead of onActivityResult.
            GoogleAuthHelper authHelper = new GoogleAuthHelper();
            authHelper.requestAuthorization(clientId, scopes, "https://localhost", defaultName, authCallback);
            authHelper.showAuthDialog(activity);
        }
    }

    /**
     * Must receive every activity result of the host; request codes not listed here pass through
     * the switch untouched.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        switch(requestCode) {
            case REQUEST_CODE_HINT: {
                if (resultCode == Activity.RESULT_OK) {
                    Credential credential = data.getParcelableExtra("com.google.android.gms.credentials.Credential");
                    deliverCredential(credential);
                }
                else if (resultCode == Activity.RESULT_CANCELED) {
                    if (callback != null)
                        callback.onCancel();
                }
                else {
                    if (callback != null)
                        callback.onCredentialNotFound();
                }
                break;
            }
            case REQUEST_CODE_SAVE:
                if (resultCode == Activity.RESULT_OK) {
                    if (callback != null)
                        callback.onSaveSuccess();
                }
                else {
                    if (callback != null)
                        callback.onSaveFailed();
                }
                break;
            case REQUEST_CODE_RESOLVE_LOAD:
                if (resultCode == Activity.RESULT_OK) {
                    Credential credential = data.getParcelableExtra("com.google.android.gms.credentials.Credential");
                    deliverCredential(credential);
                }
                else {
                    if (callback != null)
                        ((CredentialHintDialog) callback).onCredentialNotFound();
                }
                break;
            case GOOGLE_SIGN_IN_REQUEST_CODE:
                // A cancelled or failed sign-in leaves pendingCallback set, so the step after the
                // switch reports it as failed.
                if (resultCode != Activity.RESULT_OK)
                    break;
                Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
                try {
                    // An unsuccessful task or a null account skips delivery, and the leftover
                    // pendingCallback is then failed with no message after the switch.
                    if (task.isSuccessful()) {
                        GoogleSignInAccount acct = task.getResult(ApiException.class);
                        if (acct != null) {
                            if (pendingCallback != null) {
                                pendingCallback.onAccountSelected(acct, activity);
                                pendingCallback = null;
                            }
                        }
                    }
                } catch (ApiException e) {
                    Log.w("CredentialManager", "signInResult:failed code=" + e.getStatusCode());
                    failAccountSelection(e.getMessage());
                }
                break;
        }

        // A still pending account selection is reported as failed
        failAccountSelection(null);
    }

    /**
     * Completion listener for requestCredential: on success it delivers the returned credential,
     * and on any failure it hands off to handleResolutionFailure with the load code.
     */
    public void onCredentialRequestComplete(Task<CredentialRequestResponse> task) {
        if (task.isSuccessful()) {
            Credential credential = task.getResult().getCredential();
            deliverCredential(credential);
        } else
            handleResolutionFailure(task, REQUEST_CODE_RESOLVE_LOAD);
    }

    public void onSaveComplete(Task<Void> task) {
        if (task.isSuccessful())
            deliverNoCredential();
        else
            handleResolutionFailure(task, REQUEST_CODE_SAVE);
    }

    /**
     * Reports at most once: the listener is cleared after the first report, so later calls, such
     * as the one at the end of onActivityResult, do nothing.
     */
    public final void failAccountSelection(@Nullable String extra)
    {
        if(pendingCallback == null)
            return;

        pendingCallback.onAccountSelectionFailed(extra);
        pendingCallback = null;
    }

    /**
     * Receives the fallback authorization result via authCallback. A code is handed over once;
     * without one, the error's localized message is reported as a failure, and if the error is
     * missing too, a debug assertion trips and the failure carries a null message.
     */
    public final void onAuthorizationResult(@Nullable String auth, @Nullable Exception error)
    {
        if(auth != null)
        {
            if (pendingCallback == null)
                return;

            pendingCallback.onAuthorizationCodeReceived(auth);
            pendingCallback = null;
        }
        else
        {
            String message = null;
            if(error != null)
                message = error.getLocalizedMessage();
            else
                Debug.failAssert();

            failAccountSelection(message);
        }
    }

    public final void deliverCredential(Credential credential) {
        if (callback != null)
            callback.onCredentialRetrieved(credential);
    }

    public final void deliverNoCredential() {
        if (callback != null)
            callback.onSaveSuccess();
    }

    /**
     * For a resolvable error, launches the resolution UI, whose result returns to onActivityResult
     * under the given code. Otherwise it reports not-found for a load or save-failed for a save,
     * and any other code reports nothing.
     */
    public final void handleResolutionFailure(Task task, int code) {
        Exception e = task.getException();
        if (e instanceof ResolvableApiException) {
            ResolvableApiException rae = (ResolvableApiException) e;
            rae.toString();

            try {
                rae.startResolutionForResult(activity, code);
            } catch (IntentSender.SendIntentException se) {
                Log.e("CredentialManager", "Failed to send resolution.", se);
            }
        } else {
            // Non recoverable error
            if (code == REQUEST_CODE_RESOLVE_LOAD) {
                if(callback != null)
                    ((CredentialHintDialog) callback).onCredentialNotFound();
            } else if (code == REQUEST_CODE_SAVE) {
                if (callback != null)
                    callback.onSaveFailed();
            }
        }
    }

    @NonNull
    public final FragmentActivity activity;
    /**
     * Shared by the hint, load and save flows; each request overwrites it and nothing clears it,
     * so the latest request's callback receives every later result.
     */
    public CredentialResultCallback callback;
    /**
     * One-shot listener for account selection, set in selectAccount and nulled after its first
     * success or failure report.
     */
    public AccountSelectionListener pendingCallback;

    @NonNull
    public final GoogleAuthHelper.AuthCallback authCallback = this::onAuthorizationResult;

    /**
     * Request codes that identify this manager's results in onActivityResult; they must not
     * collide with other codes the host activity uses.
     */
    public static final int REQUEST_CODE_RESOLVE_LOAD = 10002;
    public static final int REQUEST_CODE_HINT = 10000;
    public static final int REQUEST_CODE_SAVE = 10001;

    public static final int GOOGLE_SIGN_IN_REQUEST_CODE = 10003;
}
