/*
 * Decides when to check for an app update and reacts to the result with a status-bar notification.
 * Its state lives in the checkForUpdatesPrefs preferences under lastCheck, updateFound and
 * activateReminder. start() stores the two caller runnables and, once the wait period since
 * lastCheck has passed, hands itself to HelpLauncher.checkForUpdates as the UpdateCallback;
 * otherwise it posts onNoUpdate at once. The callback methods expect the order UpdateCheckTask
 * uses: onUrlReceived or onNoUrlReceived first, then onFinished, which records lastCheck and runs
 * one of the runnables. writeLog appends debug lines to a file when a debug flag is on.
 */
package app.update;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import app.util.DialogUtils;
import app.logging.Logger;
import app.util.AppUtils;
import app.config2.AdSettings2;
import app.promo.HelpLauncher;
import app.promo.Initializer2;
import app.promo.Startable;
import app.tagmanager.RemoteConfig;
import app.ui.AppContext;
import app.resources2.DrawableIds;
import app.resources2.StringResources;
import app.storage.saf.SafHelper;
import app.messages.UpdateMessageStore;
import app.syncprefs.PrefsHelper;

import com.fenlerel.android.ui.modaltaskservice.FBNotificationActivity;
import com.fenlerel.debug.DebugFlags;
import com.fenlerel.monetization.MonetizationUtils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.DateFormat;
import java.util.Date;

public class UpdateChecker implements UpdateCallback, Startable {
    /**
     * Serializes the file appends in writeLog so that lines written from different threads do not
     * interleave.
     */
    public static final Object logLock = new Object();

    public NotificationManager notificationManager;
    /**
     * Set to true only in onUrlReceived when a notification is posted; onFinished uses it to
     * choose onUpdateFound over onNoUpdate.
     */
    public boolean notificationShown = false;

    public Runnable onNoUpdate;
    public Runnable onUpdateFound;

    /**
     * Returns null unless both the updates menu and automatic checks are enabled, so callers must
     * handle a null checker.
     */
    public static UpdateChecker createIfEnabled() {
        writeLog("getInstance - showAutoCheckUpdates: " + AdSettings2.showAutoCheckUpdates());
        writeLog("getInstance - showUpdatesMenu: " + AdSettings2.showUpdatesMenu());
        if (AdSettings2.showUpdatesMenu() && AdSettings2.showAutoCheckUpdates()) {
            return new UpdateChecker();
        }
        return null;
    }

    /**
     * Each construction also calls SafHelper.scheduleNotificationsChain.
     */
    public UpdateChecker() {
        notificationManager = (NotificationManager) AppContext.get().getSystemService(Context.NOTIFICATION_SERVICE);
        SafHelper.scheduleNotificationsChain();
    }

    @Override
    public void onFinished() {
        // update last check
        PrefsHelper.putLong("checkForUpdatesPrefs", "lastCheck", System.currentTimeMillis());
        // At most one runnable runs, chosen by notificationShown; a null runnable is skipped.
        if (!notificationShown && onNoUpdate != null) {
            onNoUpdate.run();
        }
        if (notificationShown && onUpdateFound != null) {
            onUpdateFound.run();
        }
    }

    @Override
    public void onNoUrlReceived() {
        writeLog("onURLReceived - onNoURLReceived");
        // reset state
        SharedPreferences prefs = PrefsHelper.getPrefs("checkForUpdatesPrefs");
        // updateFound and activateReminder are cleared only when an update had been recorded, so
        // the next start() uses the normal wait period instead of the reminder period.
        if (prefs.getLong("updateFound", 0) > 0) {
            PrefsHelper.putLong("checkForUpdatesPrefs", "updateFound", 0);
            PrefsHelper.putBoolean("checkForUpdatesPrefs", "activateReminder", false);
        }
    }

    @Override
    public void onUrlReceived(String url) {
        writeLog("onURLReceived - updateUrl: " + url);
        // show notification
        SharedPreferences prefs = PrefsHelper.getPrefs("checkForUpdatesPrefs");
        // The notification path needs an earlier update time. On the first URL seen, updateFound
        // is 0, so only the timestamp is stored, and the notification appears on a later check
        // that also gets a URL. In both cases updateFound is then set to the current time.
        if (prefs.getLong("updateFound", 0) > 0) {
            PrefsHelper.putBoolean("checkForUpdatesPrefs", "activateReminder", true);
            // With no network, the reminder flag and the stored message are still set, but
            // notificationShown stays false.
            if (DialogUtils.isNetworkAvailable()) {
                notificationShown = true;
                writeLog("showNotification !!!");
                String verName = AppContext.get().getString(StringResources.version_app_name);

                NotificationCompat.Builder builder = Initializer2.createPushNotificationBuilder();
                NotificationCompat.Builder notifBuilder = builder
                        .setTicker(AppContext.get().getString(StringResources.app_name))
                        .setContentIntent(createUpdatePendingIntent(url))
                        .setAutoCancel(true);
                Notification notification = Initializer2.buildTextNotification(notifBuilder,
                        AppContext.get().getString(StringResources.update_available_title),
                        AppContext.get()
                                .getString(StringResources.update_available, verName),
                        DrawableIds.ic_logo);

                // The fixed id 300 means a newer update notification replaces an earlier one that
                // is still showing.
                notificationManager.notify(300, notification);
            }
            // store the update message
            UpdateMessageStore um = UpdateMessageStore.createInstance();
            um.saveUpdateMessage(url);
        }
        // setup for reminders
        PrefsHelper.putLong("checkForUpdatesPrefs", "updateFound", System.currentTimeMillis());

    }

