/*
 * Base class for jobs hosted by PrivoViaService: a SafeTask that publishes TaskProgress values and
 * supplies PrivoVia defaults, namely cancelable, determinate and not silent. It also builds the
 * task's notification. The task id is the object's hashCode. That id is used as the request code
 * of each PendingIntent and as their taskId extra, so intents for different tasks stay distinct
 * and the service can look up the right task.
 */
package b.a.ui.privovia;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import app.async.SafeTask;
import app.promo.Initializer2;
import app.resources.strings2.StringResourceIds;
import app.ui.AppContext;
import app.util.AppUtils;

import com.fenlerel.android.ui.modaltaskservice.PrivoViaProgressActivity;

public abstract class PrivoViaBase extends SafeTask<Void, TaskProgress, Void> implements PrivoVia {
    @Override
    public boolean isSilentMode() {
        return TaskUtils.isIgnored(this);
    }

    @Override
    public boolean isCancelable() {
        return true;
    }

    @Override
    public boolean isIndeterminate() {
        return false;
    }

    @Override
    public int getId() {
        return hashCode();
    }

    @Override
    public NotificationCompat.Builder createNotification(Class serviceClass, CharSequence text, boolean alwaysShowActionButtons) {
        NotificationCompat.Builder builder;

        // Same value as getId, which is the key the service uses for this task.
        int taskId = hashCode();
        Context context = AppContext.get();

        Intent activityTemplate = new Intent(PrivoViaProgressActivity.actionPrivoViaProgress);
        activityTemplate.setComponent(AppUtils.getProgressActivityComponent());
        activityTemplate.addCategory(Intent.CATEGORY_LAUNCHER);
        activityTemplate.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activityTemplate.putExtra("taskId", taskId);

        // FLAG_UPDATE_CURRENT keeps one PendingIntent per task id and refreshes its extras each
        // time the notification is rebuilt.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, taskId, activityTemplate, PendingIntent.FLAG_UPDATE_CURRENT);

        builder = Initializer2.createServiceNotificationBuilder()
                .setContentTitle(context.getText(StringResourceIds.app_name))
                .setContentText(text)
                .setOngoing(true)
                .setContentIntent(pendingIntent);

        if (alwaysShowActionButtons) {
            // "cancel" is the action PrivoViaService.onStartCommand handles. As the delete intent
            // it also cancels the task when the notification is dismissed. FLAG_CANCEL_CURRENT
            // replaces any older cancel intent for this id.
            Intent cancel = new Intent(context, serviceClass);
            cancel.setAction("cancel");
            cancel.putExtra("taskId", taskId);

            PendingIntent cancelPendingIntent = PendingIntent.getService(context, taskId, cancel, PendingIntent.FLAG_CANCEL_CURRENT);

            builder.setDeleteIntent(cancelPendingIntent)
                    .addAction(0, context.getString(StringResourceIds.cancel), cancelPendingIntent);
        }

        return builder;
    }

    /**
     * Empty by default, for subclasses that need the service or the activity.
     */
    @Override
    public void attach(PrivoViaService ts, Activity activity) {
    }
}
