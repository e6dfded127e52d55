/*
 * Builds and handles the broadcast that fires when a chat notification is dismissed.
 * createDeletePendingIntent tags an intent for this receiver with the delete action and the
 * notification id. onReceive reads that id back and asks the chat notification handler to remove
 * it.
 */
package app.chat.util;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NetworkState extends BroadcastReceiver {
    public static PendingIntent createDeletePendingIntent(Context context, int notificationId) {
        Intent notifyIntent = new Intent(context, NetworkState.class);
        notifyIntent.setAction("com.fenlerel.office.chat.DELETE_NOTIFICATION");
        notifyIntent.putExtra("notification_id", notificationId);
        // The notification id doubles as the request code, so each notification gets its own
        // PendingIntent, and FLAG_CANCEL_CURRENT replaces an earlier one with the same id.
        return PendingIntent.getBroadcast(context, notificationId, notifyIntent,
                PendingIntent.FLAG_CANCEL_CURRENT);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }

        String action = intent.getAction();
        if ("com.fenlerel.office.chat.DELETE_NOTIFICATION".equals(action)) {
            int id = intent.getIntExtra("notification_id", 0);

            // Zero is the default for a missing extra, so it is ignored; a notification posted
            // with id 0 is never removed through this path.
            if (id != 0)
                ChatNotificationHandler.removeNotification(id);
        }
    }
}
