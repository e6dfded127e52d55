package app.resources5;

import android.app.NotificationManager;
import android.content.Context;

import androidx.core.app.NotificationCompat;

import app.promo.Initializer2;

import net.gotev.uploadservice.UploadNotificationStatusConfig;
import net.gotev.uploadservice.UploadTask;

/**
 * An upload run by the upload service that shows its state in one notification: the progress
 * notification while it runs, then the completed or error one, as its parameters set them.
 */
public abstract class BaseUploadTask extends UploadTask {

    /** Shows (or replaces) the task's notification with the given settings. */
    public void showNotification(UploadNotificationStatusConfig config) {
        NotificationCompat.Builder builder = Initializer2.createServiceNotificationBuilder();
        builder.setSmallIcon(config.W)
                .setContentText(config.V)
                .setAutoCancel(config.a0)
                .setOnlyAlertOnce(true);
        ((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE)).notify(params.U.hashCode(), builder.build());
    }

    @Override
    public void onSuccess() {
        showNotification(params.notificationConfig.completed);
    }

    @Override
    public void onError(Exception ex) {
        showNotification(params.notificationConfig.error);
    }
}
