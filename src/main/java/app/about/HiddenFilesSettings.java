/*
 * Holds the show-hidden-files choice in a static instance. It is loaded from the
 * "show_hidden_files" preferences when the class loads and written back on every change. Reads and
 * writes are synchronized on the class, so the in-memory value and the stored value change
 * together.
 */
package app.about;

import android.content.Context;
import android.content.SharedPreferences;

import app.config2.AdSettings2;
import app.ui.AppContext;

public class HiddenFilesSettings {

    public boolean enabled;

    public static HiddenFilesSettings instance;
    static {
        instance = new HiddenFilesSettings();
        instance.enabled = false;
        loadFromPrefs();
    }

    public static synchronized void loadFromPrefs() {
        SharedPreferences preferences = AppContext.get().getSharedPreferences("show_hidden_files", Context.MODE_PRIVATE);
        instance.enabled = preferences.getBoolean("is_enabled", false);
    }

    public static boolean isEnabled() {
        return isShowHiddenEnabled();
    }

    /**
     * The stored choice counts only while AdSettings2 reports a subscription. Example: enabled
     * true but not subscribed gives false.
     */
    public static synchronized boolean isShowHiddenEnabled() {
        return instance.enabled && AdSettings2.isSubscribed();
    }

    public static synchronized void setShowHiddenEnabled(boolean enabled) {
        instance.enabled = enabled;

        SharedPreferences preferences = AppContext.get().getSharedPreferences("show_hidden_files", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("is_enabled", enabled);
        editor.apply();
    }
}
