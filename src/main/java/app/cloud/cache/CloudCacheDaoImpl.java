/*
 * Reads and writes cached cloud file entries in cloud_dralafen_table through Room, returning row
 * counts for writes and mapped objects for lookups. The constructor only builds statement holders,
 * one final field per SQL text. Each write method acquires its holder, binds arguments by
 * placeholder position, runs it inside a transaction on the shared RoomDatabase and hands the
 * holder back for reuse. Lookups instead take a pooled RoomSQLiteQuery per call and read the
 * cursor. findByFileId joins available_offline_table so that one call yields a cache entry
 * together with its offline-download state.
 */
package app.cloud.cache;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Room DAO over cloud_dralafen_table. Every write below runs in its own transaction. Every compiled
 * statement or query is released in a finally block, so a failing execute still returns it for
 * reuse.
 */
public final class CloudCacheDaoImpl implements CloudCacheDao {
    /**
     * Every statement, query and transaction below goes through this one database, so the DAO
     * shares its connection and transaction state with anything else that uses it.
     */
    public final RoomDatabase database;

    /**
     * Used by insertAll. With OR REPLACE, SQLite deletes any stored row whose unique key clashes
     * with an incoming entry and then inserts the new one, so saving an entry again overwrites it
     * instead of failing.
     */
    public final EntityInsertionAdapter<CachedCloudEntry> insertOrReplaceAdapter;

    /**
     * Each SharedSQLiteStatement compiles its SQL on first acquire and hands the same compiled
     * statement out again after release; the fields below differ only in their SQL.
     */
    public final SharedSQLiteStatement deleteByParentUriStatement;

    /**
     * Backs deleteChildrenExcept; the keep-list matching rule is shown with its query in the
     * constructor.
     */
    public final SharedSQLiteStatement deleteChildrenExceptStatement;

    public final SharedSQLiteStatement deleteAllStatement;

    public final SharedSQLiteStatement deleteByFileIdStatement;

    /**
     * Backs setEmptyReliable; it chooses rows by uri, unlike the two updates below, which choose
     * by fileId.
     */
    public final SharedSQLiteStatement updateEmptyReliableStatement;

    public final SharedSQLiteStatement updateHeadRevisionStatement;

    public final SharedSQLiteStatement updateIsSharedStatement;

