package app.lib.base.debug;

import android.content.Context;

import app.ui.AppContext;

/**
 * Debug switches kept in the "debug_prefs" preferences, each a boolean under its own name; all
 * off unless set there.
 */
public class DebugPrefs {

    public static final String PREFS_NAME = "debug_prefs";

    public static boolean isEnabled(String name) {
        return AppContext.get().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getBoolean(name, false);
    }
}
