/*
 * Runs SQL against available_offline_table for OfflineDao. The constructor builds an insertion
 * adapter and one shared statement per update or delete, each tied to the given database. Room
 * compiles a statement on first use and reuses it, so each call must acquire it and release it
 * afterwards, as deleteAll does inside its own transaction.
 */
package app.cloud.cache;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class OfflineDaoImpl implements OfflineDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<OfflineInfo> insertionAdapter;
    public final SharedSQLiteStatement updatePathStatement;
    public final SharedSQLiteStatement updateWaitingStatement;
    public final SharedSQLiteStatement updateTaskIdStatement;
    public final SharedSQLiteStatement updateRevisionStatement;
    public final SharedSQLiteStatement deleteByIdStatement;
    public final SharedSQLiteStatement deleteAllStatement;

    public OfflineDaoImpl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertionAdapter = new EntityInsertionAdapter<OfflineInfo>(roomDatabase) {
            @Override
            public String createQuery() {
                // OR REPLACE makes an insert with an existing af_fileId overwrite that row instead
                // of failing. The five placeholders are bound in column order by bind below.
                return "INSERT OR REPLACE INTO `available_offline_table` (`af_fileId`,`offlineFilePath`,`isWaitingForDownload`,`taskId`,`offlineRevision`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, OfflineInfo offlineInfo) {
                // Nullable String columns go through bindNull, because bindString does not accept
                // null.
                if (offlineInfo.fileId == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, offlineInfo.fileId);
                }
                if (offlineInfo.offlinePath == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, offlineInfo.offlinePath);
                }
                // The boolean is stored as INTEGER 1 or 0.
                supportSQLiteStatement.bindLong(3, offlineInfo.waitingForDownload ? 1L : 0L);
                supportSQLiteStatement.bindLong(4, (long) offlineInfo.taskId);
                if (offlineInfo.offlineRevision == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, offlineInfo.offlineRevision);
                }
            }
        };
        this.updatePathStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                // Storing a path also clears the waiting flag, so a file with a recorded path is
                // no longer marked as waiting for download.
                return "UPDATE available_offline_table SET offlineFilePath=?, isWaitingForDownload=0 WHERE af_fileId = ?";
            }
        };
        this.updateWaitingStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "UPDATE available_offline_table SET isWaitingForDownload=? WHERE af_fileId = ?";
            }
        };
        this.updateTaskIdStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "UPDATE available_offline_table SET taskId=? WHERE af_fileId = ?";
            }
        };
        this.updateRevisionStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "UPDATE available_offline_table SET offlineRevision=? WHERE af_fileId = ?";
            }
        };
        this.deleteByIdStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE from available_offline_table WHERE af_fileId = ?";
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE from available_offline_table";
            }
        };
    }

    @Override
    public int deleteAll() {
        // Room's check that this blocking call is not made inside a suspending transaction.
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement info = this.deleteAllStatement.acquire();
        this.database.beginTransaction();
        try {
            // Returns the number of rows removed, 0 on an empty table. If the delete throws,
            // setTransactionSuccessful is skipped and endTransaction rolls back. The finally block
            // still hands the statement back for reuse.
            int delete = info.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return delete;
        } finally {
            this.database.endTransaction();
            this.deleteAllStatement.release(info);
        }
    }
}
