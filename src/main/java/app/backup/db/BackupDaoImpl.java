/*
 * Implements the DAO on Room by hand. The constructor builds two insertion adapters and one shared
 * delete statement, all bound to the same database, and the three methods use them. getByPath maps
 * one BackupFile row to an object, reading respType by enum name and the two ids through the
 * BackupRoom converters. insert runs an INSERT OR REPLACE inside a transaction. replaceEnabled
 * opens an outer transaction and delegates to BackupDaoTransactions, which reads this class's
 * public fields directly, so those fields must be set in the constructor before any call.
 */
package app.backup.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.fenlerel.connect.common.files.OfferBackupResponse;
import com.fenlerel.dorleria.backup.BackupRoom;

import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BackupDaoImpl implements BackupDao {
  // These fields are public because BackupManager and BackupDaoTransactions reach them directly
  // after casting the DAO to this class.
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<BackupFile> __insertionAdapterOfBackupFile;

  public final EntityInsertionAdapter<EnabledDir> __insertionAdapterOfEnabledDir;

  public final SharedSQLiteStatement deleteEnabledStatement;

  public BackupDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // The bind positions must match the column list in createQuery: 1 path, 2 dir, 3 mtime, 4
    // size, 5 hash, 6 respType, 7 respFileId, 8 respParentId.
    this.__insertionAdapterOfBackupFile = new EntityInsertionAdapter<BackupFile>(__db) {
      @Override
      public void bind(SupportSQLiteStatement stmt, BackupFile value) {
        if (value.path == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.path);
        }
        if (value.dir == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.dir);
        }
        stmt.bindLong(3, value.mtime);
        stmt.bindLong(4, value.size);
        if (value.hash == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.hash);
        }
        final String _tmp;
        // The enum is stored by its constant name and read back with valueOf in getByPath, so
        // renaming a constant makes stored rows with the old name fail to load.
        _tmp = value.respType == null ? null : value.respType.name();
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp);
        }
        final String _tmp_1;
        // Ids are stored as strings from BackupRoom.fromFileId and read back with toFileId, and a
        // null string is bound as SQL NULL.
        _tmp_1 = BackupRoom.fromFileId(value.respFileId);
        if (_tmp_1 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_1);
        }
        final String _tmp_2;
        _tmp_2 = BackupRoom.fromFileId(value.respParentId);
        if (_tmp_2 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_2);
        }
      }

      @Override
      public String createQuery() {
        // OR REPLACE swaps out a whole row that has the same primary key path, so the incoming
        // object must carry every column, not just the changed ones.
        return "INSERT OR REPLACE INTO `BackupFile` (`path`,`dir`,`mtime`,`size`,`hash`,`respType`,`respFileId`,`respParentId`) VALUES (?,?,?,?,?,?,?,?)";
      }
    };
    this.__insertionAdapterOfEnabledDir = new EntityInsertionAdapter<EnabledDir>(__db) {
      @Override
      public void bind(SupportSQLiteStatement stmt, EnabledDir value) {
        if (value.path == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.path);
        }
      }

      @Override
      public String createQuery() {
        // OR IGNORE makes a duplicate path in the list insert once, with no error.
        return "INSERT OR IGNORE INTO `enabled` (`path`) VALUES (?)";
      }
    };
    // One compiled statement is reused across calls; callers must pair acquire with release, as
    // BackupDaoTransactions does.
    this.deleteEnabledStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from enabled";
        return _query;
      }
    };
  }

  public BackupFile getByPath(String path) {
    final String _sql = "select * from BackupFile where path = ?";
    // The query object comes from a pool and is handed back by release in the finally block, even
    // when reading throws.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (path == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, path);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name, so the column order of select * does not matter, and a
      // missing column throws instead of reading the wrong one.
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfDir = CursorUtil.getColumnIndexOrThrow(_cursor, "dir");
      final int _cursorIndexOfMtime = CursorUtil.getColumnIndexOrThrow(_cursor, "mtime");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfHash = CursorUtil.getColumnIndexOrThrow(_cursor, "hash");
      final int _cursorIndexOfRespType = CursorUtil.getColumnIndexOrThrow(_cursor, "respType");
      final int _cursorIndexOfRespFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "respFileId");
      final int _cursorIndexOfRespParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "respParentId");
      final BackupFile _result;
      // Only the first row is read. path is the primary key, so at most one row matches, and an
      // empty result returns null.
      if(_cursor.moveToFirst()) {
        _result = new BackupFile();
        _result.path = _cursor.getString(_cursorIndexOfPath);
        _result.dir = _cursor.getString(_cursorIndexOfDir);
        _result.mtime = _cursor.getLong(_cursorIndexOfMtime);
        _result.size = _cursor.getLong(_cursorIndexOfSize);
        _result.hash = _cursor.getString(_cursorIndexOfHash);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfRespType);
        _result.respType = _tmp == null ? null : OfferBackupResponse.Type.valueOf(_tmp);
        _result.respFileId = BackupRoom.toFileId(_cursor.getString(_cursorIndexOfRespFileId));
        _result.respParentId = BackupRoom.toFileId(_cursor.getString(_cursorIndexOfRespParentId));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  public void insert(BackupFile file) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfBackupFile.insert(file);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  public void replaceEnabled(List<EnabledDir> list) {
    // Android SQLite lets transactions nest. The begin and end pairs inside replaceAll join this
    // outer transaction, so the delete and the inserts commit together, and a failed insert also
    // rolls back the delete.
    __db.beginTransaction();
    try {
      BackupDaoTransactions.replaceAll(BackupDaoImpl.this, list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
