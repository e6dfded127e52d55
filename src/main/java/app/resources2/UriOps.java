package app.resources2;

import app.filemng.ftp.FtpBridge;
import app.smb.network.SmbProvider;
import com.fenlerel.libfilemng.fragment.WebDavProvider;
import android.content.ContentProvider;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.os.StatFs;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.documentfile.provider.DocumentFile;

import app.about.AccountManager;
import app.about.AccountOperations;
import app.about.BackupController;
import app.accounts.cache.FileIdUtils;
import app.fileitems.FileEntry;
import app.files2.FileExtUtils;
import app.progress.ProgressSpan;
import app.ui.AppContext;
import app.util.MimeUtils;

import com.fenlerel.android.ui.Debug;
import com.fenlerel.libfilemng.entry.BaseEntry;
import com.fenlerel.libfilemng.entry.ContentEntry;
import com.fenlerel.libfilemng.entry.DocumentFileEntry;
import com.fenlerel.libfilemng.entry.FileListEntry;
import com.fenlerel.libfilemng.fragment.LocationInfo;
import app.base.ui.listeners.StorageListener;
import app.core.share.ShareCallbacks;
import com.fenlerel.libfilemng.ListItem;
import com.fenlerel.connect.common.api.Files;
import com.fenlerel.connect.common.files.CopyNowAndSharedLink;
import com.fenlerel.connect.common.files.FileId;
import com.fenlerel.connect.common.files.FileResult;
import com.fenlerel.dorleria.DorleRiaListEntry;
import com.fenlerel.login.ILogin;
import com.fenlerel.libfilemng.fragment.archive.zip.ZipDirLoader;
import com.fenlerel.libfilemng.fragment.archive.rar.RarArchiveLoader;
import com.fenlerel.libfilemng.fragment.documentfile.DocumentFileUtils;
import com.fenlerel.libfilemng.fragment.recent.RecentFilesDatabase;
import com.fenlerel.office.AccountMethodsFactory;
import com.fenlerel.office.AccountMethodsApi;
import com.fenlerel.office.jalbeVex.accounts.BaseAccount;
import com.fenlerel.office.Cancelable;
import com.fenlerel.provider.EntryUriProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * File operations on URIs of every scheme the file manager shows: local files ("file"), content
 * and SAF documents ("content", "storage"), archives ("zip", "rar"), network shares ("smb", "ftp"),
 * cloud accounts ("account") and the app's virtual locations ("root", "lib", "trash", ...).
 */
public final class UriOps {

    private UriOps() {
    }

    // ----------------------------------------------------------------------------------------
    // Accounts, offline store and backup

    /**
     * The account provider the program uses; offline copies and uploads go through it as well.
     */
    public static final AccountOperations accountMethods = AccountMethodsFactory.getAccountMethods();
    public static final AccountOperations fileService = accountMethods;
    public static final AccountOperations offlineStore = accountMethods;

    public static AccountOperations getAccountMethods() {
        return accountMethods;
    }

    /** The account methods of the office part (account list, lookups by URI). */
    public static AccountMethodsApi getInstance() {
        return AccountMethodsFactory.getAccountMethods();
    }

    public static BackupController getBackupOps() {
        return accountMethods.getBackupOps();
    }

    /** Same backup controller, under the name the backup card reads it by. */
    public static BackupController getBackupManager() {
        return getBackupOps();
    }

    /** Hooks run while entries initialize; none is registered by default. */
    public interface Callbacks {
    }

    public static volatile Callbacks callbacks;

    /** Listener told about vault file changes; none is registered by default. */
    public interface Listener {
    }

    public static volatile Listener listener;

    /** Told when a file made available offline has been downloaded. */
    public interface OfflineDownloadListener {
        void onOfflineDownloadFinished(Uri entryUri, @Nullable File file, @Nullable IOException error);
    }

    // ----------------------------------------------------------------------------------------
    // Callbacks for asynchronous resolution

    public interface UriResultCallback {
        void onResult(@Nullable Uri uri);
    }

    /**
     * A resolution callback; implementers override either onUriResolved or onResult, and the
     * other name calls it.
     */
    public interface UriCallback extends UriResultCallback {
        default void onUriResolved(@Nullable Uri uri) {
            onResult(uri);
        }

        @Override
        default void onResult(@Nullable Uri uri) {
            onUriResolved(uri);
        }
    }

    // ----------------------------------------------------------------------------------------
    // Schemes

    public static final Uri filesUri = MediaStore.Files.getContentUri("external");
    public static final Uri filesContentUri = filesUri;

    private static final String DEEP_SEARCH = "deepsearch";

    /** The scheme of the URI; a bare path counts as "file". */
    @NonNull
    public static String getScheme(@Nullable Uri uri) {
        String scheme = uri != null ? uri.getScheme() : null;
        return scheme != null ? scheme : "file";
    }

    @NonNull
    public static String requireScheme(@Nullable Uri uri) {
        return getScheme(uri);
    }

    /** Schemes whose files live on another machine or in a cloud. */
    public static boolean isRemoteScheme(@Nullable String scheme) {
        return "account".equals(scheme) || "smb".equals(scheme) || "ftp".equals(scheme)
                || "remotefiles".equals(scheme) || "webdav".equals(scheme) || "http".equals(scheme)
                || "https".equals(scheme);
    }

    /** URIs the recent files and bookmarks can keep. */
    public static boolean isSupportedUri(@Nullable Uri uri) {
        if (uri == null)
            return false;
        String scheme = getScheme(uri);
        switch (scheme) {
            case "file":
            case "content":
            case "zip":
            case "rar":
            case "account":
            case "smb":
            case "ftp":
            case "storage":
            case "lib":
                return true;
            default:
                return false;
        }
    }

    public static boolean isDorleRiaUri(@Nullable Uri uri) {
        return FileIdUtils.isDorleRiaUri(uri);
    }

    public static boolean isDorleRia(@Nullable Uri uri) {
        return isDorleRiaUri(uri);
    }

    /** Any cloud account location (the app's own cloud or another account). */
    public static boolean isCloudUri(@Nullable Uri uri) {
        return uri != null && ("account".equals(uri.getScheme()) || "remotefiles".equals(uri.getScheme()));
    }

    /** The app's cloud of the signed-in user. */
    public static boolean isOwnCloud(@Nullable Uri uri) {
        if (!isDorleRiaUri(uri))
            return false;
        String account = FileIdUtils.getAccountName(uri);
        String user = AppContext.getLogin().getUserId();
        return account == null || account.equals(user);
    }

    /** The app's cloud of another user (a shared folder of someone else). */
    public static boolean isOtherUserCloudUri(@Nullable Uri uri) {
        if (!isDorleRiaUri(uri))
            return false;
        String account = FileIdUtils.getAccountName(uri);
        return account != null && !account.equals(AppContext.getLogin().getUserId());
    }

    public static boolean isOtherCloudUser(@Nullable Uri uri) {
        return isOtherUserCloudUri(uri);
    }

    public static boolean isOtherDorleRiaUser(@Nullable Uri uri) {
        return isOtherUserCloudUri(uri);
    }

    public static boolean isBackupsUri(@Nullable Uri uri) {
        return uri != null && FileIdUtils.isBackupsUri(uri);
    }

    public static boolean isArchiveUri(@Nullable Uri uri) {
        if (uri == null)
            return false;
        String scheme = getScheme(uri);
        if ("zip".equals(scheme) || "rar".equals(scheme))
            return true;
        String ext = getFileExtension(uri);
        return BaseEntry.isZipExtension(ext) || BaseEntry.isRarExtension(ext);
    }

