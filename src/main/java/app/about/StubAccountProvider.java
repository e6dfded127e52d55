/*
 * Implements AccountOperations as a provider with no accounts. Queries return null, false or 0,
 * mutators do nothing, and an upload to DorleRia reports an error to its listener. Three
 * deprecated methods forward to AccountProviderUtils, which also returns null for entries and
 * account lists but builds a BackupOpsImpl for getBackupOps. Callers must therefore handle null
 * from nearly every lookup, including lists and fragments.
 */
package app.about;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.fileitems.FileEntry;
import app.files.transfer.DorleRiaUploadHandler;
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

public class StubAccountProvider implements AccountOperations {

    /**
     * No URI maps to an entry, so callers get null for every URI.
     */
    @Override
    public Object createEntryForUriImpl(Uri uri) {
        return null;
    }

    /**
     * Forwards to AccountProviderUtils.createEntry, which returns null whatever its arguments.
     */
    @Override
    @Deprecated
    public Object createDorleRiaEntry(String fullId, FileId fileId) {
        return AccountProviderUtils.createEntry(this, fullId, fileId);
    }

    @Override
    public Object createDorleRiaVersionEntry(FileEntry versionEntry, Revision rev) {
        return null;
    }

    /**
     * No revision cache exists here, so the call has no effect.
     */
    @Override
    public void setCacheRevision(Uri uri, String revision) {

    }

    @Override
    public Object findAccountImpl(Uri uri) {
        return null;
    }

    /**
     * This provider opens no account screens, so no activity result is its own to consume.
     */
    @Override
    public boolean swallowActivityResult(int requestCode, int resultCode, Intent data, Context context) {
        return false;
    }

    /**
     * Returns false: no account is deleted, whatever the URI.
     */
    @Override
    public boolean deleteAccount(Uri uri) {
        return false;
    }

    /**
     * Both folder-creation overloads return null without throwing, so callers see null rather than
     * an exception.
     */
    @Override
    public Object createNewFolderSyncImpl(Uri folderUri, String folderName) throws Exception {
        return null;
    }

    @Override
    public Object createNewFolderSyncImpl(Uri folderUri, BaseAccount acct, String folderName) throws Exception {
        return null;
    }

    @Override
    public void deleteAllCachedEntryData() {

    }

    /**
     * The URI is not read, and the result is null rather than an empty array.
     */
    @Override
    @Nullable
    @Deprecated
    public Object[] getCachedEntries(@NonNull Uri uri) {
        return null;
    }

    /**
     * Neither this method nor replaceGlobalNewAccountListener keeps a listener, so no new-account
     * callback ever comes from here.
     */
    @Override
    public void removeGlobalNewAccountListener(@NonNull NewAccountListener listener) {
    }

    @Override
    public void replaceGlobalNewAccountListener(@NonNull NewAccountListener listener) {
    }

    /**
     * Reports every URI as not writable.
     */
    @Override
    public boolean writeSupported(Uri uri) {
        return false;
    }

    /**
     * Leaves dst untouched, so enumerating adds no accounts to the caller's list.
     */
    @Override
    public void enumAccountsImpl(ArrayList<Object> dst, boolean forSearch) {
    }

    /**
     * Forwards to AccountProviderUtils.enumAccounts, which returns null rather than throwing.
     */
    @Override
    @Deprecated
    public Object[] enumAccountImpl(Uri entryOrFolderUri, boolean forSearch) throws Throwable {
        return AccountProviderUtils.enumAccounts(this, entryOrFolderUri, forSearch);
    }

    /**
     * Returns without reading the file or calling back through options, so nothing is uploaded.
     */
    @Override
    public void uploadFile(Uri uri, UploadOptions options, File srcFile, String name, Files.DeduplicateStrategy deduplicateStrategy, boolean encrypt) {
    }

    /**
     * Always fails. The listener is cast to DorleRiaUploadHandler (ClassCastException for other
     * types), given an UnsupportedOperationException, and null is returned.
     */
    @Override
    public FileTypeMarker uploadFileToDorleRia(Uri sourceUri,
                                              Uri targetUri,
                                              String targetAccount,
                                              FileUploadListener uploadListener,
                                              StreamCallback callback,
                                              String name,
                                              Files.DeduplicateStrategy deduplicate,
                                              String sourceLength,
                                              String sourceId,
                                              @Nullable Uri thumbnail,
                                              boolean encrypt,
                                              String checksum,
                                              StreamCreateResponse sourceVersion) {
        ((DorleRiaUploadHandler) uploadListener).onError(new UnsupportedOperationException());
        return null;
    }

    @Override
    public Object uploadStreamImpl(Object rootFields, Uri folder, String fileName, InputStream input, String parentId, String sourceId, long size, Files.DeduplicateStrategy strategy, String flags, String checksum, Date modifiedAt) throws Exception {
        return null;
    }

    /**
     * Returns null rather than throwing, for any URI and mode.
     */
    @Override
    public InputStream openInputStream(Uri uri, String mode) throws IOException {
        return null;
    }

    @Override
    public boolean accountExist(Uri accountUri) {
        return false;
    }

    @Override
    public Object getCurrentDorleRiaAccount() {
        return null;
    }

    /**
     * Returns null rather than an empty list.
     */
    @Override
    public List<LocationInfo> getLocationInfo(Uri targetFolder) {
        return null;
    }

    @Override
    public boolean setThumbnail(Uri uri, InputStream thumbnail, String type, long lastModified, String checksum) throws IOException {
        return false;
    }

    /**
     * The offline-file methods keep no state: adds and updates return 0, lookups return null or
     * false, and removals do nothing.
     */
    @Override
    public int addFileAvailableOfflinePath(Uri uri, String entryName, String path) {
        return 0;
    }

    @Override
    public void removeFileAvailableOffline(Uri uri, int flags) {

    }

    @Override
    public void updateWaitingStatus(Uri uri, boolean waitingFlag) {

    }

    @Override
    public File getAvailableOfflineFile(Uri uri) {
        return null;
    }

    @Override
    public boolean isWaitingFowDownload(Uri uri) {
        return false;
    }

    @Override
    public boolean isAvailableOffline(Uri uri) {
        return false;
    }

    @Override
    public int addFileAvailableOffline(Uri uri, String entryName, String locale, String hint) {
        return 0;
    }

    @Override
    public void setAvailableOfflineFiles(List<FileEntry> files) {

    }

    /**
     * Returns null for any pending upload.
     */
    @Override
    public FileEntry getNonCreatedEntry(PendingUploadEntry pendingUploadEntry, Uri entryUri) {
        return null;
    }

    @Override
    public int updateAvailableOffline(Uri uri, String fileName) {
        return 0;
    }

    /**
     * Both fragment factories return null, so any screen built from them gets null.
     */
    @Override
    public BasicDirFragment createAccountFilesFragment(Uri uri) {
        return null;
    }

    @Override
    public BasicDirFragment createAccountsListFragment() {
        return null;
    }

    @Override
    public void removeFromAbortedLogins(Uri entryUri) {

    }

    @Override
    public void clearPersistedAccountListCache() {

    }

    /**
     * Unlike the other deprecated forwards, this returns a new BackupOpsImpl on each call rather
     * than null.
     */
    @Override
    @Deprecated
    public BackupController getBackupOps() {
        return AccountProviderUtils.createBackupOps(this);
    }
}
