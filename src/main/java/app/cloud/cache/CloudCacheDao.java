package app.cloud.cache;

import androidx.room.Dao;

/**
 * Declares no queries. The generated implementation adds its own statements.
 */
@Dao
public interface CloudCacheDao {
}
