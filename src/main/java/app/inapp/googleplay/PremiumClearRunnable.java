/*
 * Shows a dialog saying the payment could not be moved because too many devices use it, and sets a
 * flag in the payment-info preferences so the dialog does not appear again. Its second button
 * sends the user to the account dashboard through the login redirect, with MonetizationUtils
 * handling the result.
 */
package app.inapp.googleplay;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import app.syncprefs.PrefsHelper;
import app.ui.AppContext;
import app.ui.dialog2.CheckBoxDialog;
import app.util.DialogUtils;
import app.resources.strings2.StringResourceIds;

import com.fenlerel.login.ILogin;
import com.fenlerel.monetization.MonetizationUtils;

public final class PremiumClearRunnable implements Runnable {
    @Override
    public void run() {
        SharedPreferences prefs = PrefsHelper.getPrefs(LicenseManager.paymentInfoPrefsName);
        boolean shownBefore = prefs.getBoolean("PAYMENT_ERROR_TOO_MANY_DEVICES", false);
        if (!shownBefore) {
            try {
                // Kept final because the click listener below captures it to start the redirect.
                final Activity activity = AppContext.get().requireActivity();
                CheckBoxDialog cb = new CheckBoxDialog(activity,
                        StringResourceIds.payment_transfer_failed_title, StringResourceIds.payment_too_many_devices_message,
                        StringResourceIds.ok, 0);
                cb.setButton(DialogInterface.BUTTON_NEGATIVE, activity.getResources().getString(StringResourceIds.account_info_button),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                AppContext.getLogin().startRedirect(activity,
                                        ILogin.LoginRedirectType.DASHBOARD, MonetizationUtils::onRedirectResult);
                            }
                        });
                DialogUtils.showDialog(cb);
                // Set only after showDialog returns. If getting the activity or showing the dialog
                // throws, the exception is ignored and the flag stays false, so the next run tries
                // again.
                prefs.edit().putBoolean("PAYMENT_ERROR_TOO_MANY_DEVICES", true).apply();
            } catch (Exception ignored) {}
        }
    }
}
