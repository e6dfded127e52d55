/*
 * Base dialog for the account screens: it holds a ConnectLogin host and an optional parent dialog,
 * so dialogs form a chain whose root is found by following parentDialog upward. Its static helpers
 * read and write the last entered email, phone, name, password, invite id and code timing in the
 * "lastEnteredData" preferences, so a form opened later can be refilled, and clearEnteredData
 * removes them all. Instance methods show closable message dialogs for API errors and close the
 * chain, either fully through dismissAll after deliverResult hands the invite id to the login
 * callback, or down to the root through dismissChain.
 */
package b.a.verify.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import app.res.StringRes;
import app.resources2.ViewIds;
import b.a.d0.a.account.ConnectLogin;
import b.a.d0.a.account.RemoteConfig;
import app.net.rpc.ApiResponse;
import app.image.display.ConnectLogger;
import app.login.AppConnectHooks;
import app.syncprefs.PrefsHelper;
import app.ui.AppContext;
import app.util.DialogUtils;

import com.fenlerel.android.ui.Debug;
import com.fenlerel.connect.common.io.ApiErrorCode;
import com.fenlerel.connect.common.io.ApiException;
import com.fenlerel.libfilemng.FileBrowserActivity;
import com.fenlerel.login.ILogin;


import org.apache.commons.validator.routines.EmailValidator;

public class AccountUtils extends ResponsiveDialog {

    /**
     * Created once in the static initializer and shared by every isValidEmail call.
     */
    public static EmailValidator emailValidator;
    public String trackingAction;
    public ConnectLogin host;

    /**
     * Previous dialog in the chain; null marks the root, which getRootDialog returns and
     * dismissChain leaves open.
     */
    public AccountUtils parentDialog;

    static {
        emailValidator = EmailValidator.getInstance();
    }

    public AccountUtils(ConnectLogin host,
                        String trackingAction,
                        int layout,
                        boolean showContainer,
                        AccountUtils parentDialog) {
        // The dialog is attached to the host's login activity, so host must be non-null here even
        // though getActivity still checks it for null.
        super(host.getLoginDialogHost(), layout, showContainer);
        this.trackingAction = trackingAction;
        this.host = host;
        this.parentDialog = parentDialog;
        // The null check lets layouts without this view use the same constructor.
        View rightSideAction = this.findViewById(ViewIds.right_side_action);
        if (rightSideAction != null) {
            rightSideAction.setFocusable(false);
        }
    }

    /**
     * These getters return "" when the key was never saved; getEnteredCountryCode returns -1
     * instead.
     */
    public static String getFriendInviteId() {
        SharedPreferences prefs = PrefsHelper.getPrefs("lastEnteredData");
        return prefs.getString("friendInviteId", "");
    }

    public static String getEnteredEmail() {
        SharedPreferences prefs = PrefsHelper.getPrefs("lastEnteredData");
        return prefs.getString("enteredEmail", "");
    }

    public static String getEnteredPass() {
        SharedPreferences prefs = PrefsHelper.getPrefs("lastEnteredData");
        return prefs.getString("enteredPass", "");
    }

    public static String getEnteredPhone() {
        SharedPreferences prefs = PrefsHelper.getPrefs("lastEnteredData");
        return prefs.getString("enteredPhone", "");
    }

    public static int getEnteredCountryCode() {
        SharedPreferences prefs = PrefsHelper.getPrefs("lastEnteredData");
        return prefs.getInt("enteredCountryCode", -1);
    }

    /**
     * Example: code 44 with "123" gives "+44123", while "+44123" is returned as is because it
     * already starts with "+44".
     */
    public static String withPlusPrefix(int countryCode, String number) {
        String prefix = "+" + countryCode;
        return number.startsWith(prefix) ? number : prefix + number;
    }

    /**
     * A missing key reads as 0, which is below the current time, so no stored expiry means the
     * code counts as expired; an expiry equal to now still counts as valid.
     */
    public static boolean isCodeStillValid() {
        SharedPreferences prefs = PrefsHelper.getPrefs("lastEnteredData");
        return prefs.getLong("codeExpirationTime", 0L) >= System.currentTimeMillis();
    }

