package app.storage.saf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.content.ContentProviderClient;
import android.content.DialogInterface;
import android.content.UriPermission;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.documentfile.provider.DocumentFile;
import androidx.fragment.app.FragmentActivity;

import app.alarm.AlarmScheduler;
import app.attribution.Analytics;
import app.browser.AppComponent;
import app.callbacks.ComponentHolder;
import app.config2.AdSettings2;
import app.core.AdPromo;
import app.core.PermissionRequestActivity;
import app.features.FeatureFlags;
import app.fileitems.FileEntry;
import app.files2.PermissionUtils;
import app.inapp.googleplay.LicenseManager;
import app.resources2.UriOps;
import app.smb.network.Credentials;
import app.ui.AppContext;
import app.util.AppUtils;
import app.util.DialogUtils;
import b.a.d0.a.account.RemoteConfig;

import com.fenlerel.android.ads.AdvertisingApi;
import com.fenlerel.libfilemng.fragment.applications.ApplicationsHelper;
import com.fenlerel.libfilemng.fragment.dialog.StoragePermissionDialogs;
import com.fenlerel.libfilemng.fragment.dialog.WarningDialogFactory;
import com.fenlerel.libfilemng.fragment.documentfile.DocumentFileUtils;
import com.fenlerel.libfilemng.fragment.samba.SmbUriUtils;
import com.fenlerel.libfilemng.musicplayer.Song;
import com.fenlerel.libfilemng.safpermrequest.SafRequestUtils;
import com.fenlerel.libfilemng.safpermrequest.SafStatus;
import com.fenlerel.libfilemng.search.EnumerateFilesService;
import com.fenlerel.monetization.AdRequestTracking;
import com.fenlerel.monetization.GoPremiumTracking;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Random;

/**
 * Static helpers in groups: files on storages written through SAF (the storage access
 * framework), "storage:" uris of SAF trees, network share uris, feature switches, go-premium
 * tracking and the app component.
 */
public final class SafHelper {

    private SafHelper() {
    }

    /*
     **********************************
     * APP COMPONENT
     **********************************
     */

    /** Set once by AppComponent.init(). */
    public static ComponentHolder appComponent;

    /** Creates the app component if that has not happened yet; later calls do nothing. */
    public static void ensureInitialized() {
        AppComponent.init();
    }

    public static void ensureNetworkInitialized() {
        ensureInitialized();
    }

    /*
     **********************************
     * SAF STATUS
     **********************************
     */

    /** How write access to the uri is gained; shows a notice over the activity when it can't be. */
    public static SafStatus getSafStatus(Uri uri, @Nullable Activity activity) {
        return SafStatus.valueOf(SafRequestUtils.getWritableStatus(uri, activity).name());
    }

    public static SafStatus checkSafStatus(Uri uri, @Nullable Activity activity) {
        return getSafStatus(uri, activity);
    }

    public static SafStatus getSafStatus(File file) {
        return getSafStatus(Uri.fromFile(file), null);
    }

    public static SafStatus getSafStatusForFile(File file) {
        return getSafStatus(file);
    }

    /** The status without any notice: only USB volumes count as protected. */
    public static SafStatus checkReadSafStatus(Uri uri) {
        return SafStatus.valueOf(SafRequestUtils.queryWritableStatus(uri).name());
    }

    /** The root shown for a path on a storage that needs SAF to be written; null elsewhere. */
    public static String getWritableRootPath(String path) {
        return StoragePermissionDialogs.resolveSafPath(path);
    }

    /*
     **********************************
     * FILES ON SAF STORAGES (direct file access where the storage allows it)
     **********************************
     */

    /** The document of a local file under a granted SAF tree; null where none covers it. */
    public static DocumentFile getDocumentFile(File file) {
        return SafRequestUtils.findPersistedDocumentFile(Uri.fromFile(file));
    }

    private static boolean needsSaf(File file) {
        return getSafStatus(file) == SafStatus.CONVERSION_NEEDED;
    }

    public static boolean existsSaf(File file) {
        return file.exists() || (needsSaf(file) && getDocumentFile(file) != null);
    }