    public static boolean isRootUri(@Nullable Uri uri) {
        if (uri == null)
            return false;
        if ("root".equals(uri.getScheme()))
            return true;
        if ("file".equals(getScheme(uri))) {
            String path = uri.getPath();
            return path == null || path.isEmpty() || "/".equals(path);
        }
        List<String> segments = uri.getPathSegments();
        return segments == null || segments.isEmpty();
    }

    /** Locations made by the app that are no folders of a storage (root, bookmarks, lib, ...). */
    public static boolean isVirtualUri(@Nullable Uri uri) {
        if (uri == null)
            return false;
        switch (getScheme(uri)) {
            case "file":
            case "content":
            case "storage":
            case "zip":
            case "rar":
            case "account":
            case "smb":
            case "ftp":
                return false;
            default:
                return true;
        }
    }

    /** Special folders get no move, rename or delete: storage roots and the backups folder. */
    public static boolean isSpecialFolderUri(@Nullable Uri uri) {
        if (uri == null)
            return false;
        if (isBackupsUri(uri))
            return true;
        if ("file".equals(getScheme(uri))) {
            String path = uri.getPath();
            return path != null && getStorageRoot(path) != null && new File(path).equals(new File(getStorageRoot(path)));
        }
        return false;
    }

    // ----------------------------------------------------------------------------------------
    // Deep search

    /** A deep-search URI carries the searched folder as its one path segment. */
    public static Uri unwrapDeepSearchUri(@Nullable Uri uri) {
        if (uri != null && DEEP_SEARCH.equals(uri.getScheme())) {
            List<String> segments = uri.getPathSegments();
            if (segments != null && !segments.isEmpty())
                return Uri.parse(segments.get(0));
        }
        return uri;
    }

    public static Uri stripDeepSearch(@Nullable Uri uri) {
        return unwrapDeepSearchUri(uri);
    }

    // ----------------------------------------------------------------------------------------
    // Names and types

    /** The file name the URI points at (the content provider's display name for content URIs). */
    @Nullable
    public static String getFileName(@Nullable Uri uri) {
        if (uri == null)
            return null;
        uri = unwrapDeepSearchUri(uri);
        String scheme = getScheme(uri);
        if ("content".equals(scheme)) {
            String name = queryDisplayName(uri);
            if (name != null)
                return name;
        } else if ("storage".equals(scheme)) {
            String name = DocumentFileUtils.getDisplayName(uri);
            if (name != null)
                return name;
        } else if (isDorleRiaUri(uri)) {
            String name = FileIdUtils.getDisplayName(uri);
            if (name != null)
                return name;
        } else if ("file".equals(scheme) && uri.getPath() != null) {
            return new File(uri.getPath()).getName();
        }
        String last = uri.getLastPathSegment();
        if (last == null)
            return uri.getAuthority();
        int star = last.lastIndexOf('*');
        return star > 0 && isCloudUri(uri) ? last.substring(0, star) : last;
    }

    public static String getDisplayName(@Nullable Uri uri) {
        return getFileName(uri);
    }

    public static String getEntryFileName(@Nullable Uri uri, @Nullable Object unused) {
        return getFileName(uri);
    }

    @Nullable
    private static String queryDisplayName(@NonNull Uri uri) {
        Cursor c = null;
        try {
            c = AppContext.get().getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
            if (c != null && c.moveToFirst() && !c.isNull(0))
                return c.getString(0);
        } catch (Throwable e) {
            Debug.checkThrowable(e);
        } finally {
            if (c != null)
                c.close();
        }
        String path = uri.getLastPathSegment();
        return path != null && path.indexOf('/') >= 0 ? path.substring(path.lastIndexOf('/') + 1) : null;
    }

    /** Lower-case extension without the dot, or "" when there is none. */
    @NonNull
    public static String getFileExtension(@Nullable Uri uri) {
        String name = getFileName(uri);
        if (name == null)
            return "";
        return FileExtUtils.getExtension(name).toLowerCase(Locale.ROOT);
    }

    /** The name of the file an intent opens: the title extra, else the name of its data. */
    @Nullable
    public static String getFileNameFromIntent(@NonNull Intent intent) {
        String title = intent.getStringExtra(Intent.EXTRA_TITLE);
        if (!TextUtils.isEmpty(title))
            return title;
        return getFileName(intent.getData());
    }

    /** The MIME type of an intent's file: its own type, else the one of the file name. */
    @Nullable
    public static String getIntentType(@NonNull Intent intent) {
        String type = intent.getType();
        if (type == null && intent.getData() != null) {
            if ("content".equals(intent.getData().getScheme())) {
                try {
                    type = AppContext.get().getContentResolver().getType(intent.getData());
                } catch (Throwable e) {
                    Debug.checkThrowable(e);
                }
            }
            if (type == null) {
                String name = getFileNameFromIntent(intent);
                if (name != null)
                    type = MimeUtils.getMimeTypeFromFileName(name);
            }
        }
        return type;
    }

    // ----------------------------------------------------------------------------------------
    // Parents and paths

    /** The folder the URI lies in, or null at a root. */
    @Nullable
    public static Uri getParentUri(@Nullable Uri uri) {
        if (uri == null)
            return null;
        uri = unwrapDeepSearchUri(uri);
        String scheme = getScheme(uri);
        if ("file".equals(scheme)) {
            String path = uri.getPath();
            File parent = path != null ? new File(path).getParentFile() : null;
            return parent != null ? Uri.fromFile(parent) : null;
        }
        if ("content".equals(scheme)) {
            Uri fileUri = contentToFileUri(uri, false);
            if (fileUri != null)
                return getParentUri(fileUri);
            DocumentFile doc = DocumentFileUtils.resolveDocumentFile(uri);
            DocumentFile parent = doc != null ? getParentDocumentFile(doc) : null;
            return parent != null ? parent.getUri() : null;
        }
        return stripLastPathSegment(uri);
    }

    public static Uri getParent(@Nullable Uri uri) {
        return getParentUri(uri);
    }

    public static Uri getParentPathUri(@Nullable Uri uri) {
        return getParentUri(uri);
    }

    /**
     * The location one step up for navigation: the folder holding an archive when at the archive's
     * root, otherwise the parent folder.
     */
    @Nullable
    public static Uri getNavParent(@Nullable Uri uri) {
        if (uri == null)
            return null;
        String scheme = getScheme(uri);
        if (("zip".equals(scheme) || "rar".equals(scheme)) && uri.getPathSegments().size() <= 1) {
            Uri archive = uri.getPathSegments().isEmpty() ? null : Uri.parse(uri.getPathSegments().get(0));
            if (archive == null && uri.getAuthority() != null)
                archive = Uri.parse(Uri.decode(uri.getAuthority()));
            return archive != null ? getParentUri(archive) : null;
        }
        return getParentUri(uri);
    }

    @Nullable
    public static Uri stripLastPathSegment(@Nullable Uri uri) {
        if (uri == null)
            return null;
        List<String> segments = uri.getPathSegments();
        if (segments == null || segments.isEmpty())
            return null;
        Uri.Builder b = uri.buildUpon().path(null);
        for (int i = 0; i < segments.size() - 1; i++)
            b.appendPath(segments.get(i));
        return b.build();
    }

    @Nullable
    public static Uri replaceLastPathSegment(@Nullable Uri uri, @NonNull String name) {
        Uri parent = stripLastPathSegment(uri);
        return parent != null ? parent.buildUpon().appendPath(name).build() : null;
    }

