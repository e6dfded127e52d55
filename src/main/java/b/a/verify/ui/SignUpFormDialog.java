/*
 * Abstract sign-up form with username, full name and password fields, whose subclasses decide what
 * the username is and how it is validated. The constructor inflates the content, restores the
 * saved name and password, wires the next and sign-in buttons and Enter-key scrolling, and
 * registers itself as the host's pause listener so typed values are saved when the activity
 * pauses. The next button saves input, checks it and runs register through a RegisterTask;
 * register sends registerWithName and handleRegisterError turns failures into messages, a
 * reset-password offer or a validation resend. Cancel and the sign-in button save input and ask
 * before discarding it.
 */
package b.a.verify.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import app.res.StringRes;
import app.resources2.ViewIds;
import b.a.d0.a.account.ConnectLogin;
import app.net.rpc.ApiCall;
import app.net.rpc.ApiResponse;
import app.net.rpc.ApiResultHandler;
import app.net.rpc.ConnectApiClient;
import app.image.display.ConnectLogger;
import app.syncprefs.PrefsHelper;
import app.ui.AppContext;
import app.ui.common.ViewUtils;

import com.google.android.gms.auth.api.credentials.Credential;
import com.fenlerel.connect.common.api.Auth;
import com.fenlerel.connect.common.io.ApiErrorCode;
import com.fenlerel.connect.common.io.ApiException;

import archive.ArchiveUtils;

//---------------------------------------------------------------------------
public abstract class SignUpFormDialog extends CredentialHintDialog implements ConnectLogin.PauseListener{

    /**
     * Parallel to labelIds: index i of each array is the same field, and onEnterKey depends on
     * this shared order.
     */
    public static final int[] inputFieldIds = {
        ViewIds.username,
        ViewIds.full_name,
        ViewIds.password
    };

    public static final int[] labelIds = {
        ViewIds.username_label,
        ViewIds.full_name_label,
        ViewIds.password_label
    };

