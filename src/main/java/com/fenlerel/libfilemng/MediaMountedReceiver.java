/*
 * Controls an autostart-on-storage-mount setting and reacts to USB broadcasts. isEnabled requires
 * the app settings to allow autostart and reads a stored preference that defaults to true.
 * setEnabled and syncEnabledState push a state to UsbComponentToggleTask on the thread pool.
 * onReceive logs each broadcast and, on USB attach or detach, polls the volume paths repeatedly
 * while they settle.
 */
package com.fenlerel.libfilemng;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.SystemClock;

import app.ui.AppContext;
import app.browser.AppComponent;
import app.resources2.UsbComponentToggleTask;
import app.storage.saf.SafHelper;
import app.progress.StorageLocations;
import app.syncprefs.PrefsHelper;
import app.about.PackageUtils;
import app.logging.Logger;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;

public class MediaMountedReceiver extends BroadcastReceiver {
    /**
     * Used in the log line; the component state is the raw PackageManager setting in brackets, for
     * example "[0]".
     */
    public static String getDebugState() {
        return ("MediaMountedReceiverState("
                        + "enabled = " + isEnabled() + ", "
                        + "com.fenlerel.fc.UsbActivity" + displayComponentState("com.fenlerel.fc.UsbActivity")
                        + ")"
        );
    }

    private static String displayComponentState(String component) {
        Context instance = AppContext.get();
        PackageManager pm = instance.getPackageManager();
        int cs = pm.getComponentEnabledSetting(new ComponentName(instance, component));
        return "[" + cs + "]";
    }

    public static boolean isEnabled() {
        // If the settings disallow autostart, the result is false whatever the stored preference
        // says.
        final boolean osAllows = ((AppComponent)SafHelper.appComponent).getSettings().isAutostartAllowed();
        if (!osAllows)
            return false;
        final SharedPreferences sharedPrefs = PrefsHelper.getPreferences("autostart_storage_mounted");
        return sharedPrefs.getBoolean("is_enabled", true);
    }

    public static void setEnabled(boolean newState) {
        // The preference is stored first and the task then gets newState directly, even when the
        // settings disallow autostart; syncEnabledState instead uses the combined isEnabled value.
        PrefsHelper.setBoolean("autostart_storage_mounted", "is_enabled", newState);

        UsbComponentToggleTask syncEnabledTask = new UsbComponentToggleTask(newState);
        syncEnabledTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public static void syncEnabledState() {
        boolean enabled = isEnabled();

        UsbComponentToggleTask syncEnabledTask = new UsbComponentToggleTask(enabled);
        syncEnabledTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.log(-1, "INTENT_RECEIVED", "MediaMountedReceiver.onReceive(" + SystemClock.elapsedRealtime() + "): " + PackageUtils.intentToString(intent) + " " + getDebugState());

        if (intent.getAction().equals("android.hardware.usb.action.USB_DEVICE_ATTACHED") ||
            intent.getAction().equals("android.hardware.usb.action.USB_DEVICE_DETACHED"))
        {
            // The counter starts at 8 and the timer fires first after 300 ms and then every 300
            // ms, so the volumes are queried at 300, 600 and so on up to 2400 ms. The eighth run
            // brings the counter to 0 and cancels the timer.
            final AtomicInteger i = new AtomicInteger(8);
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    i.decrementAndGet();
                    StorageLocations.queryVolumePaths();
                    if(i.get() == 0)
                        timer.cancel();
                }
            }, 300, 300);
        }
    }
}
