/*
 * Creates the remote_files table on first use. On any version change it drops and recreates the
 * table, so existing rows are lost.
 */
package app.provider;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.MediaStore;

import app.ui.AppContext;

public class RemoteFilesDbHelper extends SQLiteOpenHelper {

    /**
     * A projection holding only the _data column.
     */
    public static final String[] dataColumns = {
            MediaStore.MediaColumns.DATA,
    };

    public RemoteFilesDbHelper() {
        // The database version is 2; opening an older file triggers onUpgrade.
        super(AppContext.get(), "remote_files_db", null, 2);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE remote_files (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT, mime_type TEXT, _size INTEGER, date_added INTEGER, date_modified INTEGER);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // No migration is done: the old table and its rows are discarded.
        db.execSQL("DROP TABLE IF EXISTS remote_files;");
        db.execSQL("CREATE TABLE remote_files (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT, mime_type TEXT, _size INTEGER, date_added INTEGER, date_modified INTEGER);");
    }

}