    /**
     * Passed to the host's ConnectCallback when the registration call is enqueued.
     */
    public String sourceTag;
    //-----------------------------------------------------------------------
    public SignUpFormDialog(ConnectLogin host, AccountUtils parentDialog, String dialogName, int contentRes, String sourceTag, boolean isPhone) {
        super(host, parentDialog, dialogName, StringRes.signup_title, true);

        setSecureWindow();

        this.sourceTag = sourceTag;

        // add content
        LayoutInflater.from(getContext()).inflate(contentRes, container);

        // The invite subtitle, filled with the app name, is shown only when a friend invite id was
        // saved.
        String friendInviteId = AccountUtils.getFriendInviteId();
        if (!TextUtils.isEmpty(friendInviteId)) {

            TextView description = (TextView) this.findViewById(ViewIds.description);
            ViewUtils.show(description);
            String appName;
            appName = AppContext.get().getString(StringRes.app_name);
            description.setText(AppContext.get().getString(StringRes.sign_up_invite_subtitle, appName));
        }

        findViewById(ViewIds.next_registration_step).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input is saved before validation, so it persists even when the checks below
                // fail.
                saveEnteredData();

                // The && order means validateUsername runs only after all three fields are
                // non-empty.
                if (
                        validateFieldsNotEmpty(
                                StringRes.please_fill_your_credentials,
                                    ViewIds.username, ViewIds.password, ViewIds.full_name) &&
                        validateUsername(getFieldText(ViewIds.username))
                        ) {
                    Activity a = SignUpFormDialog.this.getActivity();
                    // Registration is started through ArchiveUtils.executeTask with this dialog's
                    // activity.
                    ArchiveUtils.executeTask(a, new RegisterTask(SignUpFormDialog.this));

                }
            }
            });
        findViewById(ViewIds.show_signin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving first lets confirmDiscard see the current name and password when deciding
                // whether to ask.
                saveEnteredData();

                confirmDiscard();
            }
            });

        // The default username is set before fillSavedData so focusFirstEmptyField treats that
        // field as filled.
        if (isPhone) {
            getUsernameView().setText(getDefaultUsername());
        }

        fillSavedData(isPhone);

        // set key listeners for field navigation
        View.OnKeyListener enterListener = SignUpFormDialog.this::onEnterKey;
        for (int id : inputFieldIds) {
            findViewById(id).setOnKeyListener(enterListener);
        }

        // Cleared again in dismissChain.
        host.pauseListener = this;
    }

    //-----------------------------------------------------------------------

    public abstract String getUsername();

    /**
     * Receives the username value, despite the parameter name, just before the request is built.
     */
    public abstract void onRegisterStarted(String tempEmail);

    public abstract boolean validateUsername(String username);

    public abstract String getDefaultUsername();

    public String getFullName() {
        return getFullNameView().getText().toString();
    }

    public TextView getFullNameView () {
        return (TextView) this.findViewById(ViewIds.full_name);
    }
    //-----------------------------------------------------------------------
    public TextView getPasswordView () {
        return (TextView) this.findViewById(ViewIds.password);
    }

    //-----------------------------------------------------------------------
    public TextView getUsernameView() {
        return (TextView) this.findViewById(ViewIds.username);
    }

    //-----------------------------------------------------------------------
    public void fillSavedData(boolean isPhone) {

        // Restores only the full name and password; the username is left to the constructor and
        // subclasses, then focus goes to the first empty field.
        SharedPreferences sp = PrefsHelper.getPrefs("lastEnteredData");


        String name = sp.getString("enteredName", "");
        if (!TextUtils.isEmpty(name)){
            getFullNameView().setText(name);
        }

        String password = AccountUtils.getEnteredPass();
        if (!TextUtils.isEmpty(password)) {
            getPasswordView().setText(password);
        }

        focusFirstEmptyField();
    }

    //-----------------------------------------------------------------------
    @Override
    public void onPause() {
        // Called through host.pauseListener, so typed values survive the activity pausing.
        saveEnteredData();
    }

    //-----------------------------------------------------------------------
    public void saveEnteredData() {
        // Writes the keys that fillSavedData restores and confirmDiscard checks.
        PrefsHelper.putStringByName("lastEnteredData", "enteredName", getFullName());
        PrefsHelper.putStringByName("lastEnteredData", "enteredPass", getPasswordView().getText().toString());
    }

    public void register() {
        String username = getUsername();
        String fullName = getFullName();
        String password = getPasswordView().getText().toString();

        // The hook runs before the request is built and sent.
        onRegisterStarted(username);

        // The handler keeps the values read above, so error handling uses what was submitted, not
        // later edits.
        ApiResultHandler handler = new ApiResultHandler() {
            @Override
            public void onError(ApiException error, boolean executed) {
                handleRegisterError(username, fullName, password, error, executed);
            }
        };

        ConnectLogger.log("signup", username, fullName);
        ConnectApiClient client = host.createUserClient();
        ApiCall call = client.newCall(client.getService(Auth.class).registerWithName(username, password, fullName));
        // The call is bound to the login activity and completed through the host's ConnectCallback
        // with this form's sourceTag.
        ArchiveUtils.bindToActivity(host.getLoginDialogHost(), call).enqueue(host.new ConnectCallback("sign up", handler, sourceTag));
    }

    //-----------------------------------------------------------------------

    public void handleRegisterError(String username, String fullName, String password, ApiException error, boolean executed) {
        // handle generic errors
        ApiErrorCode errorCode = ApiResponse.errorCodeOf(error);
        // identityAlreadyExists is handled regardless of executed: the message offers a reset for
        // the submitted username, and PasswordResetRunnable picks the reset call by the phone
        // pattern.
        if (errorCode == ApiErrorCode.identityAlreadyExists) {
            showMessageWithAction(StringRes.error_account_already_exists, StringRes.reset_password_btn, new PasswordResetRunnable(this, username));
            return;
        }

        // check if successfully executed
        if (errorCode == null) {
            // A null code shows this toast and then still reaches the executed check, where a
            // false value leads to showError; otherwise identityNotValidatedYet resends validation
            // for the username.
            Toast.makeText(AppContext.get(), StringRes.validation_resend_success_2, Toast.LENGTH_SHORT).show();
        }

        // show valid message
        if (!executed) {
            // not validated?
            if (errorCode == ApiErrorCode.identityNotValidatedYet) {
                // not validated, resend
                new IdentityValidator(host, host.getLoginDialogHost()).resendValidation(username);
            }
            else {
                // handle all other errors
                showError(errorCode);
            }
        }
    }

    //-----------------------------------------------------------------------
    @Override
    public void cancel() {
        // Android's back handling calls cancel(), so going back saves input and asks before
        // discarding instead of closing at once.
        saveEnteredData();
        confirmDiscard();
    }

    //-----------------------------------------------------------------------
    public int getDialogType() {
        return 3;
    }

    //-----------------------------------------------------------------------
    public void showKeyboard() {
        InputMethodManager mgr = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT targets the username field only.
        mgr.showSoftInput(getUsernameView(), InputMethodManager.SHOW_IMPLICIT);
    }

    public void focusFirstEmptyField() {
        // Checked in field order, so only the first empty one gets focus; with all three filled
        // focus is unchanged.
        if (getUsernameView().length() == 0) {
            getUsernameView().requestFocus();
        }
        else if (getFullNameView().length() == 0) {
            getFullNameView().requestFocus();
        }
        else if (getPasswordView().length() == 0) {
            getPasswordView().requestFocus();
        }
    }

    //-----------------------------------------------------------------------
    public boolean onEnterKey(View v, int keyCode, KeyEvent event) {
        // Always returns false, so Enter still reaches the fields' default handling after the
        // scroll starts.
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            // determine id
            int id = v.getId();

            // find successor label id
            int newId = -1;
            // The last field has no successor and is excluded. Example: Enter on username (i = 0)
            // gives labelIds[1], the full-name label; Enter on password leaves newId at -1 and
            // nothing scrolls.
            for (int i = 0; i < inputFieldIds.length - 1; i++) {
                if (id == inputFieldIds[i]) {
                    newId = labelIds[i+1];
                    break;
                }
            }

            // scroll to label id
            if (newId != -1) {
                final ScrollView sv = (ScrollView) this.findViewById(ViewIds.scroll_view);
                // Scrolls over 700 ms to the label's getTop(), its offset within its parent view.
                final ObjectAnimator scrollToAnimator = ObjectAnimator.ofInt(sv, "scrollY", sv.findViewById(newId).getTop());
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.setDuration(700L);
                animatorSet.play(scrollToAnimator);
                animatorSet.start();
            }

            return false;
        }

        return false;
    }

    //-----------------------------------------------------------------------
    public void onCredentialRetrieved(Credential cred, boolean signIn) {
        // password available
        if (!TextUtils.isEmpty(cred.getPassword()))
        {
            // use
            getPasswordView().setText(cred.getPassword());

            // try sign in?
            if (signIn) {
                // register is called directly, without the checks the next button runs.
                register();
            }
            else {
                getFullNameView().requestFocus();
            }
        }
        else if (!TextUtils.isEmpty(getFullName()))
        {
            // With no password in the credential, focus moves to the password only when a full
            // name is already entered.
            getPasswordView().requestFocus();
        }
    }

    //-----------------------------------------------------------------------
    @Override
    public void dismissChain() {
        // The pause listener is cleared before the chain closes, so the host stops calling onPause
        // on this form.
        host.pauseListener = null;
        super.dismissChain();
    }


}