    public static boolean mkdirSaf(File dir) {
        if (!needsSaf(dir))
            return dir.mkdir();
        DocumentFile parent = getDocumentFile(dir.getParentFile());
        return parent != null && parent.findFile(dir.getName()) == null && parent.createDirectory(dir.getName()) != null;
    }

    public static boolean createDirSaf(File dir) {
        return mkdirSaf(dir);
    }

    /** As File.mkdirs: creates the missing parents too; false when dir already exists. */
    public static boolean mkdirsSaf(File dir) {
        if (!needsSaf(dir))
            return dir.mkdirs();
        if (existsSaf(dir))
            return false;
        File parent = dir.getParentFile();
        if (parent != null && !existsSaf(parent) && !mkdirsSaf(parent))
            return false;
        return mkdirSaf(dir);
    }

    /**
     * Renames the file in its folder. As with File.renameTo, a file already of that name is
     * replaced, while a folder of that name makes the rename fail.
     */
    public static boolean renameFileSaf(File file, String newName) {
        if (!needsSaf(file))
            return file.renameTo(new File(file.getParentFile(), newName));
        DocumentFile doc = getDocumentFile(file);
        DocumentFile parent = getDocumentFile(file.getParentFile());
        if (doc == null || parent == null)
            return false;
        DocumentFile existing = parent.findFile(newName);
        if (existing != null && existing.getUri().equals(doc.getUri()))
            return true;
        if (existing != null && (existing.isDirectory() || !existing.delete()))
            return false;
        return doc.renameTo(newName);
    }

    public static boolean renameFile(File file, String newName) {
        return renameFileSaf(file, newName);
    }

    public static File createTempFileSaf(String prefix, String suffix, File dir) throws IOException {
        if (!needsSaf(dir))
            return File.createTempFile(prefix, suffix, dir);
        DocumentFile parent = getDocumentFile(dir);
        String name = prefix + Math.abs(new Random().nextLong()) + suffix;
        if (parent == null || parent.createFile("application/octet-stream", name) == null)
            throw new IOException("cannot create " + name + " in " + dir);
        return new File(dir, name);
    }

    public static File createTempFile(String prefix, String suffix, File dir) throws IOException {
        return createTempFileSaf(prefix, suffix, dir);
    }

    /** A stream that writes the file from its start; the file is created if missing. */
    public static OutputStream openOutputStreamSaf(File file) throws IOException {
        if (!needsSaf(file))
            return new FileOutputStream(file);
        DocumentFile doc = getDocumentFile(file);
        if (doc == null) {
            DocumentFile parent = getDocumentFile(file.getParentFile());
            doc = parent != null ? parent.createFile("application/octet-stream", file.getName()) : null;
        }
        OutputStream os = doc != null ? AppContext.get().getContentResolver().openOutputStream(doc.getUri(), "wt") : null;
        if (os == null)
            throw new IOException("cannot write " + file);
        return os;
    }

    public static OutputStream openOutputStream(File file) throws IOException {
        return openOutputStreamSaf(file);
    }

