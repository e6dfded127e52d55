/*
 * Wraps one notification cancellation in a Runnable so it can be posted or scheduled; running it
 * cancels the stored notification id through the compat notification manager.
 */
package app.chat.util;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

public final class CancelNotificationTask implements Runnable {
    public final Context context;
    public final int idNotification;

    public CancelNotificationTask(Context context, int id) {
        this.context = context;
        this.idNotification = id;
    }

    @Override
    public void run() {
        NotificationManagerCompat.from(context).cancel(idNotification);
    }
}
