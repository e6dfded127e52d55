/*
 * Shows a one-time error dialog saying the payment already belongs to another account, and names
 * that account in the message. A flag in the payment-info preferences records that the dialog was
 * shown, so later calls do nothing.
 */
package app.inapp.googleplay;

import android.app.Activity;
import android.content.SharedPreferences;

import app.syncprefs.PrefsHelper;
import app.ui.AppContext;
import app.ui.dialog2.CheckBoxDialog;
import app.util.DialogUtils;
import app.resources.strings2.StringResourceIds;

public class AlreadyExistsDialog {
    public static void showAlreadyExistsError(String account) {
        SharedPreferences prefs = PrefsHelper.getPrefs(LicenseManager.paymentInfoPrefsName);
        boolean shownBefore = prefs.getBoolean("PAYMENT_ERROR_PAYMENT_ALREADY_EXISTS_FOR_ANOTHER_USER_SHOWN", false);

        if (!shownBefore) {
            try {
                Activity act = AppContext.get().requireActivity();
                CheckBoxDialog cb = new CheckBoxDialog(act,
                        StringResourceIds.payment_already_exists_for_another_user_title, 0,
                        StringResourceIds.ok, 0);

                cb.messageString = act.getResources().getString(StringResourceIds.payment_already_exists_for_another_user_message2, account);

                DialogUtils.showDialog(cb);

                // The flag is written only after showDialog returns. If getting the activity or
                // showing the dialog throws, the exception is swallowed and the next call tries
                // again.
                prefs.edit().putBoolean("PAYMENT_ERROR_PAYMENT_ALREADY_EXISTS_FOR_ANOTHER_USER_SHOWN", true).apply();

            } catch (Exception e) {
            }
        }
    }
}
