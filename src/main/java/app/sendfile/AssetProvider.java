/*
 * Content provider whose only working piece is the static buildAssetUri. onCreate reports success,
 * update and delete return -1, and insert, getType and query return null.
 */
package app.sendfile;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import app.ui.AppContext;

public class AssetProvider extends ContentProvider {

    /**
     * @param path - the path of the asset, appended to the provider's authority
     * @return - a Uri for use by ContentProvider clients
     */
    public static final Uri buildAssetUri(String path) {
        return new Uri.Builder().
            scheme(ContentResolver.SCHEME_CONTENT).
            authority(AppContext.get().getPackageName() + ".assets").
            appendPath(path).
            build();
    }

    @Override
    public boolean onCreate() {
        // Returning true tells Android the provider loaded; there is no state to set up.
        return true;
    }

    @Override
    public int update(Uri uri, ContentValues values, String where,
                      String[] whereArgs) {
        // not supported
        return -1;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // not supported
        return -1;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // not supported
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        return null;
    }

}
