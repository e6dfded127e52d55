/*
 * Runs an XApk installation as a foreground service and reports its result. onStartCommand posts
 * an ongoing notification with a cancel action, marks the install as running in shared
 * preferences, and starts an XApkInstaller on a background thread with this service as its
 * listener. onInstallFinished then either starts a queued replacement request, or stops the
 * service, stores the message, posts it as a notification and broadcasts INSTALL_SERVICE_FINISHED.
 * The dialogs read those preferences and listen for that broadcast.
 */
package com.fenlerel.files.xapk;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.widget.InstallWorker;

import kotlin.jvm.internal.Intrinsics;

import com.fenlerel.filemao.R;
import app.resources2.UriOps;

import installer.InstallListener;

import kotlin.jvm.internal.DefaultConstructorMarker;

import app.promo.Initializer2;

import tasks.BackgroundThread;

import app.ui.AppContext;

import app.syncprefs.PrefsHelper;

@RequiresApi(23)
public final class XApkInstallService extends Service implements InstallListener {

  public static final Companion Companion = new Companion(null);
  /**
   * Copy of a replace request that came while an install was running; it is cleared when that copy
   * comes back through onStartCommand.
   */
  public Intent pendingRestart;

  @Override
  @MainThread
  public void onInstallFinished(boolean success, CharSequence msg) {
    Intrinsics.checkNotNullParameter(msg, "msg");
    Intent restartIntent = this.pendingRestart;
    if (restartIntent != null) {
      // The queued intent has no replace extra, so it takes the normal start path; the service is
      // not stopped and the running flag stays set.
      this.startService(restartIntent);
    } else {
      this.stopSelf();
      PrefsHelper.putBoolean("XApk_INSTALL_SERVICE_PREFS", "finished_key", false);
      PrefsHelper.putString("XApk_INSTALL_SERVICE_PREFS", "msg_key", msg.toString());

      NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
      NotificationCompat.Builder builder = this.genNotificationBuilder(msg);
      Notification notification = builder.build();
      Intrinsics.checkNotNullExpressionValue(notification, "genNotificationBuilder(msg).build()");
      // This uses the same id as startForeground, so the result takes the place of the progress
      // notification.
      notificationManager.notify(-800, notification);
      this.sendBroadcast(new Intent("INSTALL_SERVICE_FINISHED"));
    }

  }

  public final NotificationCompat.Builder genNotificationBuilder(CharSequence msg) {
    NotificationCompat.Builder builder = Initializer2.createServiceNotificationBuilder();
    Initializer2.applyDefaultStyle(builder);
    builder.setTicker(msg);
    builder.setWhen(System.currentTimeMillis());
    builder.setContentTitle(AppContext.getStr(R.string.app_name));
    builder.setGroup("service_notifications");
    builder.setContentText(msg);
    builder.setStyle((new NotificationCompat.BigTextStyle()).bigText(msg));
    return builder;
  }

  public IBinder onBind(Intent intent) {
    Intrinsics.checkNotNullParameter(intent, "intent");
    return null;
  }

  public void onCreate() {
    super.onCreate();
    PrefsHelper.getPrefs("XApk_INSTALL_SERVICE_PREFS");
  }

  public int onStartCommand(@NonNull Intent intent, int flags, int startId) {
    Intrinsics.checkNotNullParameter(intent, "intent");
    // An installation is already in progress: keep this request and interrupt the current one
    if (intent.getBooleanExtra("INSTALL_SERVICE_SHOULD_REPLACE", false)
        && Companion.isFinished()) {
      // Removing the replace extra from the copy lets it start a fresh install when
      // onInstallFinished hands it back.
      Intent restartIntent = new Intent(intent);
      restartIntent.removeExtra("INSTALL_SERVICE_SHOULD_REPLACE");
      this.pendingRestart = restartIntent;
      this.sendBroadcast(new Intent("INSTALL_SERVICE_INTERRUPT"));
      // The system does not restart the service after it is killed.
      return START_NOT_STICKY;
    } else {
      // A request without the replace extra, or one made while no install is running, starts
      // immediately and drops any queued restart.
      this.pendingRestart = null;
      Uri uri = intent.getData();
      Intrinsics.checkNotNull(uri);
      String msg = this.getString(R.string.installing, UriOps.getFileName(uri));
      Intrinsics.checkNotNullExpressionValue(msg, "getString(R.string.insta\u2026 UriOps.getFileName(uri))");
      int sdkInt = Build.VERSION.SDK_INT;
      int pendingIntentFlagFirstPart = 0;
      // Above API 23 FLAG_IMMUTABLE is added to FLAG_UPDATE_CURRENT.
      if (sdkInt > 23) {
        pendingIntentFlagFirstPart = PendingIntent.FLAG_IMMUTABLE;
      }

      int pendingIntentFlag = (pendingIntentFlagFirstPart | PendingIntent.FLAG_UPDATE_CURRENT);
      // The notification's cancel action sends the same INSTALL_SERVICE_INTERRUPT broadcast that a
      // replace request sends.
      PendingIntent cancelIntent = PendingIntent.getBroadcast(AppContext.get(), 0,
          new Intent("INSTALL_SERVICE_INTERRUPT"),
          pendingIntentFlag);
      NotificationCompat.Builder builder = this.genNotificationBuilder(msg);
      String cancelText = AppContext.getStr(R.string.cancel);
      Notification notification = builder.addAction(R.drawable.ic_close_grey, cancelText, cancelIntent)
          .setOngoing(true).setProgress(0, 0, true).build();
      Intrinsics.checkNotNullExpressionValue(notification, "genNotificationBuilder(m\u2026\n                .build()");
      this.startForeground(-800, notification);
      // The flag and progress message are written before the worker starts, so any dialog reading
      // the preferences during the install sees it as running.
      PrefsHelper.putBoolean("XApk_INSTALL_SERVICE_PREFS", "finished_key", true);
      String installingMsg = this.getString(R.string.installing, UriOps.getFileName(uri));
      PrefsHelper.putString("XApk_INSTALL_SERVICE_PREFS", "msg_key", installingMsg);
      XApkInstaller installer = new XApkInstaller(uri, this);
      new BackgroundThread(new InstallWorker(installer)).start();
      return START_NOT_STICKY;
    }
  }

  public static final class Companion {

    public Companion(DefaultConstructorMarker marker) {
    }

    /**
     * Returns finished_key, which onStartCommand sets to true when an install starts and
     * onInstallFinished sets to false; it is false when nothing is stored.
     */
    public final boolean isFinished() {
      return PrefsHelper.getPrefs("XApk_INSTALL_SERVICE_PREFS").getBoolean("finished_key", false);
    }
  }
}
