package com.fenlerel.office;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.about.BackupController;
import app.accounts.AccountFilesFragment;
import app.accounts.AccountsListFragment;
import app.accounts.cache.FileIdUtils;
import app.box.BoxApiHelper;
import app.async.BackgroundTask;
import app.cloud.cache.CloudCache;
import app.cloud.cache.OfflineDaoImpl;
import app.cloud.cache.OfflineInfo;
import app.fileitems.FileEntry;
import app.io.IoUtils;
import app.login.files.UserInfoHandle;
import app.offline.KeyBuilder;
import app.resources2.UriOps;
import app.ui.AppContext;
import app.util.MimeUtils;

import com.box.androidsdk.content.models.BoxItem;
import com.fenlerel.android.ui.Debug;
import com.dropbox.core.v2.DbxClientV2;
import com.dropbox.core.v2.files.ListFolderResult;
import com.dropbox.core.v2.files.Metadata;
import com.fenlerel.box.BoxAccountEntry;
import com.fenlerel.connect.common.api.Files;
import com.fenlerel.connect.common.files.DataType;
import com.fenlerel.connect.common.files.FileId;
import com.fenlerel.connect.common.files.FileInfo;
import com.fenlerel.connect.common.files.FileResult;
import com.fenlerel.connect.common.files.ListOptions;
import com.fenlerel.connect.common.files.Pager;
import com.fenlerel.connect.common.files.Revision;
import com.fenlerel.connect.common.files.io.UploadEntry;
import com.fenlerel.dorleria.DorleRiaListEntry;
import com.fenlerel.dorleria.DorleRiaListVersionEntry;
import com.fenlerel.dropbox.DropboxListEntry;
import com.fenlerel.filemao.R;
import com.fenlerel.libfilemng.entry.PendingUploadEntry;
import com.fenlerel.libfilemng.fragment.LocationInfo;
import com.fenlerel.libfilemng.fragment.base.BasicDirFragment;
import com.fenlerel.office.jalbeVex.NoAccountException;
import com.fenlerel.office.jalbeVex.accounts.BaseAccount;
import com.fenlerel.office.jalbeVex.accounts.BoxAccount;
import com.fenlerel.office.jalbeVex.accounts.DorleRiaAccount;
import com.fenlerel.office.jalbeVex.accounts.DropBoxAcc2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The account methods of the program (AccountMethodsFactory loads them by name): the signed-in
 * user's vendor drive (account://dorleria/&lt;account id&gt;/...) through the login's files API,
 * its listings kept in CloudCache, and the accounts the user added (AccountMethods), each listed
 * through its own client; the account folder and account list screens.
 */
public class UIAccountMethods extends DefaultAccountMethods {

    @Override
    public BasicDirFragment createAccountFilesFragment(Uri uri) {
        return new AccountFilesFragment();
    }

    @Override
    public BasicDirFragment createAccountsListFragment() {
        return new AccountsListFragment();
    }

    /** The signed-in user's files API; NoAccountException when no one is signed in. */
    @NonNull
    public static UserInfoHandle files() throws NoAccountException {
        UserInfoHandle files = AppContext.getLogin().isSignedIn() ? AppContext.getLogin().getAccountInfo() : null;
        if (files == null)
            throw new NoAccountException();
        return files;
    }

    /** The vendor drive of the signed-in user for its URIs, else the added account whose files the URI is in. */
    @Override
    public BaseAccount findAccountImpl(Uri uri) {
        if (UriOps.isDorleRiaUri(uri)) {
            String account = FileIdUtils.getAccountName(uri);
            return AppContext.getLogin().isSignedIn() && account.equals(AppContext.getLogin().getUserId()) ? DorleRiaAccount.get(account) : null;
        }
        return super.findAccountImpl(uri);
    }

    /** The backup of the device's photos and videos to the vendor drive. */
    private final app.about.BackupManager backup = new app.about.BackupManager();

    @Override
    public BackupController getBackupOps() {
        return backup;
    }

    @Override
    public boolean accountExist(Uri accountUri) {
        return findAccountImpl(accountUri) != null;
    }

    @Override
    public boolean writeSupported(Uri uri) {
        return findAccountImpl(uri) != null;
    }

    @Override
    public boolean deleteAccount(Uri uri) {
        return AccountMethods.get().remove(uri);
    }

    /** The root entry of the signed-in user's drive. */
    @Override
    public Object getCurrentDorleRiaAccount() {
        String account = AppContext.getLogin().isSignedIn() ? AppContext.getLogin().getUserId() : null;
        return account != null ? new DorleRiaListEntry(FileIdUtils.getRootUri(account), 0) : null;
    }

