package archive;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.ads.banner.AdLoadListener;
import app.ads.banner.nativead.NativeAdListener;
import app.ads.banner.nativead.NativeAdListenerRef;
import app.browser.AppComponent;
import app.callbacks.ComponentHolder;
import app.eula.UsageStats;
import app.fileitems.FileEntry;
import app.image.display.ThrowingTask;
import app.lib.files.PopupHandler;
import app.navigation.Navigator;
import app.navigation.WallpaperCallback;
import app.navigation.WallpaperCropListener;
import app.net.rpc.ApiCall;
import app.net.rpc.ApiCallback;
import app.net.rpc.ApiResponse;
import app.resources2.PopupHost;
import app.resources2.PopupQueue;
import app.resources2.StorageRootsProvider;
import app.resources2.UriOps;
import app.resources2.ViewIds;
import app.ui.AppContext;
import app.ui.AppHooks;
import base.app.resources.DialogHost;

import com.fenlerel.android.ads.AdLogic;
import com.fenlerel.android.ads.AdLogicFactory;
import com.fenlerel.android.ui.Debug;
import com.fenlerel.archive.zip.ZipProvider;
import com.fenlerel.archive.zip.ZipUris;
import com.fenlerel.connect.client.utils.PreferenceUtils;
import com.fenlerel.connect.client.utils.ThemeUtils;
import com.fenlerel.connect.common.io.CommandServer;
import com.fenlerel.io.JsonObjectListSerializer;
import com.fenlerel.libfilemng.entry.ApplicationsEntry;
import com.fenlerel.libfilemng.fragment.DirFragmentHost;
import com.fenlerel.libfilemng.fragment.applications.ApplicationsHelper;
import com.fenlerel.libfilemng.fragment.base.BasicDirFragment;
import com.fenlerel.rar.tree.RarTreeUtils;
import com.fenlerel.util.UriUtils;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers shared across the app, in groups: archive uris, preferences, sign-in tasks,
 * onboarding flags, JSON, storage roots, theme values, screens and ads, and the app component.
 */
public final class ArchiveUtils {

    private ArchiveUtils() {
    }

    /*
     **********************************
     * APP COMPONENT
     **********************************
     */

    /** Set once by AppComponent.init(). */
    public static ComponentHolder component;

    /** Creates the app component if that has not happened yet; later calls do nothing. */
    public static void init() {
        AppComponent.init();
    }

    /** Broadcast when an account sync has finished, successfully or not. */
    public static String syncDoneAction() {
        return AppContext.get().getPackageName() + ".ACCOUNT_SYNC_DONE";
    }

    /*
     **********************************
     * ZIP AND RAR URIS (layout: see ZipUris)
     **********************************
     */

    public static void appendArchivePath(Uri.Builder builder, String zipPath, String encoding, String pathInsideZip, String comment) {
        ZipUris.appendParts(builder, zipPath, encoding, pathInsideZip, comment);
    }

    public static Uri buildArchiveUri(String zipPath, String encoding, String pathInsideZip, String comment) {
        return ZipUris.buildUri(zipPath, encoding, pathInsideZip, comment);
    }

    /** The uri of the archive file a zip uri (or a ZipProvider content uri) points into. */
    public static Uri getArchiveUri(Uri zipUri) {
        return ZipUris.getArchiveUri(zipUri);
    }

    public static Uri getZipFileUri(Uri zipUri) {
        return getArchiveUri(zipUri);
    }

    public static Uri getZipEntryUri(Uri zipUri) {
        return getArchiveUri(zipUri);
    }

    public static String getZipFilePath(Uri zipUri) {
        return UriUtils.getPathSegmentOrNull(zipUri, ZipUris.zipPathIdx);
    }

    public static String getArchivePath(Uri zipUri) {
        return getZipFilePath(zipUri);
    }

