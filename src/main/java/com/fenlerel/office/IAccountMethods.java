/*
 * Declares the operations that the rest of the app uses to work with account-backed remote
 * storage. It covers creating accounts and the fragments that browse them, and tracking cached and
 * offline copies of remote entries keyed by Uri. It also covers opening and uploading file
 * content. Every call is addressed by a Uri, sometimes with an account name, so one implementation
 * can serve several account types.
 */
package com.fenlerel.office;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.account.LogSink;
import app.about.ResultCallback;
import app.login.files.StreamCallback;
import app.ui.Sentinel;

import com.fenlerel.connect.common.api.Files;
import com.fenlerel.connect.common.files.FileInfo;
import com.fenlerel.connect.common.files.Revision;
import com.fenlerel.connect.common.files.StreamCreateResponse;
import com.fenlerel.libfilemng.entry.PendingUploadEntry;
import com.fenlerel.libfilemng.fragment.LocationInfo;
import com.fenlerel.libfilemng.fragment.base.BasicDirFragment;
import com.fenlerel.office.filesList.ICachedUris;
import app.fileitems.FileEntry;
import com.fenlerel.office.jalbeVex.AccountType;
import com.fenlerel.office.jalbeVex.accounts.BaseAccount;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public interface IAccountMethods {
	/**
	 * The result is nullable, so callers must check it before using the dummy account.
	 */
	@Nullable
	BaseAccount createDummy(AccountType type, String id);

	BasicDirFragment createAccountFilesFragment(Uri uri);

	/** dirFragment representing the root of accounts */
	BasicDirFragment createAccountsListFragment();

	/**
	 * Callback that is handed the account once it is ready. Instances are passed in non-null
	 * through replaceGlobalNewAccountListener and removeGlobalNewAccountListener.
	 */
	interface NewAccountListener {
		void onAccountReady(BaseAccount acc);
	}

	/**
	 * The thumbnail content arrives as a stream along with its type, byte size and display name.
	 * Reading it can throw IOException.
	 */
	boolean setThumbnail(Uri uri, InputStream is, String type, long size, String displayName) throws IOException;

	void replaceGlobalNewAccountListener(@NonNull NewAccountListener listener);

	void removeGlobalNewAccountListener(@NonNull NewAccountListener listener);

	/**
	 * Takes a non-null account and returns a BaseAccount. The showBrowser flag is passed through
	 * to the implementation.
	 */
	BaseAccount handleAddAcount(@NonNull BaseAccount account, boolean showBrowser);

	void addAccount(@NonNull AccountType accountType, @NonNull String accountName, @NonNull String accountId);

	boolean deleteAccount(Uri uri);

	void deleteAllCachedEntryData();

	/**
	 * is the given URI for an account which is active
	 */
	public boolean accountExist(final Uri uri);

	public boolean writeSupported(final Uri uri);

	public void removeFromAbortedLogins(Uri uri);

	public List<LocationInfo> getLocationInfo(final Uri curUri);

	public void updateWaitingStatus(Uri uri, boolean isWaiting);

	public boolean isWaitingFowDownload(Uri uri);

	/**
	 * The revision string links the cached copy to a particular remote revision, which
	 * updateAvailableOffline takes as well.
	 */
	public void setCacheRevision(Uri uri, String revision);

	@Deprecated
	@Nullable
	public Object[] getCachedEntries(@NonNull Uri uri);

	public File getAvailableOfflineFile(Uri uri);

	public List<? extends ICachedUris> getAvailableOfflineFiles();

	public boolean isAvailableOffline(Uri uri);

	/**
	 * Records the Uri with a local path, revision and account name, and returns an int to the
	 * caller. The Path variant takes no revision.
	 */
	public int addFileAvailableOffline(Uri uri, String filePath, String revision, String accountName);

	public int addFileAvailableOfflinePath(Uri uri, String filePath, String accountName);

	public void removeFileAvailableOffline(Uri uri, int type);

	public void setAvailableOfflineFiles(List<FileEntry> availableOfflineEntries);

	public int updateAvailableOffline(Uri uri, String revision);

	public void clearPersistedAccountListCache();

	/**
	 * Reading from the remote entry can throw IOException.
	 */
	public InputStream openInputStream(Uri uri, String accountName) throws IOException;

	@Deprecated
	public void enumAccountsImpl(ArrayList<Object> list, boolean forceRefresh);

	@Deprecated
	public Object[] enumAccountImpl(Uri uri, boolean isRoot) throws Throwable;

	@Deprecated
	public Object findAccountImpl(Uri uri);

	@Deprecated
	public Object getCurrentDorleRiaAccount();

	@Deprecated
	public Object createNewFolderSyncImpl(Uri uri, String displayName) throws Exception;

	@Deprecated
	public Object createNewFolderSyncImpl(Uri uri, BaseAccount account, String displayName) throws Exception;

	@Deprecated
	public Object createDorleRiaEntry(String uriString, FileInfo fi);

	@Deprecated
	public Object uploadStreamImpl(Object ac, Uri targetFolder, String fileName,
								   InputStream is, String mimeType, String modifiedDate, long fileSizeBytes, Files.DeduplicateStrategy deduplicateStrategy,
								   String thumbnailId, String revision) throws Exception;

	@Deprecated
	public Object createEntryForUriImpl(Uri uri);

	@Deprecated
	public Object createDorleRiaVersionEntry(FileEntry parent, Revision revision);

	/**
	 * The outcome is delivered through resultCallback instead of a return value. The isVersion
	 * flag and deduplicateStrategy choose how the upload is stored.
	 */
	public void uploadFile(Uri uri, ResultCallback resultCallback, File file, String fileName,
						   Files.DeduplicateStrategy deduplicateStrategy, boolean isVersion);

	/**
	 * Returns a Sentinel to the caller. Progress and logging go through writeCallback and
	 * atposhSink. sourceVersionUri may be null, and checkCollision and revision control how a name
	 * clash is handled.
	 */
	public Sentinel uploadFileToDorleRia(Uri contentUriOriginal, Uri targetFolderId, String fileName,
										LogSink atposhSink, StreamCallback writeCallback, String mimeType,
										Files.DeduplicateStrategy deduplicateStrategy,
										String modifiedDate, String thumbnailId,
										@Nullable Uri sourceVersionUri, boolean checkCollision, String revision,
										StreamCreateResponse streamCreate);

	public FileEntry getNonCreatedEntry(PendingUploadEntry entry, Uri targetFolder);
}
