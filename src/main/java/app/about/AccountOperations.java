/*
 * Declares every call the file browser makes into the account provider, in five groups: account
 * lookup and listing, entry creation and cache, uploads, offline copies, and the listener for
 * added accounts. Many results are typed Object, so callers cast them. AccountManager casts them
 * to FileEntry or BaseAccount, which implementations must therefore return. AccountEntryUtils
 * drives the offline calls, and AccountFilesFragment creates folders through it from a background
 * thread.
 */
package app.about;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.fileitems.FileEntry;
import app.files2.FileTypeMarker;
import app.login.files.StreamCallback;

import com.fenlerel.connect.common.api.Files;
import com.fenlerel.connect.common.files.FileId;
import com.fenlerel.connect.common.files.Revision;
import com.fenlerel.connect.common.files.StreamCreateResponse;
import com.fenlerel.libfilemng.entry.PendingUploadEntry;
import com.fenlerel.libfilemng.fragment.LocationInfo;
import com.fenlerel.libfilemng.fragment.base.BasicDirFragment;
import com.fenlerel.office.jalbeVex.accounts.BaseAccount;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Operations on cloud accounts, their cached entries, uploads and offline copies, addressed by
 * account URIs (UriOps.accountMethods, fileService and offlineStore).
 */
public interface AccountOperations {

    /** Told when an account has been added. */
    interface NewAccountListener {
        void onAccountAdded(BaseAccount account);
    }

    void replaceGlobalNewAccountListener(@NonNull NewAccountListener listener);

    void removeGlobalNewAccountListener(@NonNull NewAccountListener listener);

    /**
     * Gives the account sign-in screens a look at an activity result; true when it was theirs
     * and the activity must not handle it.
     */
    boolean swallowActivityResult(int requestCode, int resultCode, Intent data, Context context);

    // Accounts

    boolean accountExist(Uri accountUri);

    /**
     * The boolean reports whether an account was removed for the URI.
     */
    boolean deleteAccount(Uri uri);

    Object findAccountImpl(Uri uri);

    /**
     * AccountManager casts this straight to FileEntry, so it must return a FileEntry or null when
     * no user is signed in.
     */
    Object getCurrentDorleRiaAccount();

    /**
     * Appends to the caller's list rather than returning one; forSearch narrows it to accounts
     * that support search.
     */
    void enumAccountsImpl(ArrayList<Object> dst, boolean forSearch);

    Object[] enumAccountImpl(Uri entryOrFolderUri, boolean forSearch) throws Throwable;

    void removeFromAbortedLogins(Uri entryUri);

    /**
     * AccountEntryUtils.refresh calls this so that the next AccountListUtils listing is read again
     * from the provider.
     */
    void clearPersistedAccountListCache();

    BasicDirFragment createAccountFilesFragment(Uri uri);

    BasicDirFragment createAccountsListFragment();

    List<LocationInfo> getLocationInfo(Uri targetFolder);

    boolean writeSupported(Uri uri);

    BackupController getBackupOps();

    // Entries and their cache

    Object createEntryForUriImpl(Uri uri);

    Object createDorleRiaEntry(String fullId, FileId fileId);

    Object createDorleRiaVersionEntry(FileEntry versionEntry, Revision rev);

    /**
     * AccountFilesFragment calls this form on a BackgroundTask thread; a thrown exception is shown
     * on the UI thread, and the listing is refreshed either way.
     */
    Object createNewFolderSyncImpl(Uri folderUri, String folderName) throws Exception;

    /**
     * AccountManager.createFolder casts the result to FileEntry, so a non-null result must be one.
     */
    Object createNewFolderSyncImpl(Uri folderUri, BaseAccount acct, String folderName) throws Exception;

    FileEntry getNonCreatedEntry(PendingUploadEntry pendingUploadEntry, Uri entryUri);

    void setCacheRevision(Uri uri, String revision);

    /**
     * Null means nothing is cached, and AccountManager passes that null on; otherwise every
     * element is cast to FileEntry into a new array.
     */
    @Nullable
    Object[] getCachedEntries(@NonNull Uri uri);

    void deleteAllCachedEntryData();

    InputStream openInputStream(Uri uri, String mode) throws IOException;

    boolean setThumbnail(Uri uri, InputStream thumbnail, String type, long lastModified, String checksum) throws IOException;

    // Uploads

    void uploadFile(Uri uri, UploadOptions options, File srcFile, String name, Files.DeduplicateStrategy deduplicateStrategy, boolean encrypt);

    FileTypeMarker uploadFileToDorleRia(Uri sourceUri, Uri targetUri, String targetAccount, FileUploadListener uploadListener,
                                        StreamCallback callback, String name, Files.DeduplicateStrategy deduplicate, String sourceLength,
                                        String sourceId, @Nullable Uri thumbnail, boolean encrypt, String checksum,
                                        StreamCreateResponse sourceVersion);

    Object uploadStreamImpl(Object rootFields, Uri folder, String fileName, InputStream input, String parentId, String sourceId,
                            long size, Files.DeduplicateStrategy strategy, String flags, String checksum, Date modifiedAt) throws Exception;

    // Offline copies

    int addFileAvailableOffline(Uri uri, String entryName, String locale, String hint);

    /**
     * Another way in than addFileAvailableOffline, given a local path instead of a locale and
     * hint.
     */
    int addFileAvailableOfflinePath(Uri uri, String entryName, String path);

    /**
     * AccountEntryUtils always passes 0 for flags when a file is no longer kept offline.
     */
    void removeFileAvailableOffline(Uri uri, int flags);

    int updateAvailableOffline(Uri uri, String fileName);

    /**
     * Set to true by AccountEntryUtils right after adding a file when it must wait for its
     * download; isWaitingFowDownload reads it back.
     */
    void updateWaitingStatus(Uri uri, boolean waitingFlag);

    boolean isWaitingFowDownload(Uri uri);

    boolean isAvailableOffline(Uri uri);

    File getAvailableOfflineFile(Uri uri);

    void setAvailableOfflineFiles(List<FileEntry> files);
}