    /** The encoding the entry names are read with; null for the default. */
    public static String getEncoding(Uri zipUri) {
        return UriUtils.getPathSegmentOrNull(zipUri, ZipUris.encodingIdx);
    }

    public static String getZipParam(Uri zipUri) {
        return getEncoding(zipUri);
    }

    public static String getEntryPath(Uri zipUri) {
        return UriUtils.getPathSegmentOrNull(zipUri, ZipUris.entryPathIdx);
    }

    /** The last part of a zip uri, after the entry path (the password of a protected entry). */
    public static String getEntryPathParam(Uri zipUri) {
        return UriUtils.getPathSegmentOrNull(zipUri, ZipUris.commentIdx);
    }

    /** The zip uri of an archive's root, read with the given encoding (the archive cache key). */
    public static Uri buildZipUri(String encoding, Uri archiveUri) {
        return ZipUris.buildEntryUri(archiveUri, encoding);
    }

    /** A zip uri keeps its entry and gets the encoding; any other uri becomes an archive root. */
    public static Uri withEncoding(Uri uri, String encoding) {
        return ZipUris.buildEntryUri(uri, encoding);
    }

    public static Uri toUri(String uri, String encoding) {
        return withEncoding(Uri.parse(uri), encoding);
    }

    public static Uri getParentUri(Uri zipUri) {
        return ZipUris.getParentUri(zipUri);
    }

    /** The archive a zip uri points into. */
    public static Uri resolveZipUri(Uri zipUri) {
        return getArchiveUri(zipUri);
    }

    /** A ZipProvider content uri as the zip uri of the same entry; other uris as archive roots. */
    public static Uri resolveZipUri(String uri, String encoding) {
        Uri u = Uri.parse(uri);
        if (!"content".equals(u.getScheme()) || !ZipProvider.ZIP_AUTHORITY.equals(u.getAuthority()))
            return toUri(uri, encoding);
        String archive = getZipFilePath(u);
        if (TextUtils.isEmpty(archive))
            return null;
        return ZipUris.buildUri(archive, encoding != null ? encoding : getEncoding(u), getEntryPath(u), null);
    }

    /** The plain uri inside a rar archive that a rar uri (or RarProvider content uri) wraps. */
    public static Uri getOriginalUri(Uri rarUri) {
        return RarTreeUtils.toPlainUri(rarUri);
    }

    public static Uri resolveRarUri(Uri rarUri) {
        return getOriginalUri(rarUri);
    }

    public static Uri getRarFileUri(Uri rarUri) {
        return getOriginalUri(rarUri);
    }

    public static Uri buildArchiveUri(Uri plainUri) {
        return RarTreeUtils.toRarUri(plainUri);
    }

    /** Rewraps a rar uri cut as text, so it has the same form as the ones built from entries. */
    public static Uri normalizeRarUri(Uri rarUri) {
        return buildArchiveUri(getOriginalUri(rarUri));
    }

    /*
     **********************************
     * PREFERENCES
     **********************************
     */

    public static boolean getBoolean(String prefsName, String key, boolean defValue) {
        return PreferenceUtils.getBoolean(prefsName, key, defValue);
    }

    public static void putBoolean(String prefsName, String key, boolean value) {
        PreferenceUtils.putBoolean(prefsName, key, value);
    }

    public static String getString(String prefsName, String key, String defValue) {
        return PreferenceUtils.getString(prefsName, key, defValue);
    }

    public static String getPreferenceString(String prefsName, String key, String defValue) {
        return getString(prefsName, key, defValue);
    }

    public static void putString(String prefsName, String key, String value) {
        PreferenceUtils.putString(prefsName, key, value);
    }

    public static void putLong(String prefsName, String key, long value) {
        PreferenceUtils.putLong(prefsName, key, value);
    }

    /** The language the server normalized for this device, else the device's own locale. */
    public static String getLanguage() {
        return getString("com.fenlerel.connect.client.connect.d", "LANG_NORM", Locale.getDefault().toString());
    }

