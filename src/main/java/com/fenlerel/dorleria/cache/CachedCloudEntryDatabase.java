/*
 * Opens the single Room database that holds the cloud listing cache and the offline-file table.
 * The database is built on first use with double-checked locking over the volatile instance. An
 * upgrade from version 1 or 2 runs the two migrations in sequence. Any version gap without a
 * migration path falls back to dropping and recreating the tables, which loses the cached rows.
 */
package com.fenlerel.dorleria.cache;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;

import androidx.annotation.NonNull;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.cloud.cache.AvailableOfflineEntity;
import app.cloud.cache.CachedCloudEntry;
import app.cloud.cache.CloudCacheDao;
import app.cloud.cache.OfflineDao;

/**
 * Version 3 must match both the open helper's schema version and the end version of the last
 * migration. With exportSchema off, no schema file is written.
 */
@Database(entities = {CachedCloudEntry.class, AvailableOfflineEntity.class}, version = 3, exportSchema = false)
public abstract class CachedCloudEntryDatabase
        extends RoomDatabase
{
    public abstract CloudCacheDao getEntryDao();
    public abstract OfflineDao getAvailableOfflineDao();

    public static volatile CachedCloudEntryDatabase instance;

    /**
     * Version 2 records whether an empty folder listing can be trusted.
     */
    public static final Migration firstMigration = new Migration(1, 2) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase db) {
            // NOT NULL with DEFAULT 0 gives existing rows false, so listings cached before the
            // upgrade report their empty state as unconfirmed.
            db.execSQL("ALTER TABLE `cloud_dralafen_table` ADD COLUMN `isEmptyReliable` INTEGER NOT NULL DEFAULT 0");
        }
    };

    /**
     * Version 3 adds the table of files kept available offline.
     */
    public static final Migration secondMigration = new Migration(2, 3) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase db) {
            // This reuses the statement used for fresh creation, so an upgraded database and a new
            // one get an identical offline table.
            db.execSQL(CachedCloudEntryDatabase_Impl.CREATE_OFFLINE_TABLE);
        }
    };

    public static CachedCloudEntryDatabase getInstance(Context context)
    {
        if (instance == null)
        {
            synchronized (CachedCloudEntryDatabase.class)
            {
                if (instance == null)
                {
                    // The application context keeps the process-wide singleton from holding on to
                    // an activity.
                    instance = Room
                            .databaseBuilder(
                                    context.getApplicationContext(),
                                    CachedCloudEntryDatabase.class,
                                    "cloud_dralafen_db")
                            .fallbackToDestructiveMigration()
                            .addMigrations(firstMigration)
                            .addMigrations(secondMigration)
                            .build();
                }
            }
        }
        return instance;
    }
}
