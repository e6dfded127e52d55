/*
 * Posts chat notifications and cancels them by id. The one notificationId keys the notification,
 * the request code of its tap intent and its delete intent, so removeNotification with that id
 * cancels what showChatNotification posted.
 */
package app.chat.util;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import app.promo.Initializer2;
import app.ui.AppContext;

/**
 * Chat notifications on the chats channel: a tap opens the given intent, and dismissing one
 * reaches NetworkState, which removes it here.
 */
public class ChatNotificationHandler {

    public static void showChatNotification(Intent intent, int notificationId, String title, String message) {
        Context context = AppContext.get();
        // The id as request code keeps each notification's tap intent distinct;
        // FLAG_UPDATE_CURRENT gives a reused id the new intent's extras.
        PendingIntent contentIntent = PendingIntent.getActivity(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "chats_channel2")
                .setContentTitle(title)
                .setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setContentIntent(contentIntent)
                .setDeleteIntent(NetworkState.createDeletePendingIntent(context, notificationId))
                .setAutoCancel(true);
        Initializer2.applyDefaultStyle(builder);
        // Notifying with an id already shown replaces that notification instead of adding another.
        NotificationManagerCompat.from(context).notify(notificationId, builder.build());
    }

    public static void removeNotification(int notificationId) {
        NotificationManagerCompat.from(AppContext.get()).cancel(notificationId);
    }
}
