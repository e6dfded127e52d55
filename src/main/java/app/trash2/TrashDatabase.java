/*
 * Owns the SQLite database behind the trash feature. The trash_folders table holds trash locations
 * keyed by a unique root path, and the trash_entries table holds each trashed item, linked to its
 * folder by trash_folder_id. TrashManager reads through query and deletes through helper or
 * deleteEntry. idWhereClause supplies the placeholder list that matches an array of id arguments.
 */
package app.trash2;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.ui.AppContext;

import com.fenlerel.android.ui.Debug;

public class TrashDatabase {

    public static class TrashDbHelper extends SQLiteOpenHelper {

        public TrashDbHelper() {
            // The database is opened from the file "TrashBin.db" at schema version 1.
            super(AppContext.get(), "TrashBin.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // root_path is UNIQUE, so findFolderId matches at most one row.
            db.execSQL("CREATE TABLE trash_folders (_id INTEGER PRIMARY KEY, root_path TEXT UNIQUE , relative_path TEXT )");
            db.execSQL("CREATE TABLE trash_entries (_id INTEGER PRIMARY KEY, original_name TEXT, original_location TEXT, trash_folder_id INTEGER, name_in_trash TEXT )");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        }
    }

    /**
     * The database is opened on the first getReadableDatabase or getWritableDatabase call.
     */
    public final SQLiteOpenHelper helper = new TrashDbHelper();

    /**
     * Returns a WHERE clause for a given number of IDs. The number of '?' placeholders
     * matches the number of elements expected in the 'whereArgs' array.
     */
    public final String idWhereClause(int count) {
        // Example: count 3 gives "_id in (?, ?, ?) " and count 1 gives "_id = ? ". The count is
        // checked by Debug.check to be positive.
        Debug.check(count > 0);
        if (1 == count) {
            return "_id = ? ";
        }
        StringBuilder sb = new StringBuilder("_id in (?");
        for (int i = 1; i < count; i++) {
            sb.append(", ").append('?');
        }
        sb.append(") ");
        return sb.toString();
    }


    /**
     * Deletes by the _id primary key and returns the number of rows removed, 0 or 1.
     */
    public int deleteEntry(long position) {
        String[] whereArgs = new String[]{String.valueOf(position)};
        String whereClause = idWhereClause(1);
        return helper.getWritableDatabase().delete("trash_entries", whereClause, whereArgs);
    }

    public long findFolderId(String prefix) {
        long result = -1;
        // The root path must match a stored one exactly. Returns its id, or -1 when none matches.
        String where = "root_path = ? ";
        // The cursor is closed in finally even if reading fails.
        Cursor cursor = query("trash_folders", new String[]{"_id"}, where, new String[]{prefix}, null, null, null);
        try {
            if (cursor.moveToFirst()) {
                result = cursor.getLong(0 /* index of _id in the projection */);
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    public final Cursor query(String table, String[] projection, String selection, String[] selectionArgs, String groupBy,
                         String having, String sortOrder) {
        // The groupBy and having arguments are ignored, and null is passed for both.
        return helper.getReadableDatabase().query(
                table, projection, selection, selectionArgs, null /* groupBy */, null /* having */, sortOrder);
    }
}
