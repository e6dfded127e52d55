package app.cloud.cache;

import androidx.room.Dao;

/**
 * Rows of cloud_dralafen_table (CachedCloudEntry). The hand-written CloudCacheDaoImpl runs the
 * statements.
 */
@Dao
public interface CloudCacheDao {
    void insertAll(CachedCloudEntry... entries);

    int deleteAll();

    int deleteChildrenExcept(String parentUri, String fileId);

    boolean isEmptyReliable(String uri);

    int setEmptyReliable(String uri, boolean isEmptyReliable);

    CachedCloudEntryWithOfflineInfo findByFileId(String fileId);
}
