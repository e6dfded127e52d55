/*
 * Posts a notification telling the user that an upload task hit a file version conflict, titled
 * with the task's display name. The task id is both the notification id and the PendingIntent
 * request code, so a later notification for the same task replaces this one. Tapping it opens the
 * progress activity with the upload's destination URI and a flag asking it to show the conflict,
 * and the notification then clears itself.
 */
package app.files.transfer;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import app.promo.Initializer2;
import app.resources2.DrawableIds;
import app.resources2.StringResources;
import app.ui.AppContext;
import app.util.AppUtils;

import com.fenlerel.android.ui.modaltaskservice.PrivoViaProgressActivity;

public class ConflictNotificationTask implements Runnable
{
	public final DorleRiaUploadHandler task;

	public ConflictNotificationTask(DorleRiaUploadHandler task)
	{
		this.task = task;
	}

	@Override
	public void run()
	{
		String text = task.getDisplayName();
		int id = task.taskId;
		Context ctx = AppContext.get();

		NotificationCompat.Builder mBuilder = Initializer2.createServiceNotificationBuilder();

		Intent i = new Intent(PrivoViaProgressActivity.actionPrivoViaProgress);

		i.setComponent(AppUtils.getProgressActivityComponent());
		i.addCategory("android.intent.category.LAUNCHER");
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.putExtra("com.fenlerel.office.OfficeIntent.ORIGINAL_URI", task.uploadEntry._destinationUri);
		i.putExtra("com.fenlerel.office.OfficeIntent.SHOW_VERSION_CONFLICT", true);

		// FLAG_UPDATE_CURRENT refreshes the extras of an existing PendingIntent with the same
		// request code instead of keeping the old ones.
		PendingIntent pi = PendingIntent.getActivity(ctx, id,
			i, PendingIntent.FLAG_UPDATE_CURRENT);

		mBuilder.setContentTitle(text).
			setWhen(System.currentTimeMillis()).
			setContentText(ctx.getText(StringResources.file_versions_conflict_message)).
			setStyle(new NotificationCompat.BigTextStyle().bigText(ctx.getString(StringResources.file_versions_conflict_message))).
			setOnlyAlertOnce(true).setOngoing(false).
			setAutoCancel(true).
			setContentIntent(pi);

		mBuilder.setSmallIcon(DrawableIds.notification_icon);
		// The accent colour is applied only on API 24 and later.
		if (Build.VERSION.SDK_INT >= 24)
		{
			mBuilder.setColor(0xFF2196F3);
		}

		Bitmap d = AppUtils.decodeBitmap(DrawableIds.ic_logo);
		mBuilder.setLargeIcon(d);

		NotificationManager nm = ((NotificationManager)ctx.getSystemService(Context.NOTIFICATION_SERVICE));
		nm.notify(id, mBuilder.build());
	}
}
