/*
 * Provides static logging: a message goes to logcat when logging was enabled at class load, and to
 * the app's data provider when toFile is set. Priority -1 stands for WARN. logError adds the
 * throwable's stack trace below the message and logs it at that priority.
 */
package app.logging;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.AppContext;

public class Logger {

    /**
     * Read once in the static initializer; it is public, so it can be switched later.
     */
    public static boolean enabled;
    public static boolean toFile = false;
    /** A beta build: the "beta" build flag. */
    public static final boolean BETA = AppContext.isBuildFlagEnabled("beta");

    static {
        AppContext.get();
        enabled = AppContext.isLogsEnabled();
    }

    @Deprecated
    public static void logMessage(int priority, String tag, String msg) {

        // -1 is the value logError passes, and it is mapped to WARN.
        if (priority == -1)
            priority = Log.WARN;

        if (enabled) {
            Log.println(priority, tag, msg);
        }

        if (toFile) {
            String pidTid = Process.myPid() + "-" + Process.myTid();
            // For pid 1234, tid 1240, tag "Chat" and message "hi", the stored line is
            // "1234-1240/Chat:hi".
            String processedMsg = pidTid + "/" + tag + ":" + msg;
            logToFile(processedMsg);
        }

    }

    // Hands the line to the app's own data provider under the "logtofile" path.
    private static void logToFile(String processedMessage) {

        // Empty lines are skipped. Any failed insert is printed rather than thrown, so writing to
        // the file never throws out of here.
        if (!TextUtils.isEmpty(processedMessage)) {
            try {
                ContentResolver contentResolver = AppContext.get().getContentResolver();
                Uri cacheBaseUri = Uri.parse("content://" + AppContext.get().getPackageName() + ".dataprovider");
                Uri cacheUri = cacheBaseUri.buildUpon().appendPath("logtofile").build();
                ContentValues values = new ContentValues();
                values.put("msg", processedMessage);
                contentResolver.insert(cacheUri, values);
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    public static void log(int priority, String tag, String msg) {
        logMessage(priority, tag, msg);
    }

    public static void logError(@NonNull String tag, @NonNull String msg, @Nullable Throwable t) {
        // With a null throwable, Log.getStackTraceString returns an empty string, so only the
        // message and a trailing newline are logged.
        String error = Log.getStackTraceString(t);
        error = msg + "\n" + error;
        logMessage(-1, tag, error);
    }


}
