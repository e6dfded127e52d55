/*
 * Runs one shared web server as an Android service and lets the user allow or deny each connecting
 * client through notifications. Start commands are queued on a serial executor and handled under
 * the static lock. The first command creates the server, extracts its assets, applies the saved
 * security setting, registers this service as the client listener, goes foreground and broadcasts
 * a state change. Later commands carry the allow, deny or setting actions that come back from the
 * notification buttons built in showClientRequest. onDestroy stops and clears the server under the
 * same lock, broadcasts again and cancels every client notification still tracked.
 */
package com.fenlerel.http_server;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.os.AsyncTask;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import app.common.server.WebServer;
import app.promo.Initializer2;
import app.ui.AppContext;

import com.fenlerel.android.ui.Debug;
import com.fenlerel.filemao.R;
import com.fenlerel.server.PcftWebServer;

import java.io.IOException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

public class PcftService extends Service implements WebServer.ClientListener {

    /**
     * Guards server and destroyed; both the onStartCommand task and onDestroy hold it, so creating
     * and tearing down the server cannot interleave.
     */
    public static final Object lock = new Object();
    /**
     * Static, so isServerRunning can answer without a service instance; null means no server
     * exists.
     */
    public static WebServer server = null;
    /**
     * Next notification id, also used as the request code of both pending intents for a client.
     */
    public AtomicInteger notificationIdCounter = new AtomicInteger(1225);
    /**
     * Maps a client id to its notification id; an entry lives from the moment a prompt is shown
     * until it is answered or the service is destroyed.
     */
    public ConcurrentHashMap<String, Integer> clientNotificationIds = new ConcurrentHashMap<>();
    /** Set by onDestroy under lock; a start command that runs later does nothing. */
    public boolean destroyed;

    public static boolean isServerRunning() {
        return server != null;
    }

