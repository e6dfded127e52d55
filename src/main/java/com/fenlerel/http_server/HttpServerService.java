/*
 * Runs a web server inside a foreground Android service and asks the user, by notification,
 * whether each client IP may use it. Each start command runs on a background executor under the
 * shared lock. It creates and starts the single static server if there is none, then applies any
 * allow, deny or connection-setting action in the intent. The server reports a client through
 * accept, which posts one prompt per IP; its Allow and Deny buttons send start commands back to
 * this service. onDestroy stops the server, broadcasts the change and cancels all prompts still
 * listed.
 */
package com.fenlerel.http_server;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.fenlerel.android.ui.Debug;
import com.fenlerel.filemao.R;
import com.fenlerel.server.PcftWebServer;

import app.media.server.BaseWebServer;
import app.tagmanager.GtmManager;
import app.ui.AppContext;
import app.dranebex.NotificationHelper;
import app.analytics2.AnalyticsHelper;

import io.fabric.sdk.android.services.concurrency.AsyncTask;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class HttpServerService extends Service
        implements BaseWebServer.Callback
{
    /**
     * One server is shared by every instance, and null means not running. Writes to it happen
     * under lock.
     */
    public static BaseWebServer server = null;
    public static final Object lock = new Object();
    /**
     * Client prompt IDs start at 1225 and rise by one on every accept call, including calls for an
     * IP that already has a prompt, whose number is then skipped.
     */
    public AtomicInteger notificationIdCounter = new AtomicInteger(1225);

    /**
     * Maps each client IP to the ID of its open prompt, so a decision can cancel that prompt and a
     * repeat connection from the same IP shows no second one.
     */
    public ConcurrentHashMap<String, Integer> notificationIds =
            new ConcurrentHashMap<>();

    /**
     * Set by onDestroy under lock; a start command that runs later does nothing.
     */
    public boolean destroyed;

    /**
     * Reads the static field without the lock, so the answer can be stale while a start command or
     * onDestroy is running.
     */
    public static boolean isRunning()
    {
        return server != null;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent)
    {
        // The service works only through start commands and cannot be bound.
        return null;
    }

    @Override
    public void onDestroy()
    {
        // The flag and the stop share the lock with start commands, so a queued command either
        // runs fully before the stop or sees destroyed and does nothing.
        synchronized (lock) {
            destroyed = true;
            if (server != null) {
                server.stop();
                server = null;
            }
        }

        // This is the same action the start path sends, so listeners get it on both start and
        // stop.
        sendBroadcast(new Intent("com.fenlerel.action_server_state_changed"));
        //clear notifications
        {
            NotificationManagerCompat nm = NotificationManagerCompat.from(this);

            for (int notificationId :
                    notificationIds.values()) {
                nm.cancel(notificationId);
            }
            notificationIds.clear();
        }

        super.onDestroy();
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, final int startId)
    {
        // The body runs off the main thread, after onStartCommand has already returned.
        Runnable todo = () -> {

            synchronized (lock) {
                // A command still queued when the service was destroyed creates no server.
                if (destroyed)
                    return;

                // Only the first command after a stop creates a server; later ones reuse it and
                // just handle their action.
                if (server == null) {
                    server = new PcftWebServer();
                    // After start, the security flag is read from preferences, defaulting to
                    // false. The listener is held through a WeakReference, so the server does not
                    // keep this service reachable.
                    try {
                        ((PcftWebServer) server).start();
                        ((PcftWebServer) server).unrestricted =
                                HttpServerActivity.getSharedPrefs().getBoolean(
                                        "disable_security", false);
                        ((PcftWebServer) server).listener = new WeakReference<>(this);
                        // The analytics event is sent only when the GtmManager flag is true; the
                        // default passed here is false.
                        if (GtmManager.getBoolean("EnablePCFileTransferTracking", false)) {
                            AnalyticsHelper.trackEvent("Features", "", "PCFileTransfer-ServerStarted");
                        }
                    } catch (IOException e) {
                        // The server could not start (its port may be taken): none is kept, so a
                        // later start command tries again, and the service stops.
                        e.printStackTrace();
                        server = null;
                        stopSelf(startId);
                    }
                    // This runs even when start threw IOException, as a foreground start requires.
                    startForeground(453695, buildForegroundNotification());
                    // Listeners hear this after a failed start too, when server is already null
                    // again.
                    sendBroadcast(new Intent("com.fenlerel.action_server_state_changed"));
                }

                // Actions are applied only to a running server, so after a failed start they are
                // dropped.
                if (server != null && intent != null) {
                    String action = intent.getAction();
                    if (action != null) {
                        // Both actions come from the buttons built in accept, so the extra key
                        // must match the spelling used there.
                        if (action.equals("com.fenlerel.action_allow_client") ||
                                action.equals("com.fenlerel.action_deny_client")) {
                            final String clientIp =
                                    intent.getStringExtra("ip_adrress_extra").trim();
                            if (clientIp.length() > 0) {
                                ((PcftWebServer) HttpServerService.server)
                                        .permissions.put(clientIp,
                                                action.equals("com.fenlerel.action_allow_client"));
                            }

                            // The lookup uses the trimmed IP, which matches the map key only when
                            // accept got an IP with no surrounding spaces.
                            Integer notificationId = notificationIds.get(clientIp);

                            if (Debug.check(notificationId != null)) {
                                NotificationManagerCompat notificationManager =
                                        NotificationManagerCompat.from(this);
                                notificationManager.cancel(notificationId);
                                // Removing the entry lets a later connection from this IP raise a
                                // new prompt.
                                notificationIds.remove(clientIp);
                            }
                        }
                        // If the extra is missing, unrestricted becomes false.
                        if (action.equals("com.fenlerel.update_connection_setting")) {
                           ((PcftWebServer) server).unrestricted =
                                   intent.getBooleanExtra("connection_setting_extra",
                                           false);
                        }
                    }
                }
            }
        };

        // Executor work is queued and may run after onDestroy, which is why the destroyed check
        // exists.
        AsyncTask.O1.execute(todo);

        // With START_NOT_STICKY, the system does not restart a killed service, so the server stays
        // off until the next explicit start command.
        return START_NOT_STICKY;
    }

    /**
     * Tapping this notification opens HttpServerActivity. The Stop button opens the same activity
     * with the action com.fenlerel.server.stop.
     */
    public final Notification buildForegroundNotification()
    {
        String title = getString(R.string.app_name);
        String description = getString(R.string.notification_http_server_on);

        PendingIntent piIntent =
                PendingIntent.getActivity(this, 0,
                        new Intent(this, HttpServerActivity.class),
                        PendingIntent.FLAG_UPDATE_CURRENT);

        // Both PendingIntents use request code 0, but this one has an action, so the two stay
        // distinct. FLAG_CANCEL_CURRENT replaces any earlier stop intent.
        Intent intent = new Intent(this, HttpServerActivity.class);
        intent.setAction("com.fenlerel.server.stop");

        NotificationCompat.Action stopAction = new NotificationCompat.Action(
                R.drawable.ic_stop_black_24dp,
                getString(R.string.hyperlink_stop).toUpperCase(),
                PendingIntent.getActivity(this, 0, intent,
                        PendingIntent.FLAG_CANCEL_CURRENT)
        );

        NotificationCompat.Builder builder = NotificationHelper.createServiceBuilder();
        NotificationHelper.applyDefaults(builder);

        return builder
                .setContentTitle(title)
                .setContentIntent(piIntent)
                .addAction(stopAction)
                .setLargeIcon(
                        BitmapFactory.decodeResource(getResources(), R.drawable.ic_logo)
                )
                .setStyle(new NotificationCompat.BigTextStyle().bigText(description))
                .setContentText(description)
                .setOngoing(true)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .build();
    }

    /**
     * This is the server callback for a client IP. It posts an Allow/Deny prompt once per IP until
     * that prompt is answered or the service is destroyed.
     */
    @Override
    public void accept(String ip)
    {
        // This one number serves as both the notification ID and the request code of the prompt's
        // PendingIntents.
        int notificationId = notificationIdCounter.getAndIncrement();

        // putIfAbsent is atomic, so two concurrent calls for the same IP post only one prompt.
        if (notificationIds.putIfAbsent(ip, notificationId) != null) {
            //a notification has already been displayed for this ip
            return;
        }

        Intent allowIntent = new Intent(HttpServerService.this,
                HttpServerService.class);
        allowIntent.setAction("com.fenlerel.action_allow_client");
        allowIntent.putExtra("ip_adrress_extra", ip);
        // Allow intents for different IPs differ only in their extras, which do not make
        // PendingIntents distinct. The per-prompt request code keeps FLAG_UPDATE_CURRENT from
        // overwriting one IP's extra with another's. For example, codes 1225 and 1226 keep two IPs
        // apart.
        PendingIntent allowPendingIntent = PendingIntent.getService(HttpServerService.this,
                notificationId, allowIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Intent denyIntent = new Intent(HttpServerService.this,
                HttpServerService.class);
        denyIntent.setAction("com.fenlerel.action_deny_client");
        denyIntent.putExtra("ip_adrress_extra", ip);
        // This shares the allow request code but has a different action, so the two stay separate.
        PendingIntent denyPendingIntent = PendingIntent.getService(HttpServerService.this,
                notificationId, denyIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        String description = getString(R.string.pc_file_transfer_connection_notification_description,
                ip);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(
                AppContext.get(), "file_transfer_notifications");
        NotificationHelper.applyDefaults(builder);

        // The delete intent is the deny intent, so swiping the prompt away denies the client.
        // AutoCancel is off, so tapping the body does not dismiss it.
        Notification notification = builder
                .setContentTitle(getString(R.string.app_name))
                .setAutoCancel(false)
                .setVibrate(new long[]{100})
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .addAction(new NotificationCompat.Action(0, "ALLOW", allowPendingIntent))
                .addAction(new NotificationCompat.Action(0, "DENY", denyPendingIntent))
                .setDeleteIntent(denyPendingIntent)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(description))
                .setContentText(description)
                .setPriority(Notification.PRIORITY_MAX)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .build();

        NotificationManagerCompat
                .from(this)
                .notify(notificationId, notification);
    }
}
