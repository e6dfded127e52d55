/*
 * Keeps a history of opened files in a SQLite table, read newest first and capped at twenty rows,
 * and mirrors it as JSON in login preferences. Writes go through upsertEntry, which updates or
 * inserts a row by uri and trims the oldest row inside one transaction. Deletions go through
 * deleteUri, clearFiltered, removeUri and removeFolder. The add and remove methods follow up with
 * notifyChanged, which posts a call to onContentChanged for the loaders in activeLoaders, and with
 * saveToPreferences, which rebuilds the JSON from loadInfos(true).
 */
package app.filelist.recent;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.BaseColumns;

import androidx.annotation.Nullable;

import app.resources2.UriOps;
import app.filemng.support.FileFilters;
import app.browser.grid.BaseLibraryLoader;
import app.fileitems.FileEntry;
import app.login.LoginPrefs;
import app.ui.AppContext;
import app.ui.AppHooks;
import app.files2.FileExtUtils;

import com.fenlerel.android.ui.Debug;
import com.fenlerel.libfilemng.entry.SimpleRecentFileEntry;
import com.fenlerel.libfilemng.filters.AllFilesFilter;
import com.fenlerel.libfilemng.filters.FileExtFilter;
import com.fenlerel.libfilemng.fragment.recent.SimpleRecentFilesManager$1;
import com.fenlerel.libfilemng.fragment.recent.SimpleRecentInfo;

import archive.ArchiveUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.WeakHashMap;

import org.json.JSONException;

public class RecentFilesManager {

    private static final String TABLE = "simple_recent_files";
    private static final String FILENAME = "simple_recent_files.db";
    /**
     * Raising VERSION runs RecentDbHelper.onUpgrade, where each step adds what one schema version
     * introduced.
     */
    private static final int VERSION = 15;
    private static final int Version1 = 1;
    /**
     * Enforced one row at a time by trimToLimit after each upsert.
     */
    private static final int MAX_ITEMS_COUNT = 20;
    private static final String RECENT_FILES_LIST = "RECENT_FILES_LIST";
    private static final String ZIP_SCHEME = "zip";
    private static final String RAR_SCHEME = "rar";

    private static final class Columns {
        static final String FILE_NAME = "name";
        static final String FILE_URI = "uri";
        static final String FILE_EXT = "ext";
        static final String ACCESS_TIME = "accessed";
        static final String SIZE = "size";
        static final String IS_SHARED = "isShared";
        static final String IS_FOLDER = "isFolder";
        static final String FILE_MIME = "mimetype";
        static final String FILE_STATE = "state";
    }

    /**
     * Shared single-value argument array. The static methods here use their own arrays.
     */
    public static String[] selectionArgs = new String[1];

    /**
     * Sets the projection of queryAll; its readers look columns up by name, so their order here
     * does not matter to them.
     */
    public static final String[] listColumns = {
            Columns.FILE_NAME,
            Columns.FILE_URI,
            Columns.FILE_EXT,
            Columns.ACCESS_TIME,
            Columns.SIZE,
            Columns.IS_SHARED,
            Columns.IS_FOLDER,
            Columns.FILE_MIME
    };

    /**
     * Index 0 is the row id, which upsertEntry uses to target its update.
     */
    public static final String[] idUriColumns = {
            "_id",
            Columns.FILE_URI,
    };

    /**
     * Positions matter: trimToLimit and pruneEntries read the id, uri and shared flag at indexes
     * 0, 1 and 2.
     */
    public static final String[] sharedColumns = {
            "_id",
            Columns.FILE_URI,
            Columns.IS_SHARED
    };