    public static boolean isValidEmail(String email) {
        return emailValidator.isValid(email);
    }

    public Activity getActivity() {
        return this.host == null ? null : this.host.getLoginDialogHost();
    }

    /**
     * Recurses up parentDialog until a dialog without a parent is reached; a dialog with no parent
     * returns itself.
     */
    public AccountUtils getRootDialog() {
        return this.parentDialog != null ? this.parentDialog.getRootDialog() : this;
    }

    /**
     * The field must exist in this layout and be an EditText, otherwise the cast or getText call
     * throws.
     */
    public String getFieldText(int fieldId) {
        return ((EditText) this.findViewById(fieldId)).getText().toString();
    }

    public void onReady() {
    }

    /**
     * Resolves an invite id and identity, either from the arguments or from what was saved
     * earlier, and only acts when some invite id is found.
     */
    public void prepareLogin(String inviteId, String identity, ILogin.LoginStateListener listener) {
        boolean isNewInvite;
        // With no invite id passed in, the saved invite id is used and the identity is taken from
        // the saved phone, falling back to the saved email.
        if (TextUtils.isEmpty(inviteId)) {
            inviteId = getFriendInviteId();
            identity = getEnteredPhone();
            isNewInvite = false;
            if (TextUtils.isEmpty(identity)) {
                identity = getEnteredEmail();
            }
        } else {
            isNewInvite = true;
        }

        // If neither the argument nor the preferences hold an invite id, the listener is not
        // stored and nothing is saved.
        if (!TextUtils.isEmpty(inviteId)) {
            this.host.loginCallback = listener;
            if (isNewInvite) {
                // Clearing first drops any phone, email or password left from an earlier flow
                // before the new invite id is written.
                clearEnteredData();
                PrefsHelper.putStringByName("lastEnteredData", "friendInviteId", inviteId);
                // The phone pattern is tried before the email validator; an identity matching
                // neither is not saved.
                if (isValidPhone(identity)) {
                    saveEnteredPhone(identity);
                } else if (isValidEmail(identity)) {
                    saveEnteredEmail(identity);
                }
            }
        }

    }

    public void setSecureWindow() {

        // Once RemoteConfig.configLoaded is true the window flags are left unchanged; otherwise
        // FLAG_SECURE is set on the window.
        if (RemoteConfig.configLoaded) return;

        Window window = this.getWindow();
        if (window != null) {
            window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }

    }

    public void showMessage(int titleRes, String message, int actionRes, Runnable action) {
        showClosableMessage(this.getContext(), titleRes, message, actionRes, action);
    }

    public static void showUnknownError(Context context, ApiErrorCode code) {
        // The message is the localized unknown-error text, a colon and the error code, e.g.
        // "<error_unknown>:someCode".
        showClosableMessage(context, 0, context.getString(StringRes.error_unknown) + ":" + code, 0, null);
    }

    public void showError(ApiErrorCode code) {
        // Only clientError gets its own message; every other code falls back to the unknown-error
        // text with the code appended.
        if (code == ApiErrorCode.clientError) {
            showErrorMessage(StringRes.activation_error);
        } else {
            this.showMessage(0, this.getContext().getString(StringRes.error_unknown) + ":" + code, 0, null);
        }
    }

    public static void showMessageRes(Context context, int titleRes, int messageRes) {
        showClosableMessage(context, titleRes, context.getString(messageRes), 0, null);
    }

    public void showMessageWithAction(int messageRes, int actionRes, Runnable action) {
        this.showMessage(0, this.getContext().getString(messageRes), actionRes, action);
    }

    @Override
    public void show() {
        // Any Throwable from super.show() is swallowed, so the tracking action is still logged
        // even if the window could not be shown.
        try {
            super.show();
        } catch (Throwable e) {
        }
        ConnectLogger.log("trackAction:", this.trackingAction);
    }

