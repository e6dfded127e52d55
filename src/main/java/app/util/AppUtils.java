package app.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.hardware.input.InputManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.JobIntentService;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import java.io.File;
import java.io.Serializable;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.Executor;

import javax.net.ssl.SSLException;

import app.login.LoginActivity;
import app.progress.StorageLocations;
import app.resources.strings2.StringResourceIds;
import app.resources2.UriOps;
import app.storage.saf.SafHelper;
import app.tagmanager.RemoteConfig;
import app.ui.AppContext;

import com.fenlerel.android.ads.AdLogicFactory;
import com.fenlerel.android.ui.modaltaskservice.PrivoViaProgressActivity;
import com.fenlerel.connect.common.io.ApiException;
import com.fenlerel.libfilemng.cryptography.util.FolderNames;
import com.fenlerel.libfilemng.entry.FileListEntry;
import com.fenlerel.libfilemng.fragment.documentfile.DocumentFileUtils;
import com.fenlerel.libfilemng.safpermrequest.SafStatus;
import app.fileitems.FileEntry;
import com.fenlerel.web.WebViewActivity;

/**
 * App-wide helpers: the background executor and main-thread posting, the app's own screens as
 * components, installed packages and install data, orientation and window colours, bitmaps from
 * resources, bundle and intent extras, service starts and daily schedule times.
 */
public class AppUtils {
    private static final String TAG = "AppUtils";

    /** The app's background pool; all names are the one pool of DialogUtils. */
    public static final Executor executor = DialogUtils.executor;
    public static final Executor backgroundExecutor = executor;
    public static final Executor THREAD_POOL = executor;

    /** Build options; no build flags are compiled in, so a regular build shows every storage. */
    public static final boolean internalStorageOnly = AppContext.isBuildFlagEnabled("internal_storage_only");
    public static final boolean useDataPaths = AppContext.isBuildFlagEnabled("use_data_paths");

    /** Distribution channels: from a store, or preloaded with the system image. */
    public static final int CHANNEL_STORE = 0;
    public static final int CHANNEL_PRELOAD = 1;

    /** The encrypted copies of a folder live in this hidden child folder. */
    public static final String MARKER_FOLDER = DocumentFileUtils.DOWNLOAD_FOLDER_ESCAPED;

    /** Class names of the app's entry points (activity aliases of the file browser). */
    public static final String FILE_BROWSER_CLASS = "com.fenlerel.files.FileBrowser";
    public static final String MUSIC_PLAYER_CLASS = "com.fenlerel.files.MusicPlayerActivity";

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** Set by prepareRingtonePick until the picked entry's URI has been resolved. */
    private static volatile boolean ringtonePick;

    // ----- threads -----

    /** Runs r on the main thread; null is ignored. */
    public static void post(@Nullable Runnable r) {
        if (r != null)
            mainHandler.post(r);
    }

    public static void runTask(@Nullable Runnable r) {
        post(r);
    }

    public static void runIfNotNull(@Nullable Runnable r) {
        if (r != null)
            r.run();
    }

    // ----- the app's own screens -----

    private static ComponentName ownComponent(String className) {
        return new ComponentName(AppContext.get().getPackageName(), className);
    }

    public static ComponentName getFileBrowserComponent() {
        return ownComponent(FILE_BROWSER_CLASS);
    }

    public static ComponentName getMainActivityComponent() {
        return getFileBrowserComponent();
    }

    /** The screen a notification returns to: the file browser, which shows the splash on start. */
    public static ComponentName getSplashScreenComponent() {
        return getFileBrowserComponent();
    }

    public static ComponentName getComponent() {
        return getFileBrowserComponent();
    }

    /** Browsable entries and images open in the file browser's own viewer. */
    public static ComponentName getViewerComponent() {
        return getFileBrowserComponent();
    }

    /** The music player's full-screen view. */
    public static ComponentName getFullscreenComponent() {
        return ownComponent(MUSIC_PLAYER_CLASS);
    }

    public static ComponentName getProgressActivityComponent() {
        return new ComponentName(AppContext.get(), PrivoViaProgressActivity.class);
    }

    // ----- starting activities -----

