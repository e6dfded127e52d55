package app.features;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.widget.Toast;

import androidx.annotation.Nullable;

import app.about.StoreFactory;
import app.core.AppPackageLists;
import app.core.premium.PremiumFeatures;
import app.resources2.StringResources;
import app.tagmanager.RemoteConfig;
import app.ui.AppContext;

/**
 * Feature switches of this build: build flags set the defaults, the remote settings may change
 * them, and the stored Connect setting turns the online features on or off. refresh() drops the
 * values read so far so that the next question reads them again.
 */
public class FeatureFlags {
    /** Preferences where the Connect login keeps its "enabled" setting. */
    public static final String CONNECT_PREFS = "com.fenlerel.connect.client.connect.d";

    private static volatile Boolean connectEnabled;
    private static volatile boolean premiumActivated;

    /** Reads the switches again, and asks the remote settings for news when they are due. */
    public static void refresh(boolean force) {
        connectEnabled = null;
        RemoteConfig.refreshIfNeeded(force);
    }

    public static void refresh() {
        refresh(false);
    }

    /** Connect (sign-in, chats, payments) is on unless the build leaves it out. */
    public static boolean isEnabledByDefault() {
        return !AppContext.isBuildFlagEnabled("no_connect");
    }

    /** Are the Connect features on? refresh reads the stored setting again first. */
    public static boolean isEnabled(boolean refresh) {
        Boolean enabled = connectEnabled;
        if (enabled == null || refresh) {
            SharedPreferences prefs = AppContext.get().getSharedPreferences(CONNECT_PREFS, Context.MODE_PRIVATE);
            connectEnabled = enabled = prefs.getBoolean("enabled", isEnabledByDefault());
        }
        return enabled;
    }

    /** A named feature, e.g. "tabs": a build flag of that name or the remote "<name>Enabled". */
    public static boolean isEnabled(String feature) {
        return AppContext.isBuildFlagEnabled(feature) || RemoteConfig.getBooleanOrDefault(feature + "Enabled", false);
    }

    /** The online features are switched off. */
    public static boolean isFeatureDisabled() {
        return !isEnabled(false);
    }

    /** The file manager's own extras (trash bin, analyzer, ...) on the home screen. */
    public static boolean isFmFeaturesEnabled() {
        return !AppContext.isBuildFlagEnabled("no_fm_features");
    }

    public static boolean isAdFreeEnabled() {
        return PremiumFeatures.isAdFreeEnabled();
    }

    public static boolean isRatingEnabled() {
        return RemoteConfig.getBooleanOrDefault("ratingEnabled", true);
    }

    /**
     * The premium offer can be opened from the menu. It does not say that the user is premium:
     * that is the licence's answer alone.
     */
    public static boolean isGoPremiumEnabled() {
        return !premiumActivated && !AppContext.isBuildFlagEnabled("no_go_premium");
    }

    /** Set once the licence reports premium; the offer is then no longer shown. */
    public static void setPremiumActivated(boolean activated) {
        premiumActivated = activated;
    }

    /** The sign-in screen may have changed the Connect setting before it was closed. */
    public static void onSignInCanceled() {
        refresh(false);
    }

    /** A browser started for a mounted medium (a USB stick) closes instead of showing it. */
    public static boolean shouldCloseOnMediaMounted() {
        return AppContext.isBuildFlagEnabled("close_on_media_mounted");
    }

    /** Android 6+ asks for storage access at run time; it is asked while not yet granted. */
    public static boolean shouldRequestStoragePermission() {
        return Build.VERSION.SDK_INT >= 23 && !AppContext.hasWriteStoragePermission();
    }

    /** The store page of the office app, for creating documents when none is installed. */
    @Nullable
    public static String getOfficeUrl() {
        return storeUrl("officeUrl", AppPackageLists.getOfficePackages());
    }

    /** The store page of the scanner app, for making a PDF from the camera. */
    @Nullable
    public static String getScannerUrl() {
        return storeUrl("scannerUrl", AppPackageLists.scannerPackages);
    }

    @Nullable
    private static String storeUrl(String key, String[] packages) {
        String fallback = packages.length == 0 ? null
                : StoreFactory.getStore().getDetailsUri(packages[0]).toString();
        return RemoteConfig.resolveString(key, fallback);
    }

    /** Tells the user that this build has no such feature. */
    public static void showUnavailable(@Nullable Activity activity) {
        Context c = activity != null ? activity : AppContext.get();
        Toast.makeText(c, StringResources.feature_not_supported_message, Toast.LENGTH_LONG).show();
    }
}
