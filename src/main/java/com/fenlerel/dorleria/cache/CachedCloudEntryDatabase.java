package com.fenlerel.dorleria.cache;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;

import app.offline.db.AvailableOfflineMigration;
import app.cloud.cache.CachedCloudEntry;
import app.offline.db.CloudCacheMigrationAddEmptyReliable;
import app.offline.db.OfflineFileDao;
import app.offline.db.OfflineFileEntity;

/**
 * Raising the version needs a matching migration; without one the destructive fallback drops all
 * cached listings.
 */
@Database(entities = {CachedCloudEntry.class, OfflineFileEntity.class}, version = 3, exportSchema = false)
public abstract class CachedCloudEntryDatabase
        extends RoomDatabase
{
    public abstract CachedCloudEntryDao getEntryDao();
    public abstract OfflineFileDao getAvailableOfflineDao();

    public static volatile CachedCloudEntryDatabase instance;

    public static final Migration migration1To2 = new CloudCacheMigrationAddEmptyReliable(1, 2);
    public static final Migration migration2To3 = new AvailableOfflineMigration(2, 3);

    // Double-checked locking on the volatile field. The application context is used so the
    // singleton holds no activity.
    public static CachedCloudEntryDatabase getInstance(Context context)
    {
        if (instance == null)
        {
            synchronized (CachedCloudEntryDatabase.class)
            {
                if (instance == null)
                {
                    // Migrations 1 to 2 and 2 to 3 keep existing data; any other version gap drops
                    // and recreates the tables.
                    instance = Room
                            .databaseBuilder(
                                    context.getApplicationContext(),
                                    CachedCloudEntryDatabase.class,
                                    "cloud_dralafen_db")
                            .fallbackToDestructiveMigration()
                            .addMigrations(migration1To2)
                            .addMigrations(migration2To3)
                            .build();
                }
            }
        }
        return instance;
    }
}