    /** The parent of a SAF document; tree documents built from a URI know none, so it is derived. */
    @Nullable
    public static DocumentFile getParentDocumentFile(@NonNull DocumentFile file) {
        DocumentFile parent = file.getParentFile();
        if (parent != null)
            return parent;
        Uri uri = file.getUri();
        try {
            if (!DocumentsContract.isDocumentUri(AppContext.get(), uri))
                return null;
            String docId = DocumentsContract.getDocumentId(uri);
            int slash = docId.lastIndexOf('/');
            int colon = docId.indexOf(':');
            if (slash < 0 && (colon < 0 || colon == docId.length() - 1))
                return null;
            String parentId = slash >= 0 ? docId.substring(0, slash) : docId.substring(0, colon + 1);
            Uri parentUri;
            String treeId = null;
            try {
                treeId = DocumentsContract.getTreeDocumentId(uri);
            } catch (IllegalArgumentException ignored) {
            }
            if (treeId != null) {
                if (docId.equals(treeId))
                    return null;
                parentUri = DocumentsContract.buildDocumentUriUsingTree(uri, parentId);
                return DocumentFile.fromTreeUri(AppContext.get(), parentUri);
            }
            parentUri = DocumentsContract.buildDocumentUri(uri.getAuthority(), parentId);
            return DocumentFile.fromSingleUri(AppContext.get(), parentUri);
        } catch (Throwable e) {
            Debug.checkThrowable(e);
            return null;
        }
    }

    public static DocumentFile getParentFile(@NonNull DocumentFile file) {
        return getParentDocumentFile(file);
    }

    /** The name a document file shows in its folder (DocumentEntry's display name, which its child uri ends in). */
    @Nullable
    public static String getDocumentIdFromFile(@NonNull DocumentFile file) {
        return file.getName();
    }

    /** The volume id of a storage path ("primary" for the main storage, else the volume's uuid). */
    @Nullable
    public static String getStorageVolumeId(@Nullable String path) {
        String root = getStorageRoot(path);
        if (root == null)
            return null;
        if (root.equals(Environment.getExternalStorageDirectory().getAbsolutePath()))
            return "primary";
        return new File(root).getName();
    }

    /** The path of the storage volume a local path lies on. */
    @Nullable
    public static String getStorageRoot(@Nullable String path) {
        if (path == null)
            return null;
        String primary = Environment.getExternalStorageDirectory().getAbsolutePath();
        if (isSubPath(primary, path))
            return primary;
        if (path.startsWith("/storage/")) {
            int end = path.indexOf('/', "/storage/".length());
            return end < 0 ? path : path.substring(0, end);
        }
        return "/";
    }

    public static String getRootPath(@Nullable String path) {
        return getStorageRoot(path);
    }

    public static String getStoragePath(@Nullable Uri uri) {
        return getStorageRoot(getLocalPath(uri));
    }

    /**
     * A public directory's (Environment.DIRECTORY_DCIM, ...) path relative to the volume it lies on,
     * as MediaStore's RELATIVE_PATH ("DCIM/").
     */
    @Nullable
    public static String getPublicStorageRelativePath(@Nullable String type) {
        // public directories lie directly in the volume's root
        if (type == null)
            return null;
        return type.endsWith("/") ? type : type + "/";
    }

    /** Whether path equals parentPath or lies below it. */
    public static boolean isSubPath(@Nullable String parentPath, @Nullable String path) {
        if (parentPath == null || path == null)
            return false;
        String p = FileExtUtils.trimSlashes(parentPath);
        String c = FileExtUtils.trimSlashes(path);
        return p.isEmpty() || c.equals(p) || c.startsWith(p + "/");
    }

    /** Path of file relative to the folder fromPath, or null when it lies elsewhere. */
    @Nullable
    public static String getRelativePath(@Nullable String fromPath, @NonNull File file) {
        String path = file.getAbsolutePath();
        if (!isSubPath(fromPath, path))
            return null;
        String rel = path.substring(Math.min(path.length(), FileExtUtils.trimSlashes(fromPath).length() + 1));
        return rel.startsWith("/") ? rel.substring(1) : rel;
    }

    /** How many folders deep path lies below basePath; -1 when it is not below it. */
    public static int getRelativeDepth(@Nullable String basePath, @Nullable String path) {
        if (!isSubPath(basePath, path))
            return -1;
        String rel = FileExtUtils.trimSlashes(path).substring(FileExtUtils.trimSlashes(basePath).length());
        int depth = 0;
        for (String s : rel.split("/"))
            if (!s.isEmpty())
                depth++;
        return depth;
    }

    public static boolean isFileInside(@NonNull File file, @NonNull File dir) {
        return isSubPath(dir.getAbsolutePath(), file.getAbsolutePath());
    }

    /** Whether the local file the URI names lies inside the folder file (file, content or SAF). */
    public static boolean isFileInUri(@Nullable File file, @Nullable Uri uri) {
        if (file == null || uri == null)
            return false;
        String path = getLocalPath(uri);
        return path != null && isFileInside(new File(path), file);
    }

    /** A path that differs from its canonical form (a symbolic link on the way). */
    public static boolean isNonCanonical(@NonNull File file) {
        try {
            return !file.getAbsolutePath().equals(file.getCanonicalPath());
        } catch (IOException e) {
            return false;
        }
    }

    // ----------------------------------------------------------------------------------------
    // Local files behind URIs

    /** The local path a URI stands for (file URIs, and content or SAF URIs of local files). */
    @Nullable
    public static String getLocalPath(@Nullable Uri uri) {
        if (uri == null)
            return null;
        uri = unwrapDeepSearchUri(uri);
        String scheme = getScheme(uri);
        if ("content".equals(scheme) || "storage".equals(scheme))
            uri = contentToFileUri("storage".equals(scheme) ? DocumentFileUtils.toContentUri(uri) : uri, false);
        if (uri == null || !"file".equals(getScheme(uri)))
            return null;
        return uri.getPath();
    }

    public static String getLocalPath(@Nullable FileEntry entry) {
        return entry != null ? getLocalPath(entry.getUri()) : null;
    }

    public static String getLocalPath(@Nullable File file) {
        return file != null ? file.getAbsolutePath() : null;
    }

    public static String getEntryPath(@Nullable FileEntry entry) {
        return entry != null ? getLocalPath(entry.getUri()) : null;
    }

    public static String getEntryPath(@Nullable FileListEntry entry) {
        return entry != null ? entry.getFile().getAbsolutePath() : null;
    }

    public static String getPath(@Nullable FileEntry entry) {
        return getEntryPath(entry);
    }

    public static String getFilePath(@Nullable FileEntry entry) {
        return getLocalPath(entry);
    }

    /**
     * A file URI for a content URI when the provider serves a local file (MediaStore, SAF documents
     * of local storages, the app's own providers); otherwise the URI itself when keepOriginal, else null.
     */
    @Nullable
    public static Uri contentToFileUri(@Nullable Uri uri, boolean keepOriginal) {
        if (uri == null || !"content".equals(uri.getScheme()))
            return "file".equals(getScheme(uri)) || keepOriginal ? uri : null;
        Uri real = resolveAppContentUri(uri);
        if (real != null && !"content".equals(real.getScheme()))
            return "file".equals(real.getScheme()) || keepOriginal ? real : null;
        String path = queryDataPath(uri);
        if (path == null)
            path = documentPath(uri);
        if (path != null && new File(path).exists())
            return Uri.fromFile(new File(path));
        return keepOriginal ? uri : null;
    }

    public static Uri resolveContentToFileUri(@Nullable Uri uri, boolean keepOriginal) {
        return contentToFileUri(uri, keepOriginal);
    }

