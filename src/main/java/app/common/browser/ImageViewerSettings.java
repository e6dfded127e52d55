package app.common.browser;

import android.content.SharedPreferences;

import app.syncprefs.PrefsHelper;

/**
 * Whether images open in the app's own viewer (the default) or in another app.
 */
public class ImageViewerSettings {
    private static final String PREFS = "filebrowser_settings";
    private static final String KEY = "internal_image_viewer";

    private static Boolean enabled;

    /** Reads the setting, so later checks on the main thread don't touch the disk. */
    public static synchronized void load() {
        enabled = PrefsHelper.getPrefs(PREFS).getBoolean(KEY, true);
    }

    public static synchronized boolean isEnabled() {
        if (enabled == null)
            load();
        return enabled;
    }

    public static synchronized void setEnabled(boolean value) {
        enabled = value;
        SharedPreferences prefs = PrefsHelper.getPrefs(PREFS);
        prefs.edit().putBoolean(KEY, value).apply();
    }

    /** True while the app's viewer is the default for images. */
    public static boolean isDefault() {
        return isEnabled();
    }
}