    /** The entries of an account folder, as the account's server lists them now. */
    @Override
    public Object[] enumAccountImpl(Uri uri, boolean forSearch) throws Throwable {
        BaseAccount account = findAccountImpl(uri);
        if (account == null)
            throw new NoAccountException();
        List<FileEntry> list = new ArrayList<>();
        if (account instanceof DorleRiaAccount) {
            FileId folder = FileIdUtils.getFileId(uri);
            ListOptions options = new ListOptions(null, 100);
            do {
                Pager<FileResult> page = files().list(folder, options).await();
                for (FileResult r : page.getItems())
                    list.add(new DorleRiaListEntry(account.getName(), r));
                options.setCursor(page.getCursor());
            } while (options.getCursor() != null);
            CloudCache.getInstance().saveChildren(uri, list, true);
        } else if (account instanceof BoxAccount) {
            String folderId = BoxApiHelper.getItemIdFromUri(uri);
            List<BoxItem> items = ((BoxAccount) account).executeRequest(true, helper ->
                    BoxApiHelper.fetchAllPages(offset -> BoxApiHelper.getFolderPage(helper.getFolderApi(), folderId, offset)));
            if (items != null)
                for (BoxItem item : items)
                    list.add(new BoxAccountEntry((BoxAccount) account, uri, item));
        } else if (account instanceof DropBoxAcc2) {
            String path = dropboxPath(uri);
            ListFolderResult result = ((DropBoxAcc2) account).runWithClient(true, client -> ((DbxClientV2) client).files().listFolder(path));
            for (; result != null; ) {
                for (Metadata md : result.getEntries())
                    list.add(new DropboxListEntry(md, (DropBoxAcc2) account));
                String cursor = result.getHasMore() ? result.getCursor() : null;
                result = cursor == null ? null : ((DropBoxAcc2) account).runWithClient(true, client -> ((DbxClientV2) client).files().listFolderContinue(cursor));
            }
        }
        return list.toArray();
    }

    /** The Dropbox path of an account URI: the segments after the account's name ("" for its root). */
    private static String dropboxPath(Uri uri) {
        List<String> segments = uri.getPathSegments();
        StringBuilder path = new StringBuilder();
        for (int i = 1; i < segments.size(); i++)
            path.append('/').append(segments.get(i));
        return path.toString();
    }

    /** The entry of an account URI: a drive file from the server, another account's from its folder's listing. */
    @Override
    public Object createEntryForUriImpl(Uri uri) {
        try {
            BaseAccount account = findAccountImpl(uri);
            if (account == null)
                return null;
            if (account instanceof DorleRiaAccount) {
                FileId fileId = FileIdUtils.getFileId(uri);
                if (fileId == null || fileId.getKey() == null || FileIdUtils.isBackups(fileId))
                    return new DorleRiaListEntry(uri, 0);
                return new DorleRiaListEntry(account.getName(), files().fileResult(fileId).await());
            }
            Uri parent = UriOps.getParentUri(uri);
            if (parent == null || uri.equals(account.toUri()))
                return new AccountRootEntry(account);
            for (Object o : enumAccountImpl(parent, false)) {
                if (uri.equals(((FileEntry) o).getUri()))
                    return o;
            }
        } catch (Throwable e) {
            // not reachable now: no entry
        }
        return null;
    }

    @Override
    public Object createNewFolderSyncImpl(Uri folderUri, String folderName) throws Exception {
        return createNewFolderSyncImpl(folderUri, findAccountImpl(folderUri), folderName);
    }

    /** Makes the folder on the vendor drive; the folder's listing is read again next time. */
    @Override
    public Object createNewFolderSyncImpl(Uri folderUri, BaseAccount acct, String folderName) throws Exception {
        if (!(acct instanceof DorleRiaAccount))
            throw new UnsupportedOperationException();
        FileResult created = files().mkdir(FileIdUtils.getFileId(folderUri), folderName + "/").await();
        acct.removeFromCache(folderUri);
        return new DorleRiaListEntry(acct.getName(), created);
    }

    /**
     * Writes the stream as the file fileName into the vendor drive's folder (a file of that name
     * gets a new revision), or into a Box folder.
     */
    @Override
    public Object uploadStreamImpl(Object rootFields, Uri folder, String fileName, InputStream input, String parentId, String sourceId,
                                   long size, Files.DeduplicateStrategy strategy, String flags, String checksum, Date modifiedAt) throws Exception {
        BaseAccount account = findAccountImpl(folder);
        if (account instanceof BoxAccount)
            return new BoxAccountEntry((BoxAccount) account, folder, ((BoxAccount) account).executeRequest(true,
                    helper -> helper.uploadFile(BoxApiHelper.getItemIdFromUri(folder), fileName, input)));
        if (!(account instanceof DorleRiaAccount))
            throw new NoAccountException();
        UserInfoHandle.FileRequest request = new UserInfoHandle.FileRequest();
        request.targetId = FileIdUtils.getFileId(folder);
        request.name = fileName;
        request.strategy = strategy != null ? strategy : Files.DeduplicateStrategy.override;
        request.expiry = modifiedAt;
        request.uploadEntry = new UploadEntry(MimeUtils.getMimeTypeOrDefault(app.files2.FileExtUtils.getExtension(fileName)), input, size);
        FileResult result;
        try {
            result = files().executeFileOperation(request);
        } catch (Exception e) {
            throw e;
        } catch (Throwable e) {
            throw new IOException(e);
        }
        account.removeFromCache(folder);
        return new DorleRiaListEntry(account.getName(), result);
    }