    @Nullable
    public static Uri getLocalFileFromUri(@Nullable Uri uri) {
        return contentToFileUri(uri, false);
    }

    public static Uri getFileUri(@Nullable Uri uri) {
        return contentToFileUri(uri, true);
    }

    /** The entry URI behind a content URI the app's own provider handed out. */
    @Nullable
    private static Uri resolveAppContentUri(@NonNull Uri uri) {
        String authority = uri.getAuthority();
        if (authority == null || !authority.equals(EntryUriProvider.AUTHORITY))
            return null;
        ContentProviderClient client = AppContext.get().getContentResolver().acquireContentProviderClient(uri);
        if (client == null)
            return null;
        try {
            ContentProvider provider = client.getLocalContentProvider();
            return provider instanceof EntryUriProvider ? ((EntryUriProvider) provider).getRealUri(uri) : null;
        } finally {
            client.close();
        }
    }

    @Nullable
    private static String queryDataPath(@NonNull Uri uri) {
        Cursor c = null;
        try {
            c = AppContext.get().getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            if (c != null && c.moveToFirst() && !c.isNull(0))
                return c.getString(0);
        } catch (Throwable ignored) {
            // providers without a _data column
        } finally {
            if (c != null)
                c.close();
        }
        return null;
    }

    /** The local path of a document of the external storage provider ("primary:Download/a"). */
    @Nullable
    private static String documentPath(@NonNull Uri uri) {
        if (!"com.android.externalstorage.documents".equals(uri.getAuthority()))
            return null;
        try {
            String docId = DocumentsContract.isDocumentUri(AppContext.get(), uri)
                    ? DocumentsContract.getDocumentId(uri) : DocumentsContract.getTreeDocumentId(uri);
            int colon = docId.indexOf(':');
            String volume = colon < 0 ? docId : docId.substring(0, colon);
            String rel = colon < 0 ? "" : docId.substring(colon + 1);
            String root = "primary".equalsIgnoreCase(volume)
                    ? Environment.getExternalStorageDirectory().getAbsolutePath() : "/storage/" + volume;
            return rel.isEmpty() ? root : root + "/" + rel;
        } catch (Throwable e) {
            return null;
        }
    }

    /** The id at the end of a content URI, or -1 when it ends in no number. */
    public static long parseContentId(@NonNull Uri uri) {
        try {
            return ContentUris.parseId(uri);
        } catch (Throwable e) {
            return -1;
        }
    }

    // ----------------------------------------------------------------------------------------
    // Resolving URIs

    /**
     * The location a URI really stands for: deep-search wrappers and the app's own content URIs
     * are unwrapped, and content URIs of local files become file URIs. Returns the URI itself when
     * keepOriginal and nothing better is known, else null.
     */
    @Nullable
    public static Uri resolveContentUri(@Nullable Uri uri, boolean keepOriginal) {
        if (uri == null)
            return null;
        uri = unwrapDeepSearchUri(uri);
        if (!"content".equals(uri.getScheme()))
            return uri;
        Uri real = resolveAppContentUri(uri);
        if (real != null)
            return real;
        return contentToFileUri(uri, keepOriginal);
    }

    public static Uri resolveUriOrOriginal(@Nullable Uri uri, boolean keepOriginal) {
        return resolveContentUri(uri, true);
    }

    public static Uri resolveOriginalUri(@Nullable Uri uri) {
        return resolveContentUri(uri, true);
    }

    public static Uri resolveAttachmentUri(@Nullable Uri uri) {
        return resolveContentUri(uri, true);
    }

    public static Uri getRealUri(@Nullable Uri uri, boolean keepOriginal) {
        return resolveContentUri(uri, keepOriginal);
    }

    public static Uri resolveUri(@Nullable Uri uri) {
        return resolveContentUri(uri, true);
    }

    /** Resolves; with fileOnly a URI that names no local file gives null. */
    public static Uri resolveUri(@Nullable Uri uri, boolean fileOnly, boolean keepOriginal) {
        Uri resolved = resolveContentUri(uri, keepOriginal || !fileOnly);
        if (fileOnly && resolved != null && !"file".equals(resolved.getScheme()))
            return keepOriginal ? uri : null;
        return resolved;
    }

    /**
     * The URI to give other apps for an entry: content URIs as they are, every other location as
     * a content URI of the app's entry provider.
     */
    public static Uri resolveEntryUri(@Nullable Uri uri, @Nullable FileEntry entry) {
        if (uri == null && entry != null)
            uri = entry.getUri();
        if (uri == null)
            return null;
        uri = unwrapDeepSearchUri(uri);
        if ("content".equals(uri.getScheme()))
            return uri;
        if (entry != null)
            EntryUriProvider.entryCache.put(uri, entry);
        return EntryUriProvider.toEntryUri(uri);
    }

    public static Uri getIntentUri(@Nullable Uri uri, @Nullable FileEntry entry, @Nullable Boolean allowPublicUris) {
        if (uri == null && entry != null)
            uri = entry.getUri();
        if (uri != null && Boolean.TRUE.equals(allowPublicUris) && "file".equals(uri.getScheme()))
            return uri;
        return resolveEntryUri(uri, entry);
    }

    public static Uri normalizeUri(@Nullable Uri uri, @Nullable FileEntry entry) {
        return getIntentUri(uri, entry, null);
    }

    /** Resolves on a worker thread and answers on the main thread. */
    public static void resolveUriAsync(@Nullable final Uri uri, @NonNull final UriResultCallback callback) {
        resolveAsync(uri, null, null, callback, null);
    }

    public static void resolveUri(@Nullable Uri uri, @Nullable FileEntry entry, @NonNull UriCallback callback) {
        resolveAsync(uri, entry, null, callback, null);
    }

