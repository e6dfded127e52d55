/*
 * Decides on each run of the notification chain whether to remind a user who has not opened the
 * app for a week, using two timestamps kept in shared preferences. trackAppOpened writes the last
 * open; start compares it with the last reminder and, only when the quiet spell is long enough and
 * not yet answered, posts a notification that launches the app. Exactly one of the two runnables
 * is run, so callers must pass both non-null.
 */
package com.fenlerel.office.monetization;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.core.app.NotificationCompat;

import com.fenlerel.filemao.R;

import app.promo.Initializer2;
import app.promo.Startable;
import app.syncprefs.PrefsHelper;
import app.ui.AppContext;

/**
 * One step of the notification chain: reminds a user who has not opened the app for DAYS days,
 * at most once per such quiet spell. trackAppOpened ends a quiet spell.
 */
public class EngagementNotification implements Startable {
    static final String PREFS = "engagement_notification";
    static final String KEY_LAST_OPEN = "last_app_open";
    static final String KEY_LAST_SHOWN = "last_shown";
    /**
     * Also used as the PendingIntent request code.
     */
    static final int NOTIFY_ID = -501;
    static final int DAYS = 7;
    /**
     * One day in milliseconds, 86,400,000; the threshold DAYS * DAY is 604,800,000.
     */
    static final long DAY = 24L * 60 * 60 * 1000;

    static SharedPreferences prefs() {
        return PrefsHelper.getPrefs(PREFS);
    }

    public static void trackAppOpened() {
        prefs().edit().putLong(KEY_LAST_OPEN, System.currentTimeMillis()).apply();
    }

    public static EngagementNotification createInstance() {
        return new EngagementNotification();
    }

    @Override
    public void start(Runnable ifNoNotificationShown, Runnable ifNotificationShown) {
        SharedPreferences prefs = prefs();
        long now = System.currentTimeMillis();
        long lastOpen = prefs.getLong(KEY_LAST_OPEN, 0);
        long lastShown = prefs.getLong(KEY_LAST_SHOWN, 0);
        // Example: opened on day 0, checked on day 8, lastShown 0, so it shows. On day 9 lastShown
        // (day 8) is after lastOpen, so it skips until the app is opened again. lastOpen 0 means
        // no open was ever tracked.
        if (lastOpen == 0 || now - lastOpen < DAYS * DAY || lastShown > lastOpen) {
            ifNoNotificationShown.run();
            return;
        }
        // Stored before the notification is built, so this spell counts as answered from here on.
        prefs.edit().putLong(KEY_LAST_SHOWN, now).apply();
        Context context = AppContext.get();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        NotificationCompat.Builder builder = Initializer2.createPushNotificationBuilder();
        // Without a launch intent the notification has no tap action.
        if (launch != null)
            builder.setContentIntent(PendingIntent.getActivity(context, NOTIFY_ID, launch, PendingIntent.FLAG_IMMUTABLE));
        builder.setAutoCancel(true);
        Initializer2.applySmallIcon(builder, R.drawable.ic_logo);
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(NOTIFY_ID,
                Initializer2.buildTextNotification(builder, context.getString(R.string.app_name),
                        context.getString(R.string.engagement_notification_message), R.drawable.ic_logo));
        ifNotificationShown.run();
    }
}
