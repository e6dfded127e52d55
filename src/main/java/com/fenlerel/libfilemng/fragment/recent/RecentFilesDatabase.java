/*
 * Keeps a SQLite table of recently opened files (name, uri, ext, access time) behind one shared
 * instance. Writers change the table, call notifyChanged so observers of CONTENT_URI reload, then
 * call saveRecentsList to store the remote-scheme rows as JSON under the login service.
 * getRecentEntries turns rows into FileEntry objects by URI scheme and, when recents sync is on,
 * appends the cloud items. addRecent, addRecentAt and removeUnsupported work on a database the
 * caller passes in. The static one-element selectionArgs array is shared by every method that
 * fills it.
 */
package com.fenlerel.libfilemng.fragment.recent;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.text.TextUtils;

import com.fenlerel.android.TrackingApplication;
import com.fenlerel.android.ui.DebugAssert;
import com.fenlerel.config.api.AppConfigAccess;
import com.fenlerel.io.JsonObjectListSerializer;
import app.resources2.UriOps;
import com.fenlerel.libfilemng.entry.FileListEntry;
import com.fenlerel.libfilemng.entry.SimpleRecentFileEntry;
import com.fenlerel.libfilemng.filters.AllFilesFilter;
import com.fenlerel.libfilemng.filters.FileExtFilter;
import com.fenlerel.libfilemng.servers.VisibilityChecker;
import com.fenlerel.login.LoginUtils;
import com.fenlerel.office.AccountListUtils;
import app.fileitems.FileEntry;
import com.fenlerel.office.recentFiles.RecentFileInfoOnCloud;
import com.fenlerel.prefs.DataProviderHelper;
import com.fenlerel.util.FileUtils;
import com.fenlerel.worker.ThreadUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;

public final class RecentFilesDatabase {
    private static final String[] idUriByAccessColumns = {"_id", "uri"};
    private static final String[] stateColumns = {"state"};
    public static final Uri CONTENT_URI = Uri.parse("sqlite://com.fenlerel.fileman/simple_recent_files");
    private static final String[] idUriColumns = {"_id", "uri"};
    private static final String[] detailColumns = {"name", "uri", "ext", "accessed"};
    private static final RecentFilesDatabase INSTANCE = new RecentFilesDatabase();
    public static final Object LOCK = new Object();
    /**
     * Shared bound argument, set just before each update or delete that uses "?" for one value.
     */
    private static String[] selectionArgs = new String[1];
    public RecentFilesDatabase.DbHelper dbHelper;

    private RecentFilesDatabase() {
        TrackingApplication.get();
        this.dbHelper = new RecentFilesDatabase.DbHelper();
    }

    public static RecentFilesDatabase getInstance() {
        return INSTANCE;
    }

    /**
     * Records an access stamped with the current time.
     */
    public static void addRecent(SQLiteDatabase db, String name, String uri, String ext) {
        addRecentAt(db, name, uri, ext, false, 0L);
    }

    /**
     * If a row already has this exact uri, only its accessed time changes and its name and ext
     * stay as stored. Otherwise a new row is inserted. The update or insert and the trim below
     * commit together or not at all.
     */
    public static void addRecentAt(SQLiteDatabase db, String name, String uri, String ext, boolean useGivenTimestamp, long timestamp) {
        Cursor c;
        long t = System.currentTimeMillis();
        // The timestamp argument counts only when useGivenTimestamp is true, so addRecent's 0L is
        // never stored.
        if(!useGivenTimestamp) {
            timestamp = t;
        }
        // The uri is inlined as an escaped SQL literal, and this lookup runs before the
        // transaction begins.
        c = db.query("simple_recent_files", idUriColumns, "uri = " + DatabaseUtils.sqlEscapeString(uri), null, null, null, null, null);
        db.beginTransaction();
        try {
            if(c.moveToFirst()) {
                ContentValues values = new ContentValues(1);
                values.put("accessed", Long.valueOf(timestamp));
                selectionArgs[0] = c.getString(0);
                db.update("simple_recent_files", values, "_id = ?", selectionArgs);
            } else {
                // The ENGLISH locale makes "PDF" become "pdf" on every device locale; a null ext
                // is stored as null.
                String e = ext != null?ext.toLowerCase(Locale.ENGLISH):ext;
                ContentValues data = new ContentValues(4);
                data.put("name", name);
                data.put("uri", uri);
                data.put("ext", e);
                data.put("accessed", Long.valueOf(timestamp));
                db.insert("simple_recent_files", null, data);
            }

            // Keep at most 20 entries: drop the least recently accessed one
            Cursor c2 = db.query("simple_recent_files", idUriByAccessColumns, null, null, null, null, "accessed ASC", null);

            try {
                // Only one row goes per call, so 21 rows drop to 20 but a table of 25 would only
                // drop to 24.
                if(c2.getCount() > 20) {
                    c2.moveToFirst();
                    selectionArgs[0] = c2.getString(0);
                    db.delete("simple_recent_files", "_id = ?", selectionArgs);
                }
            } finally {
                c2.close();
            }

            // Without this call endTransaction rolls back, so an exception in any step above
            // undoes the insert or update as well.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            c.close();
        }

    }

