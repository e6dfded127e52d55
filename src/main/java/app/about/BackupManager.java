/*
 * Controls the backup. It gates uploads on login, the backup setting and the network rules in
 * BackupConfig, queues one upload-service request per pending file, and reports state and errors.
 * BackupSettings.INSTANCE guards the shared config: runBackup replaces it and checkAllowed reads
 * it under the same lock. The static backupState and lastError are shared by every instance, so a
 * new manager sees the progress and errors left by an earlier one. Several triggers, among them
 * start, pause, setEnabled(true), setCharging(true) and uploadPending, end in
 * BackupCheckService.startIfNeeded.
 */
package app.about;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import app.async.BackgroundTask2;
import app.backup.BackupPrefs;
import app.backup.db.BackupFile;
import app.backup.db.BackupUploadTask;
import app.backup.db.ProgressCounter;
import app.fileitems.FileEntry;
import app.network.NetworkMonitor;
import app.resources.strings.DrawableResources;
import app.resources2.BackupSettings;
import app.ui.AppContext;
import app.ui.AppHooks;
import app.util.AppUtils;

import com.fenlerel.libfilemng.BackupConfig;
import com.fenlerel.dorleria.backup.BackupCheckService;
import com.fenlerel.office.exceptions.BackupError;
import com.fenlerel.updatemanager.DirUpdateManager;
import com.fenlerel.util.net.BaseNetworkUtils;

import java.util.Iterator;
import java.util.UUID;

import net.gotev.uploadservice.UploadNotificationConfig;
import net.gotev.uploadservice.UploadService;
import net.gotev.uploadservice.UploadTaskParameters;

public class BackupManager implements BackupController {
    /**
     * Volatile, so a value set on another thread is seen by getError; reset2 clears it.
     */
    public static volatile BackupError lastError;

    /**
     * Clears the last error and sends an update for the backup card URI, so whatever observes that
     * URI can redraw without the error.
     */
    public static void reset2() {
        lastError = null;
        DirUpdateManager.sendUpdate(FileEntry.backupCardUri);
    }

    /** Sets the upload service's retry timing, once, before the first check. */
    @Override
    public void init() {
        reset();
    }

    /** At app start a backup that is on checks its folders again. */
    @Override
    public void start() {
        BackupCheckService.startIfNeeded();
    }

    /** Turned on, the backup checks its folders for new photos and videos. */
    @Override
    public void setEnabled(boolean enabled) {
        if (enabled)
            BackupCheckService.startIfNeeded();
    }

    @Override
    public void reset() {
        // The three fields get the same fixed values on every call (2, 60000 and 10 × 60000 =
        // 600000), so calling reset again restores them.
        UploadService.a0 = 2;
        UploadService.Z = 60000;
        UploadService.b0 = 10 * 60000;
    }

    /**
     * runBackup replaces the whole object, so a caller that kept an earlier result of getState
     * still holds the old counter afterwards.
     */
    @NonNull
    public static BackupState backupState = new ProgressCounter();

    @Override
    public BackupState getState() {
        return backupState;
    }

    @WorkerThread
    @Override
    public void runBackup() {
        // The config is swapped under the same lock that checkAllowed reads it under, so no reader
        // sees it half replaced.
        synchronized (BackupSettings.INSTANCE) {
            BackupConfig backupConfig = new BackupConfig();
            BackupSettings.INSTANCE.backupConfig = backupConfig;
            backupConfig.saveDeviceInfo();
        }
        // After the config is rebuilt, the enumeration timestamp and the database records are
        // cleared and counting restarts from a fresh ProgressCounter.
        BackupPrefs.resetLastEnumBackupTimestamp();
        UploadService.c();
        app.backup.db.BackupManager.clearAll();
        backupState = new ProgressCounter();
    }

    @Override
    public boolean checkAllowed(boolean checkNetwork) {
        // The checks run in a fixed order; with checkNetwork false only login and the backup
        // setting matter.
        if (!AppContext.getLogin().isLoggedIn())
            return false;
        if (!BackupSettings.INSTANCE.isBackUpOn())
            return false;
        if (!checkNetwork)
            return true;
        if (!AppHooks.isAnyNetworkConnected())
            return false;

        boolean shouldBackUpMobile;
        // Each flag is read alone under the lock and used after the lock is released, so the
        // network queries run unlocked.
        synchronized (BackupSettings.INSTANCE) {
            BackupConfig cfg = BackupSettings.INSTANCE.backupConfig;
            shouldBackUpMobile = cfg.shouldBackUpInMobileData;
        }

        // Example: logged in, backup on, only cellular connected and shouldBackUpInMobileData
        // false gives false; with that flag true, the roaming check still follows.
        if (!shouldBackUpMobile && AppHooks.isCellularConnected())
            return false;

        boolean shouldBackUpRoaming;
        synchronized (BackupSettings.INSTANCE) {
            BackupConfig cfg = BackupSettings.INSTANCE.backupConfig;
            shouldBackUpRoaming = cfg.shouldBackUpInRoaming;
        }

        if (!shouldBackUpRoaming &&
                AppHooks.hasMatchingConnection(BaseNetworkUtils.Connection.ROAMING, false, false)) {
            return false;
        }
        return true;
    }

