/*
 * Runs the screen-sharing host as a foreground service and keeps one VideoServer session in a
 * static field that the static helpers read and change. onStartCommand builds the ongoing
 * notification, starts the session's worker pool and listens for configuration changes while the
 * session is alive; onDestroy undoes this. Cancelling the session's pool also stops the service.
 * Viewer and duration stats are reported at most once per session.
 */
package com.fenlerel.screensharing.impl;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.IBinder;
import androidx.core.app.NotificationCompat;

import app.promo.Initializer2;

import com.fenlerel.android.TrackingApplication;
import com.fenlerel.filemao.R;
import com.fenlerel.office.analytics.AnalyticsEvents;
import com.fenlerel.screensharing.ui.ScreenSharingActivity;
import com.fenlerel.worker.WorkerPool;

import java.net.InetAddress;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class ServerService extends Service
{

    /**
     * Non-null from session start in onStartCommand until onDestroy; isRunning and the static
     * helpers check it.
     */
    private static VideoServer session;
    private static int viewerCount;
    private static long startTime;
    private static boolean viewerCountSet = false;
    private static boolean statsReported = false;

    private final BroadcastReceiver configReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // session is non-null here because the receiver is registered only after session is
            // set and unregistered before it is cleared.
            session.configChanged = true;
        }
    };

    public static boolean isRunning()
    {
        return session != null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        // A repeated start while a session runs does nothing beyond returning START_NOT_STICKY.
        if (!isRunning())
        {
            // Opens the screen sharing host screen
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, ScreenSharingActivity.class).setAction("com.fenlerel.filemao.screensharing.host"), PendingIntent.FLAG_UPDATE_CURRENT);

            // Create the STOP action
            Intent stopIntent = new Intent(this, ScreenSharingActivity.class);
            // The distinct actions keep the two PendingIntents that share request code 0 from
            // matching each other; FLAG_CANCEL_CURRENT replaces any earlier stop intent.
            stopIntent.setAction("com.fenlerel.filemao.screensharing.stop");
            NotificationCompat.Action stop =
                    new NotificationCompat.Action(R.drawable.ic_stop_black_24dp, getString(R.string.hyperlink_stop).toUpperCase(), PendingIntent.getActivity(this, 0, stopIntent, PendingIntent.FLAG_CANCEL_CURRENT));

            // Ongoing notification for the foreground service
            NotificationCompat.Builder builder = Initializer2.createServiceNotificationBuilder();
            Notification noti = builder
                    .setContentTitle(getString(R.string.app_name))
                    .setContentIntent(pendingIntent)
                    .addAction(stop)
                    .setSmallIcon(R.drawable.notification_icon)
                    .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.notif_os_logo))
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(getString(R.string.notification_screen_sharing_on)))
                    .setOngoing(true).build();


            startForeground(7777, noti);
            // The start intent carries the extras copied in startSession. SessionCallback is the
            // pool, so cancelling it stops this service.
            session = new VideoServer(intent, new SessionCallback());
            session.pool.startAll();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_CONFIGURATION_CHANGED);
            registerReceiver(configReceiver, intentFilter);
            // Stats state is reset for each session: the first setViewerCount call and the first
            // qualifying report after this point win.
            viewerCountSet = false;
            statsReported = false;
            startTime = 0;
            viewerCount = 0;
            startTime = System.currentTimeMillis();
        }
        return Service.START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }

    @Override
    public void onDestroy()
    {
        if (session != null)
        {
            unregisterReceiver(configReceiver);
            session.pool.cancel();
            session = null;
        }
    }

    public static void stopSession()
    {
        if (session != null)
        {
            // Only sets the session's stopPending flag; nothing is stopped here.
            session.stopPending = true;
        }
    }

    public static void addViewer(InetAddress address)
    {
        // No-op without a running session.
        if (session != null)
            session.allowAddress(address);
    }

    public static void removeViewer(InetAddress address)
    {
        if (session != null)
            session.disallowAddress(address);
    }

    public static void startSession(Intent data)
    {
        Intent intent = new Intent(TrackingApplication.get(), ServerService.class);
        // The extras of data reach onStartCommand, which passes the whole intent to VideoServer.
        intent.putExtras(data);
        TrackingApplication.get().startService(intent);
    }

    public static void stop()
    {
        TrackingApplication.get().stopService(new Intent(TrackingApplication.get(), ServerService.class));
    }

    public static void setViewerCount(int viewerCount)
    {
        // Only the first value per session is kept; later calls are ignored until onStartCommand
        // clears the flag.
        if (!viewerCountSet)
        {
            viewerCountSet = true;
            ServerService.viewerCount = viewerCount;
        }
    }

    public static void reportSessionStats()
    {
        // Reports at most once per session, and only if a positive viewer count was set.
        if (!statsReported && viewerCount > 0)
        {
            statsReported = true;
            // Elapsed whole seconds since start. For example, 95 s fails "< 89" but passes "< 149"
            // and is reported as "2 mins", 700 s as "10 - 15 mins", and 29 s as "< 30 sec".
            int time = (int) ((System.currentTimeMillis() - startTime) / 1000);
            String timeString;
            if (time < 30)
                timeString = "< 30 sec";
            else if (time < 89)
                timeString = "1 min";
            else if (time < 149)
                timeString = "2 mins";
            else if (time < 209)
                timeString = "3 mins";
            else if (time < 269)
                timeString = "4 mins";
            else if (time < 329)
                timeString = "5 mins";
            else if (time < 389)
                timeString = "6 mins";
            else if (time < 449)
                timeString = "7 mins";
            else if (time < 509)
                timeString = "8 mins";
            else if (time < 569)
                timeString = "9 mins";
            else if (time < 629)
                timeString = "10 mins";
            else if (time < 929)
                timeString = "10 - 15 mins";
            else if (time < 1229)
                timeString = "15 - 20 mins";
            else
                timeString = "> 20 mins";

            AnalyticsEvents.createEvent("Screen Sharing - Session")
                    .addParam("Session length", String.valueOf(timeString))
                    .addParam("Number of viewers", String.valueOf(viewerCount))
                    .send();
        }
    }

    /**
     * A WorkerPool whose cancel also stops the service, so any cancel of the session pool, from
     * whichever caller, takes the foreground service down too.
     */
    private final static class SessionCallback extends WorkerPool
    {

        @Override
        public synchronized void cancel()
        {
            super.cancel();
            stop();
        }
    }
}
