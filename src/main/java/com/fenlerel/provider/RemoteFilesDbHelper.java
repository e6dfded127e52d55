/*
 * SQLite helper for a single remote_files table keyed by _id, with MediaStore-style columns.
 * getDataUri looks up the row whose id is the last segment of a URI and parses its _data text as a
 * Uri. An upgrade drops and recreates the table, discarding all rows.
 */
package com.fenlerel.provider;

import android.content.ContentUris;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.MediaStore.MediaColumns;

import com.fenlerel.android.TrackingApplication;

final class RemoteFilesDbHelper extends SQLiteOpenHelper {
    private static final int DB_VERSION = 0x02;

    public RemoteFilesDbHelper() {
        // Raising DB_VERSION makes existing databases run onUpgrade and lose their rows.
        super(TrackingApplication.get(), "remote_files_db", null, DB_VERSION);
    }

    @Override public final void onCreate(SQLiteDatabase db) {
        db.execSQL(
                new StringBuilder()
                        .append("CREATE TABLE remote_files (_id INTEGER PRIMARY KEY, ")
                        .append(MediaColumns.DATA).append(" TEXT, ")
                        .append(MediaColumns.DISPLAY_NAME).append(" TEXT, ")
                        .append(MediaColumns.MIME_TYPE).append(" TEXT, ")
                        .append(MediaColumns.SIZE).append(" INTEGER, ")
                        .append(MediaColumns.DATE_ADDED).append(" INTEGER, ")
                        .append(MediaColumns.DATE_MODIFIED).append(" INTEGER);").toString());
    }

    @Override public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS remote_files;");
        onCreate(db);
    }

    public static final String[] projection = {MediaColumns.DATA};

    public final Uri getDataUri(Uri in) {
        Uri uri = null;

        String where = "_id =? ";
        String[] whereArgs = new String[]{String.valueOf(ContentUris.parseId(in))};
        Cursor cs = getReadableDatabase().query("remote_files", projection, where, whereArgs, null, null, null);
        // No matching row closes the cursor and leaves the result null.
        if (cs != null && !cs.moveToFirst()) {
            cs.close();
            cs = null;
        }

        if (cs != null) {
            try {
                // Index 0 is _data, the only projected column; a null value makes Uri.parse throw,
                // which is logged, and null is returned.
                uri = Uri.parse(cs.getString(0));
            } catch (final Throwable t) {
                t.printStackTrace();
            } finally {
                cs.close();
            }
        }

        return uri;
    }
}
