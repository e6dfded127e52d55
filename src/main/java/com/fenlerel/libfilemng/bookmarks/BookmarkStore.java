package com.fenlerel.libfilemng.bookmarks;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.BaseColumns;

import com.fenlerel.android.TrackingApplication;
import app.resources2.UriOps;
import com.fenlerel.util.IOUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * Singleton class that caches the bookmarks and acts as an interface between persistent storage and the
 * Bookmarks class. The cache is maintained by the stored bookmarks uri list.
 */
public final class BookmarkStore
{
	/**
	 * Column 0 is _ID and column 1 is uri. addOrUpdate reads index 0 and updateChildUris reads
	 * index 1.
	 */
	private static final String[] idUriColumns = { BaseColumns._ID, "uri" };

	/**
	 * Bookmarks.listBookmarks reads these columns by name with getColumnIndexOrThrow, so each name
	 * must exist in the table.
	 */
	static final String[] allColumns = {
	    "name",
	    "uri",
	    "ext",
	    "isDir",
        "time",
        "size"
    };
	/**
	 * One shared argument array, reused by queries in Bookmarks. Each caller must write
	 * element 0 immediately before passing the array to a query.
	 */
	static String[] whereArgs = new String[1];

	private static BookmarkStore instance;
	final Object lock = new Object();
	/**
	 * Guarded by lock. It is filled only by successful inserts, uri updates and removeUnder, and
	 * nothing here loads it from the database.
	 */
	Set<String> knownUris = new HashSet<String>();
    DbHelper dbHelper = new DbHelper();


	private BookmarkStore() {
    }

	/**
	 * Creates the single instance on the first call, and recreates dbHelper if it was cleared.
	 */
	public static synchronized BookmarkStore getInstance() {
		if (instance == null)
			instance = new BookmarkStore();

		if (instance.dbHelper == null)
            instance.dbHelper = new DbHelper();

		return instance;
	}

	final void addKnownUri(final String uri) {
	    synchronized (lock) {
	        knownUris.add(uri);
	    }
	}


	private void removeKnownUri(final String uri) {
        synchronized (lock) {
            knownUris.remove(uri);
        }
    }


    /**
     * Answers from knownUris whenever the set exists. The database query below runs only if
     * knownUris is null.
     */
    public final boolean isBookmarked(final String uri) {
        synchronized (lock) {
            if (knownUris != null)
                return knownUris.contains(uri);
        }

        // need to check in the db
        return queryExists(uri);
    }

	/**
	 * Only 1 means a directory; addOrUpdate stores isDir as 1 or 0.
	 */
	public static boolean isDirectoryFlag(int flag)
	{
		return flag == 1;
	}

	/**
	 * Inserts or, if already exists, updates a bookmarks entry with metadata.
	 *
	 * @param name
	 *            the name set in the metadata
	 * @param uri
	 *            the uri of the shortcut used
	 * @param extension
	 *            the extension of the entry
	 * @param isDirectory
	 *            the value of the isDirectory field
	 * @param timestamp
	 *            last modified time in millis
	 * @param size
	 *            the file size in bytes
	 * @return the row id of the inserted row or the number of updated rows, negative if failure
	 */
	public final long addOrUpdate(String name, String uri, String extension, boolean isDirectory,
								  long timestamp, long size) {
		// The lookup escapes the uri inline with sqlEscapeString, so it's becomes 'it''s'.
		final SQLiteDatabase db = dbHelper.getWritableDatabase();
		Cursor cursor = db.query("bookmarks", idUriColumns,
				"uri = " + DatabaseUtils.sqlEscapeString(uri), null, null, null, null, null);
		// The transaction covers only the update or insert. The lookup cursor is opened before the
		// transaction begins.
		db.beginTransaction();
		long ret = -1;
		try {
			if (cursor.moveToFirst()) {
				final ContentValues values = new ContentValues(5);
				values.put("name", name);
				values.put("ext", extension);
				values.put("isDir", isDirectory ? 1 : 0);
				values.put("time", timestamp);
				values.put("size", size);
				// Updates by the _id of the first matching row, so only that row changes even if
				// the uri is stored more than once.
				final String[] whereArgs = { cursor.getString(0) };
				ret = db.update("bookmarks", values, BaseColumns._ID + " = ?",
						whereArgs);
			} else {
				final ContentValues values = new ContentValues(4);
				values.put("name", name);
				values.put("uri", uri);
				values.put("ext", extension);
				values.put("isDir", isDirectory ? 1 : 0);
				values.put("time", timestamp);
				values.put("size", size);
				ret = db.insert("bookmarks", null, values);
				// insert returns -1 on failure, so the uri is marked known only when a real row id
				// comes back.
				if (ret > -1) {
				    addKnownUri(uri);
				}
			}
			db.setTransactionSuccessful();
		}
		finally {
			db.endTransaction();
			if (cursor != null)
				cursor.close();
		}
		// The row id after an insert, the affected row count after an update, or -1 if the insert
		// failed.
		return ret;
	}

