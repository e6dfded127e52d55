/*
 * Keeps file bookmarks in a SQLite table and mirrors chosen bookmark uris in an in-memory set. A
 * lazily created single instance owns one DbHelper, which creates the table, adds columns on
 * upgrade and recreates the table on downgrade. Each write runs in a transaction that
 * endTransactionQuietly ends, so a failure before setTransactionSuccessful rolls the change back
 * without throwing from endTransaction. Rows are found by their uri, and moveBookmark and
 * renameChildren also rewrite rows whose uri continues the old uri after a slash. mPendingUris is
 * guarded by mLock and refilled by loadCache, and saveBookmark's insert, deleteBookmark and
 * updateBookmark add or remove entries.
 */
package app.bookmarks;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import app.io.IoUtils;
import app.resources2.UriOps;
import app.ui.AppContext;
import app.serial.util.StringUtils;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

public class BookmarksDb {

    public static BookmarksDb mInstance;
    /**
     * Created with the instance. SQLiteOpenHelper opens the file only on the first
     * getReadableDatabase or getWritableDatabase call, but AppContext.get() must already return a
     * context when this field is initialised.
     */
    public DbHelper mHelper = new DbHelper();
    /**
     * Every access to mPendingUris in this class happens inside a block synchronized on this
     * object.
     */
    public final Object mLock = new Object();
    /**
     * Holds uris of bookmarks. loadCache clears and refills it, so it holds the last loaded
     * parent's children plus uris added or renamed since then.
     */
    public Set<String> mPendingUris = new HashSet<String>();
    /**
     * Index 0 is _id and index 1 is uri. saveBookmark reads getString(0) and moveBookmark reads
     * getString(1) by position, so the order must stay.
     */
    public static final String[] idUriColumns = new String[]{"_id", "uri"};
    /**
     * Projection returned by queryBookmarks, in this column order.
     */
    public static final String[] listColumns = new String[]{"name", "uri", "ext", "isDir",
            "time", "size", "isShared", "isSynced", "isAvailableOffline", "_id"};

    /**
     * Synchronized on the class, so concurrent first calls still create only one instance.
     */
    public synchronized static BookmarksDb getInstance() {
        if (mInstance == null) {
            mInstance = new BookmarksDb();
        }
        return mInstance;
    }

    public static class DbHelper extends SQLiteOpenHelper {

        /* Increment the current DB version when db schema updated. */
        private static final int DB_VERSION = 4;
        private static final String DB_BOOKMARK_NAME = "bookmarks.db";

        /**
         * Full current schema. IF NOT EXISTS makes a repeat run harmless, and the three flag
         * columns default to 0 for rows that omit them.
         */
        private static final String BOOKMARK_CREATE_TABLE_CMD =
            "CREATE TABLE IF NOT EXISTS bookmarks (" +
            "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "name TEXT," +
            "uri TEXT," +
            "ext TEXT," +
            "isDir INTEGER," +
            "time INTEGER," +
            "size INTEGER," +
            "isShared INTEGER DEFAULT 0," +
            "isSynced INTEGER DEFAULT 0," +
            "isAvailableOffline INTEGER DEFAULT 0" +
            ");";

        private static final String BOOKMARK_DROP_TABLE_CMD = "DROP TABLE IF EXISTS bookmarks;";

        /**
         * Each ALTER adds one column that a schema older than version 4 lacks, and onUpgrade picks
         * them by the old version.
         */
        private static final String BOOKMARK_ADD_ATTRS_CMD1 = "ALTER TABLE bookmarks ADD time INTEGER ;";
        private static final String BOOKMARK_ADD_ATTRS_CMD2 = "ALTER TABLE bookmarks ADD size INTEGER ;";
        private static final String BOOKMARK_ADD_ATTRS_CMD3 = "ALTER TABLE bookmarks ADD isShared INTEGER DEFAULT 0;";
        private static final String BOOKMARK_ADD_ATTRS_CMD4 = "ALTER TABLE bookmarks ADD isSynced INTEGER DEFAULT 0;";
        private static final String BOOKMARK_ADD_ATTRS_CMD5 = "ALTER TABLE bookmarks ADD isAvailableOffline INTEGER DEFAULT 0;";

