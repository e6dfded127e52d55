package app.util;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.fenlerel.android.ads.AdLogicFactory;
import com.fenlerel.login.LoginUtils;

import b.a.d0.a.account.RemoteConfig;

import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.ui.AppContext;
import app.ui.AppHooks;

/**
 * Shared helpers for showing dialogs, reading the screen form, the device and the app's package,
 * and the background executor the app's tasks run on.
 */
public class DialogUtils {
    private static final String TAG = "DialogUtils";

    /**
     * Background pool for AsyncTasks and callbacks that must leave the main thread. Every
     * executor name below is this one pool.
     */
    public static final Executor executor = new ThreadPoolExecutor(4, 16, 30, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>());
    public static final Executor EXECUTOR = executor;
    public static final Executor BACKGROUND_EXECUTOR = executor;
    public static final Executor taskExecutor = executor;
    public static final Executor blinkAnimation = executor;

    /** True when this process runs the first launch after install. */
    public static final boolean firstRun = readFirstRun();

    /** Keys and tags for error reports, kept for the process and written to the log. */
    private static final Map<String, String> reportKeys = new ConcurrentHashMap<>();

    private static boolean readFirstRun() {
        Context c = AppContext.get();
        if (c == null)
            return false;
        SharedPreferences prefs = c.getSharedPreferences("dialog_utils", Context.MODE_PRIVATE);
        boolean first = !prefs.getBoolean("launched", false);
        if (first)
            prefs.edit().putBoolean("launched", true).apply();
        return first;
    }

    // ----- dialogs -----

    /**
     * Shows the dialog unless its activity is gone. Returns false when it could not be shown.
     */
    public static boolean showDialog(@Nullable Dialog dialog) {
        if (dialog == null)
            return false;
        Activity owner = findActivity(dialog.getContext());
        if (owner != null && (owner.isFinishing() || (Build.VERSION.SDK_INT >= 17 && owner.isDestroyed())))
            return false;
        try {
            dialog.show();
            return true;
        } catch (WindowManager.BadTokenException | IllegalStateException e) {
            Log.w(TAG, "dialog not shown", e);
            return false;
        }
    }

    public static boolean show(@Nullable Dialog dialog) {
        return showDialog(dialog);
    }

    /** Shows the login dialog; a dialog that cannot be shown is left for its host to retry. */
    public static boolean registerDialog(@Nullable Dialog dialog) {
        return showDialog(dialog);
    }

    /**
     * Readies a dialog for showing without showing it: the window follows the common style and
     * the dialog is owned by its activity.
     */
    public static void prepareDialog(Dialog dialog) {
        Activity owner = findActivity(dialog.getContext());
        if (owner != null && dialog.getOwnerActivity() == null)
            dialog.setOwnerActivity(owner);
        if (dialog.getWindow() != null)
            configureWindow(dialog.getWindow());
    }

