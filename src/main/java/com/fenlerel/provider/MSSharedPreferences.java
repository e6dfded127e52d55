/*
 * Exposes the app's SharedPreferences files to other components through read-only content URIs.
 * onCreate builds one static UriMatcher, authority and base URI from the package name plus
 * ".sharedpreferences". query then dispatches on how many path segments the URI has: one dumps a
 * whole preferences file, two tests whether a key exists, three reads a key as a named type, and
 * four returns a normalized device id built from the last segment. Every write method does
 * nothing.
 */
package com.fenlerel.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.AppContext;
import app.util.AppUtils;

import java.util.Map;

public class MSSharedPreferences extends ContentProvider {

    /**
     * These match codes are arbitrary values returned by uriMatcher; the switch in query only
     * needs them to be distinct.
     */
    private static final int TYPE = 65536;
    private static final int VALUE = 131072;
    private static final int SINGLE_KEY = 196608;
    private static final int SINGLE_KEY_TYPE = 262144;

    /**
     * Static, so every provider instance and other classes share one matcher, authority and base
     * URI; all three stay null until onCreate has run at least once.
     */
    public static UriMatcher uriMatcher;

    public static String authority;
    public static Uri contentUri;

    @Override
    public boolean onCreate() {
        // The null check makes setup run once per process, so the patterns are not registered
        // twice if onCreate runs again.
        if (uriMatcher == null) {
            authority = AppContext.get().getPackageName() + ".sharedpreferences";
            uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
            uriMatcher.addURI(authority, "*/*/*/*", SINGLE_KEY_TYPE);
            uriMatcher.addURI(authority, "*/*/*", SINGLE_KEY);
            uriMatcher.addURI(authority, "*/*", VALUE);
            uriMatcher.addURI(authority, "*/", TYPE);
            contentUri = Uri.parse("content://" + authority);
        }
        return true;
    }

    @Override
    public Cursor query(@NonNull Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        switch (MSSharedPreferences.uriMatcher.match(uri)) {
            case MSSharedPreferences.TYPE: {
                // Segment 0 is the preferences file name, opened in private mode.
                String name = uri.getPathSegments().get(0);
                MatrixCursor mc = new MatrixCursor(new String[]{"key", "value", "type"});
                SharedPreferences sp = AppContext.get().getSharedPreferences(name, Context.MODE_PRIVATE);
                if (sp == null) {
                    return mc;
                }
                final Map<String, ?> all = sp.getAll();
                for (Map.Entry<String, ?> ent : all.entrySet()) {
                    // Each stored entry becomes one row, its value keeping its stored Java type;
                    // the type column is always left empty.
                    mc.addRow(new Object[] {ent.getKey(), ent.getValue(), ""});
                }

                return mc;
            }
            case MSSharedPreferences.VALUE: {
                String filename = uri.getPathSegments().get(0);
                String key = uri.getPathSegments().get(1);
                // The single column is named after the key itself, so callers read it by that name
                // or by index 0.
                MatrixCursor mc = new MatrixCursor(new String[]{key});
                SharedPreferences sp = AppContext.get().getSharedPreferences(filename, Context.MODE_PRIVATE);
                // A missing key gives an empty cursor rather than a row holding 0, so callers must
                // check the row count.
                if (sp == null || !sp.contains(key)) {
                    return mc;
                }
                // Reached only when the key exists, so the row always holds 1.
                mc.newRow().add(sp.contains(key) ? 1 : 0);
                return mc;
            }
            case MSSharedPreferences.SINGLE_KEY: {
                String filename = uri.getPathSegments().get(0);
                String key = uri.getPathSegments().get(1);
                String type = uri.getPathSegments().get(2);
                MatrixCursor mc = new MatrixCursor(new String[]{key});
                SharedPreferences sp = AppContext.get().getSharedPreferences(filename, Context.MODE_PRIVATE);
                if (sp == null || !sp.contains(key)) {
                    return mc;
                }
                MatrixCursor.RowBuilder rb = mc.newRow();
                try {
                    // The third segment picks the getter, and booleans come back as 1 or 0; an
                    // unknown type name is only logged, and the row from newRow gets no value
                    // added.
                    if ("string".equals(type)) {
                        rb.add(sp.getString(key, null));
                    } else if ("boolean".equals(type)) {
                        rb.add(sp.getBoolean(key, false) ? 1 : 0);
                    } else if ("long".equals(type)) {
                        rb.add(sp.getLong(key, 0));
                    } else if ("integer".equals(type)) {
                        rb.add(sp.getInt(key, 0));
                    } else if ("float".equals(type)) {
                        rb.add(sp.getFloat(key, 0));
                    } else {
                        Log.e("MSSharedPrefs", "Unsupported uri "+uri);
                    }
                } catch (Exception e) {
                    // A getter throws when the stored value has another type, e.g. reading a
                    // string key as "long"; in that case a fresh empty cursor is returned instead
                    // of the half-built one.
                    String err = "while getting (" + key + "): " + e;
                    Log.e("MSSharedPrefs", err);
                    return new MatrixCursor(new String[]{key});
                }
                return mc;
            }
            case MSSharedPreferences.SINGLE_KEY_TYPE: {
                String filename = uri.getPathSegments().get(0);
                String key = uri.getPathSegments().get(1);
                String type = uri.getPathSegments().get(2);
                String value = uri.getPathSegments().get(3);
                MatrixCursor mc = new MatrixCursor(new String[]{key});
                // Only the DeviceIdRegistration/DeviceId pair produces a row, holding
                // AppUtils.normalizeId applied to the fourth segment; any other pair gives an
                // empty cursor, and no preferences file is read in either case.
                if (filename.equals("DeviceIdRegistration") && key.equals("DeviceId")) {
                    value = AppUtils.normalizeId(value);
                    mc.newRow().add(value);
                }
                return mc;
            }
            default: {
                Log.e("MSSharedPrefs", "Unsupported uri "+uri);
            }
        }

        // Only the default branch gets here, so an unmatched URI yields null while every matched
        // URI yields a cursor.
        return null;
    }

    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    /**
     * The provider is read-only: getType and insert return null, and delete and update report zero
     * rows changed.
     */
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        return null;
    }

    @Override
    public int delete(@NonNull Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }
}
