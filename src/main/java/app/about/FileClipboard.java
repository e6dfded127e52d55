/*
 * Reads and resets a file clipboard kept in the private SharedPreferences file
 * "fileBroserClipboard". The presence of key "0" marks a non-empty clipboard. The "cut" and
 * "hasDirs" flags read as false when absent.
 */
package app.about;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import androidx.annotation.Nullable;

import app.ui.AppContext;

public class FileClipboard {

    public static void clearClipboard() {
        SharedPreferences prefs = AppContext.get().getSharedPreferences("fileBroserClipboard", Context.MODE_PRIVATE);
        SharedPreferences.Editor e = prefs.edit();
        // After every key is cleared, both flags are written back as false explicitly. apply saves
        // asynchronously, so the change shows in memory at once but reaches disk later.
        e.clear();
        e.putBoolean("cut", false);
        e.putBoolean("hasDirs", false);
        e.apply();
    }

    public static boolean hasDirsInClipboard() {
        SharedPreferences prefs = AppContext.get().getSharedPreferences("fileBroserClipboard", Context.MODE_PRIVATE);
        return prefs.getBoolean("hasDirs", false);
    }

    @Nullable
    public static Uri getClipboardBaseUri() {
        SharedPreferences prefs = AppContext.get().getSharedPreferences("fileBroserClipboard", Context.MODE_PRIVATE);
        if (prefs.contains("0")) { // if no files are selected avoid returning uri
            String baseUri = prefs.getString("base_uri", null);
            // A selection with no stored base_uri also gives null.
            return baseUri != null ? Uri.parse(baseUri) : null;
        } else {
            return null;
        }
    }

    public static boolean isClipboardCut() {
        SharedPreferences prefs = AppContext.get().getSharedPreferences("fileBroserClipboard", Context.MODE_PRIVATE);
        return prefs.getBoolean("cut", false);
    }

    public static boolean isClipboardEmpty() {
        SharedPreferences prefs = AppContext.get().getSharedPreferences("fileBroserClipboard", Context.MODE_PRIVATE);
        return !prefs.contains("0");
    }

}
