/*
 * Room DAO interface for the cloud cache that declares no queries.
 */
package app.cloud.cache;

import androidx.room.Dao;

@Dao
public interface CloudCacheDao2 {
}
