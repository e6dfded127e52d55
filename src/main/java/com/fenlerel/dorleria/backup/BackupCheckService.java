/*
 * Runs one backup check per start: takes a partial wake lock and, on a background task, fills a
 * BackupCheckLogic with the enabled directories and scans them. It then either refreshes the
 * counter, when upload is unavailable, or offers and uploads the files. startIfNeeded is the entry
 * point, and the static running flag blocks a second start until onDestroy or a failed silent
 * start clears it. A silent start runs without a notification while the app is visible and turns
 * into a foreground service when the process lifecycle reports onStop. When the task ends, the
 * service releases the wake lock, stops itself and sends a backup card update.
 */
package com.fenlerel.dorleria.backup;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.async.BackgroundTask2;
import app.backup.db.BackupManager;
import b.a.d0.a.account.RemoteConfig;
import app.fileitems.FileEntry;
import app.resources.strings.DrawableResources;
import app.res.strings.StringIds;
import app.util.AppUtils;
import app.promo.Initializer2;
import app.resources2.BackupSettings;
import app.resources2.UriOps;
import app.ui.AppContext;

import com.fenlerel.android.ui.Debug;
import com.fenlerel.connect.common.io.ApiException;
import com.fenlerel.updatemanager.DirUpdateManager;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Runs in the foreground or silently and checks for
 * modified or unuploaded files in the background.
 */
public class BackupCheckService extends Service implements DefaultLifecycleObserver
{
    /**
     * Silent start is used unless remote config sets noisy; the value is read once, when the class
     * loads.
     */
    public static final boolean silentStartEnabled = !RemoteConfig.getBoolean("noisy");

    /**
     * Shared between startIfNeeded and the service instance; true from a start request until
     * onDestroy or a failed silent start.
     */
    public final static AtomicBoolean running = new AtomicBoolean();
    /**
     * Guards the one-time backup-ops init; it is only read and written inside the synchronized
     * startIfNeeded.
     */
    public static boolean configured;
    /**
     * Non-reference-counted, so a single release ends the lock regardless of earlier acquires.
     */
    public PowerManager.WakeLock wakeLock;

    /**
     * Synchronized so two callers cannot both pass the running check and start the service twice.
     */
    public static synchronized void startIfNeeded()
    {
        if (running.get())
            return;

        // Returns without setting running when the backup target is unavailable, so a later call
        // can try again.
        if (!UriOps.getBackupOps().isAvailable(false))
            return;

        if (!configured)
        {
            UriOps.getBackupOps().init(); // one-time init
            configured = true;
        }

        running.set(true);

        // The backup card update is sent once running becomes true, and again whenever the flag is
        // cleared here or the task ends.
        DirUpdateManager.sendUpdate(FileEntry.backupCardUri);

        Intent intent = new Intent(AppContext.get(), BackupCheckService.class);

        // A plain startService is only attempted while the app is visible, because Android can
        // refuse background service starts. A failure is logged and clears the running flag.
        if (silentStartEnabled && ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED))
        {
            // App is in foreground
            // Try to start the service silently
            intent.setAction("silent");
            try
            {
                AppContext.get().startService(intent);
            }
            catch (Throwable e)
            {
                Debug.logThrowableWith(e, ProcessLifecycleOwner.get().getLifecycle().getCurrentState());
                running.set(false);
                DirUpdateManager.sendUpdate(FileEntry.backupCardUri);
            }
        }
        else
        {
            // App is in background
            // start foreground service.
            AppUtils.startForegroundService(intent);
        }
    }

    /**
     * Posts an ongoing, high-priority notification with indeterminate progress and promotes the
     * service to the foreground; used on non-silent starts and when a silently started service
     * sees the app leave the foreground.
     */
    public final void showForegroundNotification()
    {
        NotificationCompat.Builder builder = Initializer2.createServiceNotificationBuilder();
        Initializer2.applyDefaultStyle(builder);

        builder.setContentTitle(AppContext.get().getString(StringIds.backup_check_for_updates_message));
        builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), DrawableResources.ic_logo));
        builder.setOngoing(true);
        builder.setProgress(0, 0, true); // indeterminate progress

        Notification notification = builder.setPriority(NotificationCompat.PRIORITY_HIGH).build();
        startForeground(4243, notification);
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        // Start-only service; binding returns no interface.
        return null;
    }

    @Override
    public void onCreate()
    {
        PowerManager pm = (PowerManager)getSystemService(Context.POWER_SERVICE);
        // Created once per service instance, acquired in onStartCommand and released when the task
        // finishes.
        wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "fileman:BackupCheckService");
        wakeLock.setReferenceCounted(false);
    }

    @Override
    public void onDestroy()
    {
        // Clearing running here lets the next startIfNeeded begin a fresh check.
        running.set(false);
        ProcessLifecycleOwner.get().getLifecycle().removeObserver(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        // Intents without the silent action go foreground at once.
        if ("silent".equals(intent.getAction()))
        {
            // do not make it foreground, listen for app visibility instead
            ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        }
        else
        {
            // make it foreground
            showForegroundNotification();
        }

        // The notification step runs before this check, so a non-silent start that stops right
        // away has still gone foreground.
        if (!BackupSettings.INSTANCE.isBackUpOn())
        {
            stopSelf();
            return START_NOT_STICKY;
        }

        // Acquired without a timeout; it stays held until onPostExecute releases it.
        if (!wakeLock.isHeld())
        {
            wakeLock.acquire();
        }

        BackgroundTask2 backgroundTask = new BackgroundTask2()
        {
            @Override
            public void doInBackground()
            {
                // A fresh logic object per run, so the settings it reads at construction are
                // current.
                BackupCheckLogic logic = new BackupCheckLogic();

                try
                {
                    logic.dirs = BackupManager.updateEnabledDirs();
                    logic.scanFiles();

                    // With upload unavailable, the scan has only updated the database, so just the
                    // counter is refreshed.
                    if (logic.uploadDisabled)
                        BackupManager.refreshCounter();
                    else
                        logic.offerAndUpload();
                }
                catch (BackupCheckLogic.StopCheckNow ignored)
                {
                }
                catch (ApiException e)
                {
                    // An API failure ends this run with a log entry; the service is not sticky, so
                    // nothing retries until startIfNeeded is called again.
                    Log.w("BackupCheckService", "Backup check failed", e);
                }
            }

            @Override
            public void onPostExecute()
            {
                // Releases the lock and stops the service, whose onDestroy clears running, then
                // refreshes the backup card.
                if (wakeLock.isHeld())
                    wakeLock.release();

                stopSelf();

                DirUpdateManager.sendUpdate(FileEntry.backupCardUri);
            }
        };

        backgroundTask.execute();
        return START_NOT_STICKY; // do not restart
    }

    /**
     * Registered only for silent starts; it promotes the service to the foreground once the app is
     * no longer visible.
     */
    @Override
    public void onStop(@NonNull LifecycleOwner owner)
    {
        // app has been moved to background
        showForegroundNotification();
    }
}