        public DbHelper() {
            super(AppContext.get(), DB_BOOKMARK_NAME, null, DB_VERSION);
        }

        /*****************************************************************
         * Used when the DB is created. All tables will be created here.
         * @see android.database.sqlite.SQLiteOpenHelper#onCreate(android.database.sqlite.SQLiteDatabase)
         ****************************************************************/
        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(BOOKMARK_CREATE_TABLE_CMD);
        }

        /*****************************************************************
         * Adds the columns that older schema versions are missing.
         * @see SQLiteOpenHelper#onUpgrade(android.database.sqlite.SQLiteDatabase,
         * int, int)
         ****************************************************************/
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // The checks are not exclusive, so an old database runs every later step as well: from
            // version 1 all five columns are added, from version 3 only isAvailableOffline.
            if (oldVersion < 2) {
                db.execSQL(BOOKMARK_ADD_ATTRS_CMD1);
                db.execSQL(BOOKMARK_ADD_ATTRS_CMD2);
            }
            if (oldVersion < 3) {
                db.execSQL(BOOKMARK_ADD_ATTRS_CMD3);
                db.execSQL(BOOKMARK_ADD_ATTRS_CMD4);
            }
            if (oldVersion < 4) {
                db.execSQL(BOOKMARK_ADD_ATTRS_CMD5);
            }
        }

        /*****************************************************************
         * Used when a downgrade of the DB is triggered; the table is recreated.
         * @see SQLiteOpenHelper#onDowngrade(android.database.sqlite.SQLiteDatabase,
         * int, int)
         ****************************************************************/
        @Override
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Dropping and then creating gives a fresh table with the current schema, so every
            // stored bookmark is lost on a downgrade.
            db.execSQL(BOOKMARK_DROP_TABLE_CMD);
            db.execSQL(BOOKMARK_CREATE_TABLE_CMD);
        }
    }

    /**
     * Inserts a bookmark or, when a row with the same uri exists, overwrites its other fields. It
     * returns the new row id for an insert or the count of changed rows for an update. The path
     * argument is stored in the ext column, and booleans are stored as 1 or 0.
     */
    public long saveBookmark(String name, Uri uri, String path, boolean isDir,
                             long time, long size, boolean isShared, boolean isSynced) {
        long rc;
        String uriStr = uri.toString();
        int isDirInt = isDir ? 1 : 0;
        int isSharedInt = isShared ? 1 : 0;
        int isSyncedInt = isSynced ? 1 : 0;
        SQLiteDatabase db = mHelper.getWritableDatabase();
        // The lookup runs before the transaction starts. sqlEscapeString quotes the uri as a SQL
        // literal, so a quote inside the uri doesn't end the string.
        Cursor c = db.query("bookmarks", idUriColumns,
                "uri = " + DatabaseUtils.sqlEscapeString(uriStr), null, null, null, null, null);
        db.beginTransaction();
        try {
            // For an existing row the update goes by its _id. It leaves uri and isAvailableOffline
            // unchanged and does not touch the cache.
            if (c.moveToFirst()) {
                ContentValues values = new ContentValues(2 + 5);
                values.put("name", name);
                values.put("ext", path);
                values.put("isDir", isDirInt);
                values.put("time", time);
                values.put("size", size);
                values.put("isShared", isSharedInt);
                values.put("isSynced", isSyncedInt);
                String[] selectionArgs = {c.getString(0)};
                rc = db.update("bookmarks", values, "_id = ?", selectionArgs);
            } else {
                ContentValues values = buildValues(name, uriStr, path, isDir,
                    time, size, isShared, isSynced);
                // SQLiteDatabase.insert returns -1 on failure, so only a row that was stored has
                // its uri added to mPendingUris.
                rc = db.insert("bookmarks", null, values);
                if (rc > 0) {
                    cacheUri(uriStr);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            // Runs even when the update or insert throws. The transaction ends before the cursor
            // is closed.
            endTransactionQuietly(db);
            IoUtils.closeQuietly(c);
        }

        return rc;
    }

    /**
     * Adds a uri under mLock. A uri already present leaves the set unchanged.
     */
    public final void cacheUri(String uri) {
        synchronized (mLock) {
            mPendingUris.add(uri);
        }
    }

    /**
     * Builds the row for an insert. isAvailableOffline is left out, so the column default of 0
     * applies. Example: isDir true and isShared false give isDir 1 and isShared 0.
     */
    public final ContentValues buildValues(String name, String uriStr, String path, boolean isDir,
                                           long time, long size, boolean isShared, boolean isSynced) {
        int isDirInt = isDir ? 1 : 0;
        int isSharedInt = isShared ? 1 : 0;
        int isSyncedInt = isSynced ? 1 : 0;
        ContentValues values = new ContentValues(3 + 5);
        values.put("name", name);
        values.put("uri", uriStr);
        values.put("ext", path);
        values.put("isDir", isDirInt);
        values.put("time", time);
        values.put("size", size);
        values.put("isShared", isSharedInt);
        values.put("isSynced", isSyncedInt);
        return values;
    }

    /**
     * Deletes every row whose uri is exactly this string and reports whether any row went. The uri
     * leaves mPendingUris only when something was deleted.
     */
    public boolean deleteBookmark(String uri) {
        boolean isRemoved;
        SQLiteDatabase db = mHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            String[] selectionArgs = {uri};
            int n = db.delete("bookmarks", "uri = ?", selectionArgs);
            isRemoved = (n > 0);
            if (isRemoved) {
                synchronized (mLock) {
                    mPendingUris.remove(uri);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            endTransactionQuietly(db);
        }
        return isRemoved;
    }

    /**
     * Returns a cursor that the caller must close. Grouping by uri gives one row per uri, and rows
     * come newest time first.
     */
    public Cursor queryBookmarks() {
        SQLiteDatabase db = mHelper.getReadableDatabase();
        boolean distinct = true;
        Cursor c = db.query(distinct, "bookmarks", listColumns,
                null, null,  "uri", null, "time DESC", null);
        return c;
    }

    /**
     * Rebuilds mPendingUris. With a null parentUri it caches every bookmark uri; otherwise it
     * caches only uris directly inside the parent. The set is cleared first, under mLock.
     */
    public void loadCache(Uri parentUri) {
        synchronized (mLock) {
            mPendingUris.clear();
        }

        String parentUriStr = null;
        Cursor c = null;
        if (parentUri != null) {
            SQLiteDatabase db = mHelper.getReadableDatabase();
            parentUriStr = parentUri.toString();
            int strLen = parentUriStr.length();
            if (parentUriStr.charAt(strLen - 1) != '/') {
                parentUriStr = StringUtils.newBuilderFrom(parentUriStr).append(File.separator).toString();
            }
            String[] selectionArgs = {StringUtils.concatStringPair(parentUriStr, "%")};

            c = db.query("bookmarks", new String[]{"uri"},
                    "uri LIKE ?", selectionArgs, null, null, null);
        } else {
            c = queryBookmarks();
        }

        while (c.moveToNext()) {
            String uriStr = c.getString(c.getColumnIndexOrThrow("uri"));
            if (parentUri != null) {
                // only direct children of the parent are cached
                int lastSlashIdx = parentUriStr.lastIndexOf('/');
                int nextSlashIdx = uriStr.indexOf('/', lastSlashIdx + 1);
                if (nextSlashIdx == -1) {
                    cacheUri(uriStr);
                }
            } else {
                cacheUri(uriStr);
            }
        }
        c.close();
    }

    /**
     * Moves the bookmark at oldUri to newUri and names it with UriOps.getFileName of newUri. It
     * then does the same for each bookmark below oldUri, keeping that bookmark's suffix. It
     * returns true if any update changed a row.
     */
    public boolean moveBookmark(String oldUri, String newUri) {
        boolean result = false;
        {
            SQLiteDatabase db1 = mHelper.getWritableDatabase();
            db1.beginTransaction();
            try {
                ContentValues values = new ContentValues(1);
                values.put("name", UriOps.getFileName(Uri.parse(newUri)));
                values.put("uri", newUri);
                String[] selectionArgs = {oldUri};
                // The count is 0 when no bookmark has oldUri exactly. The pass over descendants
                // below still runs.
                int n = db1.update("bookmarks", values, "uri = ?", selectionArgs);

                db1.setTransactionSuccessful();
                result |= (n > 0);
            } finally {
                endTransactionQuietly(db1);
            }
        }

        SQLiteDatabase db = mHelper.getWritableDatabase();
        // Every uri that starts with oldUri + "/" sorts between these two bounds, since '0'
        // follows '/'. The recursive calls below use their own argument arrays.
        String[] selectionArgs = {oldUri + "/", oldUri + "0"};
        Cursor c = null;
        try {
            c = db.query("bookmarks", idUriColumns,
                    "uri >= ? AND uri < ? ", selectionArgs, null, null, null);
            if (c != null && c.moveToFirst()) {
                do {
                    String oldSubUri = c.getString(1);
                    // Example: oldUri "x/a", newUri "x/b" and oldSubUri "x/a/c/d" give "x/b/c/d".
                    String newSubUri = newUri + oldSubUri.substring(oldUri.length());
                    // The recursive call updates this row and then runs its own range query for
                    // that row's descendants.
                    boolean b = moveBookmark(oldSubUri, newSubUri);
                    result = (result || b);
                } while (c.moveToNext());
            }
        } finally {
            IoUtils.closeQuietly(c);
        }

        return result;
    }

    /**
     * Sets the name of rows whose uri is exactly this string. A uri that matches no row changes
     * nothing, and the cache is never touched.
     */
    public void updateName(String uri, String newName) {
        SQLiteDatabase db = mHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues(1);
            values.put("name", newName);
            String[] selectionArgs = {uri};
            db.update("bookmarks", values, "uri = ?", selectionArgs);
            db.setTransactionSuccessful();
        } finally {
            endTransactionQuietly(db);
        }
    }

    /**
     * Ends the current transaction, which commits only if setTransactionSuccessful was called. Any
     * throwable is printed and swallowed, so the rest of a caller's finally block still runs.
     */
    public final void endTransactionQuietly(SQLiteDatabase db) {
        try {
            db.endTransaction();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Points rows with oldUri at newUri and sets name, time and size, returning the number of
     * changed rows. The name column receives the oldPath argument. A passed db is reused and null
     * opens the writable database. When a row changed, the cache swaps oldUri for newUri.
     */
    public long updateBookmark(String oldUri, String newUri, String oldPath,
                               long time, long size, SQLiteDatabase db) {
        long rc;

        if (db == null) {
            db = mHelper.getWritableDatabase();
        }

        db.beginTransaction();
        try {
            ContentValues values = new ContentValues(4);
            values.put("uri", newUri);
            values.put("name", oldPath);
            values.put("time", time);
            values.put("size", size);
            String[] selectionArgs = {oldUri};

            rc = db.update("bookmarks", values, "uri = ?", selectionArgs);
            if (rc > 0) {
                synchronized (mLock) {
                    mPendingUris.remove(oldUri);
                }
                cacheUri(newUri);
            }

            db.setTransactionSuccessful();
        } finally {
            endTransactionQuietly(db);
        }

        return rc;
    }

    /**
     * Rewrites oldUri and every uri below it so they start with newUri. Only the row for oldUri
     * itself gets newName; descendants keep their stored names.
     */
    public void renameChildren(String oldUri, String newUri, String newName) {
        SQLiteDatabase db = mHelper.getWritableDatabase();
        // Matches oldUri itself as well as every uri that starts with oldUri + "/".
        String[] selectionArgs = {oldUri, oldUri + "/", oldUri + "0"};
        Cursor c = db.query("bookmarks", new String[]{"uri", "name", "size"},
                "uri = ? OR (uri >= ? AND uri < ?)", selectionArgs, null, null, null);
        while (c.moveToNext()) {
            String oldUri2 = c.getString(c.getColumnIndexOrThrow("uri"));
            if (oldUri2.startsWith(oldUri)) {
                // Example: with oldUri "d/a" and newUri "d/b", "d/a/x" becomes "d/b/x".
                String newUri2 = newUri + oldUri2.substring(oldUri.length());
                String name2 = oldUri2.equals(oldUri)
                        ? newName : c.getString(c.getColumnIndexOrThrow("name"));
                // Each matching row is updated in its own transaction: time is set to now and the
                // stored size is kept.
                updateBookmark(oldUri2, newUri2, name2, System.currentTimeMillis(),
                        c.getLong(c.getColumnIndexOrThrow("size")), db);
            }
        }
        c.close();
    }
}
