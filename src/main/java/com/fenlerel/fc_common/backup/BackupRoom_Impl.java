/*
 * Defines the SQLite schema for a Room database with two tables. BackupFile rows are keyed by path
 * and hold a directory, mtime, size, hash and three optional resp fields, while enabled rows hold
 * only a path. createOpenHelper gives RoomOpenHelper a delegate that creates, drops, opens and
 * validates this schema at version 4, and the configured factory builds the helper from it. The
 * invalidation tracker watches both tables, clearAllTables empties them, and getBackupDao lazily
 * creates one DAO that is shared across threads.
 */
package com.fenlerel.fc_common.backup;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class BackupRoom_Impl extends BackupRoom {

    /**
     * Written only under the lock in getBackupDao; volatile lets the unlocked first read there see
     * a fully built DAO.
     */
    public volatile BackupDao _backupDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // Version 4 is the schema version Room compares with the version stored in the file to
        // decide whether a migration or a fresh create is needed.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(4) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Both tables use path as their only primary key, so a second row with the same
                // path conflicts, and only the three resp columns may be null. The identity hash
                // written to room_master_table is the same string passed as the first hash to
                // RoomOpenHelper below, and that is how a later open recognizes this schema.
                androidx.work.impl.a_2.a(_db,
                        "CREATE TABLE IF NOT EXISTS `BackupFile` (`path` TEXT NOT NULL, `dir` TEXT NOT NULL, `mtime` INTEGER NOT NULL, `size` INTEGER NOT NULL, `hash` TEXT NOT NULL, `respType` TEXT, `respFileId` TEXT, `respParentId` TEXT, PRIMARY KEY(`path`))",
                        "CREATE TABLE IF NOT EXISTS `enabled` (`path` TEXT NOT NULL, PRIMARY KEY(`path`))",
                        "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)",
                        "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8a906686d1fe205e4a71de27c30faa94')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Callbacks hear of the destructive migration only after both tables are gone.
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
                // The database and invalidation tracker are set up before user callbacks run, so a
                // callback that queries or observes tables finds them ready.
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
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(
                    SupportSQLiteDatabase _db) {
                // Builds the expected shape of BackupFile to match the CREATE statement above. In
                // each Column the boolean means NOT NULL and the number is the position in the
                // primary key: 1 for path and 0 for every other column.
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
                // TableInfo.read takes the actual columns, keys and indices from the open file, so
                // any difference makes equals false, such as a missing respParentId column or a
                // nullable mtime.
                final TableInfo _existingBackupFile = TableInfo.read(_db, "BackupFile");
                if (!_infoBackupFile.equals(_existingBackupFile)) {
                    // Validation stops at the first table that does not match and puts both
                    // descriptions in the message, so the enabled table is not checked then.
                    return new RoomOpenHelper.ValidationResult(false, "BackupFile(com.fenlerel.fc_common.backup.BackupFile).\n"
                            + " Expected:\n" + _infoBackupFile + "\n"
                            + " Found:\n" + _existingBackupFile);
                }
                final HashMap<String, TableInfo.Column> _columnsBackupDir = new HashMap<String, TableInfo.Column>(1);
                _columnsBackupDir.put("path", new TableInfo.Column("path", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysBackupDir = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesBackupDir = new HashSet<TableInfo.Index>(0);
                // The enabled table backs the BackupDir entity, as the failure message below names
                // it.
                final TableInfo _infoBackupDir = new TableInfo("enabled", _columnsBackupDir, _foreignKeysBackupDir, _indicesBackupDir);
                final TableInfo _existingBackupDir = TableInfo.read(_db, "enabled");
                if (!_infoBackupDir.equals(_existingBackupDir)) {
                    return new RoomOpenHelper.ValidationResult(false, "enabled(com.fenlerel.fc_common.backup.BackupDir).\n"
                            + " Expected:\n" + _infoBackupDir + "\n"
                            + " Found:\n" + _existingBackupDir);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "8a906686d1fe205e4a71de27c30faa94", "85c7864800d003ea052c811ca21e5795");
        // The helper gets the context, the database name and the migration-aware callback. Which
        // SQLite implementation opens the file depends on the factory in the configuration.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name)
                .callback(_openCallback)
                .build();
        final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // With no shadow tables or views, only direct writes to BackupFile and enabled trigger
        // invalidation.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "BackupFile","enabled");
    }

    @Override
    public void clearAllTables() {
        // Deletes and VACUUM block on the database, so a call on the main thread is rejected
        // unless main-thread queries are allowed.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `BackupFile`");
            _db.execSQL("DELETE FROM `enabled`");
            super.setTransactionSuccessful();
        } finally {
            // Runs even when a delete throws, so the transaction is always ended; the checkpoint
            // then flushes the write-ahead log into the main file.
            super.endTransaction();
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction, so it runs only when no outer
            // transaction is still open on this connection.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public BackupDao getBackupDao() {
        // Double-checked locking: once the DAO exists the fast path skips the lock, and the second
        // null check inside the lock stops two threads from each building one.
        if (_backupDao != null) {
            return _backupDao;
        } else {
            synchronized(this) {
                if(_backupDao == null) {
                    _backupDao = new BackupDao_Impl(this);
                }
                return _backupDao;
            }
        }
    }

    @Override
    public List<Migration> getAutoMigrations(
            @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // No automatic migrations are declared, so the specs map is not read.
        return Arrays.asList();
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // BackupDao is registered with an empty list, meaning it needs no type converters.
        _typeConvertersMap.put(BackupDao.class, Collections.emptyList());
        return _typeConvertersMap;
    }
}