    /**
     * Weak keys let a loader that never stopped be collected; walking the set must hold its lock,
     * as notifyChanged does, because synchronizedSet guards only single calls.
     */
    public static final Set<BaseLibraryLoader> activeLoaders =
            Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<BaseLibraryLoader, Boolean>()));

    public static final RecentFilesManager INSTANCE = new RecentFilesManager();
    /**
     * Serializes saveToPreferences, so two concurrent saves cannot interleave their read and
     * store.
     */
    public static final Object saveLock = new Object();

    public RecentDbHelper dbHelper = new RecentDbHelper();

    /**
     * Size is looked up only for content uris; other schemes are stored with -1. The shared flag
     * needs a non-null intent with data and the shared extra set true; a null intent is allowed.
     */
    public void addFromIntent(Intent intent, Uri uri) {
        long contentSize = -1;
        if ("content".equals(uri.getScheme())) {
            contentSize = UriOps.getContentSize(uri);
        }
        boolean isShared = intent != null
                && intent.getData() != null
                && intent.hasExtra("com.fenlerel.office.OfficeIntent.IS_SHARED")
                && intent.getBooleanExtra("com.fenlerel.office.OfficeIntent.IS_SHARED", false);
        INSTANCE.addRecent(
                UriOps.getFileName(uri),
                uri.toString(),
                UriOps.getFileExtension(uri),
                contentSize, isShared,
                false,
                UriOps.getIntentType(intent));
    }

    /** Inserts a new entry or updates the existing one for the same uri, then trims the table. */
    public static void upsertEntry(SQLiteDatabase db, String fileName, String uri, String fileExt,
                                  boolean hasAccessTime, long accessTime, long size,
                                  boolean isShared, boolean isFolder, String mimetype) {
        // hasAccessTime false stamps the current time, which is what addRecent always asks for.
        long timeNow = System.currentTimeMillis();
        if (!hasAccessTime) {
            accessTime = timeNow;
        }

        // Look up an existing entry for the same uri
        String selection = Columns.FILE_URI + " = " + DatabaseUtils.sqlEscapeString(uri);
        // The lookup runs before the transaction begins, and the cursor stays open until the
        // finally block.
        Cursor cursor = db.query(TABLE, idUriColumns, selection, null, null, null, null, null);
        db.beginTransaction();
        try {
            boolean existed = cursor.moveToFirst();
            if (existed) {
                // An existing row gets only a new time, size and shared flag; its name, extension,
                // folder flag and mime type keep their first values.
                ContentValues values = new ContentValues(3);
                values.put(Columns.ACCESS_TIME, accessTime);
                values.put(Columns.SIZE, size);
                values.put(Columns.IS_SHARED, (isShared ? 1 : 0));
                String[] updateArgs = {cursor.getString(0)};
                db.update(TABLE, values,"_id = ?", updateArgs);
            } else {
                // Ensure we are storing entries with lower case extension
                String ext =  fileExt != null ? fileExt.toLowerCase(Locale.ENGLISH) : fileExt;

                ContentValues values = new ContentValues(6);
                values.put(Columns.FILE_NAME, fileName);
                values.put(Columns.FILE_URI, uri);
                values.put(Columns.FILE_EXT, ext);
                values.put(Columns.ACCESS_TIME, accessTime);
                values.put(Columns.SIZE, size);
                values.put(Columns.IS_SHARED, (isShared ? 1 : 0));
                values.put(Columns.IS_FOLDER, (isFolder ? 1 : 0));
                values.put(Columns.FILE_MIME, mimetype);
                db.insert(TABLE, null, values);
            }
            // Trimming inside the same transaction means the insert and the eviction commit or
            // roll back together.
            trimToLimit(db);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            cursor.close();
        }
    }

    public static void trimToLimit(SQLiteDatabase db) {
        long count;
        String selection = null;
        String[] selectionArgs = null;
        String sortOrder = Columns.ACCESS_TIME + " ASC";

        // Sorted oldest first, so moveToFirst lands on the row with the smallest access time.
        Cursor cursor = db.query(TABLE, sharedColumns, selection, selectionArgs, null, null, sortOrder, null);
        try {
            count = cursor.getCount();
            // Each upsert adds at most one row, so a single deletion brings a count of 21 back to
            // 20.
            if (count > MAX_ITEMS_COUNT) {
                // remove the oldest entry
                cursor.moveToFirst();
                selectionArgs = new String[1];
                selectionArgs[0] = cursor.getString(0);
                db.delete(TABLE, "_id = ?", selectionArgs);
            }
        } finally {
            cursor.close();
        }
    }

    public static void clearFiltered(@Nullable FileExtFilter filter) {
        // The all-files filter empties the table outright; any other filter deletes only the rows
        // whose stored extension it matches.
        if (AllFilesFilter.isAllFilesFilter(filter)) {
            // clear all
            SQLiteDatabase db = INSTANCE.dbHelper.getWritableDatabase();
            db.delete(TABLE, null, null);
            INSTANCE.notifyChanged();
        } else {
            // Remove filtered files
            List<String> filteredUris = new ArrayList<>();
            Cursor cursor = INSTANCE.queryAll();
            if (cursor.moveToFirst()) {
                do {
                    String ext = cursor.getString(cursor.getColumnIndex(Columns.FILE_EXT));
                    // A match level of -1 means no match; any other level marks the row for
                    // deletion.
                    if (filter.getMatchLevel(ext) != -1) {
                        String uriString = cursor.getString(cursor.getColumnIndex(Columns.FILE_URI));
                        filteredUris.add(uriString);
                    }
                } while (cursor.moveToNext());
            }
            // Uris are collected first and deleted after the scan rather than during it; each
            // deleteUri also posts its own change notification.
            for (String uri : filteredUris) {
                INSTANCE.deleteUri(uri);
            }
            cursor.close();
        }

        // need to save again
        INSTANCE.saveToPreferences();
    }

    /** Deletes the entries with a supported uri, except shared ones when keepSugarSync is set. */
    public static void pruneEntries(SQLiteDatabase db, boolean keepSugarSync) {
        long count;
        String selection = null;
        String[] selectionArgs = null;
        String sortOrder = Columns.ACCESS_TIME + " ASC";

        Cursor cursor = db.query(TABLE, sharedColumns, selection, selectionArgs, null, null, sortOrder, null);
        try {
            while (cursor.moveToNext()) {
                String id = cursor.getString(0);
                String uriString = cursor.getString(1);
                int isShared = cursor.getInt(2);

                if (!keepSugarSync || isShared != 1) {
                    if (UriOps.isSupportedUri(Uri.parse(uriString))) {
                        selectionArgs = new String[1];
                        selectionArgs[0] = id;
                        db.delete(TABLE, "_id = ?", selectionArgs);
                    }
                }
            }
        } finally {
            cursor.close();
        }
    }

    public static void removeUri(Uri uri) {
        Uri secondaryUri = null;
        // For a content uri the resolved form is deleted too, since either form may be the stored
        // value; a hit under each adds up to a count of 2.
        if ("content".equals(uri.getScheme())) {
            secondaryUri = UriOps.resolveContentUri(uri, true);
        }

        int count = 0;
        count += INSTANCE.deleteUri(uri.toString());

        if (secondaryUri != null) {
            String uriStr = secondaryUri.toString();
            count += INSTANCE.deleteUri(uriStr);
        }

        // Preferences are rewritten only when a row went away; each deleteUri has already notified
        // the loaders.
        if (count > 0) {
            // need to save again
            INSTANCE.saveToPreferences();
        }
    }

    public static void removeFolder(String folder) {
        SQLiteDatabase db = INSTANCE.dbHelper.getWritableDatabase();
        // The trailing slash keeps "/a/b" from also matching a sibling such as "/a/bc/file".
        if (!folder.endsWith("/")) {
            folder = folder + "/";
        }

        // append '%' for LIKE statement
        String selection = Columns.FILE_URI + " LIKE ? ESCAPE '\\'";
        // Backslash is escaped first, then the LIKE wildcards, so "/sd/my_dir/" becomes
        // "/sd/my\_dir/%" and its "_" matches only itself.
        String[] selectionArgs = {folder.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_") + "%"};
        db.delete(TABLE, selection, selectionArgs);
        INSTANCE.notifyChanged();

        // need to save again
        INSTANCE.saveToPreferences();
    }

    /**
     * Must not be called on the main thread.
     */
    public static List<FileEntry> loadEntries() {
        // Debug.check fails on the main thread, because this runs a query and touches the file
        // system for each row.
        Debug.check(!AppHooks.isMainThread());

        List<FileEntry> entries = new ArrayList<>();
        Cursor cursor = INSTANCE.queryAll();
        if (cursor.moveToFirst()) {
            do {
                String uriString = cursor.getString(cursor.getColumnIndex(Columns.FILE_URI));
                Uri uri = Uri.parse(uriString);

                String name = cursor.getString(cursor.getColumnIndex(Columns.FILE_NAME));
                String ext = cursor.getString(cursor.getColumnIndex(Columns.FILE_EXT));
                long accessTime = cursor.getLong(cursor.getColumnIndex(Columns.ACCESS_TIME));
                long size = cursor.getLong(cursor.getColumnIndex(Columns.SIZE));
                boolean isShared = (cursor.getInt(cursor.getColumnIndex(Columns.IS_SHARED)) == 1);
                boolean isFolder = (cursor.getInt(cursor.getColumnIndex(Columns.IS_FOLDER))) == 1;
                String mimeType = cursor.getString(cursor.getColumnIndex(Columns.FILE_MIME));

                // File uris appear only if the file still exists and is visible; supported,
                // storage and content uris are rebuilt from the stored columns; zip and rar uris
                // not matched earlier are resolved again; any other scheme is skipped.
                String scheme = uri.getScheme();
                if (scheme.equals("file")) {
                    File file = new File(uri.getPath());
                    if (file.exists() && FileFilters.isFileVisible(file)) {
                        SimpleRecentFilesManager$1 entry = new SimpleRecentFilesManager$1(file, accessTime, uri);
                        entries.add(entry);
                    }
                } else if (UriOps.isSupportedUri(uri)
                        || scheme.equals("storage")
                        || scheme.equals("content")) {
                    SimpleRecentFileEntry entry =
                            new SimpleRecentFileEntry(uri, name, ext, size, accessTime, isFolder, isShared, mimeType);
                    entries.add(entry);
                } else if (scheme.equals(ZIP_SCHEME) || scheme.equals(RAR_SCHEME)) {
                    FileEntry temp = UriOps.getEntry(uri, null);
                    // An archive entry that no longer resolves is dropped.
                    if (temp != null) {
                        SimpleRecentFileEntry entry = new SimpleRecentFileEntry(temp, accessTime);
                        entries.add(entry);
                    }
                }

            } while (cursor.moveToNext());
        }
        cursor.close();
        return entries;
    }

    /**
     * With ignoreLocal true, as saveToPreferences passes it, file and storage uris are kept only
     * when isSupportedUri accepts them, with no existence check; with it false, a file uri needs
     * an existing, visible file. Content uris appear only if isSupportedUri accepts them.
     */
    public static List<SimpleRecentInfo> loadInfos(boolean ignoreLocal) {
        List<SimpleRecentInfo> infos = new ArrayList<>();
        Cursor cursor = INSTANCE.queryAll();
        if (cursor.moveToFirst()) {
            do {
                String uriString = cursor.getString(cursor.getColumnIndex(Columns.FILE_URI));
                Uri uri = Uri.parse(uriString);
                String name = cursor.getString(cursor.getColumnIndex(Columns.FILE_NAME));
                String ext = cursor.getString(cursor.getColumnIndex(Columns.FILE_EXT));
                long accessTime = cursor.getLong(cursor.getColumnIndex(Columns.ACCESS_TIME));
                long size = cursor.getLong(cursor.getColumnIndex(Columns.SIZE));
                boolean isShared = (cursor.getInt(cursor.getColumnIndex(Columns.IS_SHARED)) == 1);
                boolean isFolder = (cursor.getInt(cursor.getColumnIndex(Columns.IS_FOLDER))) == 1;
                String mimeType = cursor.getString(cursor.getColumnIndex(Columns.FILE_MIME));

                String scheme = uri.getScheme();
                boolean supportedUri = UriOps.isSupportedUri(uri);
                if (scheme.equals("file") && !ignoreLocal) {
                    File file = new File(uri.getPath());
                    if (file.exists() && FileFilters.isFileVisible(file)) {
                        SimpleRecentInfo info = new SimpleRecentInfo(name, ext, uriString, accessTime, size, isShared, isFolder, mimeType);
                        infos.add(info);
                    }
                } else if (supportedUri || scheme.equals("storage")) {
                    // A row stored without an extension gets one derived from its name.
                    if (ext == null || ext.length() == 0) {
                        ext = FileExtUtils.getExtension(name);
                    }
                    if (supportedUri || !ignoreLocal) {
                        SimpleRecentInfo info = new SimpleRecentInfo(name, ext, uriString, accessTime, size, isShared, isFolder, mimeType);
                        infos.add(info);
                    }
                }

            } while (cursor.moveToNext());
        }
        cursor.close();
        return infos;
    }

    public void addRecent(String fileName, String uri, String fileExt, long size,
                          boolean isShared, boolean isFolder, String mimeType) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        upsertEntry(db, fileName, uri, fileExt, false, 0,
                size, isShared, isFolder, mimeType);
        // notify all listeners
        notifyChanged();

        // need to save again
        INSTANCE.saveToPreferences();
    }

    public Cursor queryAll() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Newest first; loadEntries and loadInfos both return rows in this order.
        return db.query(TABLE, listColumns, null, null, null, null, Columns.ACCESS_TIME + " DESC");
    }

    public final void notifyChanged() {
        // Force a content change on all active loaders.
        AppContext.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Holding the set's own lock keeps loaders that start or stop meanwhile from
                // changing the set during the walk.
                synchronized (activeLoaders) {
                    for (final BaseLibraryLoader loader : activeLoaders) {
                        loader.onContentChanged();
                    }
                }
            }
        });
    }

    public int deleteUri(String uriString) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // sqlEscapeString quotes the uri, so quotes inside it cannot end the literal.
        String selection = Columns.FILE_URI + " = " + DatabaseUtils.sqlEscapeString(uriString);
        int count = db.delete(TABLE, selection, null);
        // Notifies even when nothing was deleted.
        notifyChanged();
        return count;
    }

    /**
     * Points the recent entry of oldUri at newUri under newName (the file was replaced by another
     * copy, e.g. its encrypted version). source names the app making the change; the table does not
     * keep it. Listeners are told when a row changed.
     */
    public void updateEntryInfo(String oldUri, String newUri, String newName, String source) {
        ContentValues values = new ContentValues(2);
        values.put(Columns.FILE_URI, newUri);
        values.put(Columns.FILE_NAME, newName);
        int updated = dbHelper.getWritableDatabase().update(TABLE, values, Columns.FILE_URI + " = ?", new String[]{oldUri});
        if (updated > 0) {
            notifyChanged();
            saveToPreferences();
        }
    }

    public final void saveToPrefs() {
        saveToPreferences();
    }

    public final void saveToPreferences() {
        try {
            synchronized (saveLock) {
                // Only entries that pass loadInfos(true) reach the JSON copy; a null JSON string
                // leaves the stored value unchanged.
                List<SimpleRecentInfo> infos = loadInfos(true);
                String value = ArchiveUtils.toJson(infos);
                if (value != null) {
                    LoginPrefs.storeValue(RECENT_FILES_LIST, value);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static class RecentDbHelper extends SQLiteOpenHelper {

        public RecentDbHelper() {
            // File name and version come from the constants above, and the application context is
            // used rather than an activity.
            super(AppContext.get(), FILENAME, null, VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // _id as INTEGER PRIMARY KEY gives each row an auto-assigned id, which the update and
            // delete paths match on.
            db.execSQL("CREATE TABLE " + TABLE + " ("
                    + BaseColumns._ID + " INTEGER PRIMARY KEY,"
                    + Columns.FILE_NAME + " TEXT,"
                    + Columns.FILE_EXT + " TEXT,"
                    + Columns.FILE_URI + " TEXT,"
                    + Columns.ACCESS_TIME + " INTEGER,"
                    + Columns.SIZE + " INTEGER DEFAULT -1,"
                    + Columns.IS_SHARED + " INTEGER DEFAULT 0,"
                    + Columns.IS_FOLDER + " INTEGER DEFAULT 0,"
                    + Columns.FILE_MIME + " TEXT,"
                    + Columns.FILE_STATE + " BLOB"
                    + ");");
        }

        @Override
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // A database newer than this code is wiped and recreated, so its history is lost.
            db.execSQL("DROP TABLE IF EXISTS " + TABLE + ";");
            onCreate(db);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Version 1 or lower is rebuilt from scratch; later versions run each step whose
            // threshold is at least oldVersion, e.g. from 12 the sugar-sync cleanup, then
            // IS_FOLDER, then FILE_MIME.
            if (oldVersion <= Version1) {
                db.execSQL("DROP TABLE IF EXISTS " + TABLE + ";");
                onCreate(db);
            } else {
                if (oldVersion <= 10) {
                    db.execSQL("ALTER TABLE " + TABLE
                            + " ADD " + Columns.SIZE + " INTEGER DEFAULT -1;");
                }
                if (oldVersion <= 11) {
                    db.execSQL("ALTER TABLE " + TABLE
                            + " ADD " + Columns.IS_SHARED + " INTEGER DEFAULT 0;");
                }
                if (oldVersion <= 12) {
                    UriOps.removeSugarSyncEntries(db, TABLE, BaseColumns._ID, Columns.FILE_URI);
                }
                if (oldVersion <= 13) {
                    db.execSQL("ALTER TABLE " + TABLE
                            + " ADD " + Columns.IS_FOLDER + " INTEGER DEFAULT 0;");
                }
                if (oldVersion <= 14) {
                    db.execSQL("ALTER TABLE " + TABLE
                            + " ADD " + Columns.FILE_MIME + " TEXT;");
                }
            }
        }
    }

}