    /**
     * Only stores the database and creates statement holders; no SQL is compiled or run here, so
     * building the DAO does not touch the database.
     */
    public CloudCacheDaoImpl(RoomDatabase database) {
        this.database = database;
        // INSERT OR ABORT adapter; constructed but never stored or used.
        new EntityInsertionAdapter<CachedCloudEntry>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR ABORT INTO `cloud_dralafen_table` (`fileId`,`uri`,`name`,`ext`,`parent`,`parentUri`,`size`,`modified`,`created`,`contentType`,`isDir`,`hasThumbnail`,`accessOwn`,`accessParent`,`publiclyShared`,`headRevision`,`numRevisions`,`description`,`isShared`,`isShareInherited`,`account`,`canWriteParent`,`canEdit`,`isEmptyReliable`,`deviceForm`,`deviceType`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CachedCloudEntry value) {
                if (value.fileId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.fileId);
                }
                if (value.uri == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.uri);
                }
                if (value.name == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.name);
                }
                if (value.ext == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.ext);
                }
                if (value.parent == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.parent);
                }
                if (value.parentUri == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.parentUri);
                }
                stmt.bindLong(7, value.size);
                stmt.bindLong(8, value.modified);
                stmt.bindLong(9, value.created);
                if (value.contentType == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.contentType);
                }
                final int _tmp;
                _tmp = value.isDir ? 1 : 0;
                stmt.bindLong(11, _tmp);
                final int _tmp_1;
                _tmp_1 = value.hasThumbnail ? 1 : 0;
                stmt.bindLong(12, _tmp_1);
                if (value.accessOwn == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.accessOwn);
                }
                if (value.accessParent == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.accessParent);
                }
                final int _tmp_2;
                _tmp_2 = value.publiclyShared ? 1 : 0;
                stmt.bindLong(15, _tmp_2);
                if (value.headRevision == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.headRevision);
                }
                stmt.bindLong(17, value.numRevisions);
                if (value.description == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.description);
                }
                final int _tmp_3;
                _tmp_3 = value.isShared ? 1 : 0;
                stmt.bindLong(19, _tmp_3);
                final int _tmp_4;
                _tmp_4 = value.isShareInherited ? 1 : 0;
                stmt.bindLong(20, _tmp_4);
                if (value.account == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindString(21, value.account);
                }
                final int _tmp_5;
                _tmp_5 = value.canWriteParent ? 1 : 0;
                stmt.bindLong(22, _tmp_5);
                final int _tmp_6;
                _tmp_6 = value.canEdit ? 1 : 0;
                stmt.bindLong(23, _tmp_6);
                final int _tmp_7;
                _tmp_7 = value.isEmptyReliable ? 1 : 0;
                stmt.bindLong(24, _tmp_7);
                if (value.deviceForm == null) {
                    stmt.bindNull(25);
                } else {
                    stmt.bindString(25, value.deviceForm);
                }
                if (value.deviceType == null) {
                    stmt.bindNull(26);
                } else {
                    stmt.bindString(26, value.deviceType);
                }
            }
        };
        // createQuery and bind must stay in step: the order of the column list fixes each
        // placeholder index, so a new column needs an entry in the list, one more ? in VALUES and
        // a bind call at the same index.
        this.insertOrReplaceAdapter = new EntityInsertionAdapter<CachedCloudEntry>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `cloud_dralafen_table` (`fileId`,`uri`,`name`,`ext`,`parent`,`parentUri`,`size`,`modified`,`created`,`contentType`,`isDir`,`hasThumbnail`,`accessOwn`,`accessParent`,`publiclyShared`,`headRevision`,`numRevisions`,`description`,`isShared`,`isShareInherited`,`account`,`canWriteParent`,`canEdit`,`isEmptyReliable`,`deviceForm`,`deviceType`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Called once per entry by insert. Each nullable string goes through bindString or
            // bindNull so a null field is stored as SQL NULL; primitive fields cannot be null and
            // are bound directly.
            @Override
            public void bind(SupportSQLiteStatement stmt, CachedCloudEntry value) {
                if (value.fileId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.fileId);
                }
                if (value.uri == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.uri);
                }
                if (value.name == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.name);
                }
                if (value.ext == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.ext);
                }
                if (value.parent == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.parent);
                }
                if (value.parentUri == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.parentUri);
                }
                // size, modified and created are longs and are stored unchanged.
                stmt.bindLong(7, value.size);
                stmt.bindLong(8, value.modified);
                stmt.bindLong(9, value.created);
                if (value.contentType == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.contentType);
                }
                // Booleans are stored as the integers 1 or 0; findByFileId and isEmptyReliable
                // read any non-zero value back as true.
                final int _tmp;
                _tmp = value.isDir ? 1 : 0;
                stmt.bindLong(11, _tmp);
                final int _tmp_1;
                _tmp_1 = value.hasThumbnail ? 1 : 0;
                stmt.bindLong(12, _tmp_1);
                if (value.accessOwn == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.accessOwn);
                }
                if (value.accessParent == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.accessParent);
                }
                final int _tmp_2;
                _tmp_2 = value.publiclyShared ? 1 : 0;
                stmt.bindLong(15, _tmp_2);
                if (value.headRevision == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.headRevision);
                }
                // numRevisions is widened from int to long by bindLong and read back with getInt.
                stmt.bindLong(17, value.numRevisions);
                if (value.description == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.description);
                }
                final int _tmp_3;
                _tmp_3 = value.isShared ? 1 : 0;
                stmt.bindLong(19, _tmp_3);
                final int _tmp_4;
                _tmp_4 = value.isShareInherited ? 1 : 0;
                stmt.bindLong(20, _tmp_4);
                if (value.account == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindString(21, value.account);
                }
                final int _tmp_5;
                _tmp_5 = value.canWriteParent ? 1 : 0;
                stmt.bindLong(22, _tmp_5);
                final int _tmp_6;
                _tmp_6 = value.canEdit ? 1 : 0;
                stmt.bindLong(23, _tmp_6);
                final int _tmp_7;
                _tmp_7 = value.isEmptyReliable ? 1 : 0;
                stmt.bindLong(24, _tmp_7);
                if (value.deviceForm == null) {
                    stmt.bindNull(25);
                } else {
                    stmt.bindString(25, value.deviceForm);
                }
                if (value.deviceType == null) {
                    stmt.bindNull(26);
                } else {
                    stmt.bindString(26, value.deviceType);
                }
            }
        };
        // Removes every cached row under one parent. In SQL, parentUri = NULL is never true, so
        // binding null deletes nothing.
        this.deleteByParentUriStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "DELETE from cloud_dralafen_table where parentUri = ?";
                return _query;
            }
        };
        // Example: a parent holds children a, b and bc, and the keep list is "a,bc", so the
        // haystack becomes ",a,bc,". For b, the needle ",b," is not found, instr gives 0 and b is
        // deleted; for bc, ",bc," is found at position 3, so it stays, and a stays likewise. The
        // added commas stop b from matching inside bc. A NULL keep list turns the concatenation
        // into NULL, the comparison is never true, and nothing is deleted.
        this.deleteChildrenExceptStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // The second value holds the fileIds to keep, joined by commas; each is matched whole.
                final String _query = "DELETE from cloud_dralafen_table where parentUri = ? and instr(',' || ? || ',', ',' || fileId || ',') = 0";
                return _query;
            }
        };
        // Clears the whole cache table; rows in available_offline_table are not touched by it.
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "DELETE from cloud_dralafen_table";
                return _query;
            }
        };
        // Deletes the rows whose fileId equals the argument; a null id matches nothing.
        this.deleteByFileIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "DELETE from cloud_dralafen_table where fileId = ?";
                return _query;
            }
        };
        // Chooses rows by uri, so every cached row sharing that uri gets the new flag.
        this.updateEmptyReliableStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE cloud_dralafen_table SET isEmptyReliable = ? WHERE uri = ?";
                return _query;
            }
        };
        // The two statements below each set one column on the rows matching a fileId and leave
        // every other column as it was.
        this.updateHeadRevisionStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE cloud_dralafen_table SET headRevision=? WHERE fileId = ?";
                return _query;
            }
        };
        this.updateIsSharedStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE cloud_dralafen_table SET isShared = ? WHERE fileId = ?";
                return _query;
            }
        };
    }

    /**
     * Inserts every entry under a single transaction, so either the whole batch is kept or none of
     * it; an empty array changes nothing.
     */
    @Override
    public void insertAll(CachedCloudEntry... entries) {
        // Room's guard that throws when a blocking call is made from an unsuitable transaction
        // context; it runs before the transaction starts, so failing here leaves nothing open.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // insert binds and executes the adapter's statement once per entry, in array order.
            this.insertOrReplaceAdapter.insert(entries);
            this.database.setTransactionSuccessful();
        } finally {
            // Runs whether or not insert threw; without setTransactionSuccessful having been
            // reached it rolls the batch back rather than committing.
            this.database.endTransaction();
        }
    }

    @Override
    public int deleteAll() {
        this.database.assertNotSuspendingTransaction();
        // Acquired before the transaction opens and released only after it closes, so the same
        // compiled statement is not handed to another caller while this one runs.
        final SupportSQLiteStatement _stmt = this.deleteAllStatement.acquire();
        int _result = 0;
        this.database.beginTransaction();
        try {
            // executeUpdateDelete returns the number of rows removed; an empty table yields 0.
            _result = _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteAllStatement.release(_stmt);
        }
        // The initial 0 is never a failure result: if executing throws, the exception leaves the
        // method and nothing is returned.
        return _result;
    }

    /**
     * Deletes the cached children of parentUri whose fileId is missing from the comma-joined keep
     * list passed as fileId, and returns how many rows went. Rows under other parents are never
     * touched.
     */
    @Override
    public int deleteChildrenExcept(final String parentUri, final String fileId) {
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.deleteChildrenExceptStatement.acquire();
        // Indexes follow the placeholder order in the query: parent first, keep list second.
        // Binding only fills the acquired statement, so it can happen before beginTransaction.
        int _argIndex = 1;
        if (parentUri == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, parentUri);
        }
        _argIndex = 2;
        if (fileId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, fileId);
        }
        this.database.beginTransaction();
        int _result = 0;
        try {
            // Returns the count of children removed; 0 when the keep list names every child or the
            // parent has none.
            _result = _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteChildrenExceptStatement.release(_stmt);
        }
        return _result;
    }

    /**
     * Reads the flag from the first row whose uri matches. With no such row, including when uri is
     * null, moveToFirst fails and the answer is false, so a missing entry looks the same as one
     * stored with 0.
     */
    @Override
    public boolean isEmptyReliable(String uri) {
        final String _sql = "SELECT isEmptyReliable FROM cloud_dralafen_table WHERE uri = ?";
        // The second argument is the placeholder count and must match the single ? in _sql.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (uri == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, uri);
        }
        this.database.assertNotSuspendingTransaction();
        // Unlike the writes, this read opens no explicit transaction; the single SELECT runs on
        // its own.
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final boolean _result;
            if (_cursor.moveToFirst()) {
                final int _tmp;
                // Column 0 is the only selected column; any non-zero integer counts as true.
                _tmp = _cursor.getInt(0);
                _result = _tmp != 0;
            } else {
                _result = false;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Sets the flag on every row with this uri and returns how many rows changed; 0 means no
     * cached row has that uri, or uri was null.
     */
    @Override
    public int setEmptyReliable(String uri, boolean isEmptyReliable) {
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.updateEmptyReliableStatement.acquire();
        int _argIndex = 1;
        // Bound first because the flag's placeholder precedes the uri's in the UPDATE.
        final int _tmp = isEmptyReliable ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        if (uri == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, uri);
        }
        this.database.beginTransaction();
        int _result = 0;
        try {
            // Counts every row whose uri matched, even one whose flag already had the requested
            // value.
            _result = _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.updateEmptyReliableStatement.release(_stmt);
        }
        return _result;
    }

    /**
     * Returns the cache entry with this fileId and its offline state attached, or null. The LEFT
     * JOIN keeps the cache row when no offline row matches, and only the first joined row is read.
     */
    @Override
    public CachedCloudEntryWithOfflineInfo findByFileId(String fileId) {
        // The offline table's id column is named af_fileId, so the unqualified "fileId" in the
        // WHERE clause and in the column lookups below refers to cloud_dralafen_table only. Renaming
        // af_fileId to fileId would make it ambiguous.
        final String _sql = "SELECT * from cloud_dralafen_table left join available_offline_table on " +
                "cloud_dralafen_table.fileId = available_offline_table.af_fileId where fileId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (fileId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, fileId);
        }
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // Every index is resolved once before the cursor moves; getColumnIndexOrThrow throws
            // if a column is absent, so a schema mismatch fails here instead of reading the wrong
            // column.
            final int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "fileId");
            final int _cursorIndexOfUri = CursorUtil.getColumnIndexOrThrow(_cursor, "uri");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfExt = CursorUtil.getColumnIndexOrThrow(_cursor, "ext");
            final int _cursorIndexOfParent = CursorUtil.getColumnIndexOrThrow(_cursor, "parent");
            final int _cursorIndexOfParentUri = CursorUtil.getColumnIndexOrThrow(_cursor, "parentUri");
            final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
            final int _cursorIndexOfModified = CursorUtil.getColumnIndexOrThrow(_cursor, "modified");
            final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
            final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
            final int _cursorIndexOfIsDir = CursorUtil.getColumnIndexOrThrow(_cursor, "isDir");
            final int _cursorIndexOfHasThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "hasThumbnail");
            final int _cursorIndexOfAccessOwn = CursorUtil.getColumnIndexOrThrow(_cursor, "accessOwn");
            final int _cursorIndexOfAccessParent = CursorUtil.getColumnIndexOrThrow(_cursor, "accessParent");
            final int _cursorIndexOfPubliclyShared = CursorUtil.getColumnIndexOrThrow(_cursor, "publiclyShared");
            final int _cursorIndexOfHeadRevision = CursorUtil.getColumnIndexOrThrow(_cursor, "headRevision");
            final int _cursorIndexOfNumRevisions = CursorUtil.getColumnIndexOrThrow(_cursor, "numRevisions");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfIsShared = CursorUtil.getColumnIndexOrThrow(_cursor, "isShared");
            final int _cursorIndexOfIsShareInherited = CursorUtil.getColumnIndexOrThrow(_cursor, "isShareInherited");
            final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
            final int _cursorIndexOfCanWriteParent = CursorUtil.getColumnIndexOrThrow(_cursor, "canWriteParent");
            final int _cursorIndexOfCanEdit = CursorUtil.getColumnIndexOrThrow(_cursor, "canEdit");
            final int _cursorIndexOfIsEmptyReliable = CursorUtil.getColumnIndexOrThrow(_cursor, "isEmptyReliable");
            final int _cursorIndexOfDeviceForm = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceForm");
            final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceType");
            // These five columns come from available_offline_table; an unmatched LEFT JOIN leaves
            // all of them NULL.
            final int _cursorIndexOfAfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "af_fileId");
            final int _cursorIndexOfOfflineFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "offlineFilePath");
            final int _cursorIndexOfIsWaitingForDownload = CursorUtil.getColumnIndexOrThrow(_cursor, "isWaitingForDownload");
            final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "taskId");
            final int _cursorIndexOfOfflineRevision = CursorUtil.getColumnIndexOrThrow(_cursor, "offlineRevision");
            final CachedCloudEntryWithOfflineInfo _result;
            // moveToFirst fails when no cache row matches, which leads to the null result below.
            if (_cursor.moveToFirst()) {
                final OfflineInfo _tmpOfflineInfo;
                // offlineInfo stays null only when all five offline columns are NULL. If even one
                // holds a value, for example an offline row whose file path is still NULL, an
                // OfflineInfo is built from whatever the columns hold.
                if ( ! ( _cursor.isNull(_cursorIndexOfAfFileId)
                        && _cursor.isNull(_cursorIndexOfOfflineFilePath)
                        && _cursor.isNull(_cursorIndexOfIsWaitingForDownload)
                        && _cursor.isNull(_cursorIndexOfTaskId)
                        && _cursor.isNull(_cursorIndexOfOfflineRevision))) {
                    final String _tmpFileId;
                    // The id is read from af_fileId, the offline table's own key column, not from
                    // the cache table's fileId.
                    _tmpFileId = _cursor.getString(_cursorIndexOfAfFileId);
                    final String _tmpOfflineFilePath;
                    _tmpOfflineFilePath = _cursor.getString(_cursorIndexOfOfflineFilePath);
                    final boolean _tmpIsWaitingForDownload;
                    final int _tmp;
                    _tmp = _cursor.getInt(_cursorIndexOfIsWaitingForDownload);
                    // Any non-zero stored value marks the entry as waiting for download.
                    _tmpIsWaitingForDownload = _tmp != 0;
                    final String _tmpOfflineRevision;
                    _tmpOfflineRevision = _cursor.getString(_cursorIndexOfOfflineRevision);
                    // Built from id, path, waiting flag and revision, in the constructor's
                    // parameter order.
                    _tmpOfflineInfo = new OfflineInfo(
                            _tmpFileId,
                            _tmpOfflineFilePath,
                            _tmpIsWaitingForDownload,
                            _tmpOfflineRevision
                    );
                    // taskId is not a constructor argument, so it is set on the object after
                    // construction.
                    final int _tmpTaskId;
                    _tmpTaskId = _cursor.getInt(_cursorIndexOfTaskId);
                    _tmpOfflineInfo.taskId = _tmpTaskId;
                } else {
                    _tmpOfflineInfo = null;
                }
                // The cache columns are copied into the public fields one by one; integer flags
                // become true for any non-zero value.
                _result = new CachedCloudEntryWithOfflineInfo();
                final String _tmpFileId_1;
                _tmpFileId_1 = _cursor.getString(_cursorIndexOfFileId);
                _result.fileId = _tmpFileId_1;
                final String _tmpUri;
                _tmpUri = _cursor.getString(_cursorIndexOfUri);
                _result.uri = _tmpUri;
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                _result.name = _tmpName;
                final String _tmpExt;
                _tmpExt = _cursor.getString(_cursorIndexOfExt);
                _result.ext = _tmpExt;
                final String _tmpParent;
                _tmpParent = _cursor.getString(_cursorIndexOfParent);
                _result.parent = _tmpParent;
                final String _tmpParentUri;
                _tmpParentUri = _cursor.getString(_cursorIndexOfParentUri);
                _result.parentUri = _tmpParentUri;
                final long _tmpSize;
                _tmpSize = _cursor.getLong(_cursorIndexOfSize);
                _result.size = _tmpSize;
                final long _tmpModified;
                _tmpModified = _cursor.getLong(_cursorIndexOfModified);
                _result.modified = _tmpModified;
                final long _tmpCreated;
                _tmpCreated = _cursor.getLong(_cursorIndexOfCreated);
                _result.created = _tmpCreated;
                final String _tmpContentType;
                _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
                _result.contentType = _tmpContentType;
                final boolean _tmpIsDir;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsDir);
                _tmpIsDir = _tmp_1 != 0;
                _result.isDir = _tmpIsDir;
                final boolean _tmpHasThumbnail;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfHasThumbnail);
                _tmpHasThumbnail = _tmp_2 != 0;
                _result.hasThumbnail = _tmpHasThumbnail;
                final String _tmpAccessOwn;
                _tmpAccessOwn = _cursor.getString(_cursorIndexOfAccessOwn);
                _result.accessOwn = _tmpAccessOwn;
                final String _tmpAccessParent;
                _tmpAccessParent = _cursor.getString(_cursorIndexOfAccessParent);
                _result.accessParent = _tmpAccessParent;
                final boolean _tmpPubliclyShared;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfPubliclyShared);
                _tmpPubliclyShared = _tmp_3 != 0;
                _result.publiclyShared = _tmpPubliclyShared;
                final String _tmpHeadRevision;
                _tmpHeadRevision = _cursor.getString(_cursorIndexOfHeadRevision);
                _result.headRevision = _tmpHeadRevision;
                final int _tmpNumRevisions;
                _tmpNumRevisions = _cursor.getInt(_cursorIndexOfNumRevisions);
                _result.numRevisions = _tmpNumRevisions;
                final String _tmpDescription;
                _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                _result.description = _tmpDescription;
                final boolean _tmpIsShared;
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfIsShared);
                _tmpIsShared = _tmp_4 != 0;
                _result.isShared = _tmpIsShared;
                final boolean _tmpIsShareInherited;
                final int _tmp_5;
                _tmp_5 = _cursor.getInt(_cursorIndexOfIsShareInherited);
                _tmpIsShareInherited = _tmp_5 != 0;
                _result.isShareInherited = _tmpIsShareInherited;
                final String _tmpAccount;
                _tmpAccount = _cursor.getString(_cursorIndexOfAccount);
                _result.account = _tmpAccount;
                final boolean _tmpCanWriteParent;
                final int _tmp_6;
                _tmp_6 = _cursor.getInt(_cursorIndexOfCanWriteParent);
                _tmpCanWriteParent = _tmp_6 != 0;
                _result.canWriteParent = _tmpCanWriteParent;
                final boolean _tmpCanEdit;
                final int _tmp_7;
                _tmp_7 = _cursor.getInt(_cursorIndexOfCanEdit);
                _tmpCanEdit = _tmp_7 != 0;
                _result.canEdit = _tmpCanEdit;
                final boolean _tmpIsEmptyReliable;
                final int _tmp_8;
                _tmp_8 = _cursor.getInt(_cursorIndexOfIsEmptyReliable);
                _tmpIsEmptyReliable = _tmp_8 != 0;
                _result.isEmptyReliable = _tmpIsEmptyReliable;
                final String _tmpDeviceForm;
                _tmpDeviceForm = _cursor.getString(_cursorIndexOfDeviceForm);
                _result.deviceForm = _tmpDeviceForm;
                final String _tmpDeviceType;
                _tmpDeviceType = _cursor.getString(_cursorIndexOfDeviceType);
                _result.deviceType = _tmpDeviceType;
                // Attached last; a null here tells the caller the file has no offline record.
                _result.offlineInfo = _tmpOfflineInfo;
            } else {
                // No cache row with this fileId gives null, even if available_offline_table holds
                // a row for it, because the join starts from the cache table.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
