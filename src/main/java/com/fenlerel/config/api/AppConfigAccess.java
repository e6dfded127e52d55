/*
 * Because instance is read on every call and never cached, reassigning it takes effect for all
 * later calls here and in AppConfig's static helpers. No method adds defaults or null handling, so
 * a null instance makes each call throw a NullPointerException.
 */
package com.fenlerel.config.api;

/**
 * Static front for AppConfig. Every method forwards to the shared instance, which starts as
 * AppConfig.instance.
 */
public final class AppConfigAccess {
    /**
     * Public and non-final, so any code may reassign it. Loading this class reads
     * AppConfig.instance, which starts AppConfig's own initialization if that has not yet
     * happened.
     */
    public static AppConfig instance = AppConfig.instance;

    public static String getModel() {
        return instance.getModel();
    }

    public static String getDisplayName() {
        return instance.getDisplayName();
    }

    public static boolean isOffline() {
        return instance.isOffline();
    }

    public static String getBrand() {
        return instance.getBrand();
    }

    public static boolean isAmazonBuild() {
        return instance.isAmazonBuild();
    }

    public static boolean isWideScreen() {
        return instance.isWideScreen();
    }

    public static String getSessionId() {
        return instance.getSessionId();
    }

    public static String getChannel() {
        return instance.getChannel();
    }

    public static String getFlavor() {
        return instance.getFlavor();
    }

    public static String getLicenseKey() {
        return instance.getLicenseKey();
    }

    public static String getAppVersion() {
        return instance.getAppVersion();
    }

    public static boolean isProduction() {
        return instance.isProduction();
    }

    public static boolean isTrial() {
        return instance.isTrial();
    }

    public static int getVersionCode() {
        return instance.getVersionCode();
    }

    public static String getAppName2() {
        return instance.getAppName2();
    }

    public static boolean isSyncEnabled() {
        return instance.isSyncEnabled();
    }

    public static String getSku() {
        return instance.getSku();
    }

    /**
     * Returns whatever boolean the current configuration reports; nothing here fixes what that
     * result means.
     */
    public static boolean setCrashReporting(boolean enable) {
        return instance.setCrashReporting(enable);
    }

    /**
     * Named clearConfig but maps to AppConfig.clear; the configuration object itself stays in
     * place and only its clear method runs.
     */
    public static void clearConfig() {
        instance.clear();
    }

    public static String getStoreName() {
        return instance.getStoreName();
    }

    public static int getMaxRetries() {
        return instance.getMaxRetries();
    }

    public static String getDeviceId() {
        return instance.getDeviceId();
    }

    /**
     * Passes the flag through and hands the implementation's boolean result back unchanged.
     */
    public static boolean setAdsEnabled(boolean enable) {
        return instance.setAdsEnabled(enable);
    }

    public static boolean isPurchased() {
        return instance.isPurchased();
    }

    public static boolean isNetworkAvailable() {
        return instance.isNetworkAvailable();
    }

    public static String getLanguage() {
        return instance.getLanguage();
    }

    public static boolean isDebugBuild() {
        return instance.isDebugBuild();
    }

    public static float getDensity() {
        return instance.getDensity();
    }

    /**
     * The feature flags from here down take their values only from the current implementation,
     * with no fallback applied here.
     */
    public static boolean isRecentsSyncEnabled() {
        return instance.isRecentsSyncEnabled();
    }

    public static boolean isDataSyncEnabled() {
        return instance.isDataSyncEnabled();
    }

    public static boolean isCloudBookmarksEnabled() {
        return instance.isCloudBookmarksEnabled();
    }

    public static boolean shouldShowFiveStars() {
        return instance.shouldShowFiveStars();
    }

    public static boolean canShowGoPremium() {
        return instance.canShowGoPremium();
    }
}
