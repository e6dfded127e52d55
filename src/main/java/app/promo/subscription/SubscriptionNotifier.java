/*
 * Cancels the app notification with id -900 through the system NotificationManager, using the
 * application context from AppContext.
 */
package app.promo.subscription;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;

import app.ui.AppContext;

public class SubscriptionNotifier {
    public static SharedPreferences prefs;

    public static void cancelNotification() {
        Context context = AppContext.get();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(-900);
    }

}
