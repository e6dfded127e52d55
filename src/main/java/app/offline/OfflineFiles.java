package app.offline;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import androidx.annotation.Nullable;

import app.ui.AppContext;

/**
 * Records of local files that are uploaded to (or kept offline for) the vendor cloud: one row per
 * cloud URI, linking it to the local copy. A row with a null status is an upload still pending; a
 * failed upload keeps its error status in the row until it is retried or removed. The loaders read
 * the rows (cloud_uri, size, status, taks_id) to show pending uploads in cloud listings.
 */
public class OfflineFiles {

    public static final String TABLE = "offline_files";
    public static final String COL_CLOUD_URI = "cloud_uri";
    public static final String COL_LOCAL_URI = "local_uri";
    public static final String COL_SIZE = "size";
    public static final String COL_TIMESTAMP = "timestamp";
    /** The column name is spelled so in the schema the readers use. */
    public static final String COL_TASK_ID = "taks_id";
    public static final String COL_STATUS = "status";
    public static final String COL_STRATEGY = "strategy";
    public static final String COL_MIME_TYPE = "mime_type";
    public static final String COL_STREAM_RESPONSE = "stream_create_response";

    /**
     * One-element argument array shared by the single-argument queries. Each use sets element 0
     * just before the call that consumes it, under the instance lock.
     */
    public static String[] selectionArgs = new String[1];

    public static OfflineFiles instance;

    public final DbHelper dbHelper = new DbHelper();

    public static synchronized OfflineFiles getInstance() {
        if (instance == null) {
            instance = new OfflineFiles();
        }
        return instance;
    }

    public static class DbHelper extends SQLiteOpenHelper {
        public static final int DB_VERSION = 1;
        public static final String DB_NAME = "offline_files.db";

        public DbHelper() {
            super(AppContext.get(), DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " ("
                    + COL_CLOUD_URI + " TEXT PRIMARY KEY,"
                    + COL_LOCAL_URI + " TEXT,"
                    + COL_SIZE + " INTEGER,"
                    + COL_TIMESTAMP + " INTEGER,"
                    + COL_TASK_ID + " INTEGER DEFAULT -1,"
                    + COL_STATUS + " TEXT,"
                    + COL_STRATEGY + " TEXT,"
                    + COL_MIME_TYPE + " TEXT,"
                    + COL_STREAM_RESPONSE + " TEXT"
                    + ");");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL("DROP TABLE IF EXISTS " + TABLE + ";");
            onCreate(db);
        }
    }

    /**
     * Inserts the record of cloudUri, or replaces the one already there. strategy is the
     * deduplicate strategy of the upload (stored by name); a null status marks it pending.
     */
    public synchronized void upsertRecord(Uri cloudUri, Uri localUri, long size, long timestamp, int taskId,
                                          @Nullable String status, @Nullable Object strategy, @Nullable String mimeType) {
        ContentValues values = new ContentValues(8);
        values.put(COL_CLOUD_URI, cloudUri.toString());
        values.put(COL_LOCAL_URI, localUri != null ? localUri.toString() : null);
        values.put(COL_SIZE, size);
        values.put(COL_TIMESTAMP, timestamp);
        values.put(COL_TASK_ID, taskId);
        values.put(COL_STATUS, status);
        values.put(COL_STRATEGY, strategy != null ? (strategy instanceof Enum ? ((Enum<?>) strategy).name() : strategy.toString()) : null);
        values.put(COL_MIME_TYPE, mimeType);
        dbHelper.getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** Records the upload task id against the record of the local file. */
    public synchronized void setTaskId(int taskId, Uri localUri) {
        ContentValues values = new ContentValues(1);
        values.put(COL_TASK_ID, taskId);
        selectionArgs[0] = localUri.toString();
        dbHelper.getWritableDatabase().update(TABLE, values, COL_LOCAL_URI + " = ?", selectionArgs);
    }

    /** Sets (or clears, with null) the error status of the record of cloudUri. */
    public synchronized void setStatus(Uri cloudUri, @Nullable String status) {
        ContentValues values = new ContentValues(1);
        values.put(COL_STATUS, status);
        selectionArgs[0] = cloudUri.toString();
        dbHelper.getWritableDatabase().update(TABLE, values, COL_CLOUD_URI + " = ?", selectionArgs);
    }

    /**
     * The records, oldest first: all of them (failed uploads too) when includeFailed, otherwise
     * only those still pending (null status). Null when the database cannot be read. The caller
     * closes the cursor.
     */
    @Nullable
    public synchronized Cursor queryPending(boolean includeFailed) {
        try {
            return dbHelper.getReadableDatabase().query(TABLE, null,
                    includeFailed ? null : COL_STATUS + " IS NULL", null, null, null, COL_TIMESTAMP);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The records whose cloud URI lies under folder (at any depth), failed uploads included. */
    @Nullable
    public synchronized Cursor queryPendingUnderFolder(Uri folder) {
        String prefix = folder.toString();
        if (!prefix.endsWith("/")) {
            prefix += "/";
        }
        try {
            return dbHelper.getReadableDatabase().query(TABLE, null,
                    "substr(" + COL_CLOUD_URI + ", 1, ?) = ?",
                    new String[]{String.valueOf(prefix.length()), prefix}, null, null, COL_TIMESTAMP);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Maps between the two URIs of a record: the local URI of the record of a cloud URI when
     * fromCloud, the cloud URI of the record of a local URI otherwise. Null when there is no record.
     */
    @Nullable
    public synchronized Uri mapUri(Uri uri, boolean fromCloud) {
        if (uri == null) {
            return null;
        }
        String key = fromCloud ? COL_CLOUD_URI : COL_LOCAL_URI;
        String value = fromCloud ? COL_LOCAL_URI : COL_CLOUD_URI;
        selectionArgs[0] = uri.toString();
        Cursor c = null;
        try {
            c = dbHelper.getReadableDatabase().query(TABLE, new String[]{value}, key + " = ?", selectionArgs,
                    null, null, null);
            if (c.moveToFirst() && !c.isNull(0)) {
                return Uri.parse(c.getString(0));
            }
            return null;
        } catch (RuntimeException e) {
            return null;
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    /**
     * Marks the record of uri (a local URI when isLocal, else a cloud URI) as just updated: its
     * timestamp becomes now and, for a local file, its size the file's current length.
     */
    public synchronized void refreshUri(Uri uri, boolean isLocal) {
        ContentValues values = new ContentValues(2);
        values.put(COL_TIMESTAMP, System.currentTimeMillis());
        if (isLocal && "file".equals(uri.getScheme()) && uri.getPath() != null) {
            java.io.File f = new java.io.File(uri.getPath());
            if (f.exists()) {
                values.put(COL_SIZE, f.length());
            }
        }
        selectionArgs[0] = uri.toString();
        dbHelper.getWritableDatabase().update(TABLE, values,
                (isLocal ? COL_LOCAL_URI : COL_CLOUD_URI) + " = ?", selectionArgs);
    }

    /** Deletes the record of cloudUri (its upload finished or was discarded). */
    public synchronized void remove(Uri cloudUri) {
        selectionArgs[0] = cloudUri.toString();
        dbHelper.getWritableDatabase().delete(TABLE, COL_CLOUD_URI + " = ?", selectionArgs);
    }
}
