package app.about;

import androidx.annotation.Nullable;

import app.backup.db.ProgressCounter;

import com.fenlerel.office.exceptions.BackupError;

/**
 * The bodies of a backup controller where no backup service is built in (BackupOpsImpl, the
 * account stand-in's): the backup is never allowed nor running, there is nothing to run, pause or
 * reset, and its progress stays at nothing done of nothing.
 */
public final class BackupUtils {
    static final ProgressCounter NO_PROGRESS = new ProgressCounter();

    public static boolean setEnabled(BackupController c, boolean checkNetwork) { return false; }

    public static boolean isEnabled(BackupController c) { return false; }

    public static void setWifiOnly(BackupController c, boolean wifiOnly) { }

    public static void setCharging(BackupController c, boolean charging) { }

    public static boolean hasPendingWork(BackupController c) { return false; }

    public static void resetBackup(BackupController c) { }

    public static BackupController.BackupState getBackupState(BackupController c) { return NO_PROGRESS.clone(); }

    @Nullable
    public static BackupError getBackupError(BackupController c) { return null; }

    public static boolean isIdle(BackupController c) { return true; }

    public static void cancelBackup(BackupController c) { }

    public static void clearBackupState(BackupController c) { }

    public static void runBackup(BackupController c) { }
}
