/*
 * Builds and styles the app's system notifications and registers the channels they post to. The
 * two builder factories bind to the "push_notifications" and "service_notifications" channel ids,
 * which createNotificationChannels registers on Android 8.0 and later. buildNotification,
 * buildTextNotification and buildPictureNotification each fill a builder and pass it through
 * applyDefaultStyle before build. The text and picture builders use custom RemoteViews layouts
 * only when isCustomViewSupported allows it, and otherwise fall back to the platform big-text or
 * big-picture styles.
 */
package app.promo;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import app.config2.AdSettings2;
import app.ui.AppContext;
import app.resources.strings2.Color2;
import app.resources2.DrawableIds;
import app.resources2.LayoutRes;
import app.resources.strings2.MiscIds;
import app.resources.strings2.StringResourceIds;
import app.resources2.ViewIds;
import app.util.AppUtils;

import com.fenlerel.android.ui.modaltaskservice.FBNotificationActivity;
import com.fenlerel.android.ui.modaltaskservice.FBNotificationActivityInRecentWithSplash;

import java.util.ArrayList;
import java.util.List;

public class Initializer2 {
	public static NotificationCompat.Builder createPushNotificationBuilder() {
		return new NotificationCompat.Builder(AppContext.get(), "push_notifications");
	}

	public static NotificationCompat.Builder createServiceNotificationBuilder() {
		return new NotificationCompat.Builder(AppContext.get(), "service_notifications");
	}

	/**
	 * The title is the app name and the ticker doubles as the content text. The ongoing flag is
	 * set on the built Notification's flags rather than on the builder, which stops the user from
	 * swiping the notification away.
	 */
	public static Notification buildNotification(CharSequence tickerText, boolean ongoing, String group) {
		int icon = DrawableIds.notification_icon;
		long when = System.currentTimeMillis();
		String appName = AppContext.get().getString(StringResourceIds.app_name);

		Intent notificationIntent = new Intent();
		// An empty intent with request code 0 and FLAG_UPDATE_CURRENT compares equal on every
		// call, so every call reuses one PendingIntent.
		PendingIntent contentIntent = PendingIntent.getActivity(AppContext.get(), 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		NotificationCompat.Builder builder = createServiceNotificationBuilder();

		builder.setSmallIcon(icon)
				.setTicker(tickerText)
				.setWhen(when)
				.setContentTitle(appName)
				.setContentIntent(contentIntent)
				.setGroup(group)
				.setContentText(tickerText);

		applyDefaultStyle(builder);

		Notification notification = builder.build();

		if (ongoing) {
			notification.flags |= Notification.FLAG_ONGOING_EVENT;
		}

		return notification;
	}

	public static Class getNotificationActivityClass(boolean from_recent_apps) {
		if (from_recent_apps)
			return FBNotificationActivityInRecentWithSplash.class;
		else
			return FBNotificationActivity.class;
	}

	public static void cancelNotification(int id) {
		NotificationManager nm = (NotificationManager) AppContext.get().getSystemService(Context.NOTIFICATION_SERVICE);
		nm.cancel(id);
	}

	public static void createNotificationChannels() {
		// NotificationChannel exists only from API 26; earlier versions post without channels, so
		// nothing is done there.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
			return;
		}

		NotificationManager manager = (NotificationManager) AppContext.get().getSystemService(AppContext.get().NOTIFICATION_SERVICE);
		List<NotificationChannel> channels = new ArrayList<>();
		// New channel for all push notifications
		channels.add(new NotificationChannel("push_notifications", AppContext.get().getString(StringResourceIds.notification_category_all_others),
				NotificationManager.IMPORTANCE_DEFAULT));
		// The platform keeps a channel's importance and sound once it is created, so changed
		// settings need a new id such as "chats_channel2". The old id is deleted so it stops
		// showing in settings.
		manager.deleteNotificationChannel("notification_panel_title");

		channels.add(new NotificationChannel("service_notifications", AppContext.get().getString(StringResourceIds.service_notifications_channel_fc),
				NotificationManager.IMPORTANCE_LOW));
		manager.deleteNotificationChannel("chats_channel");

		// The chat channel exists only while chats are allowed; otherwise any earlier copy is
		// deleted, so toggling the setting removes the channel and later recreates it.
		if (AdSettings2.isChatsAllowed()) {
			NotificationChannel cc = new NotificationChannel("chats_channel2", AppContext.get().getString(StringResourceIds.chats_fragment_title),
					NotificationManager.IMPORTANCE_HIGH);
			cc.enableLights(true);
			cc.setLightColor(ContextCompat.getColor(AppContext.get(), Color2.chat_notification_light_color));
			cc.setSound(Uri.parse("android.resource://" + AppContext.get().getPackageName() + "/" + MiscIds.alert),
					new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION_COMMUNICATION_INSTANT)
							.setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build());
			cc.enableVibration(true);
			channels.add(cc);
		} else {
			manager.deleteNotificationChannel("chats_channel2");
		}