    /** The folder the entry lies in, found on a worker thread. */
    public static void resolveContainingFolder(@Nullable final Uri uri, @NonNull final UriResultCallback callback) {
        new AsyncTask<Void, Void, Uri>() {
            @Override
            protected Uri doInBackground(Void... voids) {
                return getParentUri(resolveContentUri(uri, true));
            }

            @Override
            protected void onPostExecute(Uri result) {
                callback.onResult(result);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public static void findContainingFolder(@Nullable Uri uri, @NonNull UriResultCallback callback) {
        resolveContainingFolder(uri, callback);
    }

    /**
     * Resolves the entry URI for other apps on a worker thread (files are scanned first, so media
     * apps find them) and hands it to callback on the main thread.
     */
    public static void resolveAsync(@Nullable final Uri uri, @Nullable final FileEntry entry, @Nullable final Object unused,
                                    @NonNull final UriResultCallback callback, @Nullable final Object unused2) {
        new AsyncTask<Void, Void, Uri>() {
            @Override
            protected Uri doInBackground(Void... voids) {
                if (uri == null && entry == null)
                    return null;
                Uri u = uri != null ? uri : entry.getUri();
                if (!"content".equals(u.getScheme()) && !isSupportedUri(u) && entry == null)
                    return null;
                return resolveEntryUri(u, entry);
            }

            @Override
            protected void onPostExecute(Uri result) {
                callback.onResult(result);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    // ----------------------------------------------------------------------------------------
    // Entries

    /** The entry for a URI, or null when nothing stands there. */
    @Nullable
    public static FileEntry getEntry(@Nullable Uri uri, @Nullable String extension) {
        return resolveEntry(uri, true);
    }

    /** Like getEntry, but failures give null instead of reaching the caller. */
    @Nullable
    public static FileEntry getEntrySafely(@Nullable Uri uri, @Nullable String extension, @Nullable Object unused) {
        try {
            return getEntry(uri, extension);
        } catch (Throwable e) {
            Debug.checkThrowable(e);
            return null;
        }
    }

    /** The entry for a URI whose file need not exist yet (a local file about to be written). */
    @Nullable
    public static FileEntry createEntry(@Nullable Uri uri, @Nullable String extension) {
        return resolveEntry(uri, false);
    }

    @Nullable
    private static FileEntry resolveEntry(@Nullable Uri uri, boolean mustExist) {
        if (uri == null)
            return null;
        uri = unwrapDeepSearchUri(uri);
        try {
            switch (getScheme(uri)) {
                case "file": {
                    File f = new File(uri.getPath());
                    return !mustExist || f.exists() ? new FileListEntry(f) : null;
                }
                case "content": {
                    Uri real = resolveAppContentUri(uri);
                    if (real != null && !"content".equals(real.getScheme()))
                        return resolveEntry(real, mustExist);
                    Uri fileUri = contentToFileUri(uri, false);
                    if (fileUri != null)
                        return resolveEntry(fileUri, mustExist);
                    if (DocumentsContract.isDocumentUri(AppContext.get(), uri))
                        return new DocumentFileEntry(uri);
                    return new ContentEntry(uri, null);
                }
                case DocumentFileUtils.STORAGE_SCHEME: {
                    DocumentFile df = DocumentFileUtils.resolveDocumentFile(uri);
                    return df != null && (!mustExist || df.exists()) ? new DocumentFileEntry(df, getParentUri(uri)) : null;
                }
                case "zip":
                    return ZipDirLoader.getEntry(uri);
                case "account":
                    return (FileEntry) accountMethods.createEntryForUriImpl(uri);
                case "ftp":
                    return FtpBridge.INST.getFtpEntryByUri(uri);
                case "webdav":
                    return WebDavProvider.INST.getEntry(uri);
                case "smb":
                    return SmbProvider.INST.getEntryByUri(uri, 0);
                default: {
                    Uri parent = getParentUri(uri);
                    if (parent == null)
                        return null;
                    for (FileEntry e : enumFolderImpl(parent, true, false, false, null)) {
                        if (uri.equals(e.getUri()))
                            return e;
                    }
                    return null;
                }
            }
        } catch (Throwable e) {
            Debug.checkThrowable(e);
            return null;
        }
    }

    /** The entries of a folder; a null extensions set keeps every file. */
    @NonNull
    public static FileEntry[] enumFolderImpl(@Nullable Uri uri, boolean showHidden, boolean foldersOnly, boolean filesOnly,
                                              @Nullable java.util.Set<String> extensions) {
        return enumFolderWithOptions(uri, showHidden, foldersOnly, filesOnly, extensions, null);
    }

    /**
     * As enumFolderImpl; a Cancelable task stops the listing once it is cancelled. An account that
     * is not (or no longer) there is reported with its NoAccountException; other failures list nothing.
     */
    @NonNull
    @lombok.SneakyThrows
    public static FileEntry[] enumFolderWithOptions(@Nullable Uri uri, boolean showHidden, boolean foldersOnly, boolean filesOnly,
                                                     @Nullable java.util.Set<String> extensions, @Nullable Object task) {
        if (uri == null)
            return new FileEntry[0];
        uri = unwrapDeepSearchUri(uri);
        List<FileEntry> all = new ArrayList<>();
        try {
            switch (getScheme(uri)) {
                case "file": {
                    File[] files = new File(uri.getPath()).listFiles();
                    if (files != null)
                        for (File f : files) {
                            if (task instanceof Cancelable && ((Cancelable) task).isCancelled())
                                break;
                            all.add(new FileListEntry(f));
                        }
                    break;
                }
                case "content":
                case DocumentFileUtils.STORAGE_SCHEME: {
                    Uri fileUri = "content".equals(uri.getScheme()) ? contentToFileUri(uri, false) : null;
                    if (fileUri != null)
                        return enumFolderWithOptions(fileUri, showHidden, foldersOnly, filesOnly, extensions, task);
                    Collections.addAll(all, DocumentFileUtils.listEntries(uri));
                    break;
                }
                case "zip":
                    all.addAll(ZipDirLoader.listEntries(uri));
                    break;
                case "rar":
                    all.addAll(RarArchiveLoader.forUri(uri).listEntries(uri));
                    break;
                case "account": {
                    Object[] entries = accountMethods.enumAccountImpl(uri, false);
                    if (entries != null)
                        for (Object o : entries)
                            all.add((FileEntry) o);
                    break;
                }
                case "ftp":
                    Collections.addAll(all, FtpBridge.INST.enumFolder(uri));
                    break;
                case "webdav":
                    all.addAll(WebDavProvider.INST.enumFolder(uri, null));
                    break;
                case "smb":
                    Collections.addAll(all, SmbProvider.INST.enumFolder(uri));
                    break;
                default:
                    Debug.checkWithMessage(false, uri.toString());
                    break;
            }
        } catch (Throwable e) {
            if (e instanceof com.fenlerel.office.jalbeVex.NoAccountException)
                throw e;
            Debug.checkThrowable(e);
        }
        return filterEntries(all, showHidden, foldersOnly, filesOnly, extensions);
    }

    /** The entries that the listing options keep. */
    @NonNull
    private static FileEntry[] filterEntries(List<FileEntry> all, boolean showHidden, boolean foldersOnly, boolean filesOnly,
                                             @Nullable java.util.Set<String> extensions) {
        List<FileEntry> out = new ArrayList<>();
        for (FileEntry e : all) {
            if (e == null)
                continue;
            String name = e.getName();
            if (!showHidden && name != null && name.startsWith("."))
                continue;
            boolean dir = e.isDirectory();
            if ((foldersOnly && !dir) || (filesOnly && dir))
                continue;
            if (!dir && extensions != null && !extensions.contains(getFileExtension(e.getUri())))
                continue;
            out.add(e);
        }
        return out.toArray(new FileEntry[0]);
    }

    @NonNull
    public static FileEntry[] enumFolder(@Nullable Uri uri, boolean showHidden, @Nullable java.util.Set<String> extensions) {
        return enumFolderImpl(uri, showHidden, false, false, extensions);
    }

    @NonNull
    public static FileEntry[] enumFolder(@Nullable Uri uri, boolean showHidden, @Nullable java.util.Set<String> extensions,
                                         @Nullable Cancelable task) {
        return enumFolderWithOptions(uri, showHidden, false, false, extensions, task);
    }

    /** The folder's entries as file entries; a non-empty extension keeps only files of it. */
    @NonNull
    public static FileEntry[] listEntries(@Nullable Uri uri, boolean showHidden, @Nullable String extension)
            throws java.util.zip.ZipException {
        java.util.Set<String> extensions = extension != null && !extension.isEmpty() ? Collections.singleton(extension.toLowerCase(Locale.ROOT)) : null;
        if (uri != null && "zip".equals(uri.getScheme())) {
            // an archive that can't be read as a zip is reported; other read failures list nothing
            List<FileEntry> entries;
            try {
                entries = ZipDirLoader.listEntries(uri);
            } catch (java.util.zip.ZipException e) {
                throw e;
            } catch (IOException e) {
                entries = Collections.emptyList();
            }
            return filterEntries(entries, showHidden, false, false, extensions);
        }
        return enumFolderImpl(uri, showHidden, false, false, extensions);
    }

    // ----------------------------------------------------------------------------------------
    // Local file operations

    /** Deletes a file or a folder with all it holds, and tells the media store. */
    public static boolean deleteFile(@Nullable File file) {
        if (file == null)
            return false;
        boolean ok = FileListEntry.deleteRecursively(file);
        updateMediaStore(file);
        return ok;
    }

    public static boolean delete(@Nullable File file) {
        return deleteFile(file);
    }

    /** Deletes what a URI points at: local files directly, SAF documents through their provider. */
    public static boolean deleteUriFile(@Nullable Uri uri) {
        String path = getLocalPath(uri);
        if (path != null)
            return deleteFile(new File(path));
        if (uri == null)
            return false;
        DocumentFile df = DocumentFileUtils.resolveDocumentFile(uri);
        return df != null && DocumentFileEntry.deleteRecursively(df);
    }

    public static boolean mkdir(@NonNull File dir) {
        boolean ok = dir.mkdirs() || dir.isDirectory();
        if (ok)
            updateMediaStore(dir);
        return ok;
    }

    public static boolean renameFile(@NonNull File from, @NonNull File to) {
        boolean ok = from.renameTo(to);
        if (ok) {
            updateMediaStore(from);
            updateMediaStore(to);
            updateRecentFileUri(Uri.fromFile(from), Uri.fromFile(to));
        }
        return ok;
    }

    public static boolean rename(@NonNull File from, @NonNull File to) {
        return renameFile(from, to);
    }

    // ----------------------------------------------------------------------------------------
    // Media store

    /** Has the media scanner (re)read a path; it runs on its own thread. */
    public static void scanPath(@Nullable String path) {
        if (path == null)
            return;
        MediaScannerConnection.scanFile(AppContext.get(), new String[]{path}, null, null);
    }

    public static void scanPathAsync(@Nullable String path) {
        scanPath(path);
    }

    public static void scanFileAsync(@Nullable File file) {
        if (file != null)
            scanPath(file.getAbsolutePath());
    }

    public static void updateMediaStore(@Nullable File file) {
        scanFileAsync(file);
    }

    public static void notifyMediaScanner(@Nullable File file) {
        scanFileAsync(file);
    }

    public static void notifyFileChanged(@Nullable File file) {
        scanFileAsync(file);
    }

    public static void scanIfLocal(@Nullable Uri uri) {
        scanPath(getLocalPath(uri));
    }

    /**
     * Rows of the media store: mediaType "images", "video" or "audio" (null: all files), below
     * folderPath when given, with an extra selection and sort order.
     */
    @Nullable
    public static Cursor queryMediaFiles(@Nullable String mediaType, @Nullable String folderPath, @Nullable String selection,
                                         @Nullable String sortOrder, @Nullable String[] projection) {
        Uri table;
        if ("images".equals(mediaType))
            table = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        else if ("video".equals(mediaType))
            table = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        else if ("audio".equals(mediaType))
            table = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        else
            table = filesUri;
        StringBuilder where = new StringBuilder();
        List<String> args = new ArrayList<>();
        if (folderPath != null) {
            where.append(MediaStore.MediaColumns.DATA).append(" LIKE ?");
            args.add(FileExtUtils.trimSlashes(folderPath).isEmpty() ? "/%" : "/" + FileExtUtils.trimSlashes(folderPath) + "/%");
        }
        if (selection != null) {
            if (where.length() > 0)
                where.append(" AND ");
            where.append('(').append(selection).append(')');
        }
        try {
            return AppContext.get().getContentResolver().query(table, projection, where.length() > 0 ? where.toString() : null,
                    args.isEmpty() ? null : args.toArray(new String[0]), sortOrder);
        } catch (Throwable e) {
            Debug.checkThrowable(e);
            return null;
        }
    }

    /**
     * Paths (the _data column) of media store rows: folders only or all, of a media type, below
     * a folder, ending in nameSuffix, in sortOrder, at most limit of them (limit < 0: all).
     */
    @NonNull
    public static List<String> queryDataPaths(boolean foldersOnly, @Nullable String mediaType, @Nullable String folderPath,
                                              @Nullable String nameSuffix, @Nullable String sortOrder, int limit) {
        List<String> out = new ArrayList<>();
        String selection = nameSuffix != null ? MediaStore.MediaColumns.DATA + " LIKE '%" + nameSuffix.replace("'", "''") + "'" : null;
        if (foldersOnly)
            selection = (selection != null ? selection + " AND " : "") + MediaStore.Files.FileColumns.MEDIA_TYPE + "=0 AND "
                    + MediaStore.MediaColumns.MIME_TYPE + " IS NULL";
        try (Cursor c = queryMediaFiles(mediaType, folderPath, selection, sortOrder, new String[]{MediaStore.MediaColumns.DATA})) {
            while (c != null && c.moveToNext() && (limit < 0 || out.size() < limit)) {
                if (!c.isNull(0))
                    out.add(c.getString(0));
            }
        }
        return out;
    }

    /** Whether the media store knows any file below the folder. */
    public static boolean hasMediaFilesIn(@Nullable String folderPath) {
        if (folderPath == null)
            return false;
        try (Cursor c = queryMediaFiles(null, folderPath, null, null, new String[]{MediaStore.MediaColumns._ID})) {
            return c != null && c.getCount() > 0;
        }
    }

    // ----------------------------------------------------------------------------------------
    // Recent files

    /** Points the recent-files list at an entry's new place after a rename or a move. */
    public static void updateRecentFileUri(@Nullable Uri oldUri, @Nullable Uri newUri) {
        if (oldUri == null || newUri == null)
            return;
        RecentFilesDatabase.updateRecent(oldUri.toString(), newUri.toString());
    }

    public static void onFileMoved(@Nullable Uri oldUri, @Nullable Uri newUri, @Nullable Object unused) {
        updateRecentFileUri(oldUri, newUri);
    }

    /** Drops a deleted entry from the recent files and from the entries handed out to other apps. */
    public static void forgetEntry(@Nullable FileEntry entry) {
        if (entry == null)
            return;
        RecentFilesDatabase.removeRecent(entry.getUri().toString());
        EntryUriProvider.entryCache.remove(entry.getUri());
    }

    /** Removes the rows of a table whose uri column names a SugarSync location. */
    public static void removeSugarSyncEntries(@NonNull SQLiteDatabase db, @NonNull String table, @NonNull String idColumn,
                                              @NonNull String uriColumn) {
        db.delete(table, uriColumn + " LIKE ?", new String[]{"sugarsync%"});
    }

    // ----------------------------------------------------------------------------------------
    // Storages and locations

    /** Free and total bytes of the storage a local URI lies on (start: free, end: total). */
    @Nullable
    public static ProgressSpan getStorageInfo(@Nullable Uri uri) {
        String path = getLocalPath(uri);
        if (path == null)
            return null;
        try {
            StatFs stat = new StatFs(path);
            return new ProgressSpan(stat.getAvailableBytes(), stat.getTotalBytes(), path, 0);
        } catch (Throwable e) {
            Debug.checkThrowable(e);
            return null;
        }
    }

    /**
     * The path from the location's root to the URI, one item a step (the breadcrumbs): cloud
     * accounts ask the account provider, every other scheme is split along its path.
     */
    @NonNull
    public static List<LocationInfo> getLocationInfos(@Nullable Uri uri) {
        List<LocationInfo> out = new ArrayList<>();
        if (uri == null)
            return out;
        uri = unwrapDeepSearchUri(uri);
        if (isCloudUri(uri)) {
            List<LocationInfo> infos = accountMethods.getLocationInfo(uri);
            if (infos != null)
                return infos;
        }
        Uri fileUri = "content".equals(uri.getScheme()) ? contentToFileUri(uri, false) : null;
        if (fileUri != null)
            uri = fileUri;
        if ("file".equals(getScheme(uri)) && uri.getPath() != null) {
            String path = uri.getPath();
            String root = getStorageRoot(path);
            out.add(new LocationInfo(new File(root).getName().isEmpty() ? "/" : new File(root).getName(), Uri.fromFile(new File(root))));
            String rel = FileExtUtils.trimSlashes(path.substring(Math.min(path.length(), root.length())));
            File cur = new File(root);
            if (rel != null && !rel.isEmpty())
                for (String seg : rel.split("/")) {
                    cur = new File(cur, seg);
                    out.add(new LocationInfo(seg, Uri.fromFile(cur)));
                }
            return out;
        }
        Uri.Builder b = uri.buildUpon().path(null).query(null).fragment(null);
        String rootName = uri.getAuthority() != null ? uri.getAuthority() : getScheme(uri);
        out.add(new LocationInfo(rootName, b.build()));
        for (String seg : uri.getPathSegments()) {
            b.appendPath(seg);
            out.add(new LocationInfo(seg, b.build()));
        }
        return out;
    }

    public static List<LocationInfo> getLocationInfo(@Nullable Uri uri) {
        return getLocationInfos(uri);
    }

    /** The location as one readable path ("Storage/Download/Docs"). */
    @NonNull
    public static String getPathTitle(@Nullable Uri uri) {
        StringBuilder sb = new StringBuilder();
        for (LocationInfo li : getLocationInfos(uri)) {
            if (sb.length() > 0)
                sb.append('/');
            sb.append(li.name);
        }
        return sb.toString();
    }

    /** The icon of a location's root: the app's cloud, other clouds, removable or main storage, folders. */
    public static int getIconRes(@Nullable Uri uri) {
        if (isDorleRiaUri(uri))
            return DrawableIds.ic_mobidrive;
        String path = getLocalPath(uri);
        if (path != null) {
            String root = getStorageRoot(path);
            if (root != null && path.equals(root))
                return root.equals(Environment.getExternalStorageDirectory().getAbsolutePath())
                        ? DrawableIds.ic_storage_device : DrawableIds.ic_sd_card;
        }
        return DrawableIds.ic_folder;
    }

    public static int getMobiDriveIcon() {
        return DrawableIds.ic_mobidrive;
    }

    // ----------------------------------------------------------------------------------------
    // Content

    /** Size in bytes a content provider gives for a URI, or -1 when it tells none. */
    public static long getContentSize(@Nullable Uri uri) {
        if (uri == null)
            return -1;
        String path = getLocalPath(uri);
        if (path != null)
            return new File(path).length();
        try (Cursor c = AppContext.get().getContentResolver().query(uri, new String[]{OpenableColumns.SIZE}, null, null, null)) {
            if (c != null && c.moveToFirst() && !c.isNull(0))
                return c.getLong(0);
        } catch (Throwable e) {
            Debug.checkThrowable(e);
        }
        return -1;
    }

    /** Opens what a URI points at: local files and content through the resolver, other schemes through their entry. */
    @NonNull
    public static InputStream openInputStream2(@NonNull Uri uri) throws IOException {
        String path = getLocalPath(uri);
        if (path != null)
            return new FileInputStream(path);
        if ("content".equals(uri.getScheme())) {
            InputStream is = AppContext.get().getContentResolver().openInputStream(uri);
            if (is == null)
                throw new FileNotFoundException(uri.toString());
            return is;
        }
        FileEntry entry = getEntry(uri, null);
        if (entry == null)
            throw new FileNotFoundException(uri.toString());
        return ((BaseEntry) entry).getInputStream();
    }

    // ----------------------------------------------------------------------------------------
    // Writing files into folders of any scheme

    /** Writes a stream as a new file named name into a folder: local, SAF, a cloud account or a network server. */
    @Nullable
    private static FileEntry writeStream(@NonNull Uri folder, @NonNull String name, @NonNull InputStream is,
                                          @Nullable Object account) throws Exception {
        folder = unwrapDeepSearchUri(folder);
        String path = getLocalPath(folder);
        if (path != null) {
            File dest = new File(path, name);
            try (OutputStream os = new java.io.FileOutputStream(dest)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = is.read(buf)) >= 0)
                    os.write(buf, 0, n);
            }
            scanFileAsync(dest);
            return new FileListEntry(dest);
        }
        if (isCloudUri(folder))
            return (FileEntry) accountMethods.uploadStreamImpl(account, folder, name, is, null, null, -1, null, null, null, null);
        if ("ftp".equals(folder.getScheme()))
            return FtpBridge.INST.uploadFile(folder, name, is);
        if ("smb".equals(folder.getScheme()))
            return SmbProvider.INST.uploadFile(folder, name, is);
        if ("webdav".equals(folder.getScheme()))
            return WebDavProvider.INST.uploadFile(folder, name, is);
        return DocumentFileUtils.writeStreamToFile(folder, name, is);
    }

    public static FileEntry uploadFile(@NonNull Uri folder, @NonNull String name, @NonNull InputStream is, @Nullable Object account,
                                        @Nullable FileEntry source, @Nullable FileEntry existing) throws Exception {
        return writeStream(folder, name, is, account);
    }

    /** Makes a folder named name inside folder and gives its entry. */
    @Nullable
    public static FileEntry createFolder(@NonNull Uri folder, @NonNull String name, @Nullable Object account) throws Exception {
        String path = getLocalPath(folder);
        if (path != null) {
            File dir = new File(path, name);
            return mkdir(dir) ? new FileListEntry(dir) : null;
        }
        if (isCloudUri(folder))
            return (FileEntry) accountMethods.createNewFolderSyncImpl(folder, name);
        DocumentFile parent = DocumentFileUtils.resolveDocumentFile(folder);
        DocumentFile dir = parent != null ? parent.createDirectory(name) : null;
        return dir != null ? new DocumentFileEntry(dir, DocumentFileUtils.appendChildUri(folder, dir)) : null;
    }

    /**
     * A stream that becomes a file named name in folder: written in place for local folders,
     * otherwise into a temporary file that is copied into the folder on close.
     */
    public static class PipeOutputStream extends OutputStream {
        private final Uri folder;
        private final String name;
        private final File file;
        private final boolean local;
        private final OutputStream out;
        private FileEntry result;

        PipeOutputStream(@NonNull Uri folder, @NonNull String name) throws IOException {
            this.folder = folder;
            this.name = name;
            String path = getLocalPath(folder);
            local = path != null;
            file = local ? new File(path, name) : File.createTempFile("upload", ".tmp", AppContext.get().getCacheDir());
            out = new java.io.FileOutputStream(file);
        }

        @Override
        public void write(int b) throws IOException {
            out.write(b);
        }

        @Override
        public void write(@NonNull byte[] b, int off, int len) throws IOException {
            out.write(b, off, len);
        }

        @Override
        public void flush() throws IOException {
            out.flush();
        }

        @Override
        public void close() throws IOException {
            if (result != null)
                return;
            out.close();
            if (local) {
                scanFileAsync(file);
                result = new FileListEntry(file);
                return;
            }
            try (InputStream is = new FileInputStream(file)) {
                result = writeStream(folder, name, is, null);
            } catch (IOException e) {
                throw e;
            } catch (Exception e) {
                throw new IOException(e);
            } finally {
                file.delete();
            }
        }

        /** The entry of the written file, once the stream is closed. */
        public FileEntry getResult() {
            return result;
        }
    }

    /** The upload stream as the list-entry side of the app uses it. */
    public static final class EntryPipeStream extends java.io.FilterOutputStream {
        private final PipeOutputStream pipe;

        EntryPipeStream(@NonNull PipeOutputStream pipe) {
            super(pipe);
            this.pipe = pipe;
        }

        @Override
        public void write(@NonNull byte[] b, int off, int len) throws IOException {
            pipe.write(b, off, len);
        }

        public FileEntry getResult() {
            return pipe.getResult();
        }
    }

    public static PipeOutputStream createUploadStream(@Nullable Object account, @NonNull Uri folder, @NonNull String name,
                                                      @Nullable String displayName, boolean unused) throws IOException {
        return new PipeOutputStream(folder, name);
    }

    public static EntryPipeStream createUploadPipe(@Nullable Object account, @NonNull Uri folder, @NonNull String name,
                                                   @Nullable String displayName, boolean unused, boolean unused2) throws IOException {
        return new EntryPipeStream(createUploadStream(account, folder, name, displayName, unused));
    }

    // ----------------------------------------------------------------------------------------
    // Access

    /** Whether the URI names a file in the app's own data folders (internal or external). */
    public static boolean isAppPrivateFile(@Nullable Uri uri, boolean resolveContent) {
        String path = resolveContent ? getLocalPath(uri) : (uri != null && "file".equals(getScheme(uri)) ? uri.getPath() : null);
        if (path == null)
            return false;
        Context ctx = AppContext.get();
        File internal = ctx.getFilesDir().getParentFile();
        File external = ctx.getExternalFilesDir(null);
        return (internal != null && isSubPath(internal.getAbsolutePath(), path))
                || (external != null && external.getParentFile() != null && isSubPath(external.getParentFile().getAbsolutePath(), path));
    }

    public static boolean isAppPrivateUri(@Nullable Uri uri) {
        return isAppPrivateFile(uri, true);
    }

    /** Local files outside the app's own folders can be read only with the storage permission. */
    public static boolean needsStoragePermission(@Nullable Uri uri) {
        return getLocalPath(uri) != null && !isAppPrivateUri(uri);
    }

    public static boolean isReadableLocal(@Nullable Uri uri) {
        String path = getLocalPath(uri);
        return path != null && new File(path).canRead();
    }

    /** The account a cloud URI belongs to. */
    @Nullable
    public static String getAccountId(@Nullable Uri uri) {
        if (isDorleRiaUri(uri))
            return FileIdUtils.getAccountName(uri);
        if (!isCloudUri(uri))
            return null;
        List<String> segments = uri.getPathSegments();
        return segments.isEmpty() ? null : segments.get(0);
    }

    /** The root URI of the cloud account a URI lies in; with keepOriginal the URI itself when it is no cloud URI. */
    @Nullable
    public static Uri getRemoteFilesAccountUri(@Nullable Uri uri, boolean keepOriginal) {
        String account = getAccountId(uri);
        if (account == null)
            return keepOriginal ? uri : null;
        return uri.buildUpon().path(null).query(null).fragment(null).appendPath(account).build();
    }

    /**
     * The location a Uri lies in (its last breadcrumb's title) and its path there; null when the
     * Uri has no location.
     */
    @Nullable
    public static AccountInfo getStorageLocationInfo(@Nullable Uri uri) {
        List<LocationInfo> infos = getLocationInfos(uri);
        if (uri == null || infos == null || infos.isEmpty())
            return null;
        AccountInfo info = new AccountInfo();
        info.name = infos.get(infos.size() - 1).name;
        info.key = uri.getPath();
        return info;
    }

    /** Name and icon of a cloud account's root, as the library lists it. */
    public static AccountInfo getAccountInfo(Uri accountUri) {
        AccountInfo info = new AccountInfo();
        BaseAccount account = AccountManager.getAccount(accountUri);
        info.name = account != null && account.getName() != null ? account.getName() : getPathTitle(accountUri);
        info.icon = getIconRes(accountUri);
        return info;
    }

    /**
     * The entry of a file on the signed-in user's cloud drive.
     */
    public static FileEntry createCloudEntry(String account, FileId file) {
        return new DorleRiaListEntry(account, file);
    }

    /**
     * Copies a cloud file into destFolder on the server and waits for it.
     */
    public static FileEntry copyCloudEntry(Uri src, Uri destFolder, Files.DeduplicateStrategy strategy) {
        ILogin login = AppContext.getLogin();
        FileResult copy = login.getSettings().copyNow(FileIdUtils.getFileId(src), FileIdUtils.getFileId(destFolder), strategy).await();
        return createCloudEntry(login.getUserId(), copy);
    }

    /**
     * As copyCloudEntry, and shares the copy with shareAccess; the listener gets the new entry.
     */
    public static FileEntry copyCloudEntryAndShare(Uri src, Uri destFolder, Files.DeduplicateStrategy strategy,
            @Nullable String shareAccess, @Nullable StorageListener.TaskListener listener) {
        ILogin login = AppContext.getLogin();
        CopyNowAndSharedLink copy = login.getSettings().copyNowAndShare(FileIdUtils.getFileId(src), FileIdUtils.getFileId(destFolder), strategy, shareAccess).await();
        FileEntry entry = createCloudEntry(login.getUserId(), copy.getFileResult());
        if (listener != null)
            listener.onFileReady(entry);
        return entry;
    }

    /**
     * Moves a cloud file into destFolder on the server. keepExisting: the caller keeps a file of
     * the same name there, which the strategy already tells the server.
     */
    public static FileEntry moveCloudEntry(Uri src, Uri destFolder, Files.DeduplicateStrategy strategy, boolean keepExisting) {
        ILogin login = AppContext.getLogin();
        FileResult moved = login.getSettings().moveTo(FileIdUtils.getFileId(src), FileIdUtils.getFileId(destFolder), strategy).await();
        return createCloudEntry(login.getUserId(), moved);
    }

    /**
     * Starts a server-side copy and returns its operation id, to poll with progress(id).
     */
    public static long startCloudCopy(Uri src, Uri destFolder, Files.DeduplicateStrategy strategy) {
        return AppContext.getLogin().getSettings().copy(FileIdUtils.getFileId(src), FileIdUtils.getFileId(destFolder), strategy).await();
    }

    /** The cloud operations above under the names the copy-paste task calls them by. */
    public static FileEntry moveDorleRia(Uri src, Uri destFolder, Files.DeduplicateStrategy strategy, boolean keepExisting) {
        return moveCloudEntry(src, destFolder, strategy, keepExisting);
    }

    public static FileEntry copyFileDorleRia(Uri src, Uri destFolder, Files.DeduplicateStrategy strategy) {
        return copyCloudEntry(src, destFolder, strategy);
    }

    /** As copyCloudEntryAndShare; the callback is told of the new entry. */
    public static FileEntry copyFileDorleRiaAndShare(Uri src, Uri destFolder, Files.DeduplicateStrategy strategy,
            @Nullable String shareAccess, @Nullable ShareCallbacks.Callback callback) {
        FileEntry entry = copyCloudEntryAndShare(src, destFolder, strategy, shareAccess, null);
        if (callback != null)
            callback.onEntrySelected(entry);
        return entry;
    }

    public static long copyDirDorleRia(Uri src, Uri destFolder, Files.DeduplicateStrategy strategy) {
        return startCloudCopy(src, destFolder, strategy);
    }

    /** The location a Uri lies in, as getStorageLocationInfo gives it. */
    @Nullable
    public static AccountInfo getLocationDescription(@Nullable Uri uri) {
        return getStorageLocationInfo(uri);
    }

    /** How the navigation shows a location: its icon. */
    public static ListItem getNavInfo(@Nullable Uri uri) {
        return new ListItem(getIconRes(uri));
    }
}
