/*
 * Converts between dorleria account URIs and FileId values. Such a URI has the account as its
 * first path segment, and each later segment is a display name, a '*', and an id that is URL-safe
 * Base64 of "account:key[:revision]" as written by encodeKey and read by toFileId. toUri builds
 * these segments by walking up FileId parents, and the getters take them apart again. Beside that
 * it checks for the backups folder, reads a remote-config switch for thumbnail uploads, and
 * compares storage sizes from a worker-thread feature query. The methods after
 * shouldSkipThumbnailUpload only forward to the ones above.
 */
package app.accounts.cache;

import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import app.config2.AdSettings2;
import b.a.d0.a.account.ConnectLogin;
import app.fileitems.FileEntry;
import app.inapp.googleplay.LicenseManager;
import app.inapp.googleplay.SubscriptionSku;
import app.resources.strings2.StringResourceIds;
import app.tagmanager.RemoteConfig;
import app.ui.AppContext;

import com.fenlerel.android.ui.Debug;
import com.fenlerel.connect.common.api.Payments;
import com.fenlerel.connect.common.files.FileId;
import com.fenlerel.connect.common.io.ApiException;
import com.fenlerel.login.ILogin;
import com.fenlerel.monetization.MonetizationUtils;
import com.fenlerel.office.Component;
import com.fenlerel.office.jalbeVex.DorleRiaFileId;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

public class FileIdUtils {

    /**
     * Root of every dorleria URI; getRootUri appends the account to it.
     */
    public static final Uri DORLERIA_URI = Uri.parse("account://dorleria");
    public static final Uri DORLERIA_STATFS_URI = Uri.parse("account://dorleria-statfs");

    public interface BooleanCallback {
        @WorkerThread
        void onResult(boolean success);
    }
    
    /**
     * Swaps the id after the last '*' in the URI string for one re-encoded from the parsed file
     * id, with key placed in the revision slot. Example: ".../Docs*X" with key "7" becomes
     * ".../Docs*" followed by Base64 of "acc:k:7". A URI whose '*' is missing or first is returned
     * unchanged.
     */
    public static Uri withEncodedKey(@NonNull Uri uri, @NonNull String key) {
        Debug.check(uri != null);
        Debug.check(key != null);

        String account = getAccountName(uri);
        FileId fileId = toFileId(getLastSegmentName(uri), account);
        String encoded = encodeKey(fileId.getAccount(), fileId.getKey(), key);

        String strUri = uri.toString();
        int starIndex = strUri.lastIndexOf("*");
        if (starIndex > 0 && starIndex < strUri.length()) {
            return Uri.parse(strUri.substring(0, starIndex) + "*" + encoded);
        }

        return uri;
    }

    @WorkerThread
    public static void checkNowFeature(@NonNull BooleanCallback callback) {
        // Fails the debug check when called on the main thread; the bulk feature query is meant
        // for a worker thread.
        Debug.check(Looper.getMainLooper().getThread() != Thread.currentThread());

        ILogin login = AppContext.getLogin();
        ILogin.Callbacks cb = login.getLoginCallbacks();
        // Without login callbacks no query can run, so the result is false right away.
        if (cb == null) {
            callback.onResult(false);
            return;
        }

        // The SKUs to query come from the promo popup config.
        SubscriptionSku sholdLicense = (SubscriptionSku) SubscriptionSku.parse(MonetizationUtils.getPromoPopupConfig(null), true);
        AdSettings2.getFileCommanderId();
        ArrayList<String> skus = sholdLicense.getSkus();

        ILogin.Callbacks.BulkFeatureCallback bulkCallback = new ILogin.Callbacks.BulkFeatureCallback() {
            @Override
            public void onFailure(ApiException e) {
                callback.onResult(false);
            }

            @Override
            public long getBulkFeatureValue(Payments.BulkFeatureResult result) {
                // Reports true when the largest storage size in the query result is bigger than
                // the storage size of the current pricing plan; the method returns -1 on every
                // call.
                long baseCloud = SubscriptionSku.maxStorageSize(result);

                long liveCloud = LicenseManager.peekInstance().pricingPlan.storageSize;

                callback.onResult(baseCloud > liveCloud);
                return -1;
            }
        };

        ConnectLogin connectLogin = (ConnectLogin)cb;
        // The answer arrives later through onFailure, as false, or through getBulkFeatureValue.
        connectLogin.queryBulkFeatures("FILECOMMANDER_NOW", skus, bulkCallback, false);
    }

