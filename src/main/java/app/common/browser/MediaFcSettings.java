package app.common.browser;

import android.content.SharedPreferences;

import app.syncprefs.PrefsHelper;

/**
 * Whether audio and video files open in the app's own players (the default) or in another app:
 * the "open media files with" switch of the file browser settings.
 */
public class MediaFcSettings {
    private static final String PREFS = "filebrowser_settings";
    private static final String KEY = "internal_media_players";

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

    /** True while the app's players are the default for media files. */
    public static boolean isDefault() {
        return isEnabled();
    }
}
