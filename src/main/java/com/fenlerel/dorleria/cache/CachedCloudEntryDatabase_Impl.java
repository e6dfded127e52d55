/*
 * Supplies the concrete database behind CachedCloudEntryDatabase. Its open helper creates, drops
 * and checks the version-3 tables, and its invalidation tracker watches both tables. Each DAO
 * getter lazily builds one DAO per database object. The table-creation strings are shared with the
 * upgrade path, so a migrated database matches a new one. clearAllTables empties both tables in
 * one transaction and then compacts the file.
 */
package com.fenlerel.dorleria.cache;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.cloud.cache.CloudCacheDao;
import app.cloud.cache.CloudCacheDaoImpl;
import app.cloud.cache.OfflineDao;
import app.cloud.cache.OfflineDaoImpl;

import java.util.Arrays;

import java.util.HashMap;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CachedCloudEntryDatabase_Impl extends CachedCloudEntryDatabase {
  public volatile CloudCacheDao cloudCacheDao;

  public volatile OfflineDao offlineDao;

  static final String CREATE_CLOUD_TABLE = "CREATE TABLE IF NOT EXISTS `cloud_dralafen_table` (`fileId` TEXT NOT NULL, `uri` TEXT, `name` TEXT, `ext` TEXT, `parent` TEXT, `parentUri` TEXT, `size` INTEGER NOT NULL, `modified` INTEGER NOT NULL, `created` INTEGER NOT NULL, `contentType` TEXT, `isDir` INTEGER NOT NULL, `hasThumbnail` INTEGER NOT NULL, `accessOwn` TEXT, `accessParent` TEXT, `publiclyShared` INTEGER NOT NULL, `headRevision` TEXT, `numRevisions` INTEGER NOT NULL, `description` TEXT, `isShared` INTEGER NOT NULL, `isShareInherited` INTEGER NOT NULL, `account` TEXT, `canWriteParent` INTEGER NOT NULL, `canEdit` INTEGER NOT NULL, `isEmptyReliable` INTEGER NOT NULL, `deviceForm` TEXT, `deviceType` TEXT, PRIMARY KEY(`fileId`))";

  static final String CREATE_OFFLINE_TABLE = "CREATE TABLE IF NOT EXISTS `available_offline_table` (`af_fileId` TEXT NOT NULL, `offlineFilePath` TEXT, `isWaitingForDownload` INTEGER NOT NULL, `taskId` INTEGER NOT NULL, `offlineRevision` TEXT, PRIMARY KEY(`af_fileId`))";

  /**
   * The schema of version 3: the cloud listing cache (indexed by parent and name) and the offline
   * files.
   */
  final class OpenHelperDelegate extends RoomOpenHelper.Delegate {
    OpenHelperDelegate() {
      // The number 3 is compared with the version stored in the file to decide whether to create
      // the tables, migrate them or just open them.
      super(3);
    }

    @Override
    protected void createAllTables(SupportSQLiteDatabase db) {
      db.execSQL(CREATE_CLOUD_TABLE);
      // The parentUri index serves the per-folder reads and deletes, which filter on that column.
      db.execSQL("CREATE INDEX IF NOT EXISTS `index_cloud_dralafen_table_parentUri` ON `cloud_dralafen_table` (`parentUri`)");
      db.execSQL("CREATE INDEX IF NOT EXISTS `index_cloud_dralafen_table_name` ON `cloud_dralafen_table` (`name`)");
      db.execSQL(CREATE_OFFLINE_TABLE);
    }

    @Override
    protected void dropAllTables(SupportSQLiteDatabase db) {
      db.execSQL("DROP TABLE IF EXISTS `cloud_dralafen_table`");
      db.execSQL("DROP TABLE IF EXISTS `available_offline_table`");
    }

    @Override
    protected void onCreate(SupportSQLiteDatabase db) {
    }

    @Override
    protected void onOpen(SupportSQLiteDatabase db) {
      // The opened database is stored in the base class before the invalidation tracker is set up
      // on it.
      mDatabase = db;
      internalInitInvalidationTracker(db);
    }

    /**
     * Valid when both tables have every column the DAOs use.
     */
    @Override
    protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
      // Only the presence of required columns is checked. Extra columns, column types and indexes
      // are not compared, so a table with more columns still passes.
      Set<String> cloud = TableInfo.read(db, "cloud_dralafen_table").columns.keySet();
      if (!cloud.containsAll(Arrays.asList("fileId", "uri", "name", "ext", "parent", "parentUri", "size", "modified", "created", "contentType", "isDir", "hasThumbnail", "accessOwn", "accessParent", "publiclyShared", "headRevision", "numRevisions", "description", "isShared", "isShareInherited", "account", "canWriteParent", "canEdit", "isEmptyReliable", "deviceForm", "deviceType")))
        return new RoomOpenHelper.ValidationResult(false, "cloud_dralafen_table lacks columns: " + cloud);
      Set<String> offline = TableInfo.read(db, "available_offline_table").columns.keySet();
      if (!offline.containsAll(Arrays.asList("af_fileId", "offlineFilePath", "isWaitingForDownload", "taskId", "offlineRevision")))
        return new RoomOpenHelper.ValidationResult(false, "available_offline_table lacks columns: " + offline);
      return new RoomOpenHelper.ValidationResult(true, null);
    }
  }

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new OpenHelperDelegate(), "f82b9c08eb5847f2c52902e54478a387", "d8b68d3853dda68e6492a4ecc1b882c7");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The configured factory builds the real SQLite helper around this callback, so every open
    // goes through the delegate above.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Observers are notified of changes to these two tables; there are no shadow tables or view
    // tables.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "cloud_dralafen_table","available_offline_table");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread, because the deletes and VACUUM block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes commit together, so neither table is ever cleared on its own.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `cloud_dralafen_table`");
      _db.execSQL("DELETE FROM `available_offline_table`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint flushes the write-ahead log first. VACUUM is skipped while an outer
      // transaction is still open, because SQLite cannot vacuum inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public CloudCacheDao getEntryDao() {
    // The unsynchronized read serves the common case. The second check inside the lock stops two
    // threads from each building a DAO, and volatile makes the stored DAO visible to other
    // threads.
    if (cloudCacheDao != null) {
      return cloudCacheDao;
    } else {
      synchronized(this) {
        if(cloudCacheDao == null) {
          cloudCacheDao = new CloudCacheDaoImpl(this);
        }
        return cloudCacheDao;
      }
    }
  }

  @Override
  public OfflineDao getAvailableOfflineDao() {
    // Same lazy, locked creation as getEntryDao, with its own field.
    if (offlineDao != null) {
      return offlineDao;
    } else {
      synchronized(this) {
        if(offlineDao == null) {
          offlineDao = new OfflineDaoImpl(this);
        }
        return offlineDao;
      }
    }
  }
}