    public void showDialogDelayed(AccountUtils dialog) {
        // The next dialog is shown first and this chain is dismissed 200 ms later, so a dialog
        // stays on screen while one replaces the other.
        DialogUtils.showDialog(dialog);
        // close the current chain shortly after the next dialog is shown
        AppContext.mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AccountUtils.this.dismissChain();
            }
        }, 200L);
    }

    public void showErrorMessage(int messageRes) {
        this.showMessage(0, this.getContext().getString(messageRes), 0, null);
    }

    public void showInfoMessage(int messageRes) {
        this.showMessage(0, this.getContext().getString(messageRes), 0, null);
    }

    public void handleResetError(String identity, ApiException error, boolean executed) {
        // Chooses the message from the error code: no code shows the reset-sent info, the three
        // rate-limit codes share one message.
        ApiErrorCode code = ApiResponse.errorCodeOf(error);
        if (code == null) {
            this.showInfoMessage(StringRes.password_reset_new_msg);
        } else if (code.in(ApiErrorCode.tooManyResendValidationRequests, ApiErrorCode.tooManyResetPasswordRequests, ApiErrorCode.tooManyResetPasswordAttempts)) {
            this.showErrorMessage(StringRes.too_many_validation_request);
        } else {
            // For other codes a message is shown only when executed is false.
            if (!executed) {
                this.showError(code);
            }

        }
    }

    public void confirmDiscard() {
        Context context = this.getContext();

        // Confirmation is needed when any of the saved email, phone, name or password is
        // non-empty; with all four empty the dialog closes at once.
        boolean needConfirm = !(TextUtils.isEmpty(getEnteredEmail()) && TextUtils.isEmpty(getEnteredPhone())
                && TextUtils.isEmpty(PrefsHelper.getPrefs("lastEnteredData").getString("enteredName", "")) && TextUtils.isEmpty(getEnteredPass()));
        if (needConfirm)
        {
            ResponsiveDialog.showMessageDialog(context, 0, context.getString(StringRes.discard_sign_up), StringRes.yes, new Runnable() {
                public void run() {
                    closeDialog();
                }
            }, StringRes.cancel);
        } else {
            closeDialog();
        }

    }

    /**
     * Stops at the first empty field, shows messageRes and returns false; with no ids given it
     * returns true.
     */
    public boolean validateFieldsNotEmpty(int messageRes, int... fieldIds) {
        int[] ids = fieldIds;
        int count = fieldIds.length;

        for (int index = 0; index < count; ++index) {
            int fieldId = ids[index];
            String text = ((EditText) this.findViewById(fieldId)).getText().toString();
            if (text.isEmpty()) {
                this.showErrorMessage(messageRes);
                return false;
            }
        }

        return true;
    }

    public void dismissAll() {
        // Parents are dismissed before this dialog, recursively, so the root goes first and the
        // whole chain closes.
        try {
            if (this.parentDialog != null) {
                this.parentDialog.dismissAll();
            }

            this.dismiss();
        } catch (IllegalArgumentException e) {
            // An IllegalArgumentException with no message or one ending in "not attached to window
            // manager" is ignored; any other is passed to Debug.checkThrowable.
            String m = e.getMessage();
            boolean b = m != null;
            if (b) b = !m.endsWith("not attached to window manager");

            if (b) {
                Debug.checkThrowable(e);
            }
        }

    }

    public void dismissChain() {
        // Only dialogs with a parent dismiss themselves. Example: for a chain A (root) ← B ← C,
        // C.dismissChain calls B.dismissChain, A does nothing, then B and C are dismissed and A
        // stays open.
        if (this.parentDialog != null) {
            this.parentDialog.dismissChain();
            this.dismiss();
        }

    }

    public void closeDialog() {
        // When signed in, the result is delivered and the whole chain including the root is
        // closed; otherwise saved input is cleared and the root stays.
        if (this.host.isSignedIn()) {
            this.deliverResult();
            this.dismissAll();
        } else {
            clearEnteredData();
            this.dismissChain();
        }

    }

    public void deliverResult() {
        ConnectLogin host = this.host;
        // The invite id is read into a local before clearEnteredData, so the task posted to the
        // activity still gets it.
        String inviteId = getFriendInviteId();
        if (host.isSignedIn()) {
            // The stored login callback must be a FileBrowserActivity for this cast; it is then
            // cleared so the result is delivered once.
            FileBrowserActivity activity = (FileBrowserActivity) host.loginCallback;
            activity.runOnUiThread(() -> activity.handleFriendInvite(inviteId));
            host.loginCallback = null;
            clearEnteredData();
        }
    }

    public static boolean isValidPhone(String number) {
        // Null input returns false before the pattern is applied.
        return number != null && Patterns.PHONE.matcher(number).matches();
    }

    public static void saveEnteredEmail(String email) {
        PrefsHelper.putStringByName("lastEnteredData", "enteredEmail", email);
    }

    public static void saveSendSmsTime() {
        // The sendSMSTimeId key written here is also removed by clearEnteredData.
        PrefsHelper.putLongByName("lastEnteredData", "sendSMSTimeId", System.currentTimeMillis());
    }

    public static void saveEnteredPhone(String phone) {
        PrefsHelper.putStringByName("lastEnteredData", "enteredPhone", phone);
    }

    /**
     * A null error stores nothing. Example: a payload "timeout" of "60000" stores now + 60000 ms;
     * an empty or missing timeout stores 0, which isCodeStillValid treats as expired.
     */
    public static void saveCodeExpiration(ApiException error, int verificationType) {
        if (error != null) {
            String timeout = error.getPayload().get("timeout");
            long expirationTime;
            if (!TextUtils.isEmpty(timeout)) {
                long now = System.currentTimeMillis();
                // Long.parseLong throws NumberFormatException if the payload timeout is not a
                // decimal number.
                long timeoutMillis = Long.parseLong(timeout);
                expirationTime = now + timeoutMillis;
            } else {
                expirationTime = 0L;
            }
            PrefsHelper.putLongByName("lastEnteredData", "codeExpirationTime", expirationTime);
            PrefsHelper.putIntByName("lastEnteredData", "verificationType", verificationType);
        }

    }

    public static void clearEnteredData() {
        // Removes every key this class writes, plus the name and password that the sign-up form
        // saves.
        PrefsHelper.removeKeys(PrefsHelper.getPrefs("lastEnteredData"), "enteredEmail", "friendInviteId", "enteredPhone", "enteredCountryCode", "enteredName", "enteredPass", "verificationType", "codeExpirationTime", "sendSMSTimeId");
    }

    public static void dismissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

    }

    public static void showClosableMessage(Context context, int titleRes, String message, int actionRes, Runnable action) {
        // Every message built here gets StringRes.close as its last button label.
        ResponsiveDialog.showMessageDialog(context, titleRes, message, actionRes, action, StringRes.close);
    }



    public static void showSignUpDialog(AccountUtils dialog, String enteredPhone, String enteredEmail) {

        // The new form is parented to the root, not to the dialog passed in, so dismissing the
        // current chain later leaves the root beneath it.
        AccountUtils root = dialog.getRootDialog();

        // isPhone is true for any non-null phone, even when the email form is chosen below, and
        // both forms receive it.
        boolean isPhone = enteredPhone != null;
        SignUpFormDialog dlg = null;
        // The phone form needs a non-null phone that matches the phone pattern and the host's
        // phone sign-up flag; any failing check selects the email form.
        if (isPhone && isValidPhone(enteredPhone) && ((AppConnectHooks) dialog.host.featureFlags).isPhoneSignUpEnabled()) {
            saveEnteredPhone(enteredPhone);
            dlg = new SignUpWithPhoneDialog(dialog.host, root, enteredEmail, isPhone);
        } else {
            saveEnteredEmail(enteredEmail);
            dlg = new SignUpWithEmailDialog(dialog.host, root, enteredEmail, isPhone);
        }
        dialog.showDialogDelayed(dlg);
    }



}