    /**
     * Updates a bookmarks entry.
	 *
     * @param oldUri the uri to query by
     * @param newUri the new uri to use
     * @param name the name for the entry
     * @param lastModifiedMillis the timestamp
     * @param size the entry size
     * @param db the db to use, for ex. in transaction
     * @return the number of affected entries, 0 if failure
     */
    public final long updateByUri(final String oldUri, final String newUri, final String name,
            final long lastModifiedMillis, final long size, SQLiteDatabase db) {
    	// Passing a db lets a caller reuse its connection. beginTransaction below then nests
    	// inside any transaction the caller already holds.
    	if (db == null) {
    		db = dbHelper.getWritableDatabase();
    	}
        db.beginTransaction();
        long ret = -1;
        try {
            final ContentValues values = new ContentValues(4);
            values.put("uri", newUri);
            values.put("name", name);
            values.put("time", lastModifiedMillis);
            values.put("size", size);
            final String[] whereArgs = { oldUri };
            ret = db.update("bookmarks", values, "uri = ?", whereArgs);
            // update returns an affected row count, so the known uris are swapped only when a row
            // matched.
            if (ret > 0) {
                removeKnownUri(oldUri);
                addKnownUri(newUri);
            }
	        db.setTransactionSuccessful();
        }
        finally {
            db.endTransaction();
        }
        return ret;
    }

	/**
     * Updates uri of a bookmark.
     *
     * @param oldUri
     *            the uri to modify
     * @param newUri
     *            the new uri to use
     * @return true if at least one item was updated
     */
    public final boolean updateUri(final String oldUri, final String newUri) {
        final SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            final ContentValues values = new ContentValues(1);
            // Resets the stored name to the display name derived from newUri, replacing any custom
            // name.
            final String name = UriOps.getDisplayName(Uri
                    .parse(newUri));
            values.put("name", name);
            values.put("uri", newUri);
            final String[] whereArgs = { oldUri };
            int modifiedEntries = db.update("bookmarks", values,
                    "uri = ?", whereArgs);
            if (modifiedEntries > 0) {
                removeKnownUri(oldUri);
                addKnownUri(newUri);
            }
            db.setTransactionSuccessful();
            return modifiedEntries > 0;
        }
        finally {
            db.endTransaction();
        }
    }
	
	/**
     * Updates uri for all bookmarks under a bookmark, for example when the later is renamed and
     * this rename should be reflected in it's children uri's.
     * 
     * @param oldParent the old parent uri
     * @param newParent the new parent uri
     * @return true if at least one item was updated
     */
    public final boolean updateChildUris(final String oldParent, final String newParent) {
        final SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor c = null;
        boolean ret = false;
        // Matches every row whose uri starts with oldParent plus a slash, at any depth. Any % or _
        // inside oldParent also acts as a LIKE wildcard, so each uri is checked again below.
        final String[] whereArgs = { oldParent + "/%" };

        try {
            c = db.query("bookmarks", idUriColumns, "uri LIKE ? ", whereArgs,
                    null, null, null);
            if (c == null) {
                return false;
            }

            if (c.moveToFirst()) {
                do {
                    final String uri = c.getString(1);
                    if (!uri.startsWith(oldParent + "/")) continue;
                    // Swaps the prefix: with oldParent "a/b" and newParent "a/c", "a/b/x/y"
                    // becomes "a/c/x/y". updateUri writes its own argument array, which does not affect
                    // this query because it has already run.
                    boolean updated = updateUri(uri, newParent
                            + uri.substring(oldParent.length()));
                    ret = ret || updated;
                }
                while (c.moveToNext());
            }
        }
        finally {
            IOUtils.closeQuietly(c);
        }
        return ret;
    }

	/**
	 * Synchronized on the instance, which is a different monitor from lock.
	 */
	private synchronized boolean queryExists(String uri) {
		final SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = null;
		try {
			final String[] whereArgs = { uri };
			cursor = db.query("bookmarks", new String[]{ BaseColumns._ID }, "uri = ?", whereArgs,
					null, null, null);
			return cursor.moveToFirst();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * Removes the uri from knownUris only when a row was actually deleted.
	 */
	public final boolean removeByUri(final String uri) {
	    int ret = 0;

		final SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.beginTransaction();

		try {
			final String[] whereArgs = { uri };
			ret = db.delete("bookmarks", "uri = ?", whereArgs);
			if (ret > 0) {
			    removeKnownUri(uri);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
		return ret > 0;
	}

	static final class DbHelper extends SQLiteOpenHelper {

        public DbHelper() {
            // Schema version 2. A higher stored version triggers onDowngrade, which drops every
            // bookmark.
            super(TrackingApplication.get(), "bookmarks.db", null, 2);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // IF NOT EXISTS lets onDowngrade call this right after its drop.
            final String sql = "CREATE TABLE IF NOT EXISTS bookmarks (" +
                    "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "name TEXT," +
                    "uri TEXT," +
                    "ext TEXT," +
                    "isDir INTEGER," +
                    "time INTEGER," +
                    "size INTEGER);";
            db.execSQL(sql);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Adds the time and size columns to databases created before version 2.
            if (oldVersion <= 2) {
                db.execSQL("ALTER TABLE bookmarks ADD time INTEGER ;");
                db.execSQL("ALTER TABLE bookmarks ADD size INTEGER ;");
            }
        }

        @Override
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // drop and recreate the table, risking loss of data
            db.execSQL("DROP TABLE IF EXISTS bookmarks;");
            onCreate(db);
        }
    }
}
