package app.core.settings.ads;

import android.content.SharedPreferences;

import app.config2.AdSettings2;
import app.inapp.googleplay.LicenseManager;
import app.syncprefs.PrefsHelper;
import app.tagmanager.RemoteConfig;

import com.fenlerel.android.ads.AdLogicFactory;
import com.fenlerel.android.ads.AdvertisingApi;
import com.fenlerel.config.api.AppConfigAccess;

/**
 * The ad and offer settings of the build and its remote config, and the record of the legal
 * texts the user was shown.
 */
public final class AdSettings {
    private static final String PREFS = "ad_settings";

    private AdSettings() {
    }

    /** Reads the licence state the ad checks depend on. */
    public static void init() {
        LicenseManager.ensureInitialized();
    }

    /** Whether ads are shown: the licence allows them or the provider shows them regardless. */
    public static boolean isEnabled() {
        return AdLogicFactory.isAdsEnabled();
    }

    /** The ad level: the banner provider the remote config chooses; 0 means none. */
    public static int getLevel() {
        return getAdProvider(AdvertisingApi.AdType.BANNER);
    }

    /** The provider for an ad type: its own remote value, then "adProvider", then 1. */
    public static int getAdProvider(AdvertisingApi.AdType type) {
        int defaultProvider = RemoteConfig.getInt("adProvider", 1);
        return RemoteConfig.getInt(type.gtmVariable, defaultProvider);
    }

    public static String getChannel() {
        return AppConfigAccess.getChannel();
    }

    /** The name the app reports itself under: its channel. */
    public static String getAppName() {
        return getChannel();
    }

    public static String getOverlay() {
        return AdSettings2.getOverlay();
    }

    public static String getAppHashStrings() {
        return AdSettings2.getSignatureHashes();
    }

    public static boolean shouldOfferPremium() {
        return AdSettings2.isOfferEnabled();
    }

    /** Days of the trial, from the remote config. */
    public static int getTrialPeriod() {
        return RemoteConfig.getIntCached("trialPeriod", 7);
    }

    public static void onEulaShown() {
        prefs().edit().putBoolean("eulaShown", true).apply();
    }

    public static void onPrivacyPolicyShown() {
        prefs().edit().putBoolean("privacyPolicyShown", true).apply();
    }

    private static SharedPreferences prefs() {
        return PrefsHelper.getPrefs(PREFS);
    }
}
