/*
 * Shows a no-connection alert with a Close button and, unless the device is excluded below, a
 * Settings button that opens the Wi-Fi settings. The exclusion matches certain model names and
 * manufacturer prefixes read from Build. The given dismiss listener is attached after the dialog
 * is shown. If it also implements SettingsCallback, it is told when Settings is tapped.
 */
package app.crash;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;

import androidx.appcompat.app.AlertDialog;

import app.inapp.googleplay.IntentUtils;
import app.resources.strings2.StringResourceIds;

public class NoInternetDialogRunnable implements Runnable {
    public DialogInterface.OnDismissListener listener;
    public Activity activity;

    public NoInternetDialogRunnable(Activity activity, DialogInterface.OnDismissListener listener) {
        this.listener = listener;
        this.activity = activity;
    }

    public void run() {
        AlertDialog.Builder b = new AlertDialog.Builder(activity);
        b.setTitle(StringResourceIds.no_internet_connection_title);
        b.setMessage(StringResourceIds.error_no_network);
        b.setPositiveButton(StringResourceIds.close, null);
        boolean isKindle = false;

        // Reading Build fields is guarded, and any failure counts as no match, which keeps the
        // Settings button.
        try {
            String product = Build.MODEL;
            isKindle = product.equals("Kindle Fire") || product.equals("KFTT") || product.equals("KFJWI");
        } catch (Throwable ignored) {
        }
        if (!isKindle) {
            boolean isNook = false;
            try {
                String manufacturer = Build.MANUFACTURER;
                isNook = manufacturer.startsWith("BarnesAndNoble") || manufacturer.startsWith("BN LLC");
            } catch (Throwable ignored) {
            }
            if (!isNook) {
                b.setNegativeButton(StringResourceIds.settings, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The callback runs right after the settings screen is launched, not when
                        // the user comes back from it.
                        IntentUtils.startActivitySafely(activity, new Intent("android.settings.WIFI_SETTINGS"));
                        if (listener instanceof SettingsCallback)
                            ((SettingsCallback) listener).onSettingsClosed();
                    }
                });
            }
        }
        b.show().setOnDismissListener(listener);
    }
}
