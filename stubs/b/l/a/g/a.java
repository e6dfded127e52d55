// Stand-in for the OneDrive SDK's default logger (the SDK is not served by the registry; the code
// names it under this shrunk name): writes to the Android log.
package b.l.a.g;

import android.util.Log;

public class a implements b_2 {
    private static final String TAG = "OneDriveSDK";

    /** Logs a debug message. */
    public void b(String message) {
        Log.d(TAG, message);
    }

    /** Logs an error. */
    public void c(String message, Throwable error) {
        Log.e(TAG, message, error);
    }
}
