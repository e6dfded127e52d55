/*
 * Storage-permission and settings helpers used by activities. Runtime permission checks are
 * skipped before API 23 and whenever media storage permission is already held.
 * requestStoragePermission registers a result listener on the activity before asking the system.
 * createStoragePermissionRequest sets up a three-stage dialog for the same permission. Other
 * helpers open the app's settings page, detect test-harness runs with a cached Settings lookup,
 * and start activities while catching ActivityNotFoundException.
 */
package app.files2;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;

import b.a.d0.a.account.ServerUrls;
import app.core.AdPromo;
import app.core.LoginDialogHelper;
import app.core.PermissionRequestActivity;
import app.inapp.googleplay.IntentUtils;
import app.resources2.DrawableIds;
import app.resources.strings2.StringResourceIds;
import app.ui.AppContext;
import app.ui.PermissionResultRegistry;

import com.fenlerel.android.ui.Debug;
import com.fenlerel.android.ui.VersionCompatibilityUtils;

import java.util.Iterator;
import java.util.List;

public class PermissionUtils extends UtilsBase {

    /**
     * Sets up all three stages on one helper. The pre-request message uses the payment-dialog
     * slot, the post-request retry uses the login slot, and the not-granted stage with its
     * open-settings button uses the register slot. promo becomes the fallback listener.
     */
    public static LoginDialogHelper createStoragePermissionRequest(Activity activity, AdPromo promo) {
        final LoginDialogHelper dialog = new LoginDialogHelper("android.permission.WRITE_EXTERNAL_STORAGE", activity, PermissionRequestActivity.WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
        dialog.fallbackListener = promo;
        String appName = AppContext.get().getString(StringResourceIds.app_name);
        String preRequestMsg = AppContext.get().getString(StringResourceIds.permission_storage_pre_request_dlg_msg, appName);
        dialog.setPaymentDialog(0, preRequestMsg, StringResourceIds.continue_btn, StringResourceIds.not_now_btn_label, DrawableIds.permission_write_external_doc,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface di, int which) {
                        // "Not now" shows the post-request dialog. "Continue" goes on to the
                        // system permission prompt.
                        if (which == DialogInterface.BUTTON_NEGATIVE) {
                            dialog.showLoginDialog();
                        } else if (which == DialogInterface.BUTTON_POSITIVE) {
                            dialog.showLoginOrPayment(false);
                        }
                    }
                });
        String postRequestMsg = AppContext.get().getString(StringResourceIds.permission_storage_post_request_dlg_msg, appName);
        dialog.setLoginDialog(StringResourceIds.permission_non_granted_dlg_title, postRequestMsg, StringResourceIds.retry_btn_label,
                StringResourceIds.i_am_sure_btn_label, null);
        String notGrantedMsg = AppContext.get().getString(StringResourceIds.permission_storage_not_granted_dlg_msg, appName);
        dialog.setRegisterDialog(StringResourceIds.permission_non_granted_dlg_title, notGrantedMsg, StringResourceIds.open_settings_dlg_btn,
                StringResourceIds.cancel, null);
        return dialog;
    }

    public static int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform's own dimension by name; getIdentifier returns 0 when it is not
        // found, so the height stays 0.
        int resourceId = AppContext.get().getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = AppContext.get().getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static boolean isStorageAccessAllowed() {
        boolean result;
        if (AppContext.hasMediaStoragePermission()) {
            result = true;
        } else {
            // Below API 23 storage permission is granted at install time, so no runtime check is
            // needed.
            if (Build.VERSION.SDK_INT < 23) {
                result = true;
            } else {
                result = AppContext.hasWriteStoragePermission();
            }
        }
        return result;
    }

    /**
     * Null until isInteractiveSession first runs without a monkey, then caches the Settings lookup
     * for the life of the process.
     */
    public static Boolean testLabCache;

    // true if the intent carries neither a read nor a write URI grant
    public static boolean hasNoExcludedFlags(Intent intent) {
        final int f = intent.getFlags();
        return (f & Intent.FLAG_GRANT_READ_URI_PERMISSION) == 0 && (f & Intent.FLAG_GRANT_WRITE_URI_PERMISSION) == 0;
    }

    // true only under a monkey or Firebase Test Lab run, and only while the server flag is on
    public static boolean isInteractiveSession() {
        boolean result = true;
        if (!ActivityManager.isUserAMonkey()) {
            if (testLabCache == null) {
                // Any value other than "true", including null, caches false.
                String is_test_lab = Settings.System.getString(AppContext.get().getContentResolver(), "firebase.test.lab");
                if ("true".equals(is_test_lab)) testLabCache = true;
                else testLabCache = false;
            }
            if (!testLabCache) result = false;
        }
        if (!ServerUrls.isEnabled()) {
            result = false;
        }
        return result;
    }

    /**
     * Does nothing for a null activity. Otherwise it opens this package's details page in system
     * settings as a new task that stays out of history and recents.
     */
    public static void openAppSettings(final Activity activity) {
        if (activity == null)
            return;
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setData(Uri.parse("package:" + activity.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        activity.startActivity(intent);
    }

    public interface SuppressibleActivity {
        boolean isSuppressed();
    }

    public interface ResultHandler {
    }

    /**
     * The activity must implement PermissionResultRegistry; otherwise the debug check fails and
     * false is returned with nothing asked. The listener is registered under requestCode before
     * the system request so that the result callback can find it. Returns true only when a request
     * was actually issued.
     */
    public static boolean requestStoragePermission(Activity activity, int requestCode, AdPromo listener) {

        boolean isPermissionAsked = false;

        if (!(activity instanceof PermissionResultRegistry)) {
            Debug.check(false);
            return false;
        }

        if (!AppContext.hasMediaStoragePermission() && Build.VERSION.SDK_INT >= 23 && !AppContext.hasWriteStoragePermission()) {
            isPermissionAsked = true;
            ((PermissionResultRegistry) activity).addOnRequestPermissionResultRunnable(requestCode, listener);
            VersionCompatibilityUtils.getInstance().requestPermissions(activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, requestCode);
        }

        return isPermissionAsked;
    }

    /**
     * The guard rejects a null or empty permission and a null activity. Returns false when any
     * other permission in the same group is already granted; otherwise it returns
     * shouldShowRequestPermissionRationale for the permission.
     */
    public static boolean isPermissionPermanentlyDenied(String permission, Activity activity) {
        if (Debug.checkFalse(permission == null || permission.isEmpty() || activity == null))
            return false;

        PackageManager pm = AppContext.get().getPackageManager();
        boolean hasGrantedInGroup = false;
        try {
            PermissionInfo permissionInfo = pm.getPermissionInfo(permission, PackageManager.GET_META_DATA);
            String groupName = permissionInfo.group;
            if (groupName != null) {
                List<PermissionInfo> permissionsList = pm.queryPermissionsByGroup(groupName, PackageManager.GET_META_DATA);

                if (permissionsList != null) {
                    Iterator<PermissionInfo> iterator = permissionsList.iterator();
                    while (iterator.hasNext()) {
                        PermissionInfo pi = iterator.next();
                        // Skips the permission being checked, so only other members of its group
                        // count.
                        if (pi.equals(permissionInfo)) continue;
                        if (AppContext.get().checkCallingOrSelfPermission(pi.name) == PackageManager.PERMISSION_GRANTED) {
                            hasGrantedInGroup = true;
                            break;
                        }
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown permission name leaves hasGrantedInGroup false and falls through to the
            // rationale check.
            e.toString();
        }

        if (hasGrantedInGroup)
            return false;

        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);

    }

    /**
     * A null activity is ignored. If no activity handles the intent, a toast is shown instead of
     * letting ActivityNotFoundException propagate.
     */
    public static void startActivityForResultSafe(Activity activity, Intent intent, int requestCode, ResultHandler resultHandler) {
        if (activity == null)
            return;
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException ex) {
            IntentUtils.showToast(-1);
        }
    }

}