    /**
     * Called by the server through the listener; posts at most one allow/deny prompt per client
     * while that client's entry stays in the map.
     */
    @Override
    public void showClientRequest(String clientId) {
        // An id is taken even when the client already has an entry, so ids can skip numbers: a
        // repeat request from a client uses up 1226 but posts nothing.
        int id = notificationIdCounter.getAndIncrement();
        Integer added = clientNotificationIds.putIfAbsent(clientId, id);

        if (added != null)
            return; //already exists

        Intent allowIntent = new Intent(this, PcftService.class);
        allowIntent.setAction("com.fenlerel.action_allow_client");
        allowIntent.putExtra("ip_adrress_extra", clientId);
        // Allow and deny share a request code but differ in action, so the system keeps them as
        // separate pending intents; FLAG_UPDATE_CURRENT refreshes the extra if a matching one
        // already exists.
        PendingIntent allowPendingIntent = PendingIntent.getService(this, id, allowIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Intent denyIntent = new Intent(this, PcftService.class);
        denyIntent.setAction("com.fenlerel.action_deny_client");
        denyIntent.putExtra("ip_adrress_extra", clientId);
        PendingIntent denyPendingIntent = PendingIntent.getService(this, id, denyIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        String message = getString(R.string.pc_file_transfer_connection_notification_description, clientId);

        // Built on the "file_transfer_notifications" channel; maximum priority and public
        // visibility make the prompt show prominently, with its content visible on the lock
        // screen.
        NotificationCompat.Builder notifBuilder = new NotificationCompat.Builder(AppContext.get(), "file_transfer_notifications");

        Initializer2.applyDefaultStyle(notifBuilder);

        // Auto-cancel is off, so the prompt stays until onStartCommand cancels it. Swiping it away
        // fires the deny intent, so a dismissed prompt counts as a refusal.
        notifBuilder.setContentTitle(getString(R.string.app_name))
                .setAutoCancel(false)
                .setVibrate(new long[]{100})
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .addAction(new NotificationCompat.Action(0, "ALLOW", allowPendingIntent))
                .addAction(new NotificationCompat.Action(0, "DENY", denyPendingIntent))
                .setDeleteIntent(denyPendingIntent)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setContentText(message)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC);

        Notification notification = notifBuilder.build();

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
        notificationManager.notify(id, notification);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // No binding; callers reach the service only through start intents.
        return null;
    }

    @Override
    public void onDestroy() {
        // A start command still queued then finds the service destroyed and creates no server.
        synchronized (lock) {
            destroyed = true;
            if (server != null) {
                server.stop();
                server = null;
            }
        }

        // Sent after the lock is released, so receivers that check isServerRunning see false.
        sendBroadcast(new Intent("com.fenlerel.action_server_state_changed"));

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
        // Cancels unanswered prompts, since their actions would now target a server that no longer
        // exists.
        for (Integer id : clientNotificationIds.values()) {
            notificationManager.cancel(id);
        }
        clientNotificationIds.clear();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        // AsyncTask.SERIAL_EXECUTOR runs tasks one at a time in submission order, so start
        // commands are processed off the main thread in the order they arrived.
        Executor executor = AsyncTask.SERIAL_EXECUTOR;
        executor.execute(() -> {
            synchronized (lock) {
                if (destroyed)
                    return;
                // Only the first command, or the first one after a failed start, builds the
                // server; later commands go straight to action handling.
                if (server == null) {
                    server = new PcftWebServer();
                    try {
                        ((PcftWebServer) server).extractAssets();
                        // Passes the saved "disable_security" preference to setAllowAll; it is
                        // false when unset.
                        server.setAllowAll(PcftActivity.getSharedPrefs().getBoolean("disable_security", false));
                        // Registers this service, so client requests arrive in showClientRequest.
                        server.setListener(this);
                    } catch (IOException e) {
                        // The server could not start (its port may be taken): none is kept, so a
                        // later start command tries again, and the service stops.
                        e.printStackTrace();
                        server = null;
                        stopSelf(startId);
                    }

                    // Called even after a failed start, as a foreground start requires.
                    startForeground(453695, createForegroundNotification());
                    // Receivers can then re-read isServerRunning.
                    broadcastServerState();
                }

                // Actions are applied only while a server exists, so an allow or deny that arrives
                // after a failed start does nothing.
                if (server != null && intent != null && intent.getAction() != null) {
                    String action = intent.getAction();
                    if (action.equals("com.fenlerel.action_allow_client") ||
                            action.equals("com.fenlerel.action_deny_client")) {
                        // The client id comes from the extra that showClientRequest set, trimmed;
                        // a blank id grants or denies nothing.
                        String clientIp = intent.getStringExtra("ip_adrress_extra").trim();
                        if (clientIp.length() > 0) {
                            // true for the allow action, false for deny.
                            server.setPermission(clientIp, action.equals("com.fenlerel.action_allow_client"));
                        }

                        // Removing the entry after cancelling lets a later request from the same
                        // client post a fresh prompt.
                        Integer id = clientNotificationIds.get(clientIp);
                        if (Debug.check(id != null)) {
                            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
                            notificationManager.cancel(id);
                            clientNotificationIds.remove(clientIp);
                        }
                    }

                    // Updates the running server's allow-all setting from the boolean extra, which
                    // is false when absent.
                    if (action.equals("com.fenlerel.update_connection_setting")) {
                        server.setAllowAll(intent.getBooleanExtra("connection_setting_extra", false));
                    }
                }
            }
        });
        // Not sticky: if the process is killed, the service is not recreated until another start
        // command arrives.
        return Service.START_NOT_STICKY;
    }

    /**
     * Builds the ongoing foreground notification. Tapping it opens PcftActivity; its stop action
     * opens the same activity with the "com.fenlerel.server.stop" action.
     */
    public final Notification createForegroundNotification() {
        Intent notificationIntent = new Intent(this, PcftActivity.class);
        PendingIntent contentPendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Intent stopPcftIntent = new Intent(this, PcftActivity.class);
        stopPcftIntent.setAction("com.fenlerel.server.stop");
        // Uses request code 0 like the content intent, but its action keeps it distinct;
        // FLAG_CANCEL_CURRENT replaces any earlier stop intent.
        PendingIntent stopPendingIntent = PendingIntent.getActivity(this, 0, stopPcftIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        NotificationCompat.Action stopAction = new NotificationCompat.Action(R.drawable.ic_stop_black_24dp, getString(R.string.hyperlink_stop).toUpperCase(), stopPendingIntent);

        NotificationCompat.Builder builder = Initializer2.createServiceNotificationBuilder();

        Initializer2.applyDefaultStyle(builder);

        return builder.setContentTitle(getString(R.string.app_name))
                .setContentIntent(contentPendingIntent)
                .addAction(stopAction)
                .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_logo))
                .setStyle(new NotificationCompat.BigTextStyle().bigText(getString(R.string.notification_http_server_on)))
                .setContentText(getString(R.string.notification_http_server_on))
                .setOngoing(true)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .build();
    }

    /**
     * Sends the same broadcast action that onDestroy sends.
     */
    public final void broadcastServerState() {
        Intent finished = new Intent("com.fenlerel.action_server_state_changed");
        sendBroadcast(finished);
    }
}
