/*
 * Implements BackupRoom's open helper, which creates the BackupFile and enabled tables and checks
 * on open that the existing tables match the expected columns. It forwards create, open and
 * destructive-migration events to the registered callbacks. It also supplies the invalidation
 * tracker over both tables and clearAllTables, which empties them in one transaction and then
 * compacts the database file.
 */
package com.fenlerel.dorleria.backup;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.backup.db.BackupDao;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class BackupRoom_Impl extends BackupRoom
{
  public volatile BackupDao _backupDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate version 4 matches the @Database version; the first string after the delegate is the
    // same value that createAllTables writes into room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // BackupFile is keyed by path; the three response columns are nullable, matching
        // BackupCheckLogic clearing them when a file changes.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `BackupFile` (`path` TEXT NOT NULL, `dir` TEXT NOT NULL, `mtime` INTEGER NOT NULL, `size` INTEGER NOT NULL, `hash` TEXT NOT NULL, `respType` TEXT, `respFileId` TEXT, `respParentId` TEXT, PRIMARY KEY(`path`))");
        // The table is named enabled rather than after the entity class, and it holds only the
        // directory path.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `enabled` (`path` TEXT NOT NULL, PRIMARY KEY(`path`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8a906686d1fe205e4a71de27c30faa94')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Used for destructive migration: both tables are dropped and every registered callback is
        // notified.
        _db.execSQL("DROP TABLE IF EXISTS `BackupFile`");
        _db.execSQL("DROP TABLE IF EXISTS `enabled`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The open database is stored and the invalidation tracker set up before the callbacks
        // run, so they see a ready database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes full-text sync triggers before a migration; this schema declares no shadow
        // tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each column lists its name, type, not-null flag and primary-key position (1 for path, 0
        // otherwise), with no default value.
        final HashMap<String, TableInfo.Column> _columnsBackupFile = new HashMap<String, TableInfo.Column>(8);
        _columnsBackupFile.put("path", new TableInfo.Column("path", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBackupFile.put("dir", new TableInfo.Column("dir", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBackupFile.put("mtime", new TableInfo.Column("mtime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBackupFile.put("size", new TableInfo.Column("size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBackupFile.put("hash", new TableInfo.Column("hash", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBackupFile.put("respType", new TableInfo.Column("respType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBackupFile.put("respFileId", new TableInfo.Column("respFileId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBackupFile.put("respParentId", new TableInfo.Column("respParentId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBackupFile = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBackupFile = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBackupFile = new TableInfo("BackupFile", _columnsBackupFile, _foreignKeysBackupFile, _indicesBackupFile);
        final TableInfo _existingBackupFile = TableInfo.read(_db, "BackupFile");
        // Any difference in columns, foreign keys or indices fails validation, and the message
        // carries both descriptions.
        if (! _infoBackupFile.equals(_existingBackupFile)) {
          return new RoomOpenHelper.ValidationResult(false, "BackupFile(com.fenlerel.dorleria.backup.BackupFile).\n"
                  + " Expected:\n" + _infoBackupFile + "\n"
                  + " Found:\n" + _existingBackupFile);
        }
        final HashMap<String, TableInfo.Column> _columnsEnabled = new HashMap<String, TableInfo.Column>(1);
        _columnsEnabled.put("path", new TableInfo.Column("path", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEnabled = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEnabled = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEnabled = new TableInfo("enabled", _columnsEnabled, _foreignKeysEnabled, _indicesEnabled);
        final TableInfo _existingEnabled = TableInfo.read(_db, "enabled");
        if (! _infoEnabled.equals(_existingEnabled)) {
          return new RoomOpenHelper.ValidationResult(false, "enabled(com.fenlerel.dorleria.backup.BackupDir).\n"
                  + " Expected:\n" + _infoEnabled + "\n"
                  + " Found:\n" + _existingEnabled);
        }
        // Both tables matched the expected layout.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "8a906686d1fe205e4a71de27c30faa94", "85c7864800d003ea052c811ca21e5795");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Changes to the two named tables notify observers; there are no shadow tables or views.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "BackupFile","enabled");
  }

  @Override
  public void clearAllTables() {
    // Fails when called on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes run in one transaction, so either both tables are emptied or neither is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `BackupFile`");
      _db.execSQL("DELETE FROM `enabled`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint flushes the write-ahead log. VACUUM runs only outside a transaction,
      // because SQLite rejects it inside one, and it shrinks the file after the deletes.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }
}
