/*
 * Android service that runs one backup check per start command: it scans with BackupCheckLogic,
 * then offers and uploads, or only commits the scan when uploads are blocked. A partial wake lock
 * is held from the start of the check until it finishes, and then the service stops itself and
 * announces a change on FileEntry.BACKUP_URI. With the "silent" action, no foreground notification
 * is shown until the process lifecycle reports onStop; otherwise the notification is shown at
 * once.
 */
package com.fenlerel.fc_common.backup;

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
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.fenlerel.connect.common.io.ApiException;
import com.fenlerel.filemao.R;
import app.fileitems.FileEntry;
import com.fenlerel.updatemanager.DirUpdateManager;

import java.util.concurrent.atomic.AtomicBoolean;

import app.ui.AppContext;
import app.dranebex.NotificationHelper;
import tasks.BaseTask;
import testing.TestMode;

public class BackupCheckService extends Service implements DefaultLifecycleObserver {

    public static boolean running = false;
    public static final boolean verboseLogging = !TestMode.isEnabled("noisy");

    /**
     * Read by the backup card to show the checking state; cleared in onDestroy.
     */
    public static final AtomicBoolean backupInProgress = new AtomicBoolean();

    /**
     * Created in onCreate, acquired before the background task starts, released in onPostExecute.
     */
    public PowerManager.WakeLock wakeLock;

    /**
     * Uses the same notification id on every call, so repeated calls update one ongoing
     * notification with an indeterminate progress bar.
     */
    public final void showForegroundNotification() {
        NotificationCompat.Builder n = NotificationHelper.createBuilder();
        NotificationHelper.applyDefaults(n);

        Notification r = n.setContentTitle(
                AppContext.get().getString(R.string.backup_check_for_updates_message))
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_logo))
                .setOngoing(true)
                .setProgress(0, 0, true)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .build();

        startForeground(4243, r);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Not bindable; the service is only started.
        return null;
    }

    @Override
    public void onCreate() {
        PowerManager pd = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wakeLock = pd.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "fileman:BackupCheckService");
        // Not reference counted, so one release frees the lock however many times acquire ran.
        wakeLock.setReferenceCounted(false);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Silent start: the service registers for process lifecycle events so onStop can show the
        // notification later.
        if ("silent".equals(intent.getAction())) {
            ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        } else {
            showForegroundNotification();
        }


        // Backup off: the service stops before any wake lock is taken; a notification may already
        // have been posted above.
        if (!BackupConfig.INSTANCE.isEnabled()) {
            stopSelf();
            return START_NOT_STICKY;
        }

        if (!wakeLock.isHeld()) {
            wakeLock.acquire();
        }

        new BaseTask() {
            @Override
            public void doInBackground() {
                BackupCheckLogic b = new BackupCheckLogic();
                try {
                    b.folders = BackupRepository.getFolders();
                    b.scanFolders();

                    // With uploads blocked, the scan results are committed without contacting the
                    // server.
                    if (b.uploadsBlocked) {
                        BackupRepository.commitScan();
                    } else {
                        b.sendOfferAndUpload();
                    }
                } catch (BackupCheckLogic.StopCheckNow ex) {
                } catch (ApiException ex) {
                    // Only StopCheckNow and ApiException are caught here.
                    Log.w("BackupCheckService", "Backup check failed", ex);
                }
            }

            @Override
            public void onPostExecute() {
                if (wakeLock.isHeld()) {
                    wakeLock.release();
                }
                // Runs after the check, whether it completed, stopped early or failed with
                // ApiException.
                stopSelf();

                DirUpdateManager.notifyChanged(FileEntry.BACKUP_URI);
            }
        }.execute();

        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        backupInProgress.set(false);
        // Also runs for non-silent starts, where no observer was added.
        ProcessLifecycleOwner.get().getLifecycle().removeObserver(this);
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        // The whole app went to the background, so the check switches to foreground with its
        // notification.
        showForegroundNotification();
    }
}
