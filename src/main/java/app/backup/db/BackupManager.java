/*
 * Holds the process-wide backup database, its DAO and one progress counter, all created in the
 * static initializer, and provides the record updates the upload task makes. resetFile and
 * markSameHash increment the counter's done count and publish a clone to
 * app.about.BackupManager.backupState. refreshCounter recounts the pending rows and sets done back
 * to zero. Most methods are static synchronized, so record writes and recounts run one at a time.
 * getPendingFiles and updateEnabledDirs are not synchronized, though updateEnabledDirs ends by
 * calling the synchronized refreshCounter.
 */
package app.backup.db;

import android.database.Cursor;

import androidx.annotation.WorkerThread;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.ui.AppContext;
import app.resources2.BackupSettings;

import com.fenlerel.android.ui.Debug;
import com.fenlerel.connect.common.files.OfferBackupResponse;
import com.fenlerel.dorleria.backup.BackupRoom;
import com.fenlerel.dorleria.backup.BackupRoom_Impl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

@WorkerThread
@SuppressWarnings("deprecation")
public class BackupManager {

    public static final BackupRoom backupDb;
    public static final BackupDao dao;
    public static final ProgressCounter counter;

    static {
        RoomDatabase.Builder<BackupRoom> builder = Room.databaseBuilder(AppContext.get(), BackupRoom.class, "backup");
        // When the schema version changes and no migration is given, Room drops and recreates the
        // tables, which loses all stored records.
        builder.fallbackToDestructiveMigration();
        // Main-thread queries are allowed only when Debug.testMode is false.
        if (!Debug.testMode) {
            builder.allowMainThreadQueries();
        }

        backupDb = builder.build();
        // Double-checked locking on the database object sets its _backupDao field once, so every
        // caller shares one BackupDaoImpl.
        BackupRoom_Impl roomImpl = (BackupRoom_Impl) backupDb;
        BackupDao roomDao;
        if (roomImpl._backupDao != null) {
            roomDao = roomImpl._backupDao;
        } else {
            // create the DAO only once
            synchronized (roomImpl) {
                if (roomImpl._backupDao == null) {
                    roomImpl._backupDao = new BackupDaoImpl(roomImpl);
                }
                roomDao = roomImpl._backupDao;
            }
        }
        dao = roomDao;
        counter = new ProgressCounter();

        // The initial count needs both dao and counter set, so this call has to stay last in the
        // initializer.
        refreshCounter();
    }

    /**
     * Increments under the counter's lock, then publishes a copy so backupState readers never see
     * later changes.
     */
    public static void publishCounter() {
        synchronized (counter) {
            ++counter.done;
        }
        app.about.BackupManager.backupState = counter.clone();
    }

    public static synchronized void clearAll() {
        backupDb.clearAllTables();
        refreshCounter();
    }

    /**
     * The record is rewritten only if the stored row still has the same mtime and size as the
     * passed object. For example, a stored mtime of 200 against a passed mtime of 100 returns
     * without writing and without incrementing the counter.
     */
    public static synchronized void resetFile(BackupFile file) {
        BackupFile fromDb = ((BackupDaoImpl) dao).getByPath(file.path);
        if (fromDb == null)
            return;
        if (fromDb.mtime != file.mtime || fromDb.size != file.size)
            return;

        file.respType = null;
        file.respFileId = null;
        file.respParentId = null;
        ((BackupDaoImpl) dao).insert(file);

        // A reset file still counts as done for progress.
        publishCounter();
    }

    public static synchronized void markSameHash(BackupFile file) {
        // SAMEHASH removes the row from both getPendingFiles and the refreshCounter total.
        file.respType = OfferBackupResponse.Type.SAMEHASH;
        ((BackupDaoImpl) dao).insert(file);
        publishCounter();
    }

    public static Iterator<BackupFile> getPendingFiles() {
        BackupDaoImpl daoImpl = (BackupDaoImpl) dao;
        // respType <> 'SAMEHASH' is not true for NULL, so rows with a null respType are not
        // returned here.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select BackupFile.* from BackupFile inner join enabled on enabled.path = BackupFile.dir where respType <> 'SAMEHASH'",
                0);
        daoImpl.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(daoImpl.__db, query, false, null);
        List<BackupFile> list;
        try {
            int pathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "path");
            int dirIndex = CursorUtil.getColumnIndexOrThrow(cursor, "dir");
            int mtimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mtime");
            int sizeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "size");
            int hashIndex = CursorUtil.getColumnIndexOrThrow(cursor, "hash");
            int respTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "respType");
            int respFileIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "respFileId");
            int respParentIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "respParentId");
            // All rows are copied into a list before the cursor is closed, so the returned
            // iterator stays usable after the query is released.
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                BackupFile file = new BackupFile();
                file.path = cursor.getString(pathIndex);
                file.dir = cursor.getString(dirIndex);
                file.mtime = cursor.getLong(mtimeIndex);
                file.size = cursor.getLong(sizeIndex);
                file.hash = cursor.getString(hashIndex);
                String respType = cursor.getString(respTypeIndex);
                file.respType = respType == null ? null : OfferBackupResponse.Type.valueOf(respType);
                file.respFileId = BackupRoom.toFileId(cursor.getString(respFileIdIndex));
                file.respParentId = BackupRoom.toFileId(cursor.getString(respParentIdIndex));
                list.add(file);
            }
        } finally {
            cursor.close();
            query.release();
        }
        return list.iterator();
    }

    public static List<EnabledDir> updateEnabledDirs() {
        Map<String, Boolean> map = BackupSettings.INSTANCE.getDirs();
        List<EnabledDir> list = new ArrayList<>();
        for (Map.Entry<String, Boolean> e : map.entrySet()) {
            // Only folders mapped to true go into the enabled table.
            if (!e.getValue())
                continue;
            list.add(new EnabledDir(e.getKey()));
        }
        ((BackupDaoImpl)dao).replaceEnabled(list);
        // The recount runs after the table is replaced, so the new total covers only the newly
        // enabled folders.
        refreshCounter();
        return list;
    }

    @WorkerThread
    public static synchronized void refreshCounter() {
        ProgressCounter c = counter;

        BackupDaoImpl daoImpl = (BackupDaoImpl) dao;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select count(*) from BackupFile inner join enabled on enabled.path = BackupFile.dir where respType <> 'SAMEHASH' or respType is null",
                0);
        daoImpl.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(daoImpl.__db, query, false, null);
        int total;
        try {
            // count(*) always returns one row; 0 is only a fallback.
            total = cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
            query.release();
        }

        // total and done are set under the counter's own lock, the same lock publishCounter takes
        // to increment, so an increment cannot land between the two writes.
        synchronized (c) {
            c.total = total;
            c.done = 0;
        }
        app.about.BackupManager.backupState = c.clone();
    }

}
