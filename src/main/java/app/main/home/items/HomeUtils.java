package app.main.home.items;

import android.util.Log;

import app.logging.Logger;

/** Debug switch and state logging of the home screen's item grid. */
public final class HomeUtils {
    /** Extra logging of the home grid (item moves, reloads); off in release builds. */
    public static boolean debugEnabled = false;

    private HomeUtils() {
    }

    /** Logs that the home items were (re)loaded, when debugging is on. */
    public static void logState() {
        if (debugEnabled) {
            Logger.log(Log.DEBUG, "HomeItems", "home items reloaded");
        }
    }
}
