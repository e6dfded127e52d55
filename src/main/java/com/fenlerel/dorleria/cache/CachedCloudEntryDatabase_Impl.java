package com.fenlerel.dorleria.cache;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.cloud.cache.CloudCacheDaoImpl;
import app.offline.db.CloudCacheOpenHelperDelegate;
import app.offline.db.OfflineFileDao;
import app.offline.db.OfflineFileDaoImpl;

import java.util.HashMap;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CachedCloudEntryDatabase_Impl extends CachedCloudEntryDatabase {
  public volatile CachedCloudEntryDao _entryDao;

  public volatile OfflineFileDao _availableOfflineDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The version given to the delegate must equal the @Database version, and the hash strings
    // must match the schema recorded in the file, or opening fails.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new CloudCacheOpenHelperDelegate(this, 3), "f82b9c08eb5847f2c52902e54478a387", "d8b68d3853dda68e6492a4ecc1b882c7");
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
    // Both tables are tracked, so observers of either one are notified when it changes.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "cloud_dralafen_table","available_offline_table");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // Both deletes share one transaction, so either both tables are cleared or neither is.
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `cloud_dralafen_table`");
      _db.execSQL("DELETE FROM `available_offline_table`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM runs only when no outer transaction is open, since SQLite refuses it inside one.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public CachedCloudEntryDao getEntryDao() {
    // Created once on first use; the volatile field lets later reads skip the lock.
    if (_entryDao != null) {
      return _entryDao;
    } else {
      synchronized(this) {
        if(_entryDao == null) {
          _entryDao = new CloudCacheDaoImpl(this);
        }
        return _entryDao;
      }
    }
  }

  @Override
  public OfflineFileDao getAvailableOfflineDao() {
    if (_availableOfflineDao != null) {
      return _availableOfflineDao;
    } else {
      synchronized(this) {
        if(_availableOfflineDao == null) {
          _availableOfflineDao = new OfflineFileDaoImpl(this);
        }
        return _availableOfflineDao;
      }
    }
  }
}