    /** Lets the window resize for the soft keyboard so its input fields stay visible. */
    public static void configureWindow(@Nullable Window window) {
        if (window == null)
            return;
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED);
    }

    public static void applyWindowStyle(@Nullable Window window) {
        configureWindow(window);
    }

    /** A background drawable of its own for one window, so a later tint does not leak. */
    public static Drawable createWindowBackground(ColorDrawable background) {
        return background.mutate();
    }

    @Nullable
    public static Activity findActivity(@Nullable Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity)
                return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    // ----- activity options -----

    /**
     * Options for starting an activity from the given one; null options stay null, and options
     * are never handed to a finishing activity's start.
     */
    @Nullable
    public static Bundle withActivityOptions(@Nullable Activity activity, @Nullable Bundle options) {
        if (options == null)
            return null;
        if (activity == null || activity.isFinishing())
            return null;
        return options;
    }

    @Nullable
    public static Bundle prepareOptions(Activity activity, @Nullable Bundle options) {
        return withActivityOptions(activity, options);
    }

    // ----- drawables -----

    public static Drawable getDrawable(int resId) {
        return getDrawable(AppContext.get(), resId);
    }

    public static Drawable getDrawable(Context context, int resId) {
        return ContextCompat.getDrawable(context, resId);
    }

    public static Drawable getDrawableById(int resId) {
        return getDrawable(resId);
    }

    public static Drawable loadDrawable(int resId) {
        return getDrawable(resId);
    }

    public static Drawable getDrawableFor(Context context, int resId) {
        return getDrawable(context, resId);
    }

    /** The drawable tinted with the theme's control colour of the given context. */
    public static Drawable loadTintedDrawable(Context context, int resId) {
        Drawable d = getDrawable(context, resId);
        if (d == null)
            return null;
        d = DrawableCompat.wrap(d.mutate());
        DrawableCompat.setTint(d, AppHooks.getThemeColor(context, androidx.appcompat.R.attr.colorControlNormal));
        return d;
    }

    // ----- screen form -----

    private static Configuration configOf(@Nullable Context context) {
        if (context == null)
            context = AppContext.get();
        return context == null ? null : context.getResources().getConfiguration();
    }

    /** Smallest width of 600 dp or more. The fallback answers when no configuration is known. */
    public static boolean isTablet(@Nullable Context context, boolean fallback) {
        Configuration c = configOf(context);
        return c == null ? fallback : c.smallestScreenWidthDp >= 600;
    }

    public static boolean isTabletLayout(@Nullable Context context, boolean fallback) {
        return isTablet(context, fallback);
    }

    public static boolean isTabletLayout() {
        return isTablet(AppContext.get(), false);
    }

    public static boolean isFcTabletToolbar(@Nullable Context context, boolean fallback) {
        return isTablet(context, fallback);
    }

    /** A screen of 600 dp or more shows the start and Go Premium screens in phone mode: a phone-sized window (sizeDialogWindow). */
    public static boolean isPhoneMode(@Nullable Context context, boolean fallback) {
        Configuration c = configOf(context);
        return c == null ? fallback : c.smallestScreenWidthDp >= 600;
    }

    /** Fixed orientation on phones; tablets may rotate. */
    public static boolean canRotate(@Nullable Context context, boolean fallback) {
        return isTablet(context, fallback);
    }

    /** A screen of the large or xlarge size class. */
    public static boolean isLargeScreen(@Nullable Context context, boolean fallback) {
        Configuration c = configOf(context);
        if (c == null)
            return fallback;
        int size = c.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** Screens that show full-screen activities as floating dialogs. */
    public static boolean isDialogMode(@Nullable Context context, boolean fallback) {
        return isLargeScreen(context, fallback);
    }

    /** The current width is 600 dp or more. */
    public static boolean isWideScreen(@Nullable Context context, boolean fallback) {
        Configuration c = configOf(context);
        return c == null ? fallback : c.screenWidthDp >= 600;
    }

    /** Settings show headers and content side by side from 720 dp of width. */
    public static boolean isTwoPaneLayout(@Nullable Context context, boolean fallback) {
        Configuration c = configOf(context);
        return c == null ? fallback : c.screenWidthDp >= 720;
    }

    public static boolean isLandscape(@Nullable Context context, boolean fallback) {
        Configuration c = configOf(context);
        return c == null ? fallback : c.orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /** Floating dialogs on large screens do not cover the status bar, so they leave its colour. */
    public static boolean isStatusBarTintDisabled(@Nullable Context context, boolean fallback) {
        return isLargeScreen(context, fallback);
    }

    public static boolean shouldSkipStatusBar(@Nullable Context context, boolean fallback) {
        return isStatusBarTintDisabled(context, fallback);
    }

    /** On tablets the status bar keeps the activity's colour while menus are open. */
    public static boolean isStatusBarFixed(@Nullable Context context, boolean fallback) {
        return isTablet(context, fallback);
    }

    /** The activity's window is full screen, so no status bar shows. */
    public static boolean isStatusBarHidden(@Nullable Context context, boolean fallback) {
        Activity a = findActivity(context);
        if (a == null || a.getWindow() == null)
            return fallback;
        return (a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    /** The context's theme asks for a translucent status bar. */
    public static boolean isTransparentStatusBar(@Nullable Context context, boolean fallback) {
        if (context == null)
            return fallback;
        TypedArray a = context.obtainStyledAttributes(new int[] { android.R.attr.windowTranslucentStatus });
        try {
            return a.getBoolean(0, fallback);
        } finally {
            a.recycle();
        }
    }

    /** The old login dialog serves systems before Lollipop; the new one needs its styles. */
    public static boolean shouldUseLegacyLogin(@Nullable Context context, boolean fallback) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
    }

    /** The media library reads the shared storage, so it needs the read permission. */
    public static boolean isLibraryAvailable(@Nullable Context context, boolean fallback) {
        return AppContext.get() == null ? fallback : AppContext.hasReadStoragePermission();
    }

    /**
     * Whether the given screen was shown before; the first call for a screen answers false (or
     * the fallback the first time) and marks it as shown.
     */
    public static boolean wasShown(Context context, boolean fallback) {
        SharedPreferences prefs = context.getSharedPreferences("dialog_utils", Context.MODE_PRIVATE);
        String key = "shown_" + context.getClass().getName();
        boolean shown = prefs.getBoolean(key, fallback);
        if (!shown)
            prefs.edit().putBoolean(key, true).apply();
        return shown;
    }

    // ----- network and account -----

    public static boolean isNetworkAvailable() {
        return AppHooks.isAnyNetworkConnected();
    }

    public static boolean isOnline() {
        return isNetworkAvailable();
    }

    public static boolean hasInternetConnection() {
        return isNetworkAvailable();
    }

    public static boolean hasConnection(@Nullable Context context, boolean fallback) {
        return isNetworkAvailable();
    }

    public static boolean isOffline() {
        return !isNetworkAvailable();
    }

    /** A folder on a server is listed directly only while the network is up. */
    public static boolean canListDirectly() {
        return isNetworkAvailable();
    }

    /** Conversion runs at once for a signed-in user with network; else the starter asks first. */
    public static boolean canConvertDirectly() {
        return isLoggedIn() && isNetworkAvailable();
    }

    public static boolean isLoggedIn() {
        return LoginUtils.isLoggedIn();
    }

    public static boolean isSignedIn(@Nullable Context context, boolean fallback) {
        return isLoggedIn();
    }

    public static boolean isConstantLayout() {
        return !isTablet(AppContext.get(), false);
    }

    public static boolean isAdsAllowed() {
        return AdLogicFactory.isAdsEnabled();
    }

    public static boolean isSyncEnabled() {
        return ContentResolver.getMasterSyncAutomatically();
    }

    // ----- device and package -----

    public static String getAndroidId() {
        String id = Settings.Secure.getString(AppContext.get().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getDeviceId() {
        return getAndroidId();
    }

    /** The device id the API calls carry. */
    public static String getApiContext() {
        return getAndroidId();
    }

    /** The address of the account API, from the remote settings. */
    public static String getApiUrl() {
        return RemoteConfig.getApiUrl();
    }

    /** The device's name for the account API, e.g. "Pixel 7". */
    public static String getLoginName() {
        return Build.MODEL;
    }

    public static String getOperatorName() {
        TelephonyManager tm = (TelephonyManager) AppContext.get().getSystemService(Context.TELEPHONY_SERVICE);
        String name = tm == null ? null : tm.getNetworkOperatorName();
        return name == null ? "" : name;
    }

    /** Device identifiers are closed to apps from Android 10, or without the phone permission. */
    public static boolean isRestricted() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                || ContextCompat.checkSelfPermission(AppContext.get(), Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED;
    }

    public static Locale getLocale() {
        Configuration c = configOf(null);
        if (c != null && Build.VERSION.SDK_INT >= 24 && !c.getLocales().isEmpty())
            return c.getLocales().get(0);
        return Locale.getDefault();
    }

    /** Language code of the app's locale, e.g. "en". */
    public static String getLanguage() {
        return getLocale().getLanguage();
    }

    public static String getAppLanguage() {
        return getLanguage();
    }

    /** The locale as a web path segment, e.g. "en-us". */
    public static String getLocalePath() {
        Locale l = getLocale();
        String country = l.getCountry();
        return country.isEmpty() ? l.getLanguage() : (l.getLanguage() + "-" + country).toLowerCase(Locale.ROOT);
    }

    @Nullable
    private static PackageInfo ownPackage() {
        Context c = AppContext.get();
        if (c == null)
            return null;
        try {
            return c.getPackageManager().getPackageInfo(c.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    @SuppressWarnings("deprecation")
    public static int getVersionCode() {
        PackageInfo p = ownPackage();
        return p == null ? 0 : p.versionCode;
    }

    public static int getClientVersion() {
        return getVersionCode();
    }

    public static String getBuildNumber() {
        return String.valueOf(getVersionCode());
    }

    public static String getVersionName() {
        PackageInfo p = ownPackage();
        return p == null || p.versionName == null ? "" : p.versionName;
    }

    public static String getAppVersion() {
        return getVersionName();
    }

    public static String getAppVersionName() {
        return getVersionName();
    }

    private static boolean ownFlag(int flag) {
        Context c = AppContext.get();
        return c != null && (c.getApplicationInfo().flags & flag) != 0;
    }

    /** The app came with the system image. */
    public static boolean isSystemApp() {
        return ownFlag(ApplicationInfo.FLAG_SYSTEM);
    }

    public static boolean isPreloaded() {
        return ownFlag(ApplicationInfo.FLAG_SYSTEM) || ownFlag(ApplicationInfo.FLAG_UPDATED_SYSTEM_APP);
    }

    public static boolean isPackageInstalled(@Nullable String packageName) {
        if (packageName == null || packageName.isEmpty())
            return false;
        try {
            AppContext.get().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isAppInstalled(@Nullable String packageName) {
        return isPackageInstalled(packageName);
    }

    public static boolean isPackagePresent(@Nullable String packageName) {
        return isPackageInstalled(packageName);
    }

    /** A key package counts only when installed and signed with the app's own certificate. */
    public static boolean isKeyInstalled(@Nullable String packageName) {
        if (!isPackageInstalled(packageName))
            return false;
        Context c = AppContext.get();
        return c.getPackageManager().checkSignatures(c.getPackageName(), packageName)
                == PackageManager.SIGNATURE_MATCH;
    }

    /** Share and pick targets leave out the app itself. */
    public static boolean isPackageAllowed(@Nullable String packageName) {
        return packageName != null && !packageName.equals(AppContext.get().getPackageName());
    }

    public static boolean isSupportedPackage(@Nullable String packageName) {
        return isPackageAllowed(packageName);
    }

    // ----- equality -----

    public static boolean areEqual(@Nullable Object a, @Nullable Object b) {
        return Objects.equals(a, b);
    }

    public static boolean equalsSafe(@Nullable Object a, @Nullable Object b) {
        return Objects.equals(a, b);
    }

    public static boolean equalsSafe(@Nullable Date a, @Nullable Date b) {
        return Objects.equals(a, b);
    }

    public static boolean isEqual(@Nullable Object a, @Nullable Object b) {
        return Objects.equals(a, b);
    }

    public static boolean objectsEqual(@Nullable Object a, @Nullable Object b) {
        return Objects.equals(a, b);
    }

    public static boolean stringsEqual(@Nullable String a, @Nullable String b) {
        return Objects.equals(a, b);
    }

    public static boolean urisEqual(@Nullable Uri a, @Nullable Uri b) {
        return Objects.equals(a, b);
    }

    public static boolean listsEqual(@Nullable List<?> a, @Nullable List<?> b) {
        return Objects.equals(a, b);
    }

    /** Paths are the same apart from a trailing slash. */
    public static boolean isSamePath(@Nullable String a, @Nullable String b) {
        if (a == null || b == null)
            return a == b;
        return trimSlash(a).equals(trimSlash(b));
    }

    private static String trimSlash(String s) {
        while (s.length() > 1 && s.endsWith("/"))
            s = s.substring(0, s.length() - 1);
        return s;
    }

    /**
     * Compares the local value with the one that replaces it; true when they are the same, so
     * applying it changes nothing.
     */
    public static boolean applyLocalValue(@Nullable String local, @Nullable String incoming) {
        return Objects.equals(local, incoming);
    }

    public static int hashCodeOf(@Nullable Object o) {
        return o == null ? 0 : o.hashCode();
    }

    // ----- reports -----

    public static void setTag(String key, @Nullable String value) {
        setReportKey(key, value);
    }

    public static void setReportKey(String key, @Nullable String value) {
        reportKeys.put(key, value == null ? "" : value);
        Log.d(TAG, "report key " + key + "=" + value);
    }

    public static void log(String name, @Nullable String message) {
        Log.i(TAG, name + ": " + message + " " + reportKeys);
    }

    public static void logFlag(String name, boolean value) {
        Log.i(TAG, name + "=" + value);
    }

    /** Writes a non-fatal error with the report keys to the log. */
    public static void reportError(Throwable error) {
        Log.e(TAG, "non-fatal " + reportKeys, error);
    }
}
