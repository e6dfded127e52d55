/*
 * Gathers feature restriction checks. It reports a fixed summary, reacts to managed-configuration
 * changes by adjusting the ACE premium state in LicenseManager, and decides whether a feature
 * package counts as restricted. checkRestricted caches the ACE flag in aceEnabled and saves it in
 * the "proxyRestrictions" preferences, so a result seen while a LicenseManager exists still
 * applies when none is available. Access to aceEnabled is synchronized on the class.
 */
package app.about;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.RestrictionsManager;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import app.logging.Logger;
import app.resources.strings2.StringResourceIds;
import app.config2.AdSettings2;
import app.inapp.googleplay.LicenseManager;
import app.ui.AppContext;

import com.fenlerel.android.ui.Debug;

import java.util.WeakHashMap;

public class Restrictions {

    /**
     * Weak keys let an entry disappear once its Activity is no longer strongly reachable.
     */
    public static final WeakHashMap<Activity, FileBrowserReceiver> receiversByActivity = new WeakHashMap<Activity, FileBrowserReceiver>();
    /**
     * Three-state cache of the saved "ace" flag: null means the preferences have not been read
     * yet.
     */
    public static Boolean aceEnabled = null;

    /**
     * Returns a newline-separated report in which every feature line reads false and the product
     * key reads null, whatever the AdSettings2 lookups return.
     */
    public static String buildRestrictionsSummary() {

        // the lookups are still performed, but the reported values are fixed
        StringBuilder sb = new StringBuilder();
        AdSettings2.isPackageBlocked("SupportClouds");
        sb.append("\nRESTRICTION_SUPPORT_CLOUD: false");
        AdSettings2.isPackageBlocked("SupportPrint");
        sb.append("\nRESTRICTION_SUPPORT_PRINT: false");
        AdSettings2.isPackageBlocked("SupportSendFile");
        sb.append("\nRESTRICTION_SUPPORT_SEND_FILE: false");
        AdSettings2.isPackageBlocked("SupportConvertToPdf");
        sb.append("\nRESTRICTION_SUPPORT_CONVERT_TO_PDF: false");
        AdSettings2.isPackageBlocked("SupportConvertFromPdf");
        sb.append("\nRESTRICTION_SUPPORT_CONVERT_FROM_PDF: false");
        AdSettings2.isPackageBlocked("SupportFTP");
        sb.append("\nRESTRICTION_SUPPORT_FTP: false");
        AdSettings2.isPackageBlocked("SupportLocalNetwork");
        sb.append("\nRESTRICTION_SUPPORT_LOCAL_NETWORK: false");
        AdSettings2.isPackageBlocked("SupportRemoteShares");
        sb.append("\nRESTRICTION_SUPPORT_REMOTE_SHARES: false");
        AdSettings2.isPackageBlocked("SupportCastPresentation");
        sb.append("\nRESTRICTION_SUPPORT_CAST_PRESENTATION: false");
        AdSettings2.isPackageBlocked("SupportOfficeSuiteNow");
        sb.append("\nRESTRICTION_SUPPORT_OFFICESUITE_NOW: false");
        AdSettings2.isPackageBlocked("SupportConvertFromIWork");
        sb.append("\nRESTRICTION_SUPPORT_CONVERT_FROM_IWORK: false");
        sb.append("\nRESTRICTION_PRODUCT_KEY: null");

        return sb.toString();
    }

    @TargetApi(21)
    public static void applyRestrictions() {
        // no product key is available here
        final String productKey = null;
        // RestrictionsManager exists from API 21 on. The bundle it returns is read and then
        // discarded.
        if (Build.VERSION.SDK_INT >= 21) {

            RestrictionsManager restrictionsManager = (RestrictionsManager) AppContext.get().getSystemService(Context.RESTRICTIONS_SERVICE);
            if (restrictionsManager != null) {
                restrictionsManager.getApplicationRestrictions();
            }

        }

        LicenseManager licenseManager = LicenseManager.peekInstance();
        // With the key null, isEmpty is true and the else branch runs. A LicenseManager that has
        // premium with ACE gets unsetPremium(2). When peekInstance gives null, nothing changes.
        if (!TextUtils.isEmpty(productKey)) {
            Logger.logMessage(5, "Restrictions", "ProductKey detected " + productKey);
            if (licenseManager != null) {
                if (!licenseManager.hasPremiumWithAce()) {
                    licenseManager.startPreloadedCodeCheck(productKey, licenseManager.getForcedDeviceId());
                }
            }
        } else {
            if (licenseManager != null) {
                if (licenseManager.hasPremiumWithAce()) {
                    licenseManager.unsetPremium(2);
                }
            }
        }
    }

    /**
     * Decides in two stages. Without a LicenseManager, the cached or saved ACE flag decides: true
     * returns at once, and false falls through and returns false. With one, premium with ACE saves
     * ace=true and returns true; otherwise the result is false. Example: with ace=true saved
     * earlier and getInstance returning null, the result is true, and preferences are read only on
     * the first such call.
     */
    public static boolean checkRestricted(String packageName) {
        boolean isRestricted = false;

        LicenseManager licenseManager = LicenseManager.getInstance();
        if (licenseManager == null) {

            synchronized (Restrictions.class) {
                Logger.logMessage(3, "Restrictions", "checkProxyPremiumWithACE");
                if (aceEnabled != null) {
                    isRestricted = aceEnabled.booleanValue();
                } else {
                    SharedPreferences preferences = AppContext.get().getSharedPreferences("proxyRestrictions", Context.MODE_PRIVATE);
                    // Loaded once and cached. A missing key caches FALSE, so later calls skip the
                    // preferences.
                    isRestricted = aceEnabled = Boolean.valueOf(preferences.getBoolean("ace", false));
                }
            }

            if (isRestricted) {
                // The lookup result is ignored. Only the ACE flag shapes the return value.
                AdSettings2.isPackageBlocked(packageName);
                Logger.logMessage(3, "Restrictions", packageName + ": isRestricted=" + isRestricted);
                return isRestricted;
            }
        }
        if (licenseManager != null && licenseManager.hasPremiumWithAce()) {
            synchronized (Restrictions.class) {
                Logger.logMessage(3, "Restrictions", "setProxyPremiumWithACE");
                // Writes only when the cache is not already TRUE, so repeated calls do not rewrite
                // preferences. The flag is never set back to false here.
                if (aceEnabled == null || aceEnabled.booleanValue() == false) {
                    SharedPreferences preferences = AppContext.get().getSharedPreferences("proxyRestrictions", Context.MODE_PRIVATE);
                    preferences.edit().putBoolean("ace", true).apply();
                    aceEnabled = Boolean.valueOf(true);
                }
            }
            AdSettings2.isPackageBlocked(packageName);
            isRestricted = true;
            Logger.logMessage(3, "Restrictions", packageName + ": isRestricted=" + isRestricted);
            return isRestricted;
        }
        Logger.logMessage(3, "Restrictions", packageName + ": isRestricted=" + isRestricted);
        return isRestricted;
    }

    /**
     * Shows a plain alert whose OK button only closes it. Any Throwable thrown while building or
     * showing it goes to Debug.checkThrowable instead of propagating.
     */
    public static void showAccessDeniedDialog(final Activity activity) {
        try {
            new AlertDialog.Builder(activity)
                    .setMessage(StringResourceIds.restrictions_access_denied)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .show();
        } catch (Throwable e) {
            Debug.checkThrowable(e);
        }
    }

}
