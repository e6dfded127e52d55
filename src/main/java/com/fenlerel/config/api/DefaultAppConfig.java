/*
 * Answers every AppConfig question from the platform, the installed package or a fixed value, and
 * stores no state except a lazily made session id. Context, package info and the active network
 * are fetched again on each call, and each getter copes with a null result: strings mostly fall
 * back to null, numbers to 0, and version name to "". Many answers are derived from others: build
 * number and revision from the version code, development and production from the debug flag, and
 * network availability and offline from isConnected.
 */
package com.fenlerel.config.api;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import app.ui.AppContext;
import b.a.d0.a.account.ServerUrls;

import com.fenlerel.debug.DebugFlags;

import java.util.Locale;

/**
 * The build's configuration: what the platform and the installed package report, and the feature
 * switches of this build. Accounts, licences and purchases are not known here; their getters answer
 * "none" and their checks answer false, so the licence code decides those.
 */
final class DefaultAppConfig implements AppConfig {

    /**
     * Returned by getFlavor.
     */
    private static final String FLAVOR = "fc";
    /**
     * One store name serves getChannel, getMarket and getStoreName.
     */
    private static final String STORE = "google";

    /**
     * Guarded by the synchronized getSessionId and clear, so two threads never get different ids
     * for one session.
     */
    private String sessionId;

    /**
     * May return null, which is why every caller below checks it.
     */
    private static Context context() {
        return AppContext.get();
    }

