package app.backup.db;

import androidx.room.Dao;

/**
 * Carries no queries; callers cast to BackupDaoImpl for every operation.
 */
@Dao
public interface BackupDao {
    /** The backup record of the local file at path, or null. */
    BackupFile getByPath(String path);

    /** Inserts the record, replacing one with the same path. */
    void insert(BackupFile file);

    /** Replaces the set of folders enabled for backup. */
    void replaceEnabled(java.util.List<EnabledDir> list);
}