    public static FileId toFileId(String id, String account) {
        if (!TextUtils.isEmpty(id)
                && !"myfiles".equalsIgnoreCase(id)
                && !"sharedfiles".equalsIgnoreCase(id)) {
            if (id.equals("BA__CK__UPS"))
                return new FileId(account, id);
            
            // Base64 id: account:key[:revision]
            String decodedId = "";
            // A decode failure leaves decodedId empty, so the check below returns null.
            try {
                byte[] decoded = Base64.decode(id, Base64.URL_SAFE | Base64.NO_WRAP);
                decodedId = new String(decoded, "UTF-8");
            } catch (Exception e) {
                 
            }
            
            int i = decodedId.indexOf(':');
            // An index of 0 means an empty account before the colon, which is rejected like a
            // missing colon.
            if (i <= 0) {
                return null;
            }

            String acc = decodedId.substring(0, i);
            String rest = decodedId.substring(i + 1);
            String version = null;
            // Only the last ':' splits off a revision; earlier colons stay in the key.
            if (rest.contains(":") && !rest.startsWith("msc://")) {
                i = rest.lastIndexOf(':');
                // A colon at the very start of rest is not taken as a revision separator.
                if (i > 0 && i < rest.length()) {
                    version = rest.substring(i + 1);
                    rest = rest.substring(0, i);
                }
            }

            String key = rest;
            return new DorleRiaFileId(acc, key, version);
        } else {
            return FileId.root(account);
        }
    }

    public static boolean isBackups(FileId fileId) {
        if (fileId == null || fileId.getKey() == null)
            return false;

        // The backups root is known only by its key, not by account or name.
        return fileId.getKey().equals("BA__CK__UPS");
    }

    /** A device's folder in the backups: right under the backups root, or carrying device metadata. */
    public static boolean isBackupDevice(@Nullable FileId fileId, @Nullable String deviceForm, @Nullable String deviceType) {
        // A null fileId gives false even when device form or type is set.
        return fileId != null && (isBackups(fileId.getParent()) || !TextUtils.isEmpty(deviceForm)
                || !TextUtils.isEmpty(deviceType));
    }

    public static boolean isFolderPath(String path) {
        if (TextUtils.isEmpty(path))
            return false;

        // Only a trailing '/' marks a folder path; null or empty gives false.
        return path.endsWith("/");
    }

    public static boolean isRootOrHasName(FileId fileId, String name, String path) {
        // The backups root passes even without a name or path; any other id needs a non-empty name
        // or path.
        if (FileIdUtils.isBackups(fileId))
            return true;

        return !TextUtils.isEmpty(name) || !TextUtils.isEmpty(path);
    }

    public static boolean isUnresolved(Uri uri) {
        // Decoded against the signed-in user's id, not the URI's own account; null means the last
        // segment is no decodable id, the same test AccountFilesLoader uses for uploads not yet
        // created.
        String account = AppContext.getLogin().getUserId();
        FileId fileId = toFileId(getLastSegmentName(uri), account);
        return fileId == null;
    }

    public static boolean isBackupsUri(Uri uri) {
        if (!isDorleRiaUri(uri)) {
            return false;
        }

        // Only the first level below the account is checked: either the literal backups segment,
        // or a segment whose id after the last '*' decodes to the backups key.
        List<String> pathSegments = uri.getPathSegments();
        if (pathSegments == null || pathSegments.size() < 2)
            return false;

        String onlineCloudDataId = pathSegments.get(1);
        if ("BA__CK__UPS".equals(onlineCloudDataId)) {
            return true;
        }

        if (onlineCloudDataId != null && !onlineCloudDataId.isEmpty()) {
            int i = onlineCloudDataId.lastIndexOf("*");
            // A segment without '*' gets an empty id, which toFileId treats as the account root
            // rather than backups.
            if (i >= 0 && i < onlineCloudDataId.length())
                onlineCloudDataId = Uri.decode(onlineCloudDataId.substring(i + 1, onlineCloudDataId.length()));
            else
                onlineCloudDataId = "";
        } else {
            onlineCloudDataId = "";
        }

        FileId fileId = FileIdUtils.toFileId(onlineCloudDataId, AppContext.getLogin().getUserId());
        if (fileId != null && "BA__CK__UPS".equals(fileId.getKey())) {
            return true;
        }

        return false;
    }

