package app.about;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.fenlerel.office.exceptions.BackupError;

/**
 * The automatic backup of the device's files to the user's cloud: its switches, its run and what
 * it reports. The defaults are those of a build without a backup service.
 */
public interface BackupController {

    /** What the backup has done so far (ProgressCounter). */
    interface BackupState {
    }

    /** Sets the backup up once, on its first check. */
    default void init() { }

    /** Starts the backup's checks at app start. */
    default void start() { }

    /** Re-reads the backup settings. */
    default void refresh() { }

    /** Stores the changed backup settings (folders, conditions). */
    default void commit() { }

    /** Ends pending work and clears the backup's state, e.g. on sign-out. */
    default void flush() { }

    default void setEnabled(boolean enabled) { }

    /** Whether the backup may run now; checkNetwork also asks for a fitting connection. */
    default boolean isAvailable(boolean checkNetwork) { return checkAllowed(checkNetwork); }

    boolean checkAllowed(boolean checkNetwork);

    boolean isRunning();

    default boolean isCheckingForUpdates() { return false; }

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

    default ProgressInfo.Snapshot getProgress() { return (ProgressInfo.Snapshot) getState(); }

    @Nullable
    BackupError getError();
}
