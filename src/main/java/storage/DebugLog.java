package storage;

import android.util.Log;

/**
 * Debug output to the Android log: messages at a given priority, warnings and errors with their
 * stack trace.
 */
public final class DebugLog {
    public static final String TAG = "DebugLog";

    private DebugLog() {
    }

    public static void logMessage(int priority, String tag, String message) {
        Log.println(priority, tag, String.valueOf(message));
    }

    public static void warning(String message) {
        Log.w(TAG, message);
    }

    public static void logError(String message, Throwable error) {
        Log.e(TAG, message, error);
    }
}