    public static Uri fromPath(String path) {
        return new Uri.Builder()
                .scheme("account")
                .authority("dorleria")
                .path(path)
                .build();
    }

    @Nullable
    public static FileId getFileId(Uri uri) {
        if (uri == null || !"account".equals(uri.getScheme()) || !"dorleria".equals(uri.getAuthority())) {
            return null;
        }
        return FileIdUtils.toFileId(getLastSegmentName(uri), getAccountName(uri));
    }

    /**
     * Builds the backups folder as a plain literal segment with no '*' id, which isBackupsUri
     * accepts by its literal check.
     */
    public static Uri getBackupsUri() {
        String accountName = AppContext.getLogin().getUserId();
        Uri.Builder b = FileEntry.accountUri.buildUpon();
        b.authority("dorleria");
        b.appendPath(accountName);
        b.appendPath("BA__CK__UPS");
        return b.build();
    }

    public static boolean isDorleRiaUri(Uri uri) {
        return uri != null
                && "account".equals(uri.getScheme())
                && "dorleria".equals(uri.getAuthority());
    }

    /**
     * Joins the segments with '/', cutting each name after the first from its first '*'; the
     * result is decoded at the end. Segments [acc, "Docs*X", "a.txt*Y"] give "acc/Docs/a.txt", or
     * "Docs/a.txt" when strictRelative drops the account and the leading '/'.
     */
    public static String buildPathString(Uri uri, boolean strictRelative) {
        if (!isDorleRiaUri(uri)) {
            return "";
        }
        List<String> segs = uri.getPathSegments();
        int n = segs.size();
        StringBuilder relativePathString = new StringBuilder();
        if (!strictRelative)
            relativePathString.append(segs.get(0));
        for (int i = 1; i < n; ++i) {
            relativePathString.append('/');
            String uriName = segs.get(i);
            int start = uriName.indexOf("*");
            if (start >= 0) {
                uriName = uriName.substring(0, start);
            }
            relativePathString.append(uriName);
        }
        if (strictRelative)
            relativePathString.deleteCharAt(0);

        return Uri.decode(relativePathString.toString());
    }

    public static String stripTrailingSlash(String path) {
        if (TextUtils.isEmpty(path))
            return path;

        if (path.endsWith("/")) {
            return path.substring(0, path.length() - 1);
        }

        return path;
    }

    /**
     * The text after the first '*' of the last segment, or the whole segment when it has no '*';
     * "Docs*QUJD" gives "QUJD". Empty for other URIs and for the account root, which has fewer
     * than two segments.
     */
    public static String getLastSegmentName(Uri uri) {
        if (!isDorleRiaUri(uri))
            return "";
        
        if (uri.getPathSegments().size() < 2)
            return "";
        
        String fileName = uri.getLastPathSegment();
        int index = fileName.indexOf("*");
        if (index >= 0 && index < fileName.length())
            fileName = fileName.substring(index + 1);
        
        return fileName;
    }
    

    public static String getAccountName(Uri uri) {
        if (!isDorleRiaUri(uri))
            return "";
        
        // The account is the first path segment; a URI with no path gives "".
        if (uri.getPathSegments().size() > 0)
            return uri.getPathSegments().get(0);
        
        return "";
    }

    public static String getRevision(Uri uri) {
        String account = FileIdUtils.getAccountName(uri);
        FileId fileId = FileIdUtils.toFileId(FileIdUtils.getLastSegmentName(uri), account);
        // Only the Base64 branch of toFileId builds a DorleRiaFileId, so the root and backups give
        // null.
        if (fileId instanceof DorleRiaFileId) {
            DorleRiaFileId dorleRiaFileId = (DorleRiaFileId) fileId;
            return dorleRiaFileId.revision;
        }
        return null;
    }

