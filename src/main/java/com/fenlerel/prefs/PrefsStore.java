/*
 * Wraps one private SharedPreferences file per name, opened through the app context when the store
 * is built, and exposes typed reads that pass straight to it. Editor wraps the platform editor so
 * each put returns the wrapper for chaining, and adds putNull, which removes the key. buildUri
 * composes the provider address for a typed key and falls back to a package-derived authority when
 * MSSharedPreferences has no content URI. open builds a new wrapper on each call, but
 * getSharedPreferences hands back the same underlying object for a name, so several stores of one
 * name share their state.
 */
package com.fenlerel.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.AppContext;

import com.fenlerel.provider.MSSharedPreferences;

import java.util.Map;
import java.util.Set;

/**
 * A named preferences file of the app. Other processes reach the same file through the
 * MSSharedPreferences provider, at &lt;content uri&gt;/&lt;name&gt;/&lt;key&gt;/&lt;type&gt;.
 */
public class PrefsStore {
    public static final String CLIENT_PREFS = "com.fenlerel.connect.client.connect.d";

    @NonNull
    public final String name;
    @NonNull
    public final SharedPreferences prefs;

    public PrefsStore(@NonNull String name) {
        this.name = name;
        this.prefs = AppContext.get().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static PrefsStore open(@NonNull String name) {
        return new PrefsStore(name);
    }

    /** The preferences of the account client, where its API token is kept. */
    public static SharedPreferences getPreferences() {
        // A fresh wrapper on each call; it still sees edits made through other wrappers of this
        // name, since they share the platform object.
        return open(CLIENT_PREFS).prefs;
    }

    /** The provider URI of one typed key of a store, e.g. type "string", "long" or "boolean". */
    public static Uri buildUri(@NonNull String name, @NonNull String key, @NonNull String type) {
        Uri base = MSSharedPreferences.contentUri;
        if (base == null)
            base = Uri.parse("content://" + AppContext.get().getPackageName() + ".sharedpreferences");
        // appendPath percent-encodes each segment, so a key containing a slash stays one segment;
        // store s, key k, type long gives <base>/s/k/long.
        return base.buildUpon().appendPath(name).appendPath(key).appendPath(type).build();
    }

    public Editor edit() {
        return new Editor(prefs.edit());
    }

    public Map<String, ?> getAll() {
        return prefs.getAll();
    }

    public boolean contains(String key) {
        return prefs.contains(key);
    }

    @Nullable
    public String getString(String key, @Nullable String defValue) {
        return prefs.getString(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    /** An editor of the store; putNull removes the key. */
    public static class Editor implements SharedPreferences.Editor {
        @NonNull
        public final SharedPreferences.Editor editor;

        public Editor(@NonNull SharedPreferences.Editor editor) {
            this.editor = editor;
        }

        /**
         * Same effect as remove: the key is dropped when the edit is committed or applied, rather
         * than stored with a null value.
         */
        public Editor putNull(String key) {
            editor.remove(key);
            return this;
        }

        @Override
        public Editor putString(String key, @Nullable String value) {
            editor.putString(key, value);
            return this;
        }

        @Override
        public Editor putStringSet(String key, @Nullable Set<String> values) {
            editor.putStringSet(key, values);
            return this;
        }

        @Override
        public Editor putInt(String key, int value) {
            editor.putInt(key, value);
            return this;
        }

        @Override
        public Editor putLong(String key, long value) {
            editor.putLong(key, value);
            return this;
        }

        @Override
        public Editor putFloat(String key, float value) {
            editor.putFloat(key, value);
            return this;
        }

        @Override
        public Editor putBoolean(String key, boolean value) {
            editor.putBoolean(key, value);
            return this;
        }

        @Override
        public Editor remove(String key) {
            editor.remove(key);
            return this;
        }

        @Override
        public Editor clear() {
            editor.clear();
            return this;
        }

        @Override
        public boolean commit() {
            // Writes synchronously and reports whether the write succeeded; apply below returns at
            // once, writes in the background and gives no result.
            return editor.commit();
        }

        @Override
        public void apply() {
            editor.apply();
        }
    }
}