    /**
     * Deletes every row whose uri has a scheme that UriOps.isRemoteScheme accepts; other rows are
     * left.
     */
    public static void removeUnsupported(SQLiteDatabase db) {
        Cursor c = db.query("simple_recent_files", idUriByAccessColumns, null, null, null, null, "accessed ASC", null);

        try {
            if(c.moveToFirst()) {
                do {
                    selectionArgs[0] = c.getString(0);
                    String e = Uri.parse(c.getString(1)).getScheme();
                    if(UriOps.isRemoteScheme(e)) {
                        db.delete("simple_recent_files", "_id = ?", selectionArgs);
                    }
                } while(c.moveToNext());
            }
        } finally {
            c.close();
        }

    }

    /**
     * All rows, newest first; every caller closes the cursor itself.
     */
    private Cursor queryEntries() {
        return this.dbHelper.getReadableDatabase().query("simple_recent_files", detailColumns, null, null, null, null, "accessed DESC");
    }

    /**
     * Exact string match on uri. Observers are notified even when no row was deleted.
     */
    private int deleteByUri(String uri) {
        int n = this.dbHelper.getWritableDatabase().delete("simple_recent_files", "uri = " + DatabaseUtils.sqlEscapeString(uri), null);
        notifyChanged();
        return n;
    }

    /**
     * Changes only the uri, ext (when not null) and name of rows matching oldUri, and leaves
     * accessed untouched. A null or empty name is replaced by the display name of newUri, so
     * updateRecent always renames the row from its new URI.
     */
    private void updateRecord(String oldUri, String newUri, String name, String ext) {
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        ContentValues data = new ContentValues(1);
        data.put("uri", newUri);
        if(ext != null) {
            data.put("ext", ext);
        }

        data.put("name", TextUtils.isEmpty(name)?UriOps.getDisplayName(Uri.parse(newUri)):name);
        selectionArgs[0] = oldUri;
        db.update("simple_recent_files", data, "uri = ?", selectionArgs);
        notifyChanged();
    }

    /**
     * A content URI that UriOps can map to a file URI is deleted under that file URI string. The
     * cloud copy is deleted under the same string when sync is on. The JSON list is rewritten only
     * if a local row was removed.
     */
    public static void removeRecent(String uri) {
        Uri u = Uri.parse(uri);
        if("content".equals(u.getScheme())) {
            Uri fu = UriOps.contentToFileUri(u, true);
            if(fu != null) {
                uri = fu.toString();
            }
        }

        int n = INSTANCE.deleteByUri(uri);
        if(AppConfigAccess.isRecentsSyncEnabled()) {
            DataProviderHelper.deleteItem("recents", uri);
        }

        if(n != 0) {
            saveRecentsList();
        }

    }

    public static void removeFolderRecents(String folderPath) {
        // Matches every URI below folderPath at any depth. The folder's own row does not match.
        // The prefix is compared as it is, so case counts and % and _ match only themselves.
        String[] args = {folderPath + "/", folderPath + "/"};
        INSTANCE.dbHelper.getWritableDatabase().delete("simple_recent_files", "substr(uri, 1, length(?)) = ?", args);
        notifyChanged();
        saveRecentsList();
    }

    public static void updateRecent(String oldUri, String newUri) {
        INSTANCE.updateRecord(oldUri, newUri, null, null);
        saveRecentsList();
    }

