/*
 * Gives the app one shared entry point to the cloud listing cache and the offline-file table. Both
 * are reached through DAOs taken from the single database when the repository is first built.
 * Folder URIs lose one trailing slash before any lookup or write, so either form reaches the same
 * rows. Cached rows come back as DorleRiaListEntry objects. The offline updates run their own
 * transactions on prepared statements taken from the offline DAO, which the casts require to be an
 * OfflineFileDaoImpl.
 */
package com.fenlerel.dorleria.cache;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.base.AppGlobals;
import app.ui.BaseApplication;
import app.cloud.cache.CachedCloudEntry;
import app.offline.db.OfflineFileDao;
import app.offline.db.OfflineFileDaoImpl;
import app.offline.db.OfflineFileEntity;
import app.core.async.BgThread;

import com.fenlerel.android.ui.Debug;
import com.fenlerel.connect.common.files.FileId;
import com.fenlerel.dorleria.DorleRiaListEntry;
import com.fenlerel.office.filesList.ICachedUris;
import app.fileitems.FileEntry;
import com.fenlerel.office.jalbeVex.DorleRiaCommon;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CloudEntryRepository
{
    public static volatile CloudEntryRepository instance;
    public CachedCloudEntryDao entryDao;
    public OfflineFileDao availableOfflineDao;

    public CloudEntryRepository()
    {
        CachedCloudEntryDatabase db = CachedCloudEntryDatabase.getInstance(BaseApplication.appContext);
        entryDao = db.getEntryDao();
        availableOfflineDao = db.getAvailableOfflineDao();
    }

    /**
     * Double-checked locking on the volatile field builds at most one repository, even when
     * several threads call at once.
     */
    public static CloudEntryRepository get()
    {
        if (instance == null)
        {
            synchronized (CloudEntryRepository.class)
            {
                if (instance == null)
                    instance = new CloudEntryRepository();
            }
        }
        return instance;
    }

    /**
     * Builds the cache key from the URI's file id and account parts. Returns null when no id can
     * be formed from them.
     */
    public static String getAvailableOfflineFileId(Uri uri)
    {
        FileId id = DorleRiaCommon.cloudIdFromString(DorleRiaCommon.getFileId(uri), DorleRiaCommon.getAccount(uri));
        if (id != null)
            return id.getKey();
        return null;
    }

    /**
     * Returns null on a cache miss, and an empty list only when the folder is confirmed empty.
     * isEmptyReliable, if given, is a one-slot out-parameter that is written only when no rows are
     * found.
     */
    @Nullable
    public List<FileEntry> getEntries(@NonNull Uri folderUri, boolean[] isEmptyReliable)
    {
        List<FileEntry> result = null;

        String folderUriString = folderUri.toString();
        // Removes one trailing slash: "x/a/" becomes "x/a" and matches stored parentUri values,
        // while "x/a//" keeps one slash.
        if (folderUriString.endsWith("/"))
            folderUriString = folderUriString.substring(0, folderUriString.length() -1);

        List<ExtendedCachedCloudEntry>
            entries = entryDao.getAllForParentUri(folderUriString);
        if (!entries.isEmpty())
        {
            result = new ArrayList<>();
            for (CachedCloudEntry e : entries)
                result.add(new DorleRiaListEntry(e));
        }
        else
        {
            // No rows can mean an unread folder or a truly empty one; the flag on the folder's own
            // row tells which.
            boolean isReliable = entryDao.isEmptyReliable(folderUriString);
            if (isEmptyReliable != null)
                isEmptyReliable[0] = isReliable;

            if (isReliable)
                result = new ArrayList<>();
        }
        return result;
    }

    /**
     * Synchronized so that two refreshes cannot interleave their delete and insert steps. When
     * allEntries is true, the list is the whole folder and children missing from it are removed.
     * When it is false, entries are only added or replaced.
     */
    public synchronized void putEntries(
            @NonNull Uri folderUri,
            @Nullable List<FileEntry> entries,
            boolean allEntries)
    {
        String folderUriString = folderUri.toString();
        if (folderUriString.endsWith("/"))
            folderUriString = folderUriString.substring(0, folderUriString.length() -1);

        if (entries == null || entries.isEmpty())
        {
            // An empty listing marks the folder's own row as reliably empty. If that row does not
            // exist, only the account root gets a new row to carry the flag.
            int rowCount = entryDao.setEmptyReliable(folderUriString, true);
            if (rowCount == 0)
            {
                if (folderUriString.equals(DorleRiaCommon.getUriFromAccount(BaseApplication.getLogin().getAccount()).toString()))
                {
                    CachedCloudEntry entry = new CachedCloudEntry(folderUriString);
                    entryDao.insertEntries(entry);
                }
            }
            // A complete but empty listing removes every cached child of the folder.
            if (allEntries)
                deleteAllForParent(folderUriString);
            return;
        }
        CachedCloudEntry[] extendedEntries = new CachedCloudEntry[entries.size()];
        int i = 0;
        StringBuilder fileIds = new StringBuilder();
        for (FileEntry e : entries)
        {
            boolean wasEmptyReliable = false;
            // Directories carry their confirmed-empty flag into the new row, which REPLACE would
            // otherwise overwrite with a fresh value.
            if (e.isDirectory())
            {
                String eUri = e.getStrUri();
                wasEmptyReliable = entryDao.isEmptyReliable(eUri);
            }

            try
            {
                // Each entry is cast to DorleRiaListEntry. If building the row throws, that entry
                // is logged and skipped.
                extendedEntries[i++] = new CachedCloudEntry((DorleRiaListEntry) e, folderUriString, wasEmptyReliable);
            }
            catch (Exception ex)
            {
                Debug.reportThrowable(ex, "Entry without fileId. name: " + e.getFileName() + " folderUri: " + folderUri + " accountId: " + ((DorleRiaListEntry)e).getAccountName());
                // drop the failed slot and keep the entries collected so far
                CachedCloudEntry[] temp = new CachedCloudEntry[extendedEntries.length - 1];
                // For example, with 3 entries where the second fails, i goes 1, 2, then back to 1.
                // The array shrinks to 2 with slot 0 kept, and the third entry fills slot 1.
                i--;
                for (int k = 0; k < i; ++k)
                    temp[k] = extendedEntries[k];
                extendedEntries = temp;
                continue;
            }

            if (allEntries)
            {
                if (fileIds.length() > 0)
                    fileIds.append(',');
                // i - 1 is the slot just filled, so only entries that were built successfully join
                // the keep list.
                fileIds.append(extendedEntries[i - 1].fileId);
            }
        }

        if (allEntries)
        {
            try
            {
                entryDao.deleteAllForParentUriNotInList(folderUriString, fileIds.toString());
            }
            catch (Exception e)
            {
                e.printStackTrace();
                // If the selective delete throws, every child of the folder is cleared instead,
                // and the insert below restores the current ones.
                deleteAllForParent(folderUriString);
            }
        }

        // The insert runs after the delete, so kept rows are overwritten in place and new rows are
        // added.
        entryDao.insertEntries(extendedEntries);
    }

    public void deleteByFileId(@NonNull String fileId)
    {
        entryDao.deleteByFileId(fileId);
    }

    public void deleteAllCachedEntryTable()
    {
        // On the main thread the delete moves to a background thread and this call returns before
        // the rows are gone; on any other thread it runs inline.
        if (AppGlobals.isMainThread())
        {
            new BgThread(() -> {
                entryDao.deleteAll();
            }).start();
        }
        else
        {
            entryDao.deleteAll();
        }
    }

    /**
     * Same threading split as deleteAllCachedEntryTable, applied to the offline table.
     */
    public void deleteAllAvailableOfflineTable()
    {
        if (AppGlobals.isMainThread())
        {
            new BgThread(() -> {
                ((OfflineFileDaoImpl) availableOfflineDao).deleteAll();
            }).start();
        }
        else
        {
            ((OfflineFileDaoImpl) availableOfflineDao).deleteAll();
        }
    }

    public void deleteAllForParent(@NonNull String parentUri)
    {
        entryDao.deleteAllForParentUri(parentUri);
    }

    public ArrayList<FileEntry> searchRecursivelyByParentAndName(@NonNull Uri parentUri, @NonNull String name)
    {
        String parentUriString = parentUri.toString();
        if (parentUriString.endsWith("/"))
            parentUriString = parentUriString.substring(0, parentUriString.length() -1);
        List<ExtendedCachedCloudEntry>
                entries = entryDao.getAllForParentAndMatchingNameRecursive(parentUriString, name);
        // null is returned only when the DAO itself returns null; no matches give an empty list.
        if (entries == null)
            return null;

        ArrayList<FileEntry> result = new ArrayList<>();
        for (CachedCloudEntry e : entries)
            result.add(new DorleRiaListEntry(e));

        return result;
    }

    public void setCacheRevision(@NonNull String fileId, String revision)
    {
        entryDao.setRevision(fileId, revision);
    }

    public void setShared(@NonNull String fileId, boolean isShared)
    {
        entryDao.setShared(fileId, isShared);
    }

    @VisibleForTesting
    public CachedCloudEntryDao getEntryDao()
    {
        return entryDao;
    }

    @VisibleForTesting
    public OfflineFileDao getAvailableOfflineEntryDao()
    {
        return availableOfflineDao;
    }

    public DorleRiaListEntry getForFileId(@NonNull String fileId)
    {
        ExtendedCachedCloudEntry entry = entryDao.getForFileId(fileId);
        if (entry == null)
            return null;
        return new DorleRiaListEntry(entry);
    }

    public DorleRiaListEntry getForUri(@NonNull Uri uri)
    {
        // The URI is turned into the same key that is stored as fileId. Returns null if that key
        // can't be built or no row exists for it.
        String fileId = getAvailableOfflineFileId(uri);
        if (fileId == null)
            return null;
        ExtendedCachedCloudEntry entry = entryDao.getForFileId(fileId);
        if (entry == null)
            return null;
        return new DorleRiaListEntry(entry);
    }

    public void addFileAvailableOffline(@NonNull String fileId, String revision)
    {
        OfflineFileEntity entity = new OfflineFileEntity(fileId, null, true, revision);
        OfflineFileDaoImpl dao = (OfflineFileDaoImpl) availableOfflineDao;
        // The insert goes through the DAO's insertion adapter inside a transaction that commits
        // only if the insert succeeds.
        dao.db.assertNotSuspendingTransaction();
        dao.db.beginTransaction();
        try
        {
            dao.insertionAdapter.insert(entity);
            dao.db.setTransactionSuccessful();
        }
        finally
        {
            dao.db.endTransaction();
        }
    }

    public int addFileAvailableOfflinePath(@NonNull String fileId, @NonNull String filePath)
    {
        OfflineFileDaoImpl dao = (OfflineFileDaoImpl) availableOfflineDao;
        dao.db.assertNotSuspendingTransaction();
        // Statements come from the DAO's shared pool and are released in finally, so each call
        // returns its statement even if the update throws. filePath is bound to the first
        // parameter and fileId to the second.
        SupportSQLiteStatement statement = dao.setFilePathStatement.acquire();
        if (filePath == null)
            statement.bindNull(1);
        else
            statement.bindString(1, filePath);
        if (fileId == null)
            statement.bindNull(2);
        else
            statement.bindString(2, fileId);
        dao.db.beginTransaction();
        int rowCount;
        try
        {
            // The row count is 0 when no offline entry exists for the fileId.
            rowCount = statement.executeUpdateDelete();
            dao.db.setTransactionSuccessful();
        }
        finally
        {
            dao.db.endTransaction();
            dao.setFilePathStatement.release(statement);
        }
        return rowCount;
    }

    public int removeFileAvailableOffline(@NonNull String fileId)
    {
        OfflineFileDaoImpl dao = (OfflineFileDaoImpl) availableOfflineDao;
        dao.db.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = dao.removeStatement.acquire();
        if (fileId == null)
            statement.bindNull(1);
        else
            statement.bindString(1, fileId);
        dao.db.beginTransaction();
        int rowCount;
        try
        {
            // Returns how many offline rows were removed, which is 0 when the file was not kept
            // offline.
            rowCount = statement.executeUpdateDelete();
            dao.db.setTransactionSuccessful();
        }
        finally
        {
            dao.db.endTransaction();
            dao.removeStatement.release(statement);
        }
        return rowCount;
    }

    public void setAvailableOfflineRevision(@NonNull String fileId, String revision)
    {
        OfflineFileDaoImpl dao = (OfflineFileDaoImpl) availableOfflineDao;
        dao.db.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = dao.setRevisionStatement.acquire();
        if (revision == null)
            statement.bindNull(1);
        else
            statement.bindString(1, revision);
        if (fileId == null)
            statement.bindNull(2);
        else
            statement.bindString(2, fileId);
        dao.db.beginTransaction();
        try
        {
            statement.executeUpdateDelete();
            dao.db.setTransactionSuccessful();
        }
        finally
        {
            dao.db.endTransaction();
            dao.setRevisionStatement.release(statement);
        }
    }

    public void setDownloadingTaskId(@NonNull String fileId, int taskId)
    {
        OfflineFileDaoImpl dao = (OfflineFileDaoImpl) availableOfflineDao;
        dao.db.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = dao.setDownloadingTaskIdStatement.acquire();
        statement.bindLong(1, taskId);
        if (fileId == null)
            statement.bindNull(2);
        else
            statement.bindString(2, fileId);
        dao.db.beginTransaction();
        try
        {
            statement.executeUpdateDelete();
            dao.db.setTransactionSuccessful();
        }
        finally
        {
            dao.db.endTransaction();
            dao.setDownloadingTaskIdStatement.release(statement);
        }
    }

    public int setWaitingForUpload(@NonNull String fileId, boolean waiting)
    {
        OfflineFileDaoImpl dao = (OfflineFileDaoImpl) availableOfflineDao;
        dao.db.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = dao.setWaitingForUploadStatement.acquire();
        // The boolean is stored as 1 or 0.
        statement.bindLong(1, (long) (waiting ? 1 : 0));
        if (fileId == null)
            statement.bindNull(2);
        else
            statement.bindString(2, fileId);
        dao.db.beginTransaction();
        int rowCount;
        try
        {
            rowCount = statement.executeUpdateDelete();
            dao.db.setTransactionSuccessful();
        }
        finally
        {
            dao.db.endTransaction();
            dao.setWaitingForUploadStatement.release(statement);
        }
        return rowCount;
    }

    public File getOfflineFile(@NonNull String fileId)
    {
        // Returns null when no path is recorded; the returned File is not checked for existence.
        String path = ((OfflineFileDaoImpl) availableOfflineDao).getFilePath(fileId);
        if (path != null)
            return new File(path);
        return null;
    }

    public List<? extends ICachedUris> getOfflineFiles()
    {
        return ((OfflineFileDaoImpl) availableOfflineDao).getOfflineFiles();
    }

    public List<? extends ICachedUris> getOfflineFiles(@NonNull String key)
    {
        return ((OfflineFileDaoImpl) availableOfflineDao).getOfflineFiles(key);
    }

    public boolean isAvailableOffline(@NonNull String fileId)
    {
        // A file counts as offline whenever its row exists, whether or not its download has
        // finished.
        return ((OfflineFileDaoImpl) availableOfflineDao).getByFileId(fileId) != null;
    }

    public boolean isWaitingFowDownload(@NonNull String fileId)
    {
        return ((OfflineFileDaoImpl) availableOfflineDao).isWaitingForDownload(fileId);
    }

}
