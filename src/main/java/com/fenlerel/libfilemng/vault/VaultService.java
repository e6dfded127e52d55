/*
 * A foreground service that shows an ongoing, indeterminate notification while a vault is being
 * created. VAsyncKeygen starts and stops it, and reads isRunning and sets stopRequested to handle
 * a stop that comes before the service has started.
 */
package com.fenlerel.libfilemng.vault;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import app.resources2.DrawableIds;
import app.resources2.StringResources;
import app.promo.Initializer2;
import app.ui.AppContext;

public class VaultService extends Service {
    public static boolean isRunning;
    public static boolean stopRequested;

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        isRunning = true;
        NotificationCompat.Builder builder = Initializer2.createServiceNotificationBuilder();
        Initializer2.applyDefaultStyle(builder);
        builder.setContentTitle(AppContext.getStringRes(StringResources.fc_creating_vault))
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), DrawableIds.ic_logo))
                .setOngoing(true)
                .setProgress(0, 0, true)
                .setPriority(NotificationCompat.PRIORITY_HIGH);

        Notification notification = builder.build();
        // startForeground runs first, so a service asked to stop before it began still enters the
        // foreground before stopping.
        startForeground(7777, notification);

        if (stopRequested) {
            stopForeground(true);
            stopSelf();
        }

        // Reset here so a later start is not stopped because of an earlier request.
        stopRequested = false;
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // Cleared here, so later stop requests from VAsyncKeygen are recorded instead of calling
        // stopService.
        isRunning = false;
    }
}