    public static void updateRecentInfo(String oldUri, String newUri, String name, String ext) {
        INSTANCE.updateRecord(oldUri, newUri, name, ext);
        saveRecentsList();
    }

    /**
     * Removes from the synced "recents" store every item whose ext the filter matches (every item
     * when filter is null) and whose uri UriOps supports; getMatchLevel returning -1 means no
     * match.
     */
    private static void syncCloudRecents(FileExtFilter filter) {
        if(AppConfigAccess.isRecentsSyncEnabled()) {
            ArrayList syncRecentsInfo = DataProviderHelper.getItems("recents");
            if(syncRecentsInfo != null && syncRecentsInfo.size() > 0) {
                Iterator iterator = syncRecentsInfo.iterator();

                while(iterator.hasNext()) {
                    RecentFileInfoOnCloud recentEntry = (RecentFileInfoOnCloud)iterator.next();
                    String ext = recentEntry.getExt();
                    boolean filtered = filter == null || filter.getMatchLevel(ext) != -1;
                    if(filtered && UriOps.isSupportedUri(Uri.parse(recentEntry.getUri()))) {
                        DataProviderHelper.deleteItem("recents", recentEntry.getUri());
                    }
                }
            }
        }

    }

    /**
     * A null filter or AllFilesFilter clears the table in one statement. Any other filter collects
     * the matching uris first and deletes them afterwards, so no row is deleted while the cursor
     * walks the table. Each deleteByUri notifies on its own, so three matches give three
     * notifications. Cloud items and the JSON list are then brought in line.
     */
    public static void removeByFilter(FileExtFilter filter) {
        if(filter == null || filter instanceof AllFilesFilter) {
            INSTANCE.dbHelper.getWritableDatabase().delete("simple_recent_files", null, null);
            notifyChanged();
        } else {
            ArrayList uris = new ArrayList();
            Cursor c = INSTANCE.queryEntries();
            if(c.moveToFirst()) {
                do {
                    boolean filtered = filter.getMatchLevel(c.getString(c.getColumnIndex("ext"))) != -1;
                    if(filtered) {
                        uris.add(c.getString(c.getColumnIndex("uri")));
                    }
                } while(c.moveToNext());
            }

            Iterator iterator = uris.iterator();
            while(iterator.hasNext()) {
                String uri = (String)iterator.next();
                INSTANCE.deleteByUri(uri);
            }

            c.close();
        }

        syncCloudRecents(filter);
        saveRecentsList();
    }

    /**
     * Must run off the main thread. Local rows come first, newest first. Cloud items follow in
     * provider order after AccountListUtils.removeDuplicateEntries has compared the two lists.
     */
    public static List<FileEntry> getRecentEntries() {
        DebugAssert.assertCondition(!ThreadUtils.isMainThread());
        ArrayList entries = new ArrayList();
        Cursor e = INSTANCE.queryEntries();
        if(e.moveToFirst()) {
            do {
                String sync = e.getString(e.getColumnIndex("uri"));
                addRecentEntry(entries, Uri.parse(sync), e.getString(e.getColumnIndex("name")), e.getString(e.getColumnIndex("ext")), e.getLong(e.getColumnIndex("accessed")));
            } while(e.moveToNext());
        }

        e.close();
        if(AppConfigAccess.isRecentsSyncEnabled()) {
            ArrayList cloudEntries = new ArrayList();
            ArrayList cloudItems = DataProviderHelper.getItems("recents");
            if(cloudItems != null && cloudItems.size() > 0) {
                Iterator i = cloudItems.iterator();

                while(i.hasNext()) {
                    RecentFileInfoOnCloud r = (RecentFileInfoOnCloud)i.next();
                    if(UriOps.isSupportedUri(Uri.parse(r.getUri()))) {
                        addRecentEntry(cloudEntries, Uri.parse(r.getUri()), r.getName(), r.getExt(), r.getTimestamp());
                    }
                }
            }

            AccountListUtils.removeDuplicateEntries(entries, cloudEntries);
            entries.addAll(cloudEntries);
        }

        return entries;
    }