    /**
     * Each level is pushed onto the front of the deque while walking up the parents, so iterating
     * it appends the root first. Named levels become name*id, with the id from encodeKey without a
     * revision; a level without a name adds just the account. Example: a folder "Docs/" with key k
     * under account acc gives path acc/Docs* followed by Base64 of "acc:k".
     */
    public static Uri toUri(FileId fileId) {
        ArrayDeque<String> ids = new ArrayDeque<>();
        Uri.Builder b = FileEntry.accountUri.buildUpon();
        b.authority("dorleria");

        while (true) {
            String name = fileId.getName();
            if (!TextUtils.isEmpty(name)) {
                // The trailing slash of a folder name is removed, as getDisplayName also does.
                name = FileIdUtils.stripTrailingSlash(name);
                StringBuilder sb = new StringBuilder(name).append("*");

                String key1 = fileId.getKey();
                String encoded = encodeKey(fileId.getAccount(), key1, null);
                ids.push(sb.append(encoded).toString());
            } else {
                ids.push(fileId.getAccount());
            }

            fileId = fileId.getParent();
            if (fileId == null)
                break;
        }

        for (String id : ids) {
            b.appendPath(id);
        }

        return b.build();
    }

    public static String getDescription() {
        return AppContext.get().getString(StringResourceIds.dorleria_description_fc_v2);
    }

    /**
     * Encodes "account:key" plus ":version" when given, as URL-safe Base64 without line breaks;
     * any exception leaves the empty string as result.
     */
    public static String encodeKey(String account, String key, String version) {
        String value = "";
        try {
            String result = account + ":" + key;
            if (version != null)
                result += ":" + version;

            byte[] keyBinary = result.getBytes("UTF-8");
            value = Base64.encodeToString(keyBinary, Base64.URL_SAFE | Base64.NO_WRAP );
        } catch (Exception e) {}

        return value;
    }

    public static String getDisplayName(Uri uri) {
        if (!isDorleRiaUri(uri))
            return "";

        // The segment is decoded first, so the '*' split below works on the plain text.
        String fileName = uri.getLastPathSegment();
        fileName = Uri.decode(fileName);
        if (fileName == null)
            return "";

        if (fileName.equals("BA__CK__UPS"))
            return AppContext.get().getString(StringResourceIds.fc_drive_backups_entry_title);

        // The name ends at the last '*', so a name with its own '*' keeps everything but the id.
        int index = fileName.lastIndexOf("*");
        if (index >= 0) {
            fileName = fileName.substring(0, index);
            fileName = FileIdUtils.stripTrailingSlash(fileName);
        }
        return fileName;
    }

    public static boolean shouldSkipThumbnailUpload(Component component) {
        // An empty setting skips thumbnail upload, "all" allows it for every component, and any
        // other value allows it only for a component whose cloudComponent occurs as a substring.
        // Example: "a,b" with cloudComponent "b" gives false; a null component gives true.
        String list = RemoteConfig.resolveString("skipThumbnailUploadFor", "");
        if (TextUtils.isEmpty(list))
            return true;

        if ("all".equals(list))
            return false;

        if (component == null)
            return true;

        return !list.contains(component.cloudComponent);
    }

    /* The same helpers under the names other callers use. */

    /** The vendor-cloud root of an account: account://dorleria/<account>. */
    public static Uri getRootUri(String account) {
        return DORLERIA_URI.buildUpon().appendPath(account).build();
    }

    public static Uri buildCloudUri(String account) {
        return getRootUri(account);
    }

    public static FileId fromUri(Uri uri) {
        return getFileId(uri);
    }

    public static Uri getUri(FileId fileId) {
        return toUri(fileId);
    }

    public static String getNameFromUri(Uri uri) {
        return getLastSegmentName(uri);
    }

    public static String getAccountId(Uri uri) {
        return getAccountName(uri);
    }

    /** The file key of a vendor-cloud URI; null (or empty) for the account root. */
    public static String getKey(Uri uri) {
        // Null for URIs outside the dorleria authority.
        FileId fileId = getFileId(uri);
        return fileId != null ? fileId.getKey() : null;
    }

    public static boolean isBackupsRoot(FileId fileId) {
        return isBackups(fileId);
    }

    public static String getAccount(Uri uri) {
        return getAccountName(uri);
    }

    public static String encodeId(String account, String key, String version) {
        return encodeKey(account, key, version);
    }

    public static Uri getBackupFolderUri() {
        return getBackupsUri();
    }
}