    public static void writeStringSaf(File file, String text) throws IOException {
        try (OutputStream os = openOutputStreamSaf(file)) {
            os.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }

    public static void writeStringToFile(File file, String text) throws IOException {
        writeStringSaf(file, text);
    }

    /*
     **********************************
     * SAF TREES AND "storage:" URIS (layout: see DocumentFileUtils)
     **********************************
     */

    /** The document of a "storage:" uri, or of its child of that name (which may not exist yet). */
    public static DocumentFile getDocumentFile(Uri uri, @Nullable String childName) {
        DocumentFile parent = DocumentFileUtils.resolveDocumentFile(uri);
        if (childName == null || parent == null)
            return parent;
        DocumentFile child = parent.findFile(childName);
        if (child != null)
            return child;
        Uri parentUri = parent.getUri();
        return DocumentFile.fromSingleUri(AppContext.get(),
                DocumentsContract.buildDocumentUriUsingTree(parentUri, DocumentsContract.getDocumentId(parentUri) + "/" + childName));
    }

    public static DocumentFile getDocumentFileByUri(Uri uri, @Nullable String childName) {
        return getDocumentFile(uri, childName);
    }

    public static DocumentFile findDocumentFile(Uri uri, @Nullable String childName) {
        return getDocumentFile(uri, childName);
    }

    /** The document of a local file uri under a granted tree; null where none covers it. */
    public static DocumentFile getDocumentFileForUri(Uri fileUri) {
        return SafRequestUtils.findPersistedDocumentFile(fileUri);
    }

    public static boolean hasDocumentFile(Uri fileUri) {
        return SafRequestUtils.hasPersistedAccess(fileUri);
    }

    public static Uri toStorageUri(Uri documentUri) {
        return DocumentFileUtils.toStorageUri(documentUri);
    }

    /** The "storage:" uri of the folder the document lies in (a DocumentEntry adds the document's name to it). */
    public static Uri toDocumentUri(DocumentFile file) {
        return UriOps.getParentUri(toStorageUri(file.getUri()));
    }

    /** The tree a "storage:" uri lies in; any other uri is returned as it is. */
    public static Uri getTreeRootUri(Uri uri) {
        return DocumentFileUtils.stripEntryPath(uri);
    }

    public static Uri getStorageRoot(Uri uri) {
        return getTreeRootUri(uri);
    }

    /** The path of a "storage:" uri inside its tree ("" at the tree's root). */
    public static String getRelativePath(Uri uri) {
        return DocumentFileUtils.getEntryPath(uri);
    }

    public static String getStoragePath(Uri uri) {
        return getRelativePath(uri);
    }

    /** The document id of the tree a "storage:" uri lies in, e.g. "primary:Music". */
    public static String getDocumentId(Uri uri) {
        return DocumentsContract.getTreeDocumentId(DocumentFileUtils.toContentUri(getTreeRootUri(uri)));
    }

    /** The tree uri while the app still holds a grant for it; null once the grant is gone. */
    public static Uri resolveTreeUri(Uri treeUri) {
        Uri content = DocumentFileUtils.toContentUri(getTreeRootUri(treeUri));
        for (UriPermission permission : AppContext.get().getContentResolver().getPersistedUriPermissions()) {
            if (permission.getUri().equals(content))
                return treeUri;
        }
        return null;
    }

    /** The local path a uri stands for; for a "storage:" uri the path of its tree plus its entry path. */
    public static String getFullPathFromUri(Uri uri) {
        if (!DocumentFileUtils.STORAGE_SCHEME.equals(uri.getScheme()))
            return UriOps.getLocalPath(uri);
        String root = UriOps.getLocalPath(getTreeRootUri(uri));
        String entryPath = Uri.decode(getRelativePath(uri));
        return root == null || TextUtils.isEmpty(entryPath) ? root : root + File.separator + entryPath;
    }

    public static String getFilePath(Uri uri) {
        return getFullPathFromUri(uri);
    }

    public static String resolvePath(Uri uri) {
        return getFullPathFromUri(uri);
    }

    public static ContentProviderClient acquireProvider(String authority) {
        return AppContext.get().getContentResolver().acquireUnstableContentProviderClient(authority);
    }

    /*
     **********************************
     * NETWORK SHARES
     **********************************
     */

    /** The user and password in the uri's user info; null when it holds no such pair. */
    public static Credentials parseCredentials(Uri uri) {
        SmbUriUtils.SmbCredentials c = SmbUriUtils.parseCredentials(uri);
        return c != null ? new Credentials(c.username, c.password) : null;
    }

    public static Uri buildUriWithUserInfo(String user, String password, Uri uri) {
        return SmbUriUtils.withCredentials(user, password, uri);
    }

    /** The uri with the host alone as its authority (no user info). */
    public static Uri withHostAuthority(Uri uri) {
        return SmbUriUtils.stripUserInfo(uri);
    }

    /*
     **********************************
     * FEATURE SWITCHES
     **********************************
     */

    public static boolean isFeatureDisabled() {
        return FeatureFlags.isFeatureDisabled();
    }

    public static boolean isFmFeaturesEnabled() {
        return FeatureFlags.isFmFeaturesEnabled();
    }

    public static boolean isAdFreeEnabled() {
        return FeatureFlags.isAdFreeEnabled();
    }

    /** Cloud storage comes with an account: offered only where sign-in is. */
    public static boolean isAvailable() {
        return AdSettings2.isLoginEnabled();
    }

    /** Conversion runs on the server, so it is offered only with network. */
    public static boolean isConversionAvailable() {
        return DialogUtils.isNetworkAvailable();
    }

    /** Read from the licence; nothing here changes it. */
    public static boolean isPremiumFeatureOn() {
        return LicenseManager.get().isPremium();
    }

    public static String getGoogleClientId() {
        return RemoteConfig.getGoogleWebClientId();
    }

    /** Schedules the next run of the notifications chain. */
    public static void scheduleNotificationsChain() {
        AlarmScheduler.scheduleAlarm(EnumerateFilesService.class, "com.fenlerel.office.notifications_chain",
                AppUtils.nextRunTime("chain", 9, 14), AlarmManager.RTC);
    }

    /*
     **********************************
     * SCREENS
     **********************************
     */

    /** Asks for storage access; the promo gets the answer once the user has given it. */
    public static void showPromo(FragmentActivity activity, AdPromo promo) {
        PermissionUtils.requestStoragePermission(activity, PermissionRequestActivity.WRITE_EXTERNAL_STORAGE_REQUEST_CODE, promo);
    }

    public static Dialog createWarningDialog(Activity activity, int titleId, String message, DialogInterface.OnClickListener listener) {
        return WarningDialogFactory.createWarningDialog(activity, titleId, message, listener);
    }

    public static void openAppSettings(FragmentActivity activity, FileEntry entry) {
        ApplicationsHelper.openAppDetails(activity, entry);
    }

    /**
     * Adds the song of that name (a path relative to the playlist's folder) when it exists: on
     * disk in dir, or else among the listed entries. True if one was added.
     */
    public static boolean addSongByName(@Nullable FileEntry[] entries, @Nullable File dir, String name, List<Song> songs) {
        if (dir != null) {
            File file = new File(dir, name);
            FileEntry e = file.exists() ? UriOps.getEntry(Uri.fromFile(file), null) : null;
            if (e != null) {
                songs.add(new Song(e));
                return true;
            }
        }
        if (entries != null) {
            for (FileEntry e : entries) {
                if (name.equals(e.getFileName())) {
                    songs.add(new Song(e));
                    return true;
                }
            }
        }
        return false;
    }

    /*
     **********************************
     * TRACKING
     **********************************
     */

    public static boolean isTrackingAllowed() {
        return GoPremiumTracking.isTrackingEnabled();
    }

    public static String formatLoadTime(long loadTime) {
        return GoPremiumTracking.formatLoadTime(loadTime);
    }

    public static void trackPriceLoadTime(long loadTime) {
        GoPremiumTracking.trackPriceLoadTime(loadTime);
    }

    public static void trackGoPremiumPrice(boolean success, @Nullable GoPremiumTracking.Source source, long loadTime) {
        GoPremiumTracking.trackPriceResult(success, source, loadTime);
    }

    public static void trackBuyTapped(@Nullable String clickedBy) {
        GoPremiumTracking.trackPurchaseTapped(clickedBy);
    }

    public static void trackBuySuccess(String purchasedFrom, @Nullable GoPremiumTracking.Source source, String openedFrom) {
        GoPremiumTracking.trackPurchaseSuccess(purchasedFrom, source, openedFrom);
    }

    public static void trackAdRequest(AdvertisingApi.Provider provider, AdvertisingApi.AdType adType, AdRequestTracking.Container container,
                                      String adUnitId, String status, long loadTime, String providerLogic,
                                      AdRequestTracking.Size size, @Nullable Analytics.EventCustomizer addTo) {
        AdRequestTracking.trackAdRequest(provider, adType, container, adUnitId, status, loadTime, providerLogic, size, addTo);
    }
}
