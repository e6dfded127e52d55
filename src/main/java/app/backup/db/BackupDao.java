package app.backup.db;

import androidx.room.Dao;

/**
 * Carries no queries; callers cast to BackupDaoImpl for every operation.
 */
@Dao
public interface BackupDao {
}
