/*
 * Keeps a local Room database cache of cloud folder listings and of offline-file records, reached
 * through one process-wide instance. The constructor builds the shared database once and attaches
 * both DAOs to it, and later instances reuse them. Listings are written by saveChildren, keyed by
 * folder URI without a trailing slash, and read back by queryChildren, which joins each cached
 * entry to its offline record and wraps the rows as list entries. The remaining methods run one
 * prepared statement each, inside its own transaction, to delete or update rows by file id,
 * offline id or parent URI.
 */
package app.cloud.cache;

import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.Room;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.async.BackgroundTask;
import app.ui.AppContext;
import app.ui.AppHooks;
import app.serial.util.StringUtils;

import app.fileitems.FileEntry;
import app.accounts.cache.FileIdUtils;

import com.fenlerel.android.ui.Debug;
import com.fenlerel.connect.common.files.FileId;
import com.fenlerel.dorleria.DorleRiaListEntry;
import com.fenlerel.dorleria.cache.CachedCloudEntryDatabase;
import com.fenlerel.dorleria.cache.CachedCloudEntryDatabase_Impl;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CloudCache {

    /**
     * Several methods cast this to CloudCacheDaoImpl to reach its prepared statements and
     * database, so it must hold the implementation the constructor assigns.
     */
    public CloudCacheDao cacheDao;
    /**
     * The offline methods likewise cast this to OfflineDaoImpl.
     */
    public OfflineDao offlineDao;

    /**
     * volatile so that a thread seeing a non-null value in the unlocked check also sees a fully
     * constructed object.
     */
    public static volatile CloudCache instance;

    public static CloudCache getInstance()
    {
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check stops two threads that both saw null from each building one.
        if (instance == null) {
            synchronized (CloudCache.class) {
                if (instance == null) {
                    instance = new CloudCache();
                }
            }
        }
        return instance;
    }

    public CloudCache()
    {
        // Builds the shared database on first use, then the DAOs on it
        if (CachedCloudEntryDatabase.instance == null) {
            synchronized (CachedCloudEntryDatabase.class) {
                // The same double check on the database field means only one Room database is
                // built per process, even when several CloudCache objects are constructed at once;
                // with fallbackToDestructiveMigration, a schema change not covered by the two
                // migrations drops and recreates the tables and loses the cache.
                if (CachedCloudEntryDatabase.instance == null) {
                    CachedCloudEntryDatabase.instance = Room.databaseBuilder(AppContext.get(),
                            CachedCloudEntryDatabase.class, "cloud_dralafen_db").fallbackToDestructiveMigration()
                            .addMigrations(CachedCloudEntryDatabase.firstMigration)
                            .addMigrations(CachedCloudEntryDatabase.secondMigration).build();
                }
            }
        }
        // The cast to the generated implementation exposes its DAO fields, which are filled lazily
        // below and shared by every CloudCache built on this database.
        CachedCloudEntryDatabase_Impl database = (CachedCloudEntryDatabase_Impl) CachedCloudEntryDatabase.instance;
        CloudCacheDao cloudCacheDao;
        if (database.cloudCacheDao != null) {
            cloudCacheDao = database.cloudCacheDao;
        } else {
            // Locking on the database object guards both DAO fields, and reading the field again
            // inside the lock picks up a DAO that another thread created in the meantime, so all
            // callers end with the same one.
            synchronized (database) {
                if (database.cloudCacheDao == null) {
                    database.cloudCacheDao = new CloudCacheDaoImpl(database);
                }
                cloudCacheDao = database.cloudCacheDao;
            }
        }
        cacheDao = cloudCacheDao;
        OfflineDao availableOfflineDao;
        if (database.offlineDao != null) {
            availableOfflineDao = database.offlineDao;
        } else {
            synchronized (database) {
                if (database.offlineDao == null) {
                    database.offlineDao = new OfflineDaoImpl(database);
                }
                availableOfflineDao = database.offlineDao;
            }
        }
        offlineDao = availableOfflineDao;
    }

    /**
     * Returns the key of the file id parsed from the URI, or null when FileIdUtils finds no file
     * id for it.
     */
    public static String getFileKey(Uri uri) {
        FileId fileId = FileIdUtils.getFileId(uri);
        if (fileId != null) {
            return fileId.getKey();
        }
        return null;
    }

    public void clearCacheAsync() {
        // The builder does not allow main-thread queries, so on the main thread the delete moves
        // to a background task; other callers run it synchronously and return only after it has
        // finished.
        if (AppHooks.isMainThread()) {
            new BackgroundTask(() -> cacheDao.deleteAll()).start();
        } else {
            cacheDao.deleteAll();
        }
    }

    public void deleteCacheEntries(@NonNull String parentUri) {
        CloudCacheDaoImpl cacheDaoImpl = (CloudCacheDaoImpl) cacheDao;
        cacheDaoImpl.database.assertNotSuspendingTransaction();
        // The DAO pools this shared statement; it is acquired here and released in the finally
        // block, so it returns to the pool even when the delete throws.
        SupportSQLiteStatement statement = cacheDaoImpl.deleteByParentUriStatement.acquire();
        if (parentUri == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, parentUri);
        }
        // endTransaction commits only if setTransactionSuccessful was reached, so a throwing
        // executeUpdateDelete rolls back and leaves the rows in place.
        cacheDaoImpl.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            cacheDaoImpl.database.setTransactionSuccessful();
        } finally {
            cacheDaoImpl.database.endTransaction();
            cacheDaoImpl.deleteByParentUriStatement.release(statement);
        }
    }

    /** Removes the cached entry of the file with this key (its file id), as deleteCacheEntries does. */
    public void remove(@NonNull String fileId) {
        CloudCacheDaoImpl cacheDaoImpl = (CloudCacheDaoImpl) cacheDao;
        cacheDaoImpl.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = cacheDaoImpl.deleteByFileIdStatement.acquire();
        statement.bindString(1, fileId);
        cacheDaoImpl.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            cacheDaoImpl.database.setTransactionSuccessful();
        } finally {
            cacheDaoImpl.database.endTransaction();
            cacheDaoImpl.deleteByFileIdStatement.release(statement);
        }
    }

    /**
     * Deletes the offline record for this id, following the same acquire, bind, transaction and
     * release order as deleteCacheEntries.
     */
    public void deleteOfflineInfo(@NonNull String offlineId) {
        OfflineDaoImpl offlineDaoImpl = (OfflineDaoImpl) offlineDao;
        offlineDaoImpl.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = offlineDaoImpl.deleteByIdStatement.acquire();
        if (offlineId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, offlineId);
        }
        offlineDaoImpl.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            offlineDaoImpl.database.setTransactionSuccessful();
        } finally {
            offlineDaoImpl.database.endTransaction();
            offlineDaoImpl.deleteByIdStatement.release(statement);
        }
    }

    /**
     *
     * @param uri the folder whose cached children are read
     * @param isEmptyReliableOut if the value is not null, index 0 will contain the isEmptyReliable value
     * @return the cached children, an empty list if the folder is reliably empty, otherwise null
     */
    @Nullable
    public List<FileEntry> queryChildren(@NonNull Uri uri, boolean[] isEmptyReliableOut) {
        String uriStr = uri.toString();
        // saveChildren stores folder URIs without a trailing slash, so a URI ending in "/" is
        // rewritten before it is bound as the parentUri value.
        if(uriStr.endsWith("/")){
            uriStr = StringUtils.substring(uriStr, 1, 0);
        }

        CloudCacheDaoImpl cacheDaoImpl = (CloudCacheDaoImpl) cacheDao;
        // The left join keeps every cached child of the folder even when it has no offline record,
        // in which case all available_offline_table columns of that row are null.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * from cloud_dralafen_table left join available_offline_table on cloud_dralafen_table.fileId = available_offline_table.af_fileId where parentUri = ?",
                1);
        if (uriStr == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, uriStr);
        }
        cacheDaoImpl.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(cacheDaoImpl.database, query, false, null);
        List<CachedCloudEntryWithOfflineInfo> result;
        try {
            // Column positions are resolved once before the loop; getColumnIndexOrThrow throws if
            // a column is absent instead of letting a wrong column be read.
            int fileIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fileId");
            int uriIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uri");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int extIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ext");
            int parentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "parent");
            int parentUriIndex = CursorUtil.getColumnIndexOrThrow(cursor, "parentUri");
            int sizeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "size");
            int modifiedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "modified");
            int createdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "created");
            int contentTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "contentType");
            int isDirIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isDir");
            int hasThumbnailIndex = CursorUtil.getColumnIndexOrThrow(cursor, "hasThumbnail");
            int accessOwnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "accessOwn");
            int accessParentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "accessParent");
            int publiclySharedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "publiclyShared");
            int headRevisionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "headRevision");
            int numRevisionsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "numRevisions");
            int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
            int isSharedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isShared");
            int isShareInheritedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isShareInherited");
            int accountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "account");
            int canWriteParentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "canWriteParent");
            int canEditIndex = CursorUtil.getColumnIndexOrThrow(cursor, "canEdit");
            int isEmptyReliableIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isEmptyReliable");
            int deviceFormIndex = CursorUtil.getColumnIndexOrThrow(cursor, "deviceForm");
            int deviceTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "deviceType");
            int afFileIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "af_fileId");
            int offlineFilePathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "offlineFilePath");
            int isWaitingForDownloadIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isWaitingForDownload");
            int taskIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "taskId");
            int offlineRevisionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "offlineRevision");
            // Sized to the row count so the list does not grow while rows are added.
            result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                OfflineInfo offlineInfo;
                // All offline columns null: the left join found no offline row
                if (cursor.isNull(afFileIdIndex) && cursor.isNull(offlineFilePathIndex)
                        && cursor.isNull(isWaitingForDownloadIndex) && cursor.isNull(taskIdIndex)
                        && cursor.isNull(offlineRevisionIndex)) {
                    offlineInfo = null;
                } else {
                    // A record is built when any one of the five joined columns is non-null;
                    // taskId is not a constructor argument, so it is assigned afterwards.
                    offlineInfo = new OfflineInfo(cursor.getString(afFileIdIndex), cursor.getString(offlineFilePathIndex),
                            cursor.getInt(isWaitingForDownloadIndex) != 0, cursor.getString(offlineRevisionIndex));
                    offlineInfo.taskId = cursor.getInt(taskIdIndex);
                }
                CachedCloudEntryWithOfflineInfo cachedCloudEntry = new CachedCloudEntryWithOfflineInfo();
                cachedCloudEntry.fileId = cursor.getString(fileIdIndex);
                cachedCloudEntry.uri = cursor.getString(uriIndex);
                cachedCloudEntry.name = cursor.getString(nameIndex);
                cachedCloudEntry.ext = cursor.getString(extIndex);
                cachedCloudEntry.parent = cursor.getString(parentIndex);
                cachedCloudEntry.parentUri = cursor.getString(parentUriIndex);
                cachedCloudEntry.size = cursor.getLong(sizeIndex);
                cachedCloudEntry.modified = cursor.getLong(modifiedIndex);
                cachedCloudEntry.created = cursor.getLong(createdIndex);
                cachedCloudEntry.contentType = cursor.getString(contentTypeIndex);
                // SQLite has no boolean type, so flags are stored as integers and any nonzero
                // value reads as true, e.g. isDir 1 gives true and 0 gives false.
                cachedCloudEntry.isDir = cursor.getInt(isDirIndex) != 0;
                cachedCloudEntry.hasThumbnail = cursor.getInt(hasThumbnailIndex) != 0;
                cachedCloudEntry.accessOwn = cursor.getString(accessOwnIndex);
                cachedCloudEntry.accessParent = cursor.getString(accessParentIndex);
                cachedCloudEntry.publiclyShared = cursor.getInt(publiclySharedIndex) != 0;
                cachedCloudEntry.headRevision = cursor.getString(headRevisionIndex);
                cachedCloudEntry.numRevisions = cursor.getInt(numRevisionsIndex);
                cachedCloudEntry.description = cursor.getString(descriptionIndex);
                cachedCloudEntry.isShared = cursor.getInt(isSharedIndex) != 0;
                cachedCloudEntry.isShareInherited = cursor.getInt(isShareInheritedIndex) != 0;
                cachedCloudEntry.account = cursor.getString(accountIndex);
                cachedCloudEntry.canWriteParent = cursor.getInt(canWriteParentIndex) != 0;
                cachedCloudEntry.canEdit = cursor.getInt(canEditIndex) != 0;
                cachedCloudEntry.isEmptyReliable = cursor.getInt(isEmptyReliableIndex) != 0;
                cachedCloudEntry.deviceForm = cursor.getString(deviceFormIndex);
                cachedCloudEntry.deviceType = cursor.getString(deviceTypeIndex);
                cachedCloudEntry.offlineInfo = offlineInfo;
                result.add(cachedCloudEntry);
            }
        } finally {
            // The cursor is closed and the pooled query released even when a column lookup throws,
            // in which case the exception propagates and result is never used.
            cursor.close();
            query.release();
        }

        List<FileEntry> cloudList = null;
        // Each cached row is wrapped in a DorleRiaListEntry, the same entry type that saveChildren
        // casts its input to.
        if (!result.isEmpty()) {
            cloudList = new ArrayList<>();
            for (CachedCloudEntryWithOfflineInfo cachedCloudEntry : result) {
                cloudList.add(new DorleRiaListEntry(cachedCloudEntry));
            }
        } else {
            // With no cached children, the folder's isEmptyReliable flag decides the result: true
            // gives an empty list and false gives null. isEmptyReliableOut[0] is written only on
            // this path; when rows are found it keeps whatever the caller put there.
            boolean isEmptyReliable = cacheDao.isEmptyReliable(uriStr);
            if (isEmptyReliableOut != null)
                isEmptyReliableOut[0] = isEmptyReliable;
            if (isEmptyReliable)
                cloudList = new ArrayList<>();
        }

        return cloudList;
    }

    /**
     * Reads only the first matching offline row and returns a File for its stored path; null when
     * no row matches or the stored path is null.
     */
    public File getOfflineFile(@NonNull String fileId) {
        OfflineDaoImpl offlineDaoImpl = (OfflineDaoImpl) offlineDao;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT offlineFilePath from available_offline_table WHERE  af_fileId = ?",
                1);
        query.bindString(1, fileId);
        offlineDaoImpl.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(offlineDaoImpl.database, query, false, null);
        String path;
        try {
            if (cursor.moveToFirst()) {
                path = cursor.getString(0);
            } else {
                path = null;
            }
        } finally {
            cursor.close();
            query.release();
        }
        if (path != null) {
            return new File(path);
        }
        return null;

    }

    public void clearOfflineFiles() {
        // Removes every offline record through the DAO's deleteAll.
        offlineDao.deleteAll();
    }

    /**
     * synchronized so that two saves on the shared instance cannot interleave their delete and
     * insert steps for a folder.
     */
    public synchronized void saveChildren(@NonNull Uri folderUri, @Nullable List<FileEntry> cloudList, boolean removeOldEntries) {
        String folderUriStr = folderUri.toString();
        if(folderUriStr.endsWith("/")){
            // Drops one trailing slash, e.g. ".../docs/" becomes ".../docs", the form that is
            // stored as each child's parentUri.
            folderUriStr = folderUriStr.substring(0, folderUriStr.length() - 1);
        }

        if (cloudList != null && !cloudList.isEmpty()) {
            List<CachedCloudEntry> cacheList = new ArrayList<>();
            StringBuilder fileIdList = new StringBuilder();
            for (FileEntry entry : cloudList) {
                boolean isEmptyReliable = false;

                // For cloud entries, the flag already stored under the entry's file key is looked
                // up and carried into the new row; other entries get false.
                if (entry.isCloudEntry()) {
                    String fileKey = entry.getFileKey();
                    isEmptyReliable = cacheDao.isEmptyReliable(fileKey);
                }

                try {
                    DorleRiaListEntry dorleRiaListEntry = (DorleRiaListEntry) entry;
                    // Each entry is cast to DorleRiaListEntry; one without a file id is skipped,
                    // so it is neither cached nor added to the ids to keep.
                    if (dorleRiaListEntry.getFileId() == null) {
                        continue;
                    }
                    cacheList.add(new CachedCloudEntry(dorleRiaListEntry, folderUriStr, isEmptyReliable));
                    if (removeOldEntries) {
                        // Builds a comma-separated list of the kept ids, e.g. ids f1 and f2 give
                        // "f1,f2", which deleteChildrenExcept receives.
                        if (fileIdList.length() > 0) {
                            fileIdList.append(',');
                        }
                        fileIdList.append(cacheList.get(cacheList.size() - 1).fileId);
                    }
                } catch (Exception e) {
                    Debug.logThrowableWith(e, "Error inserting name: " + entry.getFileName() + " folderUri: " + folderUri + " accountId: " +
                                    ((DorleRiaListEntry) entry).account);
                }
            }

            // Stale children are removed before the insert; if the selective delete throws, every
            // child of the folder is deleted instead, and the insert that follows puts the current
            // ones back.
            if (removeOldEntries) {
                try {
                    cacheDao.deleteChildrenExcept(folderUriStr, fileIdList.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                    deleteCacheEntries(folderUriStr);
                }
            }

            // Inserts every converted entry in one DAO call; entries skipped above are not in the
            // array.
            cacheDao.insertAll(cacheList.toArray(new CachedCloudEntry[0]));
        } else {
            // A null or empty listing marks the folder as reliably empty; setEmptyReliable returns
            // how many rows changed, so 0 means the folder has no cached row of its own to carry
            // the flag.
            if (cacheDao.setEmptyReliable(folderUriStr, true) == 0) {
                // no cached row was updated; for the account root, insert an entry for it
                Uri uri = FileIdUtils.getRootUri(AppContext.getLogin().getUserId());
                // Only the logged-in user's root gets a row built by the one-argument
                // CachedCloudEntry constructor; any other folder without a row is left as it is,
                // and the flag is not stored for it.
                if (folderUriStr.equals(uri.toString())) {
                    CachedCloudEntry root = new CachedCloudEntry(folderUriStr);
                    cacheDao.insertAll(new CachedCloudEntry[]{root});
                }
            }

            if (removeOldEntries) {
                // With nothing to keep, removeOldEntries deletes every cached child of the folder.
                deleteCacheEntries(folderUriStr);
            }
        }
    }

    /**
     * Parameter 1 gets the path and parameter 2 the offline id; a null path is bound as SQL NULL.
     */
    public void updateOfflinePath(@NonNull String offlineId, String offlineFilePath) {
        OfflineDaoImpl offlineDaoImpl = (OfflineDaoImpl) offlineDao;
        offlineDaoImpl.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = offlineDaoImpl.updatePathStatement.acquire();
        if (offlineFilePath == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, offlineFilePath);
        }
        statement.bindString(2, offlineId);
        offlineDaoImpl.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            offlineDaoImpl.database.setTransactionSuccessful();
        } finally {
            offlineDaoImpl.database.endTransaction();
            offlineDaoImpl.updatePathStatement.release(statement);
        }
    }

    /**
     * Writes headRevision for the cached entry with this file id through the head-revision
     * statement; a null revision is bound as SQL NULL.
     */
    public void updateEntryUri(@NonNull String fileId, String headRevision) {
        CloudCacheDaoImpl cacheDaoImpl = (CloudCacheDaoImpl) cacheDao;
        cacheDaoImpl.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = cacheDaoImpl.updateHeadRevisionStatement.acquire();
        if (headRevision == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, headRevision);
        }
        statement.bindString(2, fileId);
        cacheDaoImpl.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            cacheDaoImpl.database.setTransactionSuccessful();
        } finally {
            cacheDaoImpl.database.endTransaction();
            cacheDaoImpl.updateHeadRevisionStatement.release(statement);
        }
    }

    /**
     * Stores the task id on the offline record, binding the task id as parameter 1 and the offline
     * id as parameter 2.
     */
    public void updateTaskId(@NonNull String offlineId, int taskId) {
        OfflineDaoImpl offlineDaoImpl = (OfflineDaoImpl) offlineDao;
        offlineDaoImpl.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = offlineDaoImpl.updateTaskIdStatement.acquire();
        statement.bindLong(1, taskId);
        if (offlineId == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, offlineId);
        }
        offlineDaoImpl.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            offlineDaoImpl.database.setTransactionSuccessful();
        } finally {
            offlineDaoImpl.database.endTransaction();
            offlineDaoImpl.updateTaskIdStatement.release(statement);
        }
    }

    /**
     * Stores the flag as 1 or 0 and returns the count of changed rows from executeUpdateDelete, so
     * 0 tells the caller that no row was changed.
     */
    public int updateWaitingForDownload(@NonNull String offlineId, boolean waitingForDownload) {
        OfflineDaoImpl offlineDaoImpl = (OfflineDaoImpl) offlineDao;
        offlineDaoImpl.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = offlineDaoImpl.updateWaitingStatement.acquire();
        statement.bindLong(1, waitingForDownload ? 1 : 0);
        if (offlineId == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, offlineId);
        }
        offlineDaoImpl.database.beginTransaction();
        // updatedRows is read only after the try completes normally; an exception skips the return
        // and propagates after the rollback in finally.
        int updatedRows;
        try {
            updatedRows = statement.executeUpdateDelete();
            offlineDaoImpl.database.setTransactionSuccessful();
        } finally {
            offlineDaoImpl.database.endTransaction();
            offlineDaoImpl.updateWaitingStatement.release(statement);
        }
        return updatedRows;
    }
}
