/*
 * Holds the shared-preference state of the subscription notification and clears it.
 * dismissNotification cancels the notification with id -800 only when the caller's type matches
 * the stored last_notification, and it can also remove the stored purchase keys.
 * getWinBackExpirationPeriod reads a separate preference file behind a remote flag.
 */
package app.promo.subscription;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.syncprefs.PrefsHelper;
import app.tagmanager.RemoteConfig;
import app.ui.AppContext;

public class PremiumPrefKeys {
    /**
     * Preference file holding last_notification and the last_iap, last_cancellation and
     * last_expires keys.
     */
    public static SharedPreferences prefs = PrefsHelper.getPrefs("subscription_notification_feature");
    public static String involuntaryTag = "involuntary";
    public static String voluntaryTag = "voluntary";

    public static void dismissNotification(String type, boolean aggressiveDismissalAllowed) {
        final String lastNotification = prefs.getString("last_notification", null);
        if (TextUtils.isEmpty(lastNotification))
            return;

        // type must not be null. Example: with SUBSCRIPTION_RECOVERED stored, a type of
        // SUBSCRIPTION_RECOVERED cancels, while any other type leaves the notification and the
        // keys alone.
        final boolean cancelNotification = type.equals(lastNotification) ? true : false;
        if (cancelNotification) {


            // All four keys are removed only with aggressive dismissal, and that removal forgets
            // the stored notification too.
            if (aggressiveDismissalAllowed) {
                PrefsHelper.removeKeys(prefs, "last_notification",
                        "last_iap", "last_cancellation",
                        "last_expires");
            }

            NotificationManager manager = (NotificationManager) AppContext.get().getSystemService(Context.NOTIFICATION_SERVICE);
            manager.cancel(-800);
        }
    }

    /**
     * @return the voluntary expiration period stored in {@code "notification_dismissed_preferences"},
     * or -1 if the win back feature is disabled
     */
    public static int getWinBackExpirationPeriod() {
        if (!RemoteConfig.getBooleanOrDefault("useWinBackCustomerFeature", false))
            return -1;

        // This is a different preference file from the static prefs above.
        SharedPreferences prefs = PrefsHelper.getPrefs("notification_dismissed_preferences");
        return prefs.getInt("voluntary_expiration_period", -1);
    }

    public static String getLastNotification() {
        return prefs.getString("last_notification", null);
    }

}