    @Override
    public boolean isRunning() {
        return BackupCheckService.running.get();
    }

    @Override
    public void pause() {
        BackupCheckService.startIfNeeded();
    }

    @Nullable
    @Override
    public BackupError getError() {
        // Any refusal by checkAllowed(true), including being logged out or having backup off, is
        // reported as NoNetwork while the counter still has files left; otherwise the last
        // recorded error is returned, possibly null.
        if (!checkAllowed(true) && ((ProgressCounter)backupState).remaining() > 0)
            return BackupError.NoNetwork;
        return lastError;
    }

    @Override
    public boolean isComplete() {
        // Reads a stored flag from BackupPrefs, which stays false until something writes it.
        return BackupPrefs.prefs.getBoolean("hasBackups", false);
    }

    @Override
    public void setWifiOnly(final boolean wifiOnly) {
        // Does nothing unless a backup is allowed right now. The notifier runs on a
        // BackgroundTask2 when called from the main thread and inline otherwise, so its work stays
        // off the main thread.
        if (!checkAllowed(true))
            return;
        DelayedNotifier notifier = new DelayedNotifier(this, wifiOnly);
        if (AppHooks.isMainThread()) {
            new BackgroundTask2(notifier).start();
        } else {
            notifier.run();
        }
    }

    @Override
    public void setCharging(boolean charges) {
        if (charges)
            BackupCheckService.startIfNeeded();
        else
            UploadService.c();
    }

    private NetworkMonitor networkMonitor;

    @Override
    public synchronized void stop() {
        // Synchronized, and it returns early once the field is set, so each instance registers at
        // most one monitor.
        if (networkMonitor != null)
            return;
        NetworkMonitor monitor = new NetworkMonitor() {
            @Override
            public void onConnectivityChanged(boolean connected) {
                // Only regained connectivity matters; it calls setWifiOnly(false), which itself
                // does nothing unless checkAllowed(true) passes.
                if (!connected) {
                    return;
                }
                BackupManager.this.setWifiOnly(false);
            }
        };
        networkMonitor = monitor;
        monitor.register();
    }

    @Override
    public boolean isPaused() {
        return UploadService.d0;
    }

    public void uploadPending(boolean resetError) {
        if (resetError)
            reset2();

        // Enabled folders are refreshed before the pending files are listed.
        app.backup.db.BackupManager.updateEnabledDirs();

        Iterator<BackupFile> iterator = app.backup.db.BackupManager.getPendingFiles();
        while (iterator.hasNext()) {
            String path = iterator.next().path;
            // Each file gets new task parameters that carry a random UUID string.
            UploadTaskParameters taskParameters = new UploadTaskParameters();
            taskParameters.U = UUID.randomUUID().toString();
            // All four parts of the notification config get the same flag, the notification icon
            // and empty text.
            final UploadNotificationConfig notificationConfig = new UploadNotificationConfig();
            notificationConfig.U.a0 = true;
            notificationConfig.V.a0 = true;
            notificationConfig.W.a0 = true;
            notificationConfig.X.a0 = true;
            notificationConfig.U.W = DrawableResources.notification_icon;
            notificationConfig.V.W = DrawableResources.notification_icon;
            notificationConfig.W.W = DrawableResources.notification_icon;
            notificationConfig.X.W = DrawableResources.notification_icon;
            notificationConfig.U.V = "";
            notificationConfig.V.V = "";
            notificationConfig.W.V = "";
            notificationConfig.X.V = "";
            taskParameters.X = notificationConfig;
            // skip files whose upload is already queued
            if (UploadService.e0.putIfAbsent(path, Boolean.TRUE) != null)
                continue;
            // The intent carries the parameters, the BackupUploadTask class name and the file path
            // under the key bakf.path, with the action upload.
            final Intent intent = new Intent(AppContext.get(), UploadService.class);
            intent.putExtra("taskParameters", taskParameters);
            intent.putExtra("taskClass", BackupUploadTask.class.getName());
            intent.putExtra("bakf." + "path", path);
            intent.setAction("upload");
            AppUtils.startService(intent);
        }

        // pause() only calls BackupCheckService.startIfNeeded, the same as start.
        pause();
    }

}
