package com.fenlerel.libfilemng.fragment.base;

import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import com.fenlerel.android.ui.Debug;

/** Do not change the values and constructor arguments except for completely new view modes
 * used for cross references. A special care should be taken if the deprecated {@link #arrIndex} is in use
 */
public enum DirViewMode {
    /**
     * arrIndex values are what preferences store. Changing one makes saved modes load as null.
     */
    PullToRefresh 	(false, -4),
    Error			(false, -3),
    Loading			(false, -2),
    Empty			(false, -1),
    List 			(true, 0),
    Grid 			(true, 1);

    /** Test for valid modes that can be used for user interaction */
    public final boolean isValid;

    /**
     * Index of the view mode as stored in the preferences.
     * Valid modes use non-negative values, invalid modes negative ones.
     */
    @Deprecated
    public final int arrIndex;

    DirViewMode(boolean isValid, int arrIndex) {
        this.isValid = isValid;
        this.arrIndex = arrIndex;
    }

    /**
     * Handy method to load the view mode from preferences
     *
     * @param prefs   the preferences
     * @param sortKey the preference key
     * @param defaultValue the default value
     * @return the stored view mode, the default value if none is stored or null for an unknown value
     */
    public static DirViewMode loadMode(SharedPreferences prefs, String sortKey, @Nullable DirViewMode defaultValue) {
        // -1 means absent and returns the default, so Empty (arrIndex -1) never loads back. A
        // value matching no mode is reported and gives null, not the default.
        int ord = prefs.getInt(sortKey, -1);
        if (ord == -1)
            return defaultValue;

        for (DirViewMode dvm : DirViewMode.values()) {
            if (dvm.arrIndex == ord)
                return dvm;
        }

        Debug.check(false);
        return null;
    }

    /**
     * Stores the mode's arrIndex, which loadMode reads back; a null mode removes the key.
     */
    public static void saveMode(SharedPreferences prefs, String sortKey, @Nullable DirViewMode mode) {
        final SharedPreferences.Editor editor = prefs.edit();
        if (mode == null) {
            editor.remove(sortKey);
        } else {
            editor.putInt(sortKey, mode.arrIndex);
        }
        editor.apply();
    }
}