    /**
     * file URIs are added only when the file exists and is listable. zip and rar URIs are resolved
     * through UriOps.getEntry and dropped if that returns null. Remote, saf and storage URIs are
     * added from the stored name and ext without any check. Every other scheme is skipped.
     */
    private static void addRecentEntry(List<FileEntry> list, Uri u, String name, String ext, long accessed) {
        String s = u.getScheme();
        if(s.equals("file")) {
            File e = new File(u.getPath());
            if(e.exists() && VisibilityChecker.isListableFile(e)) {
                list.add(new FileListEntry(e) {
                    @Override
                    public final void delete() {
                        // Deleting this entry removes only its recent row, because the inherited
                        // delete is not called.
                        RecentFilesDatabase.removeRecent(this.getUri().toString());
                    }
                });
            }
        } else if(!UriOps.isRemoteScheme(s) && !s.equals("saf") && !s.equals("storage")) {
            if(s.equals("zip") || s.equals("rar")) {
                FileEntry entry = UriOps.getEntry(u, (String) null);
                if(entry != null) {
                    list.add(new SimpleRecentFileEntry(entry, accessed));
                }
            }
        } else {
            list.add(new SimpleRecentFileEntry(u, name, ext, -1, accessed, false, false, null));
        }

    }

    /**
     * RecentFilesLoader observes this URI, so each call makes an active loader reload.
     */
    public static void notifyChanged() {
        TrackingApplication.get().getContentResolver().notifyChange(CONTENT_URI, null);
    }

    /**
     * Under LOCK, rebuilds the stored JSON from the remote-scheme rows only, newest first. A null
     * JSON result stores nothing. JSON or IO errors are printed and leave the previously stored
     * list in place.
     */
    public static void saveRecentsList() {
        try {
            synchronized(LOCK) {
                ArrayList entries = new ArrayList();
                Cursor c = INSTANCE.queryEntries();
                if(c.moveToFirst()) {
                    do {
                        String uri = c.getString(c.getColumnIndex("uri"));
                        Uri f = Uri.parse(uri);
                        String name = c.getString(c.getColumnIndex("name"));
                        String ext = c.getString(c.getColumnIndex("ext"));
                        long timeStamp = c.getLong(c.getColumnIndex("accessed"));
                        String s = f.getScheme();
                        boolean isRemote = UriOps.isRemoteScheme(s);
                        boolean isLocalScheme = s.equals("file");
                        if(isRemote || s.equals("saf") || s.equals("storage")) {
                            // A missing ext is derived from the name with FileUtils.getExtension;
                            // saf and storage rows get this too but are not stored.
                            if(ext == null || ext.length() <= 0) {
                                ext = FileUtils.getExtension(name);
                            }

                            if(isRemote) {
                                SimpleRecentInfo recentInfo = new SimpleRecentInfo(name, ext, uri, timeStamp, -1, false, false, null);
                                entries.add(recentInfo);
                            }
                        }
                    } while(c.moveToNext());
                }
                c.close();

                String json = JsonObjectListSerializer.toJson(entries);
                if(json != null) {
                    LoginUtils.putString(TrackingApplication.get().getLoginService(), "RECENT_FILES_LIST", json);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Schema version 10. Upgrading from version 1 or lower drops and recreates the table, while
     * upgrades from 2 to 9 keep existing rows. Any downgrade drops and recreates it, losing every
     * row.
     */
    public static final class DbHelper extends SQLiteOpenHelper {
        public DbHelper() {
            super(TrackingApplication.get(), "simple_recent_files.db", null, 10);
        }

        @Override
        public final void onCreate(SQLiteDatabase sqLiteDatabase) {
            sqLiteDatabase.execSQL("CREATE TABLE simple_recent_files (_id INTEGER PRIMARY KEY,name TEXT,ext TEXT,uri TEXT,accessed INTEGER,state BLOB);");
        }

        @Override
        public final void onUpgrade(SQLiteDatabase sqLiteDatabase, int fromVersion, int toVersion) {
            if(fromVersion <= 1) {
                sqLiteDatabase.execSQL("DROP TABLE IF EXISTS simple_recent_files;");
                this.onCreate(sqLiteDatabase);
            }

        }

        @Override
        public final void onDowngrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int toVersion) {
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS simple_recent_files;");
            this.onCreate(sqLiteDatabase);
        }
    }
}