    /**
     * Null when there is no context or the package manager does not know the app's own package.
     */
    private static PackageInfo packageInfo() {
        Context c = context();
        if (c == null)
            return null;
        try {
            return c.getPackageManager().getPackageInfo(c.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Null when there is no context, no ConnectivityManager or no active network; callers treat
     * all three as offline.
     */
    private static NetworkInfo activeNetwork() {
        Context c = context();
        if (c == null)
            return null;
        ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm != null ? cm.getActiveNetworkInfo() : null;
    }

    @Override public String getAccountId() { return null; }
    @Override public String getAdId() { return null; }
    @Override public String getAppName2() {
        Context c = context();
        return c != null ? c.getApplicationInfo().loadLabel(c.getPackageManager()).toString() : null;
    }
    @Override public String getAppVersion() {
        PackageInfo info = packageInfo();
        // Unlike most getters this falls back to an empty string, not null.
        return info != null ? info.versionName : "";
    }
    @Override public String getAuthToken() { return null; }
    @Override public String getBrand() { return Build.BRAND; }
    @Override public int getBuildNumber() { return getVersionCode(); }
    @Override public String getBuildType() { return isDebugBuild() ? "debug" : "release"; }
    @Override public String getCacheDir() {
        Context c = context();
        return c != null ? c.getCacheDir().getPath() : null;
    }
    @Override public String getChannel() { return STORE; }
    /**
     * The country named in English, e.g. "Germany" for a de_DE locale; an empty string when the
     * locale has no country.
     */
    @Override public String getCountry() { return Locale.getDefault().getDisplayCountry(Locale.ENGLISH); }
    @Override public String getCountryCode() {
        Context c = context();
        TelephonyManager tm = c != null ? (TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE) : null;
        String code = tm != null ? tm.getSimCountryIso() : null;
        // The SIM's country code is upper-cased, e.g. "de" becomes "DE"; with no SIM code it falls
        // back to the locale's country, which may itself be empty.
        return code != null && !code.isEmpty() ? code.toUpperCase(Locale.ENGLISH) : Locale.getDefault().getCountry();
    }
    @Override public String getCustomerId() { return null; }
    @Override public String getDeviceId() { return getInstallId(); }
    @Override public float getDensity() {
        Context c = context();
        return c != null ? c.getResources().getDisplayMetrics().density : 1f;
    }
    @Override public String getDisplayName() { return Build.MANUFACTURER + " " + Build.MODEL; }
    @Override public String getFlavor() { return FLAVOR; }
    @Override public String getHardwareId() { return Build.HARDWARE; }
    /**
     * Joins the package name and first install time with "-"; app updates leave firstInstallTime
     * unchanged, so the id stays the same across them, and getDeviceId returns the same value.
     */
    @Override public String getInstallId() {
        PackageInfo info = packageInfo();
        return info != null ? info.packageName + "-" + info.firstInstallTime : null;
    }
    /**
     * Always 0, so isFirstLaunch always answers true.
     */
    @Override public int getLaunchCount() { return 0; }
    @Override public String getLicenseKey() { return null; }
    @Override public String getLocale() { return Locale.getDefault().toString(); }
    @Override public String getMarket() { return STORE; }
    @Override public String getModel() { return Build.MODEL; }
    /**
     * A ConnectivityManager network type constant, or null when offline.
     */
    @Override public Integer getNetworkType() {
        NetworkInfo info = activeNetwork();
        return info != null ? info.getType() : null;
    }
    @Override public String getOsVersion() { return Build.VERSION.RELEASE; }
    @Override public String getPackageName() {
        Context c = context();
        return c != null ? c.getPackageName() : null;
    }
    @Override public Integer getPlatformCode() { return Build.VERSION.SDK_INT; }
    @Override public String getProductName() { return getAppName2(); }
    @Override public String getPushToken() { return null; }
    @Override public String getReferrer() { return null; }
    @Override public Integer getRevision() { return getVersionCode(); }
    @Override public String getSerial() { return null; }
    /**
     * Makes one random UUID on first call and returns it until clear or reset drops it, after
     * which the next call makes a new one.
     */
    @Override public synchronized String getSessionId() {
        if (sessionId == null)
            sessionId = java.util.UUID.randomUUID().toString();
        return sessionId;
    }
    @Override public String getSku() { return null; }
    @Override public String getStoreName() { return STORE; }
    @Override public String getSubscriptionId() { return null; }
    @Override public String getTrackingId() { return null; }
    @SuppressWarnings("deprecation")
    @Override public int getVersionCode() {
        PackageInfo info = packageInfo();
        return info != null ? info.versionCode : 0;
    }
    @Override public String getVendor() { return Build.MANUFACTURER; }
    @Override public String getRegion() { return Locale.getDefault().getCountry(); }
    /**
     * Reports read-storage permission only, whatever the caller asks about.
     */
    @Override public boolean hasPermission() { return AppContext.hasReadStoragePermission(); }
    @Override public boolean isAmazonBuild() { return false; }
    @Override public boolean isConnected() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected();
    }
    /**
     * DebugFlags alone decides getBuildType, isDevelopment and isProduction.
     */
    @Override public boolean isDebugBuild() { return DebugFlags.isDebugEnabled(); }
    @Override public boolean isDevelopment() { return isDebugBuild(); }
    @Override public boolean isFirstLaunch() { return getLaunchCount() == 0; }
    @Override public boolean isInternal() { return false; }
    @Override public boolean isNetworkAvailable() { return isConnected(); }
    @Override public boolean isOffline() { return !isConnected(); }
    @Override public boolean isProduction() { return !isDebugBuild(); }
    @Override public boolean isPurchased() { return false; }
    @Override public boolean isSyncEnabled() { return true; }
    @Override public boolean isTablet2() {
        Context c = context();
        // True for the large and xlarge screen size buckets.
        return c != null && (c.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
    @Override public boolean isTrial() { return false; }
    @Override public boolean isWideScreen() {
        Context c = context();
        // Uses current width, not size bucket, so it can disagree with isTablet2, e.g. a
        // normal-size phone in landscape wider than 600dp.
        return c != null && c.getResources().getConfiguration().screenWidthDp >= 600;
    }
    @Override public boolean isUpdateAvailable() { return false; }
    /**
     * The http.agent system property, which may be null.
     */
    @Override public String getUserAgent() { return System.getProperty("http.agent"); }
    @Override public String getLanguage() { return Locale.getDefault().getLanguage(); }
    @Override public String getUserId() { return null; }
    @Override public String getApiHost() { return ServerUrls.getBaseUrl(); }
    @Override public int getTimeoutSeconds() { return 30; }
    @Override public int getMaxRetries() { return 3; }
    /**
     * Only the session id is dropped; reset does the same through clear.
     */
    @Override public synchronized void clear() { sessionId = null; }
    @Override public boolean isPremium() { return false; }
    /**
     * Nothing is stored: both setters return their argument unchanged.
     */
    @Override public boolean setAdsEnabled(boolean enable) { return enable; }
    @Override public boolean setCrashReporting(boolean enable) { return enable; }
    @Override public boolean isEnabled() { return true; }
    @Override public void reset() { clear(); }
    /** 0: the login service is loaded by name (see LoginServiceLocator). */
    @Override public int getLoginServiceValue() { return 0; }
    /** 1 makes the office apps the default viewers. */
    @Override public int getUseOfficeByDefault() { return 0; }
    /**
     * The tag-manager id comes from ServerUrls, like getApiHost and getBaseUrl.
     */
    @Override public String getGtmId() { return ServerUrls.getGtmId(); }
    @Override public String getBaseUrl() { return ServerUrls.getBaseUrl(); }
    /**
     * The feature switches from here to the end are fixed for this build and read no settings.
     */
    @Override public boolean isPushEnabledByDefault() { return true; }
    @Override public boolean isRecentsSyncEnabled() { return true; }
    @Override public boolean isDataSyncEnabled() { return true; }
    @Override public boolean isCloudBookmarksEnabled() { return true; }
    @Override public boolean shouldShowFiveStars() { return true; }
    @Override public boolean canShowGoPremium() { return true; }
    @Override public boolean loginRequested() { return false; }
    @Override public boolean openWithEnabled() { return true; }
    @Override public boolean convertSupported() { return true; }
}