    public static String getLanguageCode() {
        return getLanguage();
    }

    public static String getClientParams() {
        return getLanguage();
    }

    /** The locale a Connect user session is created with (DefaultConnectUser). */
    public static String getSessionId() {
        return getLanguage();
    }

    /*
     **********************************
     * ONBOARDING AND FREEMIUM FLAGS
     **********************************
     */

    private static final String ONBOARDING_PREFS = "com.fenlerel.files.onboarding";

    public static boolean isFreemiumChoiceMade() {
        return getBoolean(ONBOARDING_PREFS, "freemiumChoiceMade", false);
    }

    public static void setFreemiumChoiceMade(boolean made) {
        putBoolean(ONBOARDING_PREFS, "freemiumChoiceMade", made);
    }

    public static void setOnboardingShown(boolean shown) {
        UsageStats.setEulaShown(shown);
    }

    /**
     * Records that a purchase went through on the go-premium screen. Only a record: whether the
     * user is premium is decided by LicenseManager alone.
     */
    public static void setPremiumFlag(boolean purchased) {
        putBoolean(ONBOARDING_PREFS, "premiumPurchaseFinished", purchased);
    }

    /*
     **********************************
     * SIGN-IN TASKS AND CALLS
     **********************************
     */

    /**
     * Runs the task on the activity's main thread once it is resumed; nothing runs for a missing
     * or finishing activity. What the task throws is reported, not passed on.
     */
    public static void runTask(final Activity activity, final ThrowingTask task) {
        if (activity == null || activity.isFinishing())
            return;
        final Runnable run = () -> {
            try {
                task.execute();
            } catch (Throwable e) {
                Debug.checkThrowable(e);
            }
        };
        if (activity instanceof LifecycleOwner
                && !((LifecycleOwner) activity).getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            ((LifecycleOwner) activity).getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
                    if (event == Lifecycle.Event.ON_RESUME || event == Lifecycle.Event.ON_DESTROY) {
                        owner.getLifecycle().removeObserver(this);
                        if (event == Lifecycle.Event.ON_RESUME)
                            run.run();
                    }
                }
            });
        } else {
            activity.runOnUiThread(run);
        }
    }

    public static void executeTask(Activity activity, ThrowingTask task) {
        runTask(activity, task);
    }

    public static void runSafely(Activity activity, ThrowingTask task) {
        runTask(activity, task);
    }

    public static void runWhenReady(Activity activity, ThrowingTask task) {
        runTask(activity, task);
    }

    public static void runWithActivity(Activity activity, ThrowingTask task) {
        runTask(activity, task);
    }

    /** Runs the action once the view has been laid out (at once if it already is). */
    public static void runOnLayout(final View view, final Runnable action) {
        if (view.getWidth() > 0 || view.getHeight() > 0) {
            action.run();
            return;
        }
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                action.run();
            }
        });
    }

    /**
     * The call, showing a progress dialog over the context's activity from enqueue until the
     * result arrives. A context that is no running activity gets no dialog.
     */
    @SuppressWarnings("deprecation")
    public static <T> ApiCall<T> withProgress(final Context context, final ApiCall<T> call) {
        ApiCall<T> bound = new ApiCall<T>() {
            @Override
            public ApiResponse<T> execute(boolean retry) {
                return call.execute(retry);
            }

            @Override
            public void enqueue(final ApiCallback<T> callback) {
                call.cancelAction = cancelAction;
                final ProgressDialog dialog = context instanceof Activity && !((Activity) context).isFinishing()
                        ? ProgressDialog.show(context, null, null, true, false) : null;
                call.enqueue(new ApiCallback<T>() {
                    @Override
                    public boolean isActive() {
                        return callback.isActive();
                    }

                    @Override
                    public void onResult(ApiResponse<T> response) {
                        if (dialog != null && dialog.isShowing()) {
                            try {
                                dialog.dismiss();
                            } catch (Throwable e) {
                                Debug.checkThrowable(e);
                            }
                        }
                        callback.onResult(response);
                    }
                });
            }
        };
        bound.cancelAction = call.cancelAction;
        return bound;
    }

    public static <T> ApiCall<T> wrapWithProgress(Context context, ApiCall<T> call) {
        return withProgress(context, call);
    }

    public static <T> ApiCall<T> bindToActivity(Context context, ApiCall<T> call) {
        return withProgress(context, call);
    }

    public static <T> ApiCall<T> bindToContext(Context context, ApiCall<T> call) {
        return withProgress(context, call);
    }

    public static <T> ApiCall<T> bindContext(Context context, ApiCall<T> call) {
        return withProgress(context, call);
    }

    public static <T> ApiCall<T> bindCall(Context context, ApiCall<T> call) {
        return withProgress(context, call);
    }

    public static <T> ApiCall<T> attach(Context context, ApiCall<T> call) {
        return withProgress(context, call);
    }

    /*
     **********************************
     * JSON ({type, serialized} holders, as JsonObjectListSerializer writes them)
     **********************************
     */

    public static JSONObject objectToJson(Object obj) throws IOException, JSONException {
        JSONObject holder = new JSONObject();
        holder.put("type", obj.getClass().getName());
        holder.put("serialized", CommandServer.MAPPER.writeValueAsString(obj));
        return holder;
    }

    public static Object jsonToObject(JSONObject holder) throws IOException, ClassNotFoundException, JSONException {
        return CommandServer.MAPPER.readValue(holder.getString("serialized"), Class.forName(holder.getString("type")));
    }

    public static String toJson(List<?> objects) throws JSONException, IOException {
        return JsonObjectListSerializer.toJson(objects);
    }

    public static String toJsonString(List<?> objects) throws JSONException, IOException {
        return toJson(objects);
    }

    /*
     **********************************
     * STORAGE ROOTS
     **********************************
     */

    /** One entry per mounted storage volume (or the internal storage alone where so restricted). */
    public static FileEntry[] getStorageRoots() {
        List<FileEntry> roots = new ArrayList<>();
        StorageRootsProvider.getInstance().addStorageEntries(roots);
        return roots.toArray(new FileEntry[0]);
    }

    public static FileEntry[] getRootEntries() {
        return getStorageRoots();
    }

    public static FileEntry[] getStorages() {
        return getStorageRoots();
    }

    public static FileEntry[] getMountedEntries() {
        return getStorageRoots();
    }

    public static FileEntry[] getLocationEntries() {
        return getStorageRoots();
    }

    /*
     **********************************
     * THEME VALUES
     **********************************
     */

    public static int resolveThemeAttr(Context context, int attr) {
        return ThemeUtils.resolveAttributeId(context, attr);
    }

    /** A theme attribute as the resource it points to; any other id is returned as given. */
    public static int toResId(Context context, int id) {
        int resId = resolveThemeAttr(context, id);
        return resId != 0 ? resId : id;
    }

    public static int getThemeColor(Context context, int attr) {
        return AppHooks.getThemeColor(context, attr);
    }

    public static int resolveColor(Context context, int attr) {
        return getThemeColor(context, attr);
    }

    public static int resolveTextColor(Context context, int attr) {
        return getThemeColor(context, attr);
    }

    /*
     **********************************
     * SCREENS, MENUS AND HOSTS
     **********************************
     */

    public static DialogHost getDialogHost(Activity activity) {
        return activity instanceof DialogHost ? (DialogHost) activity : null;
    }

    public static PopupHandler getPopupHandler(FragmentActivity activity) {
        return activity instanceof PopupHandler ? (PopupHandler) activity : null;
    }

    /** The activity's popup host; an activity without one gets a queue of its own. */
    public static PopupHost getPopupHost(Activity activity) {
        if (activity instanceof PopupHost.PopupFactory)
            return ((PopupHost.PopupFactory) activity).create();
        if (activity instanceof PopupHost)
            return (PopupHost) activity;
        return new PopupQueue(activity, null);
    }

    /** Opens u (with back as the uri to return to); a null uri or one without scheme opens nothing. */
    public static void navigateTo(Navigator navigator, Uri u, Uri back, Bundle args) {
        if (u == null || u.getScheme() == null)
            return;
        navigator.openUri(u, back, args);
    }

    /** The activities that can view the uri as the given type; this app's own only if asked. */
    public static List<ActivityInfo> queryActivities(boolean includeOwn, Uri uri, String mimeType) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, mimeType);
        PackageManager pm = AppContext.get().getPackageManager();
        String own = AppContext.get().getPackageName();
        List<ActivityInfo> result = new ArrayList<>();
        for (ResolveInfo ri : pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)) {
            if (includeOwn || !own.equals(ri.activityInfo.packageName))
                result.add(ri.activityInfo);
        }
        return result;
    }

    /** Offers the system crop-and-set screen for the entry, or sets the wallpaper directly. */
    public static void setAsWallpaper(Activity activity, WallpaperCallback callback, FileEntry entry) {
        UriOps.resolveUri(entry.getUri(), entry, new WallpaperCropListener(activity::startActivityForResult, entry, callback));
    }

    public static void prepareApplicationMenu(Menu menu, FileEntry entry) {
        boolean app = entry instanceof ApplicationsEntry && ((ApplicationsEntry) entry).mApplicationInfo != null;
        BasicDirFragment.setMenuItemState(menu, ViewIds.properties, app);
        BasicDirFragment.setMenuItemState(menu, ViewIds.uninstall, app
                && (((ApplicationsEntry) entry).mApplicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0);
    }

    public static boolean handleApplicationMenuItem(MenuItem item, FileEntry entry, FragmentActivity activity) {
        if (!(entry instanceof ApplicationsEntry) || activity == null)
            return false;
        if (item.getItemId() == ViewIds.properties) {
            ApplicationsHelper.openAppDetails(activity, entry);
            return true;
        }
        if (item.getItemId() == ViewIds.uninstall) {
            String pkg = ((ApplicationsEntry) entry).mApplicationInfo.packageName;
            activity.startActivity(new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + pkg)));
            return true;
        }
        return false;
    }

    /** A search result offers its containing folder. */
    public static void prepareArchiveMenu(Menu menu, FileEntry lastSelected) {
        BasicDirFragment.setMenuItemState(menu, ViewIds.open_containing_folder, lastSelected != null);
    }

    /** Opens the folder holding the entry, scrolled to the entry. */
    public static boolean handleArchiveMenuItem(MenuItem item, FileEntry entry, FragmentActivity activity) {
        if (item.getItemId() != ViewIds.open_containing_folder || entry == null || !(activity instanceof DirFragmentHost))
            return false;
        ((DirFragmentHost) activity).openUri(UriOps.getParentUri(entry.getUri()), entry.getUri(), false, null, null, null);
        return true;
    }

    /*
     **********************************
     * ADS
     **********************************
     */

    /** Starts loading a native ad for the container; the returned ref tracks its state. */
    public static AdLogic.AdStateProvider loadNativeAd(AdLogic.AdResult config, AdLoadListener container) {
        NativeAdListener state = new NativeAdListener(config, container);
        String unitId = config instanceof AdLogicFactory.AdProviderResult ? ((AdLogicFactory.AdProviderResult) config).adUnitId : null;
        if (unitId == null) {
            state.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
        } else {
            new AdLoader.Builder(AppContext.get(), unitId)
                    .forUnifiedNativeAd(state)
                    .withAdListener(state)
                    .build()
                    .loadAd(new AdRequest.Builder().build());
        }
        return new NativeAdListenerRef(state);
    }
}
