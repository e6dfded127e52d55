/*
 * Process-wide flag for whether the office viewer is used by default, backed by a
 * SharedPreferences file. load reads the stored value and notes whether one exists. Until a value
 * is stored, shouldUseOffice defers to the app config. setUseOffice records a choice and saves it
 * through the compatibility helper's apply. All three methods are synchronized on the class.
 */
package com.fenlerel.office;

import android.content.SharedPreferences;

import com.fenlerel.android.TrackingApplication;
import com.fenlerel.android.ui.VersionCompatibilityUtils;
import com.fenlerel.config.api.AppConfigAccess;

public final class OfficeDefaultPrefs {
    private static OfficeDefaultPrefs instance = new OfficeDefaultPrefs();
    private static boolean loaded = false;
    /**
     * Tells "never set" apart from an explicit false; the true default in load matters only when
     * the key exists.
     */
    private static boolean hasStoredPref = false;
    private boolean useOffice;

    public final static synchronized void load() {
        TrackingApplication application = TrackingApplication.get();
        SharedPreferences pref = application.getSharedPreferences("use_office_by_default", 0);
        hasStoredPref = pref.contains("should_use_office");

        instance.useOffice = pref.getBoolean("should_use_office", true);
        loaded = true;
    }

    public final static synchronized boolean shouldUseOffice() {
        boolean useOffice;
        // Before load runs, or while no value is stored, only a config value of exactly 1 means
        // yes.
        if (hasStoredPref)
            useOffice = instance.useOffice;
        else {
            if (AppConfigAccess.instance.getUseOfficeByDefault() == 1)
                useOffice = true;
            else {
                useOffice = false;
            }
        }
        return useOffice;
    }

    public final static synchronized void setUseOffice(boolean value) {
        // Memory and hasStoredPref are updated first, so shouldUseOffice reflects the choice
        // immediately, whenever the write completes.
        instance.useOffice = value;
        hasStoredPref = true;
        TrackingApplication application = TrackingApplication.get();
        SharedPreferences pref = application.getSharedPreferences("use_office_by_default", 0);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean("should_use_office", value);
        VersionCompatibilityUtils.get().apply(editor);
    }
}
