/*
 * Reminds inactive users with a notification. Each construction, including through getInstance,
 * either schedules a future wake-up through AlarmScheduler or, when usage tracking is off, cancels
 * that wake-up and removes any shown notification; it then opens its preferences. start compares
 * the current time with the last show time stored in those preferences. It posts the notification
 * only when the resource flag, usage tracking and the elapsed-time threshold all allow it, and it
 * records the new show time first.
 */
package com.fenlerel.monetization.dormant;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.core.app.NotificationCompat;

import app.syncprefs.PrefsHelper;
import app.alarm.AlarmScheduler;
import app.promo.Initializer2;
import app.ui.AppContext;
import app.eula.UsageStats;
import app.util.AppUtils;
import app.resources.strings2.BoolIds;
import com.fenlerel.filemao.R;
import app.resources.strings2.StringResourceIds;

import com.fenlerel.android.ui.modaltaskservice.FBNotificationActivity;
import com.fenlerel.debug.DebugFlags;

import java.util.Date;
import java.util.Random;

public class DormantUserNotification {

    public static final String TAG = "DormantUserNotification";

    public static final String INTENT_ACTION_DORMANT_USER_NOTIFICATION = "com.fenlerel.office.dormant_user_notification";

    public static final String DORMANT_USER_NOTIFICATION_PREFS = "dormantUserNotificationPrefs";
    public static final String LAST_SHOW_TIME = "lastShowTime";

    /**
     * Posting and cancelling both use this id, so a new notification replaces the old one and
     * cancelCurrentNotification removes it.
     */
    public static final int NOTIFY_ID = -500;

    public static final int DAYS_FIRST_SHOW = 90;

    public static final int DAYS_REPEAT = 14;

    public final SharedPreferences _prefs;

    public NotificationManager _notificationManager;

    /**
     * The schedule and cancel calls run before _prefs is assigned. They do not read it, but no
     * helper that reads it may be called earlier in this constructor.
     */
    public DormantUserNotification() {
        if (UsageStats.isUsageTrackingEnabled()) {
            scheduleNotificationShow();
        } else {
            cancelNotificationShow();
            cancelCurrentNotification();
        }
        _prefs = PrefsHelper.getPrefs(DORMANT_USER_NOTIFICATION_PREFS);
    }

    private void cancelCurrentNotification() {
        getNotificationManager().cancel(NOTIFY_ID);
    }

    private void cancelNotificationShow() {
        try {
            // The receiver class is loaded by name. If it cannot be found, the
            // ClassNotFoundException is swallowed and nothing is cancelled.
            Class<?> receiverClass = getEnumerateServiceClass();
            // Cancels through whichever mechanism AlarmScheduler uses, so it matches the way the show
            // was scheduled.
            if (!AlarmScheduler.USE_JOB_SCHEDULER) {
                android.app.PendingIntent pi = AlarmScheduler.createPendingIntent(receiverClass, DormantUserNotification.INTENT_ACTION_DORMANT_USER_NOTIFICATION);
                AlarmManager service = (AlarmManager) AppContext.get().getSystemService(Context.ALARM_SERVICE);
                service.cancel(pi);
            } else {
                JobScheduler service = (JobScheduler) AppContext.get().getSystemService(Context.JOB_SCHEDULER_SERVICE);
                service.cancel(303);
            }
        }
        catch (ClassNotFoundException ignored) {

        }
    }

    private Notification createNotification()
    {
        NotificationCompat.Builder builder = Initializer2.createPushNotificationBuilder();
        Initializer2.applyDefaultStyle(builder);
        builder.setTicker(AppContext.get().getString(StringResourceIds.app_name));
        // The content intent opens FBNotificationActivity with the dormant action, and auto-cancel
        // removes the notification once it is tapped.
        builder.setContentIntent(getUpdateNotificationIntent());
        builder.setAutoCancel(true);
        builder.setPriority(Notification.PRIORITY_MAX);
        builder.setWhen(0L);

        return Initializer2.buildTextNotification(builder, getTitle(), getMessage(), R.drawable.ic_logo);
    }

    private Class<?> getEnumerateServiceClass() throws ClassNotFoundException {

        return Class.forName("com.fenlerel.libfilemng.search.EnumerateFilesService");
    }

    public static DormantUserNotification getInstance() {
        return new DormantUserNotification();
    }

    private long getLastShowTime() {
        long ret = _prefs.getLong(LAST_SHOW_TIME, 0);

        // no history yet: start it 75 days from now
        if (ret == 0) {
            long now = System.currentTimeMillis();
            ret = now + 6480000000L;

            // store it only when the clock is past 2017-01-01
            if (now > 1483228800000L)
                PrefsHelper.putLong(_prefs, LAST_SHOW_TIME, ret);
        }

        return ret;
    }

    private NotificationManager getNotificationManager() {
        if (_notificationManager == null) {
            _notificationManager = (NotificationManager) AppContext.get().getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return _notificationManager;
    }

    private void scheduleNotificationShow() {
        long time = AppUtils.getNextNotificationTime("dormant", 9, 18);
        try {
            // Uses the same lookup by name as cancelNotificationShow: if the class cannot be
            // loaded, no alarm is scheduled and the failure passes silently.
            Class<?> receiverClass = getEnumerateServiceClass();
            AlarmScheduler.scheduleAlarm(receiverClass, DormantUserNotification.INTENT_ACTION_DORMANT_USER_NOTIFICATION, time, 1);
        }
        catch (ClassNotFoundException ignored) {
        }
        if (DebugFlags.DORMANT_USER_NOTIFICATION_LOGS.on) {String message = "scheduleNotificationShow for: " + new Date(time);}
    }

    private void setShowTime() {
        PrefsHelper.putLong(_prefs, LAST_SHOW_TIME, System.currentTimeMillis());
    }

    private void showNotification() {
        // The show time is written before posting, so the next start measures its delta from this
        // moment.
        setShowTime();
        getNotificationManager().notify(NOTIFY_ID, createNotification());
    }


    public String getMessage() {
        return AppContext.get().getString(StringResourceIds.dormant_user_notification_message);
    }

    public String getTitle() {
        return AppContext.get().getString(StringResourceIds.dormant_user_notification_title);
    }

    public android.app.PendingIntent getUpdateNotificationIntent() {
        Intent intent = new Intent(AppContext.get(), FBNotificationActivity.class);
        intent.setAction("com.fenlerel.ACTION_DORMANT_USER_NOTIFICATION");
        intent.putExtra("component", AppUtils.getComponent());
        // A random request code makes each PendingIntent distinct, so one left over from an
        // earlier notification is not matched and reused for this one.
        return android.app.PendingIntent.getActivity(AppContext.get(), new Random().nextInt(), intent, android.app.PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public boolean isEnabled() {
        return AppContext.get().getResources().getBoolean(BoolIds.dormant_user_notification_enabled);
    }

    public void start() {
        long now = System.currentTimeMillis();
        long timeDelta = now - getLastShowTime();
        // The delta is compared with a fixed millisecond threshold; a negative delta from a
        // freshly seeded show time never passes.
        boolean timeCheckPassed = timeDelta > 1202400000L;

        if (DebugFlags.DORMANT_USER_NOTIFICATION_LOGS.on) {String.format("start timeDelta: %.3f", timeDelta / 86400000f);}

        // All three conditions are checked again at show time, because usage tracking may have
        // been switched off after the wake-up was scheduled.
        if (isEnabled() && UsageStats.isUsageTrackingEnabled() && timeCheckPassed) {
            showNotification();
        }
    }
}
