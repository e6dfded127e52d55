package app.promo;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.service.notification.StatusBarNotification;

import app.ui.AppContext;
import app.tagmanager.RemoteConfig;
import app.syncprefs.PrefsHelper;
import app.eula.UsageStats;

public class CacheCleaner {
    public static SharedPreferences prefs = PrefsHelper.getPrefs("personal_promo");

    public static void clearNotifications() {
        NotificationManager manager = (NotificationManager) AppContext.get().getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }

        // getActiveNotifications needs API 23. On older versions id -400 is cancelled without
        // checking whether it is active.
        if (Build.VERSION.SDK_INT >= 23) {
            StatusBarNotification[] sbns = manager.getActiveNotifications();
            for (StatusBarNotification sbn : sbns) {
                if (sbn.getId() == -400)
                    manager.cancel(-400);
            }
        } else {
            manager.cancel(-400);
        }
    }

    public static boolean isPromoEnabled() {
        return RemoteConfig.getBooleanOrDefault("personal_promotion_v2", false);
    }

    public static int getScreenVariant() {
        return RemoteConfig.getInt("personal_promotion_screen_variant", 0);
    }

    /** Variant 0 is the original promo screen; any other variant is the new one. */
    public static boolean isNewPromoScreen() {
        return getScreenVariant() != 0;
    }

    /** The promo popup is on screen: its pending notification is no longer needed. */
    public static void onPromoShown() {
        clearNotifications();
    }

    /**
     * The first interval defaults to 8 days. Once personal_promotion_showed_once is set, the
     * regular interval applies, with a default of 30.
     */
    public static int getDaysToShow() {
        int daysToShowFirst = RemoteConfig.getInt("personal_promotion_days_to_show_first", 8);
        boolean shownOnce = prefs.getBoolean("personal_promotion_showed_once", false);

        return shownOnce ? RemoteConfig.getInt("personal_promotion_days_to_show", 30) : daysToShowFirst;
    }

    public static boolean shouldShowToday() {
        // Dividing by 86400000 gives a UTC day number. The first flag is true when the agreement
        // day is today. The second also needs the promo to have been shown earlier on
        // the same UTC day.
        boolean isFirstDayLaunch = (UsageStats.getAgreeTime() / 86400000L == System.currentTimeMillis() / 86400000L);
        boolean isQuitDueThisSession = isFirstDayLaunch && (prefs.getLong("last_time_shown", 0L) / 86400000L == System.currentTimeMillis() / 86400000L);

        return isQuitDueThisSession || isDue();
    }


    public static boolean isDue() {
        long lastTimeShown = prefs.getLong("last_time_shown", 0L);
        int daysToShow = getDaysToShow();

        // A negative day count disables the promo. With no recorded showing (0), the elapsed time
        // is the whole epoch offset, so the promo is due at once. The long multiply avoids int
        // overflow: 8 days is 691200000 ms.
        return daysToShow >= 0 && (System.currentTimeMillis() - lastTimeShown) > (daysToShow * 86400000L);
    }

    /**
     * Read back by isDue and shouldShowToday.
     */
    public static void markShown() {
        long currentTimeMillis = System.currentTimeMillis();
        PrefsHelper.putLong2(prefs, "last_time_shown", currentTimeMillis);
    }


}
