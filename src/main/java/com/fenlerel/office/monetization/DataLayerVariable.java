/*
 * Wraps a named preference store opened through PrefsStore. Each read or write goes through
 * getStore, which opens the store lazily on first use and then reuses it. Writes take an editor,
 * set a single key and apply it, so each put or remove commits separately. hasKey does not read
 * the store directly; it asks a content provider whether the key exists.
 */
package com.fenlerel.office.monetization;

import android.database.Cursor;
import android.net.Uri;

import com.fenlerel.android.TrackingApplication;
import com.fenlerel.prefs.PrefsStore;
import com.fenlerel.provider.MSSharedPreferences;

import java.util.Map;

public final class DataLayerVariable {
    private final String name;

    private PrefsStore store;

    public DataLayerVariable(String name) {
        this.name = name;
    }

    public final void putLong(String key, long value) {
        PrefsStore.Editor editor = getStore().edit();

        editor.putLong(key, value);
        editor.apply();
    }

    public final void putInt(String key, int value) {
        PrefsStore.Editor editor = getStore().edit();

        editor.putInt(key, value);
        editor.apply();
    }

    public final long getLong(String key, long defaultValue) {
        return getStore().getLong(key, defaultValue);
    }

    /**
     * Unlike the other getters, this one takes no default and returns 0 for an absent key.
     */
    public final int getInt(String key) {
        return getStore().getInt(key, 0);
    }

    public final boolean getBoolean(String key, boolean defaultValue) {
        return getStore().getBoolean(key, defaultValue);
    }

    public final void putBoolean(String key, boolean value) {
        PrefsStore.Editor editor = getStore().edit();

        editor.putBoolean(key, value);
        editor.apply();
    }

    public final void putString(String key, String value) {
        PrefsStore.Editor editor = getStore().edit();

        editor.putString(key, value);
        editor.apply();
    }

    public final String getString(String key, String defaultValue) {
        return getStore().getString(key, defaultValue);
    }

    public final void remove(String key) {
        PrefsStore.Editor editor = getStore().edit();

        editor.remove(key);
        editor.apply();
    }

    /**
     * Builds a URI of the form contentUri/<store name>/<key> and treats a positive integer in the
     * first column of the first row as present. A null cursor or an empty result both yield false.
     */
    public final boolean hasKey(String key) {
        boolean result = false;

        Uri uri = MSSharedPreferences.contentUri.buildUpon().appendPath(getStore().name).appendPath(key).build();

        Cursor cursor = TrackingApplication.get().getContentResolver().query(uri, null, null, null, null);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                result = (cursor.getInt(0) > 0);
            }

            cursor.close();
        }

        return result;
    }

    public final Map<String, ?> getAll() {
        return getStore().getAll();
    }

    private PrefsStore getStore() {
        if (store == null) {
            store = PrefsStore.open(name);
        }

        return store;
    }
}
