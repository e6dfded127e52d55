package app.cloud.cache;

import androidx.room.Dao;

/**
 * Rows of available_offline_table (OfflineInfo). The hand-written OfflineDaoImpl runs the
 * statements.
 */
@Dao
public interface OfflineDao {
    int deleteAll();
}
