/*
 * Keeps the trash bin's bookkeeping in a SQLite database with two tables. trash_folders holds, for
 * each storage root path, the relative path of its trash folder. trash_entries records each
 * trashed item's original name, original full path, the id of its trash folder and its name inside
 * that folder. Lookup helpers open a cursor, read at most the first row or walk all rows, and
 * close the cursor in finally even when reading throws. Deletion only targets trash_entries by
 * _id.
 */
package com.fenlerel.libfilemng.trash;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.fenlerel.android.TrackingApplication;
import com.fenlerel.android.ui.DebugAssert;

import java.util.ArrayList;
import java.util.List;

public final class TrashDatabase {
    /**
     * Returned by findFolderId when no folder row has the given root path.
     */
    public static final long INVALID_ID = -1;

    /**
     * SQLiteOpenHelper creates or opens TrashBin.db lazily on the first getReadableDatabase or
     * getWritableDatabase call, running onCreate only when the file is new.
     */
    public final SQLiteOpenHelper openHelper = new TrashDbHelper();

    private static final class TrashDbHelper extends SQLiteOpenHelper {
        public TrashDbHelper() {
            super(TrackingApplication.get(), "TrashBin.db", null, 1);
        }

        @Override
        public final void onCreate(SQLiteDatabase db) {
            // root_path is UNIQUE, so a second folder row for the same root makes insertOrThrow
            // throw.
            db.execSQL(
                    "CREATE TABLE trash_folders " +
                    "(_id INTEGER PRIMARY KEY, " +
                    "root_path TEXT UNIQUE , " +
                    "relative_path TEXT )"
            );

            // trash_folder_id holds a trash_folders._id with no foreign key constraint, and an
            // item's file is found at its folder's path plus name_in_trash.
            db.execSQL(
                    "CREATE TABLE trash_entries " +
                    "(_id INTEGER PRIMARY KEY, " +
                    "original_name TEXT, " +
                    "original_location TEXT, " + // full path
                    "trash_folder_id INTEGER, " +
                    "name_in_trash TEXT " +
                    ")"
            );
        }

        @Override
        public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    /**
     * Returns the new row's id; insertOrThrow throws an SQLException on a constraint failure
     * instead of returning -1.
     */
    public final long insert(ContentValues values, String tableName) {
        SQLiteDatabase db = openHelper.getWritableDatabase();
        return db.insertOrThrow(
                tableName,
                null /* nullColumnHack */,
                values);
    }

    /**
     * The caller owns the returned cursor and must close it.
     */
    final Cursor query(String tableName,
                        String[] columns,
                        String selection, String[] selectionArgs,
                        String sortOrder) {
        SQLiteDatabase db = openHelper.getReadableDatabase();
        return db.query(tableName,
                columns,
                selection, selectionArgs,
                null /* groupBy*/, null /* having */,
                sortOrder);
    }

    private int delete(String tableName,
                        String whereClause,
                        String[] whereArgs) {
        SQLiteDatabase db = openHelper.getWritableDatabase();

        return db.delete(tableName,
                whereClause,
                whereArgs);
    }

    /**
     * Builds a WHERE clause on _id whose placeholder count must equal the selection argument
     * count: 1 gives "_id = ? " and 3 gives "_id in (?, ?, ?) ". len must be positive.
     */
    static String placeholders(int len) {
        DebugAssert.assertCondition(len > 0);
        String placeholders;
        if (1 == len) {
            placeholders = "_id = ? ";
        } else {
            StringBuilder selection = new StringBuilder("_id in (?");
            for (int i = 1; i < len; ++i) {
                selection.append(", ?");
            }
            selection.append(") ");
            placeholders = selection.toString();
        }
        return placeholders;
    }

    /**
     * Returns the number of rows removed, 0 when no entry has that id.
     */
    public final int deleteEntry(long entryId) {
        final String[] idString = new String[]{String.valueOf(entryId)};
        String whereClause = placeholders(1);
        return delete("trash_entries",
                whereClause,
                idString);
    }

    /**
     * Ids become string arguments in list order. An empty list returns 0 without touching the
     * database, which also keeps placeholders from being called with 0.
     */
    public final int deleteEntries(List<Long> entryIds) {
        int result = 0;
        if (!entryIds.isEmpty()) {
            final String[] idsToDelete = new String[entryIds.size()];
            idsToDelete[0] = String.valueOf(entryIds.get(0));
            for (int i = 1; i < entryIds.size(); ++i) {
                idsToDelete[i] = String.valueOf(entryIds.get(i));
            }
            String whereClause = placeholders(entryIds.size());
            result = delete("trash_entries",
                    whereClause,
                    idsToDelete);
        }
        return result;
    }

    /**
     * At most one row can match because root_path is UNIQUE.
     */
    public final long findFolderId(String rootPath) {
        final String[] pathToFind = new String[]{rootPath};
        final String[] projection = new String[]{"_id"};

        Cursor cursor = null;
        long result = INVALID_ID;
        try {
            cursor = query("trash_folders",
                    projection,
                    "root_path = ? ",
                    pathToFind,
                    null /* sortOrder */);
            if (cursor.moveToFirst()) {
                final int ROOT_ID_INDEX = 0;
                result = cursor.getLong(ROOT_ID_INDEX);
            }
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }

        return result;
    }

    public final String getFolderPath(long folderId) {
        final String[] idToFind = new String[]{String.valueOf(folderId)};
        final String[] projection = new String[]{
                "root_path",
                "relative_path"
        };

        Cursor cursor = null;
        String result = null;
        try {
            cursor = query("trash_folders",
                    projection,
                    "_id = ? ",
                    idToFind,
                    null /* sortOrder */);
            if (cursor.moveToFirst()) {
                final int ROOT_PATH_INDEX = 0;
                final int RELATIVE_PATH_INDEX = 1;
                // The stored parts are taken as already encoded, so nothing is percent-encoded and
                // toString gives the joined path text that callers use directly as a file path.
                Uri uri = new Uri.Builder().encodedPath(cursor.getString(ROOT_PATH_INDEX)).appendEncodedPath(cursor.getString(RELATIVE_PATH_INDEX)).build();
                result = uri.toString();
            }
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Returns the full trash folder path of every folder row in cursor order, or an empty array
     * when there are none.
     */
    public final String[] getFolderPaths() {
        ArrayList<String> result = new ArrayList<String>();
        final String[] projection = new String[]{
                "root_path",
                "relative_path"
        };

        Cursor cursor = null;
        try {
            cursor = query("trash_folders",
                    projection,
                    null /* selection */, null /* selectionArgs */,
                    null /* sortOrder */);
            while (cursor.moveToNext()) {
                final int ROOT_PATH_INDEX = 0;
                final int RELATIVE_PATH_INDEX = 1;
                Uri uri = new Uri.Builder().encodedPath(cursor.getString(ROOT_PATH_INDEX)).appendEncodedPath(cursor.getString(RELATIVE_PATH_INDEX)).build();
                result.add(uri.toString());
            }
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return result.toArray(new String[result.size()]);
    }

    /**
     * Returns null when no entry has this id.
     */
    public final String getNameInTrash(long entryId) {
        final String[] projection = new String[]{
                "name_in_trash"
        };

        final String[] idToFind = new String[]{String.valueOf(entryId)};
        Cursor cursor = null;
        String result = null;
        try {
            cursor = query("trash_entries",
                    projection,
                    "_id = ? ",
                    idToFind,
                    null /* sortOrder */);
            if (cursor.moveToFirst()) {
                final int NAME_INDEX = 0;
                result = cursor.getString(NAME_INDEX);
            }
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return result;
    }
}
