package com.fenlerel.office.logging;

import android.util.Log;

/**
 * Writes a line to the Android log at the given priority (Log.DEBUG, Log.INFO, ...).
 */
public final class LogWriter {
    private LogWriter() {
    }

    public static void log(int priority, String tag, String message) {
        Log.println(priority, tag, String.valueOf(message));
    }

    public static void write(int priority, String tag, String message) {
        log(priority, tag, message);
    }
}
