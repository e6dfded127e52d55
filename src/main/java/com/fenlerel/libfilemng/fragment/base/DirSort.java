package com.fenlerel.libfilemng.fragment.base;

import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import com.fenlerel.android.ui.Debug;

/** !!! Do not change order cause it may cause wrong sorts */
public enum DirSort {
    Name,
    Size,
    Type,
    Modified,
    Nothing;

    /**
     * Handy method to load sort from preferences
     *
     * @param prefs   the preferences
     * @param sortKey the preference key
     * @param defaultValue the default value
     * @return the appropriate sort
     */
    public static DirSort loadSort(SharedPreferences prefs, String sortKey, @Nullable DirSort defaultValue) {
        // The stored value is ordinal + 1, and -1 means absent; Type is stored as 3. A stored 0 or
        // any out-of-range value is reported and gives the default.
        int ord = prefs.getInt(sortKey, -1);
        if (ord == -1)
            return defaultValue;
        --ord;
        if (!Debug.check(ord >= 0 && ord < DirSort.values().length))
            return defaultValue;
        return DirSort.values()[ord];
    }

    /**
     * A null sort removes the key, so loadSort returns its default. The write is applied
     * asynchronously.
     */
    public static void saveSort(SharedPreferences prefs, String sortKey, @Nullable DirSort sort) {
        final SharedPreferences.Editor editor = prefs.edit();
        if (sort == null) {
            editor.remove(sortKey);
        } else {
            editor.putInt(sortKey, sort.ordinal() + 1);
        }
        editor.apply();
    }
}