    /** Starts the intent; a missing handler shows the "unable to open" toast. */
    public static boolean startActivitySafely(@Nullable Context context, Intent intent) {
        if (context == null)
            context = AppContext.get();
        if (!(context instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            Log.w(TAG, "no activity for " + intent, e);
            Toast.makeText(context, StringResourceIds.unable_to_open_url, Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    public static boolean startActivitySafely(Activity activity, Intent intent, int requestCode, @Nullable Bundle options) {
        try {
            activity.startActivityForResult(intent, requestCode, options);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            Log.w(TAG, "no activity for " + intent, e);
            Toast.makeText(activity, StringResourceIds.unable_to_open_url, Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    public static Intent createViewIntent(Uri uri) {
        return new Intent(Intent.ACTION_VIEW, uri);
    }

    /** Opens the installed app at its launcher screen. */
    public static boolean launchApp(String packageName) {
        Intent intent = AppContext.get().getPackageManager().getLaunchIntentForPackage(packageName);
        return intent != null && startActivitySafely(AppContext.get(), intent);
    }

    /** Opens the in-house ad page; place names the ad slot that was tapped (e.g. "ad_banner"). */
    public static boolean openUrl(@Nullable String inHouseUrl, @Nullable Context context, @Nullable String place) {
        return !TextUtils.isEmpty(inHouseUrl) && startActivitySafely(context, createViewIntent(Uri.parse(inHouseUrl)));
    }

    /** Opens a store page (for example a key app's page) with the device's store or browser. */
    public static boolean openStoreLink(Activity activity, String campaign, @Nullable String url, String source) {
        if (TextUtils.isEmpty(url)) {
            Log.w(TAG, "no store link for " + campaign + " from " + source);
            return false;
        }
        return startActivitySafely(activity, createViewIntent(Uri.parse(url)));
    }

    /** Shows the page in the app's own web view screen, titled with title. */
    public static boolean startUrlActivity(Activity activity, String title, String url, String trackingId,
                                           boolean portraitOnPhones, String source) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("fragment_key", "custom_notification_fragment");
        intent.putExtra("uri_to_load", url);
        intent.putExtra("title", title);
        intent.putExtra("show_progress_bar", true);
        intent.putExtra("use_only_portrait_on_phones", portraitOnPhones);
        intent.putExtra("trackingID", trackingId);
        intent.putExtra("clicked_by", source);
        return startActivitySafely(activity, intent);
    }

    /** The purchase page in the app's web view; the base URL is kept for the page's own links. */
    public static boolean startProUrlActivity(Activity activity, String title, String url,
                                              @Nullable String baseUrl, String source) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("fragment_key", "custom_notification_fragment");
        intent.putExtra("uri_to_load", url);
        intent.putExtra("base_url", baseUrl);
        intent.putExtra("title", title);
        intent.putExtra("show_progress_bar", true);
        intent.putExtra("clicked_by", source);
        return startActivitySafely(activity, intent);
    }

    /**
     * Shows the sign-in in the given screen, or (not a login host) in the sign-in screen that the
     * login opens over it. The outcome reaches the screen through its login
     * listener, so requestCode only names the asking screen in the log.
     */
    public static void startLoginActivity(Activity activity, int requestCode) {
        Log.d(TAG, "login requested by " + activity.getClass().getSimpleName() + " (" + requestCode + ")");
        if (activity instanceof LoginActivity) {
            ((LoginActivity) activity).showLogin(false);
            return;
        }
        Dialog dialog = AppContext.getLogin().createSignInDialog(false, 5, false);
        if (dialog != null)
            DialogUtils.showDialog(dialog);
    }

    /** Can links (purchase and update pages) be opened on this device? */
    public static boolean isPurchaseAllowed() {
        Intent probe = createViewIntent(Uri.parse("https://"));
        return probe.resolveActivity(AppContext.get().getPackageManager()) != null;
    }

    public static boolean canShowUpdates() {
        return isPurchaseAllowed();
    }

    // ----- installed packages -----

    @Nullable
    private static PackageInfo packageInfo(@Nullable String packageName) {
        Context c = AppContext.get();
        try {
            return c.getPackageManager().getPackageInfo(packageName != null ? packageName : c.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The first of the packages that is installed with at least minVersionCode, or null. */
    @Nullable
    @SuppressWarnings("deprecation")
    public static String findPackage(@Nullable String[] packages, int minVersionCode) {
        if (packages == null)
            return null;
        for (String p : packages) {
            PackageInfo info = packageInfo(p);
            if (info != null && info.versionCode >= minVersionCode)
                return p;
        }
        return null;
    }

    @Nullable
    public static String findInstalledPackage(@Nullable String[] packages) {
        return findPackage(packages, 0);
    }

    @Nullable
    public static String findInstalledPackageName(@Nullable String[] packages) {
        return findInstalledPackage(packages);
    }

    @Nullable
    public static String findAnyPackage(@Nullable String[] packages) {
        return findInstalledPackage(packages);
    }

    /** The first of the packages that is installed and not disabled, or null. */
    @Nullable
    public static String findEnabledPackage(@Nullable String[] packages) {
        if (packages == null)
            return null;
        for (String p : packages) {
            PackageInfo info = packageInfo(p);
            if (info != null && info.applicationInfo != null && info.applicationInfo.enabled)
                return p;
        }
        return null;
    }

    /** The installed package of the list, else this app's own package: never null. */
    public static String resolvePackage(@Nullable String[] packages) {
        String p = findInstalledPackage(packages);
        return p != null ? p : AppContext.get().getPackageName();
    }

    public static String resolvePackageName(@Nullable String[] packages) {
        return resolvePackage(packages);
    }

    public static String findPackage(@Nullable String[] packages) {
        return resolvePackage(packages);
    }

    /** Version code of the package, or of this app for null; 0 when not installed. */
    @SuppressWarnings("deprecation")
    public static int getVersionCode(@Nullable String packageName) {
        PackageInfo info = packageInfo(packageName);
        return info == null ? 0 : info.versionCode;
    }

    public static long getFirstInstallTime() {
        PackageInfo info = packageInfo(null);
        return info == null ? 0 : info.firstInstallTime;
    }

    public static long getLastUpdateTime() {
        PackageInfo info = packageInfo(null);
        return info == null ? 0 : info.lastUpdateTime;
    }

    /** The package of the store that installed this app, or "" for a side load. */
    @SuppressWarnings("deprecation")
    public static String getInstallerPackageName() {
        Context c = AppContext.get();
        String installer = null;
        try {
            installer = c.getPackageManager().getInstallerPackageName(c.getPackageName());
        } catch (IllegalArgumentException ignored) {
        }
        return installer == null ? "" : installer;
    }

    public static String getInstallerName() {
        return getInstallerPackageName();
    }

    public static String getCurrentInstaller() {
        return getInstallerPackageName();
    }

    public static int getDistributionChannel() {
        return DialogUtils.isPreloaded() ? CHANNEL_PRELOAD : CHANNEL_STORE;
    }

    public static int getPreloadChannel() {
        return CHANNEL_PRELOAD;
    }

    /** Builds that restrict browsing set the "limited_features" build flag. */
    public static boolean isFullFeatureBuild() {
        return !AppContext.isBuildFlagEnabled("limited_features");
    }

    /** A string meta-data value of the application in the manifest, or null. */
    @Nullable
    public static String getMetaData(String key) {
        Context c = AppContext.get();
        try {
            ApplicationInfo ai = c.getPackageManager().getApplicationInfo(c.getPackageName(), PackageManager.GET_META_DATA);
            Object value = ai.metaData == null ? null : ai.metaData.get(key);
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    @Nullable
    public static String getMetaDataString(String key) {
        return getMetaData(key);
    }

    /** A build value kept as a string resource of that name; "" when the build has none. */
    public static String getBuildProperty(String name) {
        Context c = AppContext.get();
        int id = c.getResources().getIdentifier(name, "string", c.getPackageName());
        return id == 0 ? "" : c.getString(id);
    }

    public static String getConfigValue(String name) {
        return getBuildProperty(name);
    }

    public static String readString(String name) {
        return getBuildProperty(name);
    }

    /** android.os.SystemProperties.get, or def when it cannot be read. */
    public static String getSystemProperty(String key, String def) {
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Object value = c.getMethod("get", String.class, String.class).invoke(null, key, def);
            return value == null ? def : (String) value;
        } catch (Throwable t) {
            return def;
        }
    }

    /** The device's serial number, or null where the system withholds it. */
    @Nullable
    @SuppressWarnings("deprecation")
    public static String readSystemId() {
        String serial;
        try {
            serial = Build.VERSION.SDK_INT >= 26 ? Build.getSerial() : Build.SERIAL;
        } catch (SecurityException e) {
            serial = null;
        }
        return serial == null || serial.isEmpty() || Build.UNKNOWN.equalsIgnoreCase(serial) ? null : serial.trim();
    }

    /** The stored id trimmed; with none, the device's Android id stands in. */
    public static String normalizeId(@Nullable String id) {
        if (id == null || id.trim().isEmpty())
            return DialogUtils.getAndroidId();
        return id.trim();
    }

    public static String getLanguage() {
        return DialogUtils.getLanguage();
    }

    public static String getLanguageCode() {
        return getLanguage();
    }

    // ----- screen, window and keyboard -----

    /**
     * The screen's current orientation as an ActivityInfo.SCREEN_ORIENTATION_* value, e.g.
     * SCREEN_ORIENTATION_LANDSCAPE (0) or SCREEN_ORIENTATION_REVERSE_LANDSCAPE (8).
     */
    @SuppressWarnings("deprecation")
    public static int getOrientation() {
        Context c = AppContext.get();
        WindowManager wm = (WindowManager) c.getSystemService(Context.WINDOW_SERVICE);
        int rotation = wm == null ? Surface.ROTATION_0 : wm.getDefaultDisplay().getRotation();
        boolean flipped = rotation == Surface.ROTATION_180 || rotation == Surface.ROTATION_270;
        if (c.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
            return flipped ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        return flipped ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    public static int getDeviceLayoutMode() {
        return getOrientation();
    }

    /**
     * Requests the orientation (1 portrait, -1 unspecified, ...). Translucent activities on
     * Android 8.0 refuse a fixed orientation; that refusal is logged and the screen stays as it is.
     */
    public static void setOrientation(@Nullable Activity activity, int orientation) {
        if (activity == null)
            return;
        try {
            activity.setRequestedOrientation(orientation);
        } catch (IllegalStateException e) {
            Log.w(TAG, "orientation not set", e);
        }
    }

    public static void setRequestedOrientation(@Nullable Activity activity, int orientation) {
        setOrientation(activity, orientation);
    }

    public static void setScreenOrientation(@Nullable Activity activity, int orientation) {
        setOrientation(activity, orientation);
    }

    public static void lockOrientation(@Nullable Activity activity, int orientation) {
        setOrientation(activity, orientation);
    }

    public static void applyScreenMode(@Nullable Activity activity, int orientation) {
        setOrientation(activity, orientation);
    }

    public static boolean isTabletLayout(@Nullable Activity activity) {
        return DialogUtils.isTablet(activity, false);
    }

    public static int getStatusBarColor(@Nullable Activity activity) {
        return activity == null ? 0 : activity.getWindow().getStatusBarColor();
    }

    public static void setStatusBarColor(int color, @Nullable Activity activity) {
        if (activity != null)
            activity.getWindow().setStatusBarColor(color);
    }

    /** Hides the soft keyboard of the activity's window. */
    public static void hideKeyboard(@Nullable Activity activity) {
        if (activity == null)
            return;
        View focus = activity.getCurrentFocus();
        View view = focus != null ? focus : activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null)
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** Before an activity goes back or finishes, its soft keyboard is put away. */
    public static void handleBackPressed(@Nullable Activity activity) {
        hideKeyboard(activity);
    }

    public static void finishActivity(@Nullable Activity activity) {
        hideKeyboard(activity);
    }

    @Nullable
    public static InputManager getInputManager() {
        return (InputManager) AppContext.get().getSystemService(Context.INPUT_SERVICE);
    }

    /** A key from a physical keyboard, not from the soft keyboard or the system. */
    public static boolean isHardwareKeyEvent(@Nullable KeyEvent event) {
        return event != null && event.getDeviceId() != KeyCharacterMap.VIRTUAL_KEYBOARD
                && (event.getFlags() & KeyEvent.FLAG_SOFT_KEYBOARD) == 0;
    }

    /** Video keeps playing while the app shares the screen in multi-window mode. */
    public static boolean shouldKeepPlaying() {
        Activity a = AppContext.get().getCurrentActivity();
        return a != null && Build.VERSION.SDK_INT >= 24 && a.isInMultiWindowMode();
    }

    public static boolean isNotificationAllowed() {
        return NotificationManagerCompat.from(AppContext.get()).areNotificationsEnabled();
    }

    /** Shows the no-connection message for the given Toast duration. */
    public static void showConnectionWarning(@Nullable Activity activity, int duration) {
        Context c = activity != null ? activity : AppContext.get();
        Toast.makeText(c, StringResourceIds.no_internet_connection_msg, duration).show();
    }

    // ----- remote and ad settings -----

    /** Banners load only with a network; without one the fallback view shows and a retry follows. */
    public static boolean checkShowDialogSuperNova() {
        return DialogUtils.isNetworkAvailable();
    }

    public static boolean isAppInstallAdEnabled() {
        return RemoteConfig.getBooleanOrDefault("appInstallAdEnabled", true);
    }

    public static boolean isCategoriesMode() {
        return RemoteConfig.getBooleanOrDefault("categoriesMode", false);
    }

    public static boolean isShowcaseAllowed() {
        return RemoteConfig.getBooleanOrDefault("themeShowcaseEnabled", true);
    }

    /** The ad unit id the ad settings give the placement, or null when it has none. */
    @Nullable
    public static String getAdUnitId(@Nullable Object placement) {
        if (placement == null || !AdLogicFactory.isAdsEnabled())
            return null;
        Object result = String.valueOf(placement).toLowerCase(Locale.ROOT).contains("interstitial")
                ? AdLogicFactory.getInterstitialProviderResult()
                : AdLogicFactory.getBannerProviderResult(true);
        return result instanceof AdLogicFactory.AdProviderResult ? ((AdLogicFactory.AdProviderResult) result).adUnitId : null;
    }

    // ----- errors and values -----

    /** Is th, or one of its causes, a failed connection, a lost host or a timeout? */
    public static boolean isNetworkError(@Nullable Throwable th) {
        for (Throwable t = th; t != null; t = t.getCause() == t ? null : t.getCause()) {
            if (t instanceof UnknownHostException || t instanceof SocketException
                    || t instanceof SocketTimeoutException || t instanceof SSLException)
                return true;
            if (t instanceof ApiException && ApiException.TIMEOUT.equals(t.getMessage()))
                return true;
        }
        return false;
    }

    public static String getTypeName(@Nullable Object value) {
        return value == null ? "null" : value.getClass().getSimpleName();
    }

    public static long parseStorageSize(@Nullable Long size) {
        return size == null || size < 0 ? 0 : size;
    }

    // ----- bitmaps and drawables -----

    /** Draws the drawable at width x height into a new bitmap. */
    public static Bitmap drawableToBitmap(Drawable drawable, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Rect old = new Rect(drawable.getBounds());
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        drawable.setBounds(old);
        return bitmap;
    }

    public static Bitmap createBitmapFromResource(int resId, int width, int height) {
        return drawableToBitmap(DialogUtils.getDrawable(resId), width, height);
    }

    public static Bitmap loadScaledBitmap(int resId, int width, int height) {
        return createBitmapFromResource(resId, width, height);
    }

    /** A drawable resource (bitmap or vector) at its own size, or null when it cannot load. */
    @Nullable
    public static Bitmap loadBitmap(int resId) {
        Drawable d;
        try {
            d = DialogUtils.getDrawable(resId);
        } catch (RuntimeException e) {
            Log.w(TAG, "no drawable " + resId, e);
            return null;
        }
        if (d == null)
            return null;
        return drawableToBitmap(d, d.getIntrinsicWidth(), d.getIntrinsicHeight());
    }

    public static Bitmap decodeBitmap(int resId) {
        return loadBitmap(resId);
    }

    public static Bitmap getBitmap(int resId) {
        return loadBitmap(resId);
    }

    public static Bitmap getDrawableBitmap(int resId) {
        return loadBitmap(resId);
    }

    /** A bitmap of the same size with the source scaled inside a transparent margin of inset px. */
    public static Bitmap scaleBitmapWithInset(Bitmap source, int inset) {
        int w = source.getWidth(), h = source.getHeight();
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Rect dst = new Rect(inset, inset, Math.max(inset + 1, w - inset), Math.max(inset + 1, h - inset));
        new Canvas(out).drawBitmap(source, null, dst, new Paint(Paint.FILTER_BITMAP_FLAG));
        return out;
    }

    /**
     * A round icon: a circle of backgroundColor of width x height with the drawable tinted
     * iconColor at iconWidth x iconHeight in its centre.
     */
    public static Bitmap createIconBitmap(Context context, int backgroundColor, int width, int height,
                                         int iconWidth, int iconHeight, int iconRes, int iconColor) {
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(backgroundColor);
        canvas.drawOval(0, 0, width, height, paint);
        Drawable icon = tint(DialogUtils.getDrawable(context, iconRes), iconColor);
        int left = (width - iconWidth) / 2, top = (height - iconHeight) / 2;
        icon.setBounds(left, top, left + iconWidth, top + iconHeight);
        icon.draw(canvas);
        return out;
    }

    private static Drawable tint(Drawable d, int color) {
        d = DrawableCompat.wrap(d.mutate());
        DrawableCompat.setTint(d, color);
        return d;
    }

    /** The drawable resource tinted with the colour (an ARGB value, e.g. -1 for white). */
    public static Drawable getTintedDrawable(int resId, int color) {
        return tint(DialogUtils.getDrawable(resId), color);
    }

    public static Drawable tintDrawable(int resId, int color) {
        return getTintedDrawable(resId, color);
    }

    // ----- bundles and intents -----

    @Nullable
    public static Serializable getSerializable(@Nullable Bundle bundle, String key) {
        return bundle == null ? null : bundle.getSerializable(key);
    }

    @Nullable
    public static Serializable getSerializableArg(@Nullable Bundle bundle, String key) {
        return getSerializable(bundle, key);
    }

    @Nullable
    public static Serializable getSerializableExtra(@Nullable Intent intent, String key) {
        return intent == null ? null : intent.getSerializableExtra(key);
    }

    @Nullable
    public static Serializable readExtra(@Nullable Intent intent, String key) {
        return getSerializableExtra(intent, key);
    }

    /** The extra as a Boolean, or null when absent. */
    @Nullable
    public static Serializable getBooleanExtra(@Nullable Intent intent, String key) {
        return getSerializableExtra(intent, key);
    }

    /** The enum stored under key (as the value or its name), or def. */
    @SuppressWarnings("unchecked")
    public static <E extends Enum<E>> E getEnum(@Nullable Bundle bundle, String key, E def) {
        Object value = bundle == null ? null : bundle.get(key);
        if (def.getDeclaringClass().isInstance(value))
            return (E) value;
        if (value instanceof String) {
            try {
                return Enum.valueOf(def.getDeclaringClass(), (String) value);
            } catch (IllegalArgumentException ignored) {
            }
        }
        return def;
    }

    /** Stores the list: Parcelable items as a parcelable list, others as a serializable one. */
    public static void putList(Bundle bundle, String key, @Nullable List<?> list) {
        if (list == null) {
            bundle.remove(key);
            return;
        }
        boolean parcelable = !list.isEmpty();
        for (Object o : list)
            parcelable &= o instanceof Parcelable;
        if (parcelable) {
            ArrayList<Parcelable> items = new ArrayList<>();
            for (Object o : list)
                items.add((Parcelable) o);
            bundle.putParcelableArrayList(key, items);
        } else {
            bundle.putSerializable(key, new ArrayList<>(list));
        }
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public static <T> List<T> readList(@Nullable Bundle bundle, String key) {
        Object value = bundle == null ? null : bundle.get(key);
        return value instanceof List ? (List<T>) value : null;
    }

    /** A list stored by putList as URIs: files and strings are turned into URIs. */
    @Nullable
    public static List<Uri> getUriList(@Nullable Bundle bundle, String key) {
        List<Object> items = readList(bundle, key);
        if (items == null)
            return null;
        List<Uri> uris = new ArrayList<>(items.size());
        for (Object o : items) {
            if (o instanceof Uri)
                uris.add((Uri) o);
            else if (o instanceof File)
                uris.add(Uri.fromFile((File) o));
            else if (o != null)
                uris.add(Uri.parse(o.toString()));
        }
        return uris;
    }

    // ----- services and jobs -----

    /**
     * Starts the service. When Android refuses a background start, the service is started as a
     * foreground service (it then shows its notification).
     */
    public static void startService(Intent intent) {
        Context c = AppContext.get();
        try {
            c.startService(intent);
        } catch (IllegalStateException e) {
            ContextCompat.startForegroundService(c, intent);
        }
    }

    public static void startServiceCompat(Intent intent) {
        startService(intent);
    }

    public static void startServiceSafe(Intent intent) {
        startService(intent);
    }

    public static void startDownloadService(Intent intent) {
        startService(intent);
    }

    public static void startForegroundService(Intent intent) {
        ContextCompat.startForegroundService(AppContext.get(), intent);
    }

    public static void enqueueWork(Class<?> serviceClass, int jobId, Intent work) {
        JobIntentService.enqueueWork(AppContext.get(), serviceClass, jobId, work);
    }

    /**
     * The next time of day for key between fromHour and toHour. Each key gets a random minute in
     * that window once per install, so devices do not all wake at the same moment.
     */
    public static long getScheduledTime(String key, int fromHour, int toHour) {
        SharedPreferences prefs = AppContext.get().getSharedPreferences("app_utils_schedule", Context.MODE_PRIVATE);
        int windowMinutes = Math.max(1, (toHour - fromHour) * 60);
        int minute = prefs.getInt(key, -1);
        if (minute < 0 || minute >= windowMinutes) {
            minute = new Random().nextInt(windowMinutes);
            prefs.edit().putInt(key, minute).apply();
        }
        Calendar next = Calendar.getInstance();
        next.set(Calendar.HOUR_OF_DAY, fromHour);
        next.set(Calendar.MINUTE, 0);
        next.set(Calendar.SECOND, 0);
        next.set(Calendar.MILLISECOND, 0);
        next.add(Calendar.MINUTE, minute);
        if (next.getTimeInMillis() <= System.currentTimeMillis())
            next.add(Calendar.DAY_OF_YEAR, 1);
        return next.getTimeInMillis();
    }

    public static long getDailyAlarmTime(String key, int fromHour, int toHour) {
        return getScheduledTime(key, fromHour, toHour);
    }

    public static long getNextNotificationTime(String key, int fromHour, int toHour) {
        return getScheduledTime(key, fromHour, toHour);
    }

    public static long nextRunTime(String key, int fromHour, int toHour) {
        return getScheduledTime(key, fromHour, toHour);
    }

    // ----- storage -----

    public static SafStatus getSafStatus(Uri uri) {
        return SafHelper.getSafStatus(uri, null);
    }

    /** The SAF status; with an activity, a needed access request is asked for in it. */
    public static SafStatus getSafStatusWithDialog(Uri uri, @Nullable Activity activity) {
        return SafHelper.getSafStatus(uri, activity);
    }

    /** The storage volumes as entries, from the watched list when it is current. */
    public static FileEntry[] loadCachedEntries() {
        List<String> paths = StorageLocations.cachedPaths;
        if (paths == null)
            paths = StorageLocations.queryVolumePaths();
        if (paths == null)
            return new FileEntry[0];
        FileEntry[] entries = new FileEntry[paths.size()];
        for (int i = 0; i < entries.length; i++)
            entries[i] = (FileEntry) new FileListEntry(new File(paths.get(i)));
        return entries;
    }

    /** The hidden folder for encrypted copies inside folder, made when missing; null on failure. */
    @Nullable
    public static FileEntry findOrCreateMarkerFolder(Uri folder, @Nullable Object account) {
        try {
            FileEntry[] children = UriOps.enumFolder(folder, true, null);
            if (children != null)
                for (FileEntry child : children)
                    if (child.isDirectory() && MARKER_FOLDER.equalsIgnoreCase(child.getFileName()))
                        return child;
            return UriOps.createFolder(folder, MARKER_FOLDER, account);
        } catch (Throwable t) {
            Log.w(TAG, "no marker folder in " + folder, t);
            return null;
        }
    }

    /** The decoded name of an encoded folder; other names, or decode false, give name itself. */
    public static String decodeFolderNameOrSelf(String name, boolean decode) {
        if (!decode || name == null)
            return name;
        String decoded = FolderNames.decodeFolderName(name);
        return decoded != null ? decoded : name;
    }

    /**
     * Marks that the next entry URI resolved is a ringtone pick: the system reads it long after
     * the picker closes, so the resolver hands out a URI that does not depend on this session.
     */
    public static void prepareRingtonePick() {
        ringtonePick = true;
    }

    /** True once after prepareRingtonePick; the URI resolver asks this when it resolves. */
    public static boolean consumeRingtonePick() {
        boolean pick = ringtonePick;
        ringtonePick = false;
        return pick;
    }
}