    /**
     * Builds the tap action. The URL, tagged with the UpdateNotification origin, becomes the data
     * of an intent that opens FBNotificationActivity with the check-for-update action.
     */
    public static PendingIntent createUpdatePendingIntent(String data) {
        String origin = "UpdateNotification";
        // get the url
        data = MonetizationUtils.appendOrigin(data, origin);
        String action = "com.fenlerel.ACTION_CHECK_FOR_UPDATE";
        Uri uri = Uri.parse(data);
        Intent intent = new Intent(AppContext.get(), FBNotificationActivity.class);
        intent.setAction(action);
        intent.setData(uri);
        // A hash of action plus URL is used as the request code, so different URLs get separate
        // PendingIntents, while the same URL reuses the existing one and updates it through
        // FLAG_UPDATE_CURRENT.
        int hashCode = (action + data).hashCode();
        return PendingIntent.getActivity(AppContext.get(), hashCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public static void writeLog(String line) {
        // Returns at once when the debug flag is off, so nothing is logged and the file is not
        // touched.
        if (!DebugFlags.CHECK_FOR_UPDATES_LOGS.on) return;
        Logger.log(Log.DEBUG, "CheckForUpdates", line);

        synchronized (logLock) {
            RandomAccessFile raf = null;
            try {
                File f = new File(Environment.getExternalStorageDirectory(), "checkForUpdate.log");
                if (!f.exists()) {
                    f.createNewFile();
                }
                raf = new RandomAccessFile(f, "rw");
                // Seeking to the end makes each call append instead of overwriting earlier lines.
                raf.seek(raf.length());

                long time = System.currentTimeMillis();
                String stringTime = DateFormat.getDateTimeInstance().format(new Date(time));

                // writeChars writes every char as two bytes, high byte first, so the file holds
                // UTF-16BE text without a byte order mark.
                raf.writeChars("[");
                raf.writeChars(stringTime);
                raf.writeChars("] ");

                raf.writeChars(line);
                raf.writeChars("\n");
            } catch (Throwable t) {
                // Any failure is printed and swallowed, so logging does not interrupt the caller.
                t.printStackTrace();
            } finally {
                if (raf != null) {
                    try {
                        raf.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void start(Runnable onNoUpdate, Runnable onUpdateFound) {
        this.onNoUpdate = onNoUpdate;
        this.onUpdateFound = onUpdateFound;
        SharedPreferences prefs = PrefsHelper.getPrefs("checkForUpdatesPrefs");
        boolean check = false;
        // No check runs when update checks are disabled or when the configured wait period is 0 or
        // less.
        if (HelpLauncher.isUpdateCheckEnabled() && AdSettings2.getWaitPeriod() > 0) {
            long lastCheck = prefs.getLong("lastCheck", 0);
            long updateFound = prefs.getLong("updateFound", 0);
            boolean activateReminder = prefs.getBoolean("activateReminder", false);
            int waitPeriod;
            // After an update has been found and the reminder is armed, the remote reminder period
            // (default 5 days) replaces the normal wait period.
            if(updateFound != 0 && activateReminder) {
                waitPeriod = RemoteConfig.getInt("checkForUpdateReminderPeriod", 5);
            }
            else {
                waitPeriod = AdSettings2.getWaitPeriod();
            }
            writeLog("start - wait period: " + AdSettings2.getWaitPeriod());
            // Days are converted to milliseconds in long arithmetic: 5 days gives 5*24*60*60*1000
            // = 432,000,000 ms. The cast keeps a period of 25 days or more (2,160,000,000 ms) from
            // overflowing int. With lastCheck at 0, the difference is the whole current time, so a
            // first run normally starts a check.
            if (System.currentTimeMillis() - lastCheck > (long) waitPeriod * 24 * 60 * 60 * 1000) {
                check = true;
                HelpLauncher.checkForUpdates(MonetizationUtils.UpdatesOrigin.Notificataion, this);
            }
        }
        // When no check was started, onNoUpdate is posted through AppUtils.post; otherwise the
        // runnables wait for onFinished.
        if (!check) {
            AppUtils.post(this.onNoUpdate);
        }
    }
}
