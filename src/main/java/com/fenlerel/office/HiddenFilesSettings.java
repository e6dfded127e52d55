/*
 * Keeps the show-hidden-files switch in a static singleton backed by a private preferences file.
 * isEnabled reports false until load or setEnabled runs; setEnabled updates memory first and then
 * writes the value through VersionCompatibilityUtils.
 */
package com.fenlerel.office;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenlerel.android.TrackingApplication;
import com.fenlerel.android.ui.VersionCompatibilityUtils;

public class HiddenFilesSettings {

    public final static String className = HiddenFilesSettings.class.getName();
    private static HiddenFilesSettings instance = new HiddenFilesSettings();
    private final static String settingsFile = "show_hidden_files";
    private static boolean initialized = false;

    private boolean enabled = false;

    /**
     * Every method locks the class, so a load cannot interleave with a concurrent setEnabled or
     * isEnabled.
     */
    public static synchronized void load() {
        SharedPreferences settings = TrackingApplication.get().getSharedPreferences(settingsFile, Context.MODE_PRIVATE);
        instance.enabled = settings.getBoolean("is_enabled", false);
        initialized = true;
    }

    public static synchronized boolean isEnabled() {
        return instance.enabled;
    }

    public static synchronized void setEnabled(boolean value) {
        instance.enabled = value;
        SharedPreferences settings = TrackingApplication.get().getSharedPreferences(settingsFile, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("is_enabled", value);
        VersionCompatibilityUtils.get().applyEditor(editor);
    }
}
