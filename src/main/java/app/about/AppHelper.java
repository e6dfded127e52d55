package app.about;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import androidx.annotation.Nullable;

import app.core.AdPromo;
import app.progress.StorageLocations;
import app.promo.HelpLauncher;
import app.resources2.DrawableIds;
import app.resources2.UriOps;
import app.util.BooleanHolder;
import app.util.DialogUtils;

import com.fenlerel.util.ActivityUtils;
import com.fenlerel.util.sdenv.StorageType;

/**
 * Helpers of the file browser screens: starting activities, errors and permissions, the
 * storage a location lies on (icon and name), and whether the settings changed.
 */
public class AppHelper {
    private static volatile boolean settingsChanged;

    /** The Settings screen tells of a choice the user made there. */
    public static void onSettingsChanged() {
        settingsChanged = true;
    }

    /** True once after a setting changed in the Settings screen since the last call. */
    public static boolean isSettingsChanged() {
        boolean changed = settingsChanged;
        settingsChanged = false;
        return changed;
    }

    // ----- activities, errors, permissions -----

    /** Starts from the application context (the intent carries FLAG_ACTIVITY_NEW_TASK). */
    public static void startGlobalActivity(Intent intent) {
        ActivityUtils.startActivityFromAppContext(intent);
    }

    public static void startActivitySafely(Activity activity, Intent intent) {
        ActivityUtils.startActivitySafely(activity, intent);
    }

    /** A short message; a negative id gives the "no applications" message. */
    public static void showError(int messageRes) {
        ActivityUtils.showToast(messageRes);
    }

    public static void showError(Activity activity, Throwable error, @Nullable DialogInterface.OnDismissListener onDismiss) {
        HelpLauncher.showErrorDialog(activity, error, onDismiss);
    }

    public static String getErrorMessage(Throwable error, BooleanHolder reportAction, BooleanHolder sendReport) {
        return HelpLauncher.getErrorMessage(error, reportAction, sendReport);
    }

    public static void showNoInternetDialog(Activity activity, @Nullable DialogInterface.OnDismissListener onDismiss) {
        HelpLauncher.showDialogOnUiThread(activity, onDismiss);
    }

    /** The callback hears whether the permission is granted (at once when it already is). */
    public static void requestPermission(Activity activity, String permission, int requestCode, AdPromo callback) {
        ActivityUtils.requestPermission(activity, permission, requestCode, callback::onResult);
    }

    public static Intent createShareIntent(Activity activity, Uri link) {
        return HelpLauncher.createShareIntent(activity, link);
    }

    // ----- locations -----

    public static Uri getDownloadsUri() {
        return Uri.fromFile(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS));
    }

    /** The same location, whatever a trailing slash. */
    public static boolean isSameUri(@Nullable Uri a, @Nullable Uri b) {
        if (a == null || b == null)
            return a == b;
        return trimSlash(a.toString()).equals(trimSlash(b.toString()));
    }

    private static String trimSlash(String s) {
        return s.length() > 1 && s.endsWith("/") ? s.substring(0, s.length() - 1) : s;
    }

    /** The same folder once both are resolved, e.g. a library or search URI and its real folder. */
    public static boolean isSameFolder(@Nullable Uri a, @Nullable Uri b) {
        if (a == null || b == null)
            return a == b;
        Uri ra = UriOps.resolveUri(a), rb = UriOps.resolveUri(b);
        ra = ra != null ? ra : a;
        rb = rb != null ? rb : b;
        if ("file".equals(ra.getScheme()) && "file".equals(rb.getScheme()))
            return DialogUtils.isSamePath(ra.getPath(), rb.getPath());
        return isSameUri(ra, rb);
    }

    public static int iconForStorageType(StorageType type) {
        switch (type) {
            case INTERNAL:
                return DrawableIds.ic_storage_device;
            case USB:
                return DrawableIds.ic_usb_drive;
            default:
                return DrawableIds.ic_sd_card;
        }
    }

    public static int iconForPath(String path) {
        return iconForStorageType(StorageLocations.getStorageTypeForPath(path));
    }

    /**
     * The kind of location for the analytics, e.g. "Internal storage", "SD card", "USB", "Cloud"
     * (with withAccount, "Cloud: " and the account), "Library", or "Other storage".
     */
    public static String getStorageName(@Nullable Uri uri, boolean withAccount) {
        if (uri == null)
            return "Other storage";
        String scheme = uri.getScheme();
        if ("file".equals(scheme) && uri.getPath() != null) {
            switch (StorageLocations.getStorageTypeForPath(uri.getPath())) {
                case INTERNAL:
                    return "Internal storage";
                case USB:
                    return "USB";
                default:
                    return "SD card";
            }
        }
        if ("account".equals(scheme))
            return withAccount && uri.getAuthority() != null ? "Cloud: " + uri.getAuthority() : "Cloud";
        if ("lib".equals(scheme))
            return "Library";
        return "Other storage";
    }

    public static String getLocationType(@Nullable Uri uri, boolean withAccount) {
        return getStorageName(uri, withAccount);
    }
}
