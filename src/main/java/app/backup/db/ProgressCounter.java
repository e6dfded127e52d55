/*
 * Counts processed files against the pending total as one mutable instance shared through
 * BackupManager. clone is synchronized on the instance, the same lock BackupManager uses when it
 * writes the fields, so a copy never mixes values from two updates. equals and hashCode compare
 * both numbers.
 */
package app.backup.db;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;

import app.about.BackupController;

import com.fenlerel.android.ui.Debug;

import java.util.Objects;

/**
 * Mutable done/total pair. Readers get clone() snapshots through app.about.BackupManager.backupState, so
 * later increments never reach a copy already published.
 */
@AnyThread
public class ProgressCounter implements Cloneable, BackupController.BackupState, app.about.ProgressInfo.Snapshot {

    @Override
    public synchronized @NonNull ProgressCounter clone() {
        try {
            return (ProgressCounter) super.clone();
        } catch (CloneNotSupportedException e) {
            // This catch cannot be reached in practice, because the class implements Cloneable.
            throw Debug.failWithThrowable(e);
        }
    }

    public int total;
    public int done;

    public int remaining() {
        // The result can go negative. For example, with total 2, three increments make done 3 and
        // remaining -1.
        return total - done;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ProgressCounter)) return false;
        ProgressCounter that = (ProgressCounter) o;
        return total == that.total && done == that.done;
    }

    @Override
    public int hashCode() {
        return Objects.hash(total, done);
    }

    @Override
    public @NonNull String toString() {
        return done + " / " + total;
    }
}
