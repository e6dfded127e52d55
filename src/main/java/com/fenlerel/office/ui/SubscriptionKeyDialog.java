package com.fenlerel.office.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import app.inapp.googleplay.LicenseManager;
import app.resources2.StringResources;
import app.ui.AppContext;
import app.ui.AppHooks;

import com.fenlerel.connect.common.io.ApiErrorCode;
import com.fenlerel.connect.common.io.ApiException;
import com.fenlerel.login.ILogin;

/**
 * Lets the user enter a subscription key. The key goes to the account server through the login
 * (ILogin.loginWithToken); only the server's answer, read back through the licence recheck,
 * changes the licence. The static part keeps when the prompt is offered to trial users.
 */
public class SubscriptionKeyDialog extends AlertDialog implements ILogin.Callbacks.VoidCallback {
    public static final String DIALOG_KEY = "subscription_key_fragment";
    private static final String PREFS = "subscription_key_dialog";
    private static final String KEY_PENDING = "pending";
    private static final String KEY_SHOWN = "shown";

    private final EditText keyView;
    private final TextView messageView;

    public SubscriptionKeyDialog(Context context) {
        super(context);
        setTitle(StringResources.subscr_key_dlg_title);
        int pad = AppHooks.dpToPx(24);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(pad, pad / 2, pad, 0);
        messageView = new TextView(context);
        messageView.setText(StringResources.subscr_key_dlg_msg);
        keyView = new EditText(context);
        keyView.setSingleLine(true);
        keyView.setHint(StringResources.reg_enter_key_hint);
        layout.addView(messageView);
        layout.addView(keyView);
        setView(layout);
        setButton(BUTTON_POSITIVE, context.getString(StringResources.subscr_key_dlg_btn_text), (d, w) -> { });
        setButton(BUTTON_NEGATIVE, context.getString(StringResources.cancel), (d, w) -> dismiss());
        // The positive button checks the key itself, so a wrong key leaves the dialog open.
        setOnShowListener(d -> getButton(BUTTON_POSITIVE).setOnClickListener(v -> submit()));
    }

    private void submit() {
        String key = keyView.getText().toString().trim();
        if (key.length() < 4) {
            messageView.setText(StringResources.subscr_key_dlg_msg_err_code_incomplete);
            return;
        }
        ILogin login = AppContext.getLogin();
        getButton(BUTTON_POSITIVE).setEnabled(false);
        login.loginWithToken(key, this);
    }

    /** The server accepted the key: the licence is read again from the server. */
    @Override
    public void onSuccess2() {
        markShown();
        LicenseManager.getInstance().reloadLicenseNow(true);
        dismiss();
    }

    @Override
    public void onFailure(ApiException e) {
        onError(e);
    }

    /** The key was refused; the reason is shown and the key can be corrected. */
    public void onError(@Nullable ApiException e) {
        AppContext.App_mainHandler.post(() -> {
            ApiErrorCode code = ApiException.getErrorCode(e);
            int text;
            if (code == ApiErrorCode.subscriptionKeyAlreadyConsumed)
                text = StringResources.activation_key_used;
            else if (code == ApiErrorCode.subscriptionKeyNotFound || code == ApiErrorCode.subscriptionKeyInvalid)
                text = StringResources.subscr_key_dlg_msg_err_code_wrong;
            else
                text = StringResources.subscr_key_dlg_msg_err;
            messageView.setText(text);
            if (getButton(BUTTON_POSITIVE) != null)
                getButton(BUTTON_POSITIVE).setEnabled(true);
        });
    }

    // ----- when the prompt is offered -----

    private static SharedPreferences prefs() {
        return AppContext.get().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Onboarding asks for the prompt to be offered on a later start. */
    public static void prepare() {
        prefs().edit().putBoolean(KEY_PENDING, true).apply();
    }

    /** The prompt counts as shown and is not offered again. */
    public static void markShown() {
        prefs().edit().putBoolean(KEY_PENDING, false).putBoolean(KEY_SHOWN, true).apply();
    }

    /** Opens the prompt in the host activity once, when onboarding asked for it. */
    public static boolean showIfNeeded(Activity activity, Class<?> host) {
        SharedPreferences p = prefs();
        if (!p.getBoolean(KEY_PENDING, false) || p.getBoolean(KEY_SHOWN, false) || activity.isFinishing())
            return false;
        markShown();
        Intent intent = new Intent(activity, host);
        intent.putExtra("dialog_to_open", DIALOG_KEY);
        activity.startActivity(intent);
        return true;
    }

    /** Rechecks the subscription with the server when the last check is due. */
    public static void refreshSubscriptionState() {
        LicenseManager.getInstance().reloadLicense(false);
    }

    public static void checkSubscriptionKey() {
        refreshSubscriptionState();
    }

    /**
     * After the EULA: a subscription made elsewhere for the signed-in account (e.g. with a key on
     * another device) is read from the server now.
     */
    public static void checkPendingSubscription() {
        ILogin login = AppContext.getLogin();
        if (login != null && login.isSignedIn())
            LicenseManager.getInstance().reloadLicense(true);
    }
}
