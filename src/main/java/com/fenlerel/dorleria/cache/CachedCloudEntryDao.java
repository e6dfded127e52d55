/*
 * Declares the SQL for the cloud listing cache. Each row of cloud_dralafen_table is one cached
 * file or folder, keyed by fileId and grouped under its parentUri. The reads left-join
 * available_offline_table so that a row carries its offline state when it has one. A folder
 * listing is refreshed by deleting stale children and then inserting with REPLACE. Whether an
 * empty listing was confirmed is stored as a flag on the folder's own row.
 */
package com.fenlerel.dorleria.cache;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import app.cloud.cache.CachedCloudEntry;

import java.util.List;

@Dao
public interface CachedCloudEntryDao
{
    /**
     * The left join keeps cache rows that have no offline entry; for those rows the offline
     * columns come back null.
     */
    @Query("SELECT * from cloud_dralafen_table left join available_offline_table on cloud_dralafen_table.fileId = available_offline_table.af_fileId where parentUri = :parentUri")
    List<ExtendedCachedCloudEntry> getAllForParentUri(String parentUri);

    @Query("SELECT * from cloud_dralafen_table left join available_offline_table on cloud_dralafen_table.fileId = available_offline_table.af_fileId where fileId = :fileId")
    ExtendedCachedCloudEntry getForFileId(String fileId);

    /**
     * REPLACE makes a repeated fileId overwrite the earlier row, so a refresh needs no separate
     * delete for rows that still exist.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertEntries(CachedCloudEntry... entries);

    /**
     * With no conflict strategy, Room aborts on a duplicate fileId, so this suits only rows known
     * to be new.
     */
    @Insert
    void insert(CachedCloudEntry entry);

    /**
     * list holds the fileIds to keep, joined by commas (for example "a,b"); each is matched whole.
     */
    @Query("DELETE from cloud_dralafen_table where parentUri = :parentUri and instr(',' || :list || ',', ',' || fileId || ',') = 0")
    int deleteAllForParentUriNotInList(String parentUri, String list);

    @Query("DELETE from cloud_dralafen_table where parentUri = :parentUri")
    int deleteAllForParentUri(String parentUri);

    @Query("DELETE from cloud_dralafen_table where fileId = :fileId")
    int deleteByFileId(String fileId);

    @Query("DELETE from cloud_dralafen_table")
    int deleteAll();

    /**
     * parentUri is matched as a prefix, so rows in subfolders are found too. For example, parent
     * "x/a" also finds rows whose parentUri is "x/a/b". The name may appear anywhere in the row's
     * name.
     */
    @Query("SELECT * from cloud_dralafen_table left join available_offline_table on cloud_dralafen_table.fileId = available_offline_table.af_fileId where parentUri like :parentUri || '%' and name like '%' || :name || '%'")
    List<ExtendedCachedCloudEntry> getAllForParentAndMatchingNameRecursive(String parentUri, String name);

    @Query("UPDATE cloud_dralafen_table SET headRevision=:revision WHERE fileId = :fileId")
    int setRevision(String fileId, String revision);

    @Query("UPDATE cloud_dralafen_table SET isShared = :value WHERE fileId = :fileId")
    void setShared(String fileId, boolean value);

    /**
     * This is keyed by uri, not fileId, so the flag sits on the folder's own row. The result is
     * the number of rows changed, which is 0 when the folder has no row.
     */
    @Query("UPDATE cloud_dralafen_table SET isEmptyReliable = :value WHERE uri = :uri")
    int setEmptyReliable(String uri, boolean value);

    /**
     * For a primitive return type Room yields false when no row matches the uri.
     */
    @Query("SELECT isEmptyReliable FROM cloud_dralafen_table WHERE uri = :uri")
    boolean isEmptyReliable(String uri);
}