    /** The content of a vendor drive file (the revision its URI names, else the head). */
    @Override
    public InputStream openInputStream(Uri uri, String mode) throws IOException {
        try {
            return files().downloadFile(FileIdUtils.getFileId(uri), DataType.file, FileIdUtils.getRevision(uri), null);
        } catch (IOException e) {
            throw e;
        } catch (Throwable e) {
            throw new IOException(e);
        }
    }

    /** The breadcrumbs: the account's root (the vendor drive by its title), then each folder down to the URI. */
    @Override
    public List<LocationInfo> getLocationInfo(Uri targetFolder) {
        BaseAccount account = findAccountImpl(targetFolder);
        boolean drive = UriOps.isDorleRiaUri(targetFolder);
        if (account == null && !drive)
            return null;
        List<LocationInfo> out = new ArrayList<>();
        Uri.Builder b = targetFolder.buildUpon().path(null);
        List<String> segments = targetFolder.getPathSegments();
        for (int i = 0; i < segments.size(); i++) {
            b.appendPath(segments.get(i));
            String name;
            if (i == 0)
                name = drive ? AppContext.get().getString(R.string.fenlerel_cloud_title) : account.getName();
            else if (drive)
                name = FileIdUtils.getDisplayName(b.build());
            else
                name = segments.get(i).contains("*") ? segments.get(i).substring(0, segments.get(i).lastIndexOf('*')) : segments.get(i);
            out.add(new LocationInfo(name, b.build()));
        }
        return out;
    }

    @Override
    public Object createDorleRiaVersionEntry(FileEntry versionEntry, Revision rev) {
        return new DorleRiaListVersionEntry((FileInfo) versionEntry.getFileId(), rev);
    }

    /** A pending upload that the server hasn't created yet shows as its upload row. */
    @Override
    public FileEntry getNonCreatedEntry(PendingUploadEntry pendingUploadEntry, Uri entryUri) {
        return pendingUploadEntry;
    }

    @Override
    public void setCacheRevision(Uri uri, String revision) {
        String key = FileIdUtils.getKey(uri);
        if (key != null)
            CloudCache.getInstance().updateEntryUri(key, revision);
    }

    @Override
    @Nullable
    public Object[] getCachedEntries(@NonNull Uri uri) {
        List<FileEntry> cached = CloudCache.getInstance().queryChildren(uri, null);
        return cached != null ? cached.toArray() : null;
    }

    @Override
    public void deleteAllCachedEntryData() {
        CloudCache.getInstance().clearCacheAsync();
    }

    // Offline copies of vendor drive files: rows of CloudCache's offline table, by file key.

    @Override
    public File getAvailableOfflineFile(Uri uri) {
        String key = FileIdUtils.getKey(uri);
        return key != null ? CloudCache.getInstance().getOfflineFile(key) : null;
    }

    @Override
    public boolean isAvailableOffline(Uri uri) {
        return getAvailableOfflineFile(uri) != null;
    }

    /**
     * Keeps a copy of the drive file in the user's offline folder: it is downloaded in the
     * background, then recorded with its path and revision.
     */
    @Override
    public int addFileAvailableOffline(Uri uri, String entryName, String locale, String hint) {
        if (FileIdUtils.getKey(uri) == null)
            return 0;
        new BackgroundTask(() -> {
            File dir = new File(KeyBuilder.getAvailableOfflineFilesPath());
            File file = new File(dir, FileIdUtils.getKey(uri) + "_" + FileIdUtils.getDisplayName(uri));
            StringBuilder revision = new StringBuilder();
            dir.mkdirs();
            try (InputStream in = files().downloadFile(FileIdUtils.getFileId(uri), DataType.file, null, revision);
                 OutputStream out = new FileOutputStream(file)) {
                IoUtils.copy(in, out);
                addFileAvailableOfflinePath(uri, file.getPath(), revision.toString());
            } catch (Throwable e) {
                file.delete();
                Debug.logThrowable(e);
            }
        }).start();
        return 1;
    }

    /** Records the file at filePath (of the revision) as the drive file's offline copy. */
    @Override
    public int addFileAvailableOfflinePath(Uri uri, String filePath, String revision) {
        String key = FileIdUtils.getKey(uri);
        if (key == null)
            return 0;
        OfflineDaoImpl dao = (OfflineDaoImpl) CloudCache.getInstance().offlineDao;
        dao.database.beginTransaction();
        try {
            dao.insertionAdapter.insert(new OfflineInfo(key, filePath, false, revision));
            dao.database.setTransactionSuccessful();
        } finally {
            dao.database.endTransaction();
        }
        return 1;
    }

    /** The offline copy is deleted and no longer recorded. */
    @Override
    public void removeFileAvailableOffline(Uri uri, int flags) {
        String key = FileIdUtils.getKey(uri);
        if (key == null)
            return;
        new BackgroundTask(() -> {
            File file = CloudCache.getInstance().getOfflineFile(key);
            CloudCache.getInstance().deleteOfflineInfo(key);
            if (file != null)
                file.delete();
        }).start();
    }
}