		manager.deleteNotificationChannel("music_player_channel");
		NotificationChannel mpc = new NotificationChannel("music_player_channel2",
				AppContext.get().getString(StringResourceIds.music_player_notification_channel), NotificationManager.IMPORTANCE_LOW);
		mpc.enableVibration(false);
		mpc.setVibrationPattern(null);
		channels.add(mpc);

		NotificationChannel downloadQuotaExceeded = new NotificationChannel("download_quota_exceeded_channel",
				AppContext.get().getResources().getString(StringResourceIds.download_quota_exceeded_channel_descr_string), NotificationManager.IMPORTANCE_HIGH);
		channels.add(downloadQuotaExceeded);

		NotificationChannel fileTransferNotifChannel = new NotificationChannel("file_transfer_notifications",
				AppContext.get().getString(StringResourceIds.pc_file_transfer_notification_channel_name), NotificationManager.IMPORTANCE_HIGH);
		channels.add(fileTransferNotifChannel);

		// A single batch call registers every gathered channel; for an id that already exists, the
		// platform keeps the user's settings.
		manager.createNotificationChannels(channels);
	}

	public interface NotificationListener {
		void onNotification(Notification notification);
	}

	/**
	 * On the custom path, one layout serves both collapsed and expanded views. On the fallback
	 * path, a big-text style is used and the icon becomes the large icon. In both paths the icon
	 * is applied only for a positive resource id.
	 */
	public static Notification buildTextNotification(NotificationCompat.Builder builder, String title, String body, int iconResId) {
		if (isCustomViewSupported()) {
			RemoteViews customView = new RemoteViews(AppContext.get().getPackageName(), LayoutRes.custom_notification);
			if (iconResId > 0) {
				customView.setImageViewResource(ViewIds.notification_image, iconResId);
			}
			customView.setTextViewText(ViewIds.notification_title, title);
			customView.setTextViewText(ViewIds.notification_message, body);
			builder.setContent(customView).setCustomBigContentView(customView);
		} else {
			builder.setContentTitle(title).setContentText(body).setStyle(new NotificationCompat.BigTextStyle().setBigContentTitle(title).bigText(body));
			if (iconResId > 0) {
				Bitmap largeIconPicture = AppUtils.decodeBitmap(iconResId);
				builder.setLargeIcon(largeIconPicture);
			}
		}

		applyDefaultStyle(builder);

		return builder.build();
	}

	public static Notification buildPictureNotification(NotificationCompat.Builder builder, String title,
														String body, int iconResId, Bitmap promoBitmap) {
		// The collapsed view uses the plain layout and the expanded view adds promoBitmap. The
		// fallback uses the big-picture style and sets the large icon only below Android 7.0.
		if (isCustomViewSupported()) {
			RemoteViews customPictureView = new RemoteViews(AppContext.get().getPackageName(), LayoutRes.custom_notification_image);
			customPictureView.setImageViewResource(ViewIds.notification_image, iconResId);
			customPictureView.setTextViewText(ViewIds.notification_title, title);
			customPictureView.setTextViewText(ViewIds.notification_message, body);
			customPictureView.setImageViewBitmap(ViewIds.notification_picture, promoBitmap);

			RemoteViews customView = new RemoteViews(AppContext.get().getPackageName(), LayoutRes.custom_notification);
			customView.setImageViewResource(ViewIds.notification_image, iconResId);
			customView.setTextViewText(ViewIds.notification_title, title);
			customView.setTextViewText(ViewIds.notification_message, body);
			builder.setContent(customView).setCustomBigContentView(customPictureView);
		} else {
			builder.setContentTitle(title).setContentText(body)
					.setStyle(new NotificationCompat.BigPictureStyle()
							.setBigContentTitle(title)
							.setSummaryText(body)
							.bigPicture(promoBitmap));
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
				Bitmap largeIconPicture = AppUtils.decodeBitmap(iconResId);
				builder.setLargeIcon(largeIconPicture);
			}
		}

		applyDefaultStyle(builder);

		return builder.build();
	}

	/**
	 * Every build path calls this last before build, so the small icon is reset to the
	 * notification icon even if a caller set another. The tint colour applies only on Android 7.0
	 * and later.
	 */
	public static void applyDefaultStyle(NotificationCompat.Builder builder) {
		builder.setSmallIcon(DrawableIds.notification_icon);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			builder.setColor(0xff2196F3);
		}
	}

	public static void applySmallIcon(NotificationCompat.Builder builder, int icon) {
		builder.setSmallIcon(icon);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			builder.setColor(0xff2196F3);
		}
	}

	/**
	 * Returns true only on API 21 to 23, and only when the manufacturer is not the one excluded by
	 * name. For example, API 22 on another maker gives true, while API 24 on any maker gives
	 * false.
	 */
	public static boolean isCustomViewSupported() {
		boolean isNotificationViewSupported = true;

		if ("huawei".equalsIgnoreCase(Build.MANUFACTURER)) {
			isNotificationViewSupported = false;
		}

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			isNotificationViewSupported = false;
		}
		return isNotificationViewSupported;
	}
}
