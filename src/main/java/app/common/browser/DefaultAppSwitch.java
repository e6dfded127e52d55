package app.common.browser;

import app.syncprefs.PrefsHelper;

/**
 * A switch of the file browser settings that is on by default, kept in memory once read so that
 * later checks on the main thread don't touch the disk.
 */
final class DefaultAppSwitch {
    private static final String PREFS = "filebrowser_settings";

    private final String key;
    private Boolean enabled;

    DefaultAppSwitch(String key) {
        this.key = key;
    }

    synchronized void load() {
        enabled = PrefsHelper.getPrefs(PREFS).getBoolean(key, true);
    }

    synchronized boolean isEnabled() {
        if (enabled == null)
            load();
        return enabled;
    }

    synchronized void setEnabled(boolean value) {
        enabled = value;
        PrefsHelper.getPrefs(PREFS).edit().putBoolean(key, value).apply();
    }
}
