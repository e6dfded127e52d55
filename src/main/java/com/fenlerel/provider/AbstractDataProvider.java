/*
 * Base content provider whose first onCreate derives an authority from the app package name and
 * builds a URI matcher keyed by path depth. The authority, content URI and matcher are static, so
 * all subclasses and instances share them. getType answers one item MIME type for every URI,
 * insert returns null and update returns 0, while query and delete stay abstract for subclasses to
 * supply.
 */
package com.fenlerel.provider;

import android.annotation.SuppressLint;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.net.Uri;

public abstract class AbstractDataProvider extends ContentProvider
{
   
    protected static String tag = "DataProviderBase";
    private static String authority;
    private static Uri contentUri;
    protected static UriMatcher uriMatcher;


    public AbstractDataProvider() {
        super();
    }

    @Override
    public boolean onCreate() {
        // Later instances find the shared matcher already built and skip this block.
        if (uriMatcher == null) {
            Context context = getContext();
            String packageName = context.getPackageName();
            authority = packageName + ".dataprovider";
            uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
            // A path such as a/b/c matches 0x30000 and a/b matches 0x20000.
            uriMatcher.addURI(authority, "*/*/*",                0x30000);
            uriMatcher.addURI(authority, "*/*",                  0x20000);
            uriMatcher.addURI(authority, "*/",                   0x10000);
            contentUri = Uri.parse("content://" + authority);
        }
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return "vnd.android.cursor.item/vnd." + authority + ".item";
    }

    @Override
    @SuppressLint("NewApi")
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        return 0;
    }
}
