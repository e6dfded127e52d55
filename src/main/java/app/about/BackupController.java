package app.about;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.fenlerel.office.exceptions.BackupError;

/**
 * The automatic backup of the device's files to the user's cloud: its switches, its run and what
 * it reports.
 */
public interface BackupController {

    /** What the backup has done so far (ProgressCounter). */
    interface BackupState {
    }

    /** Sets the backup up once, on its first check. */
    void init();

    /** Starts the backup's checks at app start. */
    void start();

    /** Re-reads the backup settings. */
    void refresh();

    /** Stores the changed backup settings (folders, conditions). */
    void commit();

    /** Ends pending work and clears the backup's state, e.g. on sign-out. */
    void flush();

    void setEnabled(boolean enabled);

    /** Whether the backup may run now; checkNetwork also asks for a fitting connection. */
    boolean isAvailable(boolean checkNetwork);

    boolean checkAllowed(boolean checkNetwork);

    boolean isRunning();

    boolean isCheckingForUpdates();

    boolean isPaused();

    boolean isComplete();

    void setWifiOnly(boolean wifiOnly);

    void setCharging(boolean charging);

    void pause();

    void stop();

    void reset();

    @WorkerThread
    void runBackup();

    BackupState getState();

    ProgressInfo.Snapshot getProgress();

    @Nullable
    BackupError getError();
}
