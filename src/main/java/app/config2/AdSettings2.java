/*
 * Static access point for the app's settings, where each getter does one of three things: reads a
 * remote-config key with a fallback, forwards to the overlay of the AppComponent held in
 * settingsProvider, or returns a fixed value for this build. Many methods are aliases that call
 * another getter, so changing one answer changes every alias that reaches it. The overlay-backed
 * calls cast settingsProvider to AppComponent, so that field must hold an AppComponent before they
 * run; getInstance runs AppComponent.init before its cast. Besides settingsProvider, the only
 * mutable state is jsonCache, which getConfigMap fills once.
 */
package app.config2;

import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Log;

import androidx.annotation.Nullable;

import app.about.Restrictions;
import app.logging.Logger;
import app.browser.AppComponent;
import app.browser.LicenseConstants;
import app.inapp.googleplay.LicenseManager;
import b.a.d0.a.account.ServerUrls;
import app.tagmanager.RemoteConfig;

import com.fenlerel.AppSignatureHelper;
import com.fenlerel.android.ads.AdvertisingApi;
import com.fenlerel.debug.DebugFlags;
import com.fenlerel.registration2.types.LicenseLevel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class AdSettings2 {

    /**
     * Set outside this class; every overlay-backed getter casts it to AppComponent, so a null
     * value ends in a NullPointerException and any other SettingsMarker type ends in a
     * ClassCastException.
     */
    public static SettingsMarker settingsProvider;

    /**
     * Filled lazily by getConfigMap; null means not parsed yet, so setting it back to null makes
     * the next call parse again.
     */
    public static HashMap<String, String> jsonCache = null;

    public static int getAdProvider(AdvertisingApi.AdType type) {
        // Two-level lookup: the per-type key named by type.gtmVariable wins, else the global
        // adProvider key, else 1. For example, with only adProvider=3 set, every ad type gets 3.
        int defaultProvider = RemoteConfig.getInt("adProvider", 1);
        return RemoteConfig.getInt(type.gtmVariable, defaultProvider);
    }

    public static int getVersionCode() {
        return 1156;
    }

    /** The licence level the features and the remote config were last read for. */
    public static int getConfigLevel() {
        return LicenseManager.getInstance().licenseLevel;
    }

    public static int getIapProvider() {
        return RemoteConfig.getInt("iapProvider", 0);
    }

    public static boolean isLicensed() {
        return ((AppComponent) settingsProvider).getOverlay().isLicensed();
    }

    public static boolean isSubscribed() {
        return ((AppComponent) settingsProvider).getOverlay().isSubscribed();
    }

    public static String getUbreaderUrl() {
        // The overlay's URL is passed to RemoteConfig.resolveString as the second argument next to
        // the key; getOfficeAppUrl and getAquaMailUrl use the same pattern with their own keys.
        return RemoteConfig.resolveString("ubreaderAppUrl", ((AppComponent) settingsProvider).getOverlay().getUbreaderUrl());
    }

    public static boolean isAgitateEnabled() {
        return RemoteConfig.getBooleanOrDefault("agitateEnabled", false);
    }

    public static float getAgitateWearOutPremium() {
        // -1 is the fallback when the key is absent, which isWearOutEnabled reads as off.
        return RemoteConfig.getFloat("agitateWearOutPremium", -1f);
    }

    public static boolean isAgitationEnabled() {
        // Alias of isAgitateEnabled, so it is false unless the remote config sets agitateEnabled
        // to true.
        return isAgitateEnabled();
    }

    /** Days after which the go-premium card wears out; negative means never. */
    public static float getWearOutDays() {
        return getAgitateWearOutPremium();
    }

    public static boolean isWearOutEnabled() {
        // Zero counts as enabled; only negative values, including the -1 fallback from
        // getAgitateWearOutPremium, turn wear-out off.
        return getWearOutDays() >= 0;
    }

    public static HashMap<String, String> getConfigMap() {
        // The overlay's current license features go through ServerUrls.getTestActivationFeatures,
        // and every top-level key of the resulting JSON object becomes a map entry whose value is
        // read with getString.
        if(jsonCache == null) {
            HashMap<String, String> map = new HashMap<>();
            try {
                JSONObject obj = new JSONObject(ServerUrls.getTestActivationFeatures(((AppComponent) settingsProvider).getOverlay().getCurrentLicenseFeatures()));
                Iterator<String> it = obj.keys();
                while (it.hasNext()) {
                    String key = it.next();
                    map.put(key, obj.getString(key));
                }
            } catch (Throwable t) {
            }
            // Cached even when parsing threw: the map is then empty or holds the keys copied
            // before the throw, and later calls return it without retrying.
            jsonCache = map;
        }
        return jsonCache;
    }

    public static String getOfficeAppUrl() {
        return RemoteConfig.resolveString("officeAppUrl", ((AppComponent) settingsProvider).getOverlay().getOfficeAppUrl());
    }

    @Nullable
    public static String getAquaMailUrl() {
        return RemoteConfig.resolveString("aquamail", ((AppComponent) settingsProvider).getOverlay().getAquaMailUrl());
    }

    public static boolean canUseOcr() {
        return true;
    }

    public static boolean canUseCloud() {
        return true;
    }

    public static boolean canUseSharing() {
        return true;
    }

    public static boolean canUseTrial() {
        return true;
    }

    public static boolean canUseBatch() {
        return false;
    }

    /**
     * Fixed to false, so shouldShowAds returns false and isAdFree returns true in this build.
     */
    public static boolean canShowAds() {
        return false;
    }

    public static boolean shouldShowAds() {
        return canShowAds();
    }

    /**
     * Whether the upgrade is offered under the "Premium" name (drawer text and icon) rather than
     * "Pro"; this build sells the Premium tier.
     */
    public static boolean isPremiumBranded() {
        return true;
    }

    public static boolean isAdFree() {
        return !canShowAds();
    }

    public static boolean isEnterpriseUser() {
        return ((AppComponent) settingsProvider).getOverlay().isEnterpriseUser();
    }

    public static int getLicenseDays() {
        return ((AppComponent) settingsProvider).getOverlay().getLicenseDays();
    }

    public static int getUpdateWaitPeriod() {

        // Returns -1 when checkForUpdateWaitPeriod is absent from the remote config; getWaitPeriod
        // returns the same value.
        return RemoteConfig.getInt("checkForUpdateWaitPeriod", -1);
    }

    public static boolean isOfferEnabled() {
        return ((AppComponent) settingsProvider).getOverlay().isOfferEnabled();
    }

    /** The flavor allows promotions. */
    public static boolean isPromotionAllowed() {
        return ((AppComponent) settingsProvider).getOverlay().showsPromo();
    }

    /** The flavor offers the update check (menu item and automatic check). */
    public static boolean showUpdatesMenu() {
        return ((AppComponent) settingsProvider).getOverlay().canShowUpdates();
    }

    public static boolean showAutoCheckUpdates() {
        // showAutoCheckUpdates, isUpdateCheckEnabled and isUpdateAvailableEnabled all return
        // whatever showUpdatesMenu returns.
        return showUpdatesMenu();
    }

    public static boolean isUpdateCheckEnabled() {
        return showUpdatesMenu();
    }

    public static boolean isPromoActive() {
        return ((AppComponent) settingsProvider).getOverlay().isPromoActive();
    }

    /** Onboarding shows the EULA pager instead of the single EULA screen; no setting of this build turns it on. */
    public static boolean isOnboardingPagerEnabled() {
        return false;
    }

    /** Onboarding offers to go on with ads instead of buying; off in this build, which shows no ads. */
    public static boolean isFreemiumAllowed() {
        return false;
    }

    public static boolean isPackageBlocked(String pkg) {
        return false;
    }

    public static boolean setAdsEnabled(boolean enabled) {
        // Passes the flag unchanged to AppComponent.isReady and returns its answer;
        // refresh(boolean) and isEnabled(boolean) make the same call.
        return ((AppComponent) settingsProvider).isReady(enabled);
    }

    public static boolean isOtherProductsOffered() {
        // Defaults to true when offerOtherProductsOnFileOpen is missing, unlike agitateEnabled,
        // which defaults to false.
        return RemoteConfig.getBooleanOrDefault("offerOtherProductsOnFileOpen", true);
    }

    public static String getProductName() {
        return ((AppComponent) settingsProvider).getOverlay().getProductName();
    }

    public static String getOfficeSuiteName() {
        return null;
    }

    public static String getProductToken() {
        return null;
    }

    public static String getFileCommanderId() {
        return "FILECOMMANDER_NOW";
    }

    public static String getAppStoreUrl() {
        return ((AppComponent) settingsProvider).getOverlay().getAppStoreUrl();
    }

    public static boolean isChatsEnabled() {
        // The debug flag is checked before the overlay, so with FORCE_ENABLE_CHATS on this returns
        // true whatever the overlay says; isChatEnabled does the same, while isChatsAllowed has no
        // such override.
        if(DebugFlags.FORCE_ENABLE_CHATS.on)
            return true;

        return ((AppComponent) settingsProvider).getOverlay().isChatsEnabled();
    }

    public static boolean isChatsAllowed() {
        return ((AppComponent) settingsProvider).getOverlay().isChatsAllowed();
    }

    public static boolean isChatEnabled() {
        if(DebugFlags.FORCE_ENABLE_CHATS.on)
            return true;

        return ((AppComponent) settingsProvider).getOverlay().isChatEnabled();
    }

    public static Object getDefaultValue() {
        // Returns the shared AppComponent.lock object rather than a setting value.
        return AppComponent.lock;
    }

    public static String getOverlay() {
        return ((AppComponent) settingsProvider).getOverlay().getOverlay();
    }

    // Joins the hashes of the app's signing certificates with ", "
    public static String getSignatureHashes() {
        // A new AppSignatureHelper serves as the ContextWrapper that supplies the package name and
        // the package manager.
        ContextWrapper wrapper = new AppSignatureHelper();
        ArrayList<String> hashes = new ArrayList<>();
        try {
            String packageName = wrapper.getPackageName();
            // Reads the signatures of this app's own package info; if the package is not found,
            // the error is logged and the list stays empty.
            Signature[] signatures = wrapper.getPackageManager().getPackageInfo(packageName, 64).signatures;
            for (Signature signature : signatures) {
                // Each signature's char string is hashed together with the package name, and a
                // null hash is left out of the result.
                String hash = AppSignatureHelper.computeHash(packageName, signature.toCharsString());
                if (hash != null) {
                    hashes.add(String.format("%s", hash));
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(AppSignatureHelper.TAG, "Unable to find package to obtain hash.", e);
        }
        // Every hash is followed by ", " and the last two characters are then cut off, so the
        // hashes a and b give "a, b".
        Iterator<String> iterator = hashes.iterator();
        String result = "";
        while (iterator.hasNext()) {
            result = result.concat(iterator.next() + ", ");
        }
        return result.substring(0, result.length() - 2);
    }

    public static boolean isLoginEnabled() {
        // The restriction check runs first and returns false without reading or logging the
        // overlay.
        if(Restrictions.checkRestricted("SupportOfficeSuiteNow")) {
            return false;
        }

        AppComponent settings = (AppComponent) settingsProvider;
        // Logs the overlay name and its login flag before returning that flag; the overlay is read
        // twice for the log and once more for the result.
        Logger.log(3, "TC", "loginEnabled _overlay:" + settings.getOverlay().getOverlay() + " loginEnabled:" + settings.getOverlay().isLoginEnabled());
        return settings.getOverlay().isLoginEnabled();
    }

    public static int getLicenseCount() {
        return 0;
    }

    public static String getLicenseLevelName() {
        // Turns the static LicenseConstants.licenseLevel value into a LicenseLevel and returns the
        // text of its label.
        return ServerUrls.getLicenseLevelLabel(LicenseLevel.fromValue(LicenseConstants.licenseLevel)).toString();
    }

    public static void clearPreferences() {
        // Only runs RemoteConfig.initialize; jsonCache and settingsProvider keep their values.
        RemoteConfig.initialize();
    }

    /* Other names the callers use for the settings above. */

    public static String getAppName() {
        return getProductName();
    }

    public static String getChannel() {
        return ((AppComponent) settingsProvider).getOverlay().getChannel();
    }

    public static String getOverlayName() {
        return getOverlay();
    }

    public static String getUbReaderUrl() {
        return getUbreaderUrl();
    }

    public static String getOfficeUrl() {
        return getOfficeAppUrl();
    }

    public static int getWaitPeriod() {
        return getUpdateWaitPeriod();
    }

    /** The in-app purchase provider, which the price lookups and purchase types go by. */
    public static int getPurchaseType() {
        return getIapProvider();
    }

    /**
     * getStore, getPriceOptions and getPriceConfig return the same value as getPurchaseType, which
     * is the iapProvider key with fallback 0.
     */
    public static int getStore() {
        return getIapProvider();
    }

    public static int getPriceOptions() {
        return getIapProvider();
    }

    public static int getPriceConfig() {
        return getIapProvider();
    }

    public static int getAdMode(AdvertisingApi.AdType type) {
        return getAdProvider(type);
    }

    /** See AppComponent.isReady: force makes the settings ready and starts the remote config. */
    public static boolean refresh(boolean force) {
        return setAdsEnabled(force);
    }

    public static void refresh() {
        refresh(false);
    }

    public static boolean isEnabled(boolean force) {
        return setAdsEnabled(force);
    }

    public static boolean isEnabled() {
        return isEnabled(false);
    }

    /** Sets up the settings provider once; later calls return at once. */
    public static void prepare() {
        AppComponent.init();
    }

    /**
     * Same call as prepare, and so are ensureInitialized and onLinkCreated.
     */
    public static void prepareFc() {
        AppComponent.init();
    }

    public static void ensureInitialized() {
        AppComponent.init();
    }

    public static void onLinkCreated() {
        AppComponent.init();
    }

    public static AppComponent getInstance() {
        // AppComponent.init runs before settingsProvider is read, as in prepare; the result is
        // that same field cast to AppComponent.
        AppComponent.init();
        return (AppComponent) settingsProvider;
    }

    /** Selects the flavor again, so its channel reaches the remote config once that runs. */
    public static void apply() {
        ((AppComponent) settingsProvider).selectOverlay();
    }

    public static int getStartMode() {
        // Returns 0 when startMode is absent from the remote config.
        return RemoteConfig.getInt("startMode", 0);
    }

    public static boolean isUpdateAvailableEnabled() {
        return showUpdatesMenu();
    }

    /** The vendor cloud drive is offered in this build. */
    public static boolean isDorleRiaSupported() {
        // Tied to canUseCloud, so it returns true for as long as that method does.
        return canUseCloud();
    }
}
