/*
 * Receives file change events and passes them to the cache of the logged-in account. Each FileId
 * handler returns early unless accounts are enabled, the user is logged in, and the FileId's
 * account equals the login's account id. reloadRoot checks only the first two conditions, and
 * invalidateSpaceCache applies no checks at all.
 */
package com.fenlerel.libfilemng;

import android.net.Uri;

import androidx.annotation.NonNull;

import app.ui.AppContext;
import app.resources2.FileChangeListener;
import app.resources2.UriOps;
import app.filebrowser.navdrawer.DriveSpaceStats;
import app.about.AccountManager;
import app.accounts.cache.FileIdUtils;

import com.fenlerel.connect.common.files.FileId;
import com.fenlerel.login.ILogin;
import com.fenlerel.office.jalbeVex.accounts.BaseAccount;

public class FilesystemManager implements FileChangeListener {
	/**
	 * A single eagerly created instance, which get returns.
	 */
	public static final FilesystemManager INST = new FilesystemManager();

	public static FilesystemManager get() {
		return INST;
	}

	@Override
	public void deleteAvailableOffline(@NonNull FileId fileId) {
		ILogin acc = AppContext.getLogin();
		if ((!AccountManager.isAccountEnabled()) || (!AppContext.getLogin().isLoggedIn()) || !acc.getAccountId().equals(fileId.getAccount()))
			return;
		Uri uri = FileIdUtils.getUri(fileId);
		// The URI is built from the FileId and passed with -1 as the second argument.
		UriOps.accountMethods.removeFileAvailableOffline(uri, -1);
	}

	@Override
	public void updateAvailableOffline(@NonNull FileId fileId) {
		ILogin acc = AppContext.getLogin();
		if ((!AccountManager.isAccountEnabled()) || (!AppContext.getLogin().isLoggedIn()) || !acc.getAccountId().equals(fileId.getAccount()))
			return;
		Uri uri = FileIdUtils.getUri(fileId);
		// Passes the FileId's key together with its URI.
		UriOps.accountMethods.updateAvailableOffline(uri, fileId.getKey());
	}

	@Override
	public void invalidateSpaceCache(String dir) {
		// Clears the space statistics for dir with no login or account check.
		DriveSpaceStats.invalidate(dir);
	}

	@Override
	public void reloadDir(@NonNull FileId fileId) {
		ILogin acc = AppContext.getLogin();
		if ((!AccountManager.isAccountEnabled()) || (!acc.isLoggedIn()) || !acc.getAccountId().equals(fileId.getAccount()))
			return;
		Uri rootUri = FileIdUtils.getRootUri(acc.getAccountId());
		Uri dirUri = FileIdUtils.getUri(fileId);

		// The account is looked up by the login's root URI; if no account is found, the event is
		// ignored.
		BaseAccount account = AccountManager.getAccount(rootUri);
		if (account != null)
			account.reloadFilesystemCache(dirUri, false);
	}

	/**
	 * Reloads the whole cache from the root of the logged-in account; there is no FileId, so there
	 * is no account-id match.
	 */
	public void reloadRoot() {
		ILogin acc = AppContext.getLogin();
		if ((!AccountManager.isAccountEnabled()) || (!acc.isLoggedIn()))
			return;
		Uri rootUri = FileIdUtils.getRootUri(acc.getAccountId());
		BaseAccount account = AccountManager.getAccount(rootUri);
		if (account != null)
			account.reloadFilesystemCache(rootUri, true);
	}

	@Override
	public void removeDir(@NonNull FileId fileId) {
		ILogin acc = AppContext.getLogin();
		if ((!AccountManager.isAccountEnabled()) || (!acc.isLoggedIn()) || !acc.getAccountId().equals(fileId.getAccount()))
			return;
		Uri rootUri = FileIdUtils.getRootUri(acc.getAccountId());
		Uri dirUri = FileIdUtils.getUri(fileId);

		BaseAccount account = AccountManager.getAccount(rootUri);
		if (account != null)
			account.removeFromCache(dirUri);
	}
}
