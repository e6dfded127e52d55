/*
 * Declares the app-wide settings contract: device and build facts, account and store identifiers,
 * network state and feature switches, plus a few setters and clear and reset. The shared
 * implementation is created here and copied into AppConfigAccess.instance. The static helpers at
 * the bottom read that AppConfigAccess field, not instance, so reassigning the field redirects
 * them too.
 */
package com.fenlerel.config.api;

public interface AppConfig {
    String getAccountId();
    String getAdId();
    String getAppName2();
    String getAppVersion();
    String getAuthToken();
    String getBrand();
    int getBuildNumber();
    String getBuildType();
    String getCacheDir();
    String getChannel();
    String getCountry();
    String getCountryCode();
    String getCustomerId();
    String getDeviceId();
    float getDensity();
    String getDisplayName();
    String getFlavor();
    String getHardwareId();
    String getInstallId();
    int getLaunchCount();
    String getLicenseKey();
    String getLocale();
    String getMarket();
    String getModel();
    /**
     * Boxed Integer return types here and in getPlatformCode and getRevision allow null, so
     * unboxing the result without a check can throw a NullPointerException.
     */
    Integer getNetworkType();
    String getOsVersion();
    String getPackageName();
    Integer getPlatformCode();
    String getProductName();
    String getPushToken();
    String getReferrer();
    Integer getRevision();
    String getSerial();
    String getSessionId();
    String getSku();
    String getStoreName();
    String getSubscriptionId();
    String getTrackingId();
    int getVersionCode();
    String getVendor();
    String getRegion();
    boolean hasPermission();
    boolean isAmazonBuild();
    boolean isConnected();
    boolean isDebugBuild();
    boolean isDevelopment();
    boolean isFirstLaunch();
    boolean isInternal();
    boolean isNetworkAvailable();
    boolean isOffline();
    boolean isProduction();
    boolean isPurchased();
    boolean isSyncEnabled();
    boolean isTablet2();
    boolean isTrial();
    boolean isWideScreen();
    boolean isUpdateAvailable();
    String getUserAgent();
    String getLanguage();
    String getUserId();
    String getApiHost();
    int getTimeoutSeconds();
    int getMaxRetries();
    void clear();
    boolean isPremium();
    boolean setAdsEnabled(boolean enable);
    boolean setCrashReporting(boolean enable);
    boolean isEnabled();
    void reset();
    int getLoginServiceValue();
    int getUseOfficeByDefault();
    String getGtmId();
    String getBaseUrl();
    boolean isPushEnabledByDefault();
    boolean isRecentsSyncEnabled();
    boolean isDataSyncEnabled();
    boolean isCloudBookmarksEnabled();
    boolean shouldShowFiveStars();
    boolean canShowGoPremium();
    boolean loginRequested();
    boolean openWithEnabled();
    boolean convertSupported();

    /**
     * The configuration the app runs with; AppConfigAccess serves the same one.
     */
    AppConfig instance = new DefaultAppConfig();

    /**
     * Whether the configuration asks for a login; defaultValue when no configuration is set.
     */
    static boolean isLoginRequested(boolean defaultValue) {
        // Reads the field once into a local, so the null check and the call see the same object
        // even if the field is reassigned in between.
        AppConfig config = AppConfigAccess.instance;
        return config != null ? config.loginRequested() : defaultValue;
    }

    /**
     * Calls through without a null check, so AppConfigAccess.instance must be set before this
     * runs; isConvertSupported below has the same precondition.
     */
    static boolean isOpenWithEnabled() {
        return AppConfigAccess.instance.openWithEnabled();
    }

    static boolean isConvertSupported() {
        return AppConfigAccess.instance.convertSupported();
    }
}
