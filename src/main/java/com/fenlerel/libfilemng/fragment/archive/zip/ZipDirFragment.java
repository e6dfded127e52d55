/*
 * Browses the contents of a ZIP archive and opens its entries. openEntry checks that an entry's
 * compression method is readable and stores it in fileToOpen. It then either shows a
 * PasswordDialogFragment or calls onPasswordEntered directly. onPasswordEntered navigates to the
 * entry and always clears fileToOpen, so it must follow openEntry. A NeedZipEncodingException from
 * the loader shows an EncodingDialog, and onDismiss either backs out or reloads ZipDirLoader with
 * the chosen encoding.
 */
package com.fenlerel.libfilemng.fragment.archive.zip;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.promo.HelpLauncher;
import app.resources2.StringResources;
import app.resources2.UriOps;
import app.resources2.ViewIds;
import app.browser.grid.BaseLibraryLoader;
import app.browser.grid.DirLoadResult;
import app.inapp.googleplay.IntentUtils;
import app.about.BackupEnabledCheck;
import app.lib.office.ui.encoding.EncodingDialog;
import app.util.DialogUtils;
import app.fileitems.FileEntry;

import com.fenlerel.android.ui.Debug;
import com.fenlerel.archive.zip.ZipProvider;
import com.fenlerel.libfilemng.entry.BaseEntry;
import com.fenlerel.libfilemng.entry.ZipFileEntry;
import com.fenlerel.libfilemng.fragment.LocationInfo;
import com.fenlerel.libfilemng.fragment.base.BasicDirFragment;
import com.fenlerel.libfilemng.fragment.base.DirFragment;
import com.fenlerel.libfilemng.fragment.dialog.PasswordDialogFragment;
import com.fenlerel.office.filesList.NeedZipEncodingException;
import com.fenlerel.office.ui.textenc.TextEncodingPreview;

import archive.ArchiveUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.compress.archivers.zip.ZipMethod;


public class ZipDirFragment extends DirFragment implements
		PasswordDialogFragment.PasswordListener, DialogInterface.OnDismissListener {
	public static final String TAG = ZipDirFragment.class.getName();

	/**
	 * Holds the entry between openEntry and the password callback; onPasswordEntered logs and
	 * returns when it is null.
	 */
	public ZipFileEntry fileToOpen = null;
	/**
	 * Set when the encoding dialog is shown, so later encoding errors do not open another one.
	 * Nothing in this class resets it.
	 */
	public boolean passwordRequested;


	@Override
	public BaseLibraryLoader createLoader() {
		return new ZipDirLoader(this.getCurrentUri());
	}

	@Override
	public boolean isSelectionMode() {
		return container.isLocked();
	}

	@Override
	public void onCreateMenu(Menu menu) {
		super.onCreateMenu(menu);
		BasicDirFragment.setMenuItemState(menu, ViewIds.menu_new_folder, false);
		BasicDirFragment.setMenuItemState(menu, ViewIds.menu_paste, false);
		BasicDirFragment.setMenuItemState(menu, ViewIds.menu_cut, false);
		BasicDirFragment.setMenuItemState(menu, ViewIds.menu_delete, false);
	}

	@Override
	public String localizeName(final String name) {
		return "Zip archive";
	}

	/**
	 * Folder creation is accepted and ignored, unlike the RAR fragment, which throws.
	 */
	@Override
	public void createFolder(String name) throws Exception {
		// creating new folders is not supported
	}

	@Override
	public boolean onEntryActivated(@NonNull FileEntry clickedOn, boolean openWith) {
		// Directories use the base navigation. For file entries, RAR archives get the
		// nested-archive toast, everything else is opened here, and true is returned.
		if (clickedOn.isDirectory()) {
			return super.onEntryActivated(clickedOn, openWith);
		} else {
			if (BaseEntry.isRarArchive(clickedOn)) {
				Toast.makeText(this.getContext(),
						StringResources.nested_archive_toast, Toast.LENGTH_LONG).show();
			} else {
				openEntry(clickedOn, null);
			}
			return true;
		}
	}

	@Override
	public boolean isSearchAllowed() {
		return true;
	}

	@Override
	public boolean onMenuItemClicked(MenuItem item) {
		return super.onMenuItemClicked(item);
	}

	@Override
	public void openEntry(FileEntry clickedOn, Bundle animInfo) {
		// A non-zip entry is reported as non-fatal and ignored.
		if (Debug.reportNonFatalIfNot(!(clickedOn instanceof ZipFileEntry))) {
			return;
		}
		// The condition below stores the entry in fileToOpen and rejects entries whose compression
		// method commons-compress cannot read, naming that method in the toast.
		final ZipFileEntry zfe = (ZipFileEntry) clickedOn;
		// sanity check
		if (!(fileToOpen = zfe)._zip.canReadEntryData(zfe._entry)) {
			Toast.makeText(
					this.getContext(),
					getString(StringResources.compress_method_unsupported_toast,
							  ZipMethod.getMethodByCode(fileToOpen._entry.getMethod())),
							  Toast.LENGTH_LONG).show();
			return;
		}

		// The encryption flag comes from the entry's general-purpose bit.
		final boolean isPasswordProtected = fileToOpen._entry.getGeneralPurposeBit().usesEncryption();
		if (isPasswordProtected) {
			final PasswordDialogFragment dialog = new PasswordDialogFragment();
			// the dialog returns the password in onPasswordEntered
			dialog.showFromFragment(this);
		}
		else {
			// Unencrypted entries skip the dialog; the null password is replaced by the archive's
			// stored password in onPasswordEntered.
			onPasswordEntered(null);
		}
	}

	@Override
	public void onResultLoaded(@Nullable DirLoadResult result) {
		// While the encoding dialog is up or after it was shown, encoding errors are not passed to
		// the base handling.
		if (result != null && result.error instanceof NeedZipEncodingException) {
			if (!passwordRequested) {
				passwordRequested = true;
				EncodingDialog ed = new EncodingDialog(getActivity(), getString(StringResources.zip_encoding));

				// The preview model reads the archive through the loader's current zipUri, so
				// loaderController must be a ZipDirLoader here.
				ZipEncodingPreviewModel listener = new ZipEncodingPreviewModel(getActivity(),
																  ((ZipDirLoader) loaderController).zipUri);
				ed.listener = listener;
				if (ed.previewShown) {
					((TextEncodingPreview) ed.findViewById(ViewIds.tep)).setListener(listener);
				}
				// Dismissal lands in onDismiss, which applies or abandons the chosen encoding.
				ed.setOnDismissListener(this);
				DialogUtils.show(ed);
			}
		} else {
			super.onResultLoaded(result);
		}
	}

	@Override
	public void prepareSingleEntryMenu(FileEntry clickedOn, Menu menu) {
		super.prepareSingleEntryMenu(clickedOn, menu);
		BasicDirFragment.setMenuItemState(menu, ViewIds.compress, false);
		BasicDirFragment.setMenuItemState(menu, ViewIds.unzip, true);
	}

	@Override
	public BaseLibraryLoader getLoaderController() {
		// Narrows the loader to ZipDirLoader, the type createLoader builds.
		return (ZipDirLoader) loaderController;
	}

	@Override
	public void prepareMultiSelectionMenu(Menu menu) {
		super.prepareMultiSelectionMenu(menu);
		BasicDirFragment.setMenuItemState(menu, ViewIds.compress, false);
		BasicDirFragment.setMenuItemState(menu, ViewIds.unzip, true);
	}

	public boolean isOpenAllowed() {
		return false;
	}

	@Override
	public List<LocationInfo> getLocations() {
		return buildLocationList(getCurrentUri());
	}

	/**
	 * Builds a list of {@link LocationInfo}s corresponding to the extracting path
	 */
	public static List<LocationInfo> buildLocationList(Uri currentUri) {
		List<LocationInfo> ret;
		String scheme = currentUri.getScheme();
		// Applies to zip-scheme Uris and to content Uris served by ZipProvider.
		if (scheme.equals("zip")
				|| (scheme.equals("content") && ZipProvider.ZIP_AUTHORITY.equals(
				currentUri.getAuthority()))) {
			// A non-empty last name means the Uri is inside the archive, so the parent's crumbs
			// get one crumb for this entry. An empty name means the archive root, whose last crumb
			// is re-pointed at the current Uri.
			String pathSegment = IntentUtils.getFileName(ArchiveUtils.getEntryPath(currentUri));
			if (!TextUtils.isEmpty(pathSegment)) {
				Uri rootUri = ArchiveUtils.getParentUri(currentUri);
				ret = UriOps.getLocationInfos(rootUri);
				if (ret == null) {
					ret = new ArrayList<>();
				}

				ret.add(new LocationInfo(pathSegment, currentUri));
			} else {
				Uri rootUri = ArchiveUtils.getArchiveUri(currentUri);
				ret = UriOps.getLocationInfos(rootUri);
				if (ret != null) {
					LocationInfo lastPathItem = ret.get(ret.size() - 1);
					ret.set(ret.size() - 1, new LocationInfo(lastPathItem.name, currentUri));
				}
			}
		} else {
			// In this branch and the archive-root branch, the result is null whenever UriOps
			// returns null.
			ret = UriOps.getLocationInfos(currentUri);
		}
		return ret;
	}

	@Override
	public void onPasswordEntered(@Nullable String unicodePass) {
		if (fileToOpen == null) {
			Log.e(TAG, "_fileToOpen must not be null when onPassword is called");
			return;
		}

		if (unicodePass == null) {
			// No password given falls back to the password already held by the archive.
			unicodePass = fileToOpen._zip.password;
		}

		try {
			if (Debug.check(true)) {
				// A nested zip that is not yet decrypted is opened as a browsable archive through
				// a Uri carrying the password.
				if (BaseEntry.isZipArchive(fileToOpen) && (!fileToOpen.ensureDecrypted())) {
					Uri zipFileUri = fileToOpen.buildUri(unicodePass);
					container.navigateTo(zipFileUri, fileToOpen, null, null);
				} else if (fileToOpen.ensureDecrypted()) {
					// Decrypted entries are added to recents only when the activity implements
					// BackupEnabledCheck and reports disabled. Navigation then passes the entry
					// without a Uri.
					if (getActivity() instanceof BackupEnabledCheck
							&& !((BackupEnabledCheck) getActivity()).isEnabled()) {
						notifyFileOpened(fileToOpen.getUri().toString(), fileToOpen.getName(),
								fileToOpen.getHash(), fileToOpen._entry.getTime(),
								fileToOpen.hasThumbnail(), fileToOpen.getMimeType());
					}
					container.navigateTo(null, fileToOpen, null, null);
				} else {
					// All other entries are opened through a Uri that carries the password.
					Uri zipFileUri = fileToOpen.buildUri(unicodePass);

					if (getActivity() instanceof BackupEnabledCheck) {
						if (!((BackupEnabledCheck) getActivity()).isEnabled()) {
							notifyFileOpened(zipFileUri.toString(), fileToOpen.getName(),
									fileToOpen.getHash(), fileToOpen._entry.getTime(),
									fileToOpen.hasThumbnail(), fileToOpen.getMimeType());
						}
					} else if (unicodePass == null) {
						// without a password the plain entry Uri is opened
						zipFileUri = fileToOpen.getUri();
						Uri sourceUri = ArchiveUtils.getArchiveUri(zipFileUri);

						// For a content source, the entry is recorded only when UriOps maps it to
						// a remote-files account Uri; any other scheme is always recorded.
						String uriScheme = sourceUri.getScheme();
						Uri authority = "content".equals(uriScheme) ?
								UriOps.getRemoteFilesAccountUri(sourceUri, true) :
								null;
						if (!"content".equals(uriScheme) || authority != null) {
							notifyFileOpened(zipFileUri.toString(), fileToOpen.getName(),
									fileToOpen.getHash(), fileToOpen._entry.getTime(),
									fileToOpen.hasThumbnail(), fileToOpen.getMimeType());
						}
					}

					// Sort settings are passed along so the opened view keeps this ordering.
					Bundle bundle = new Bundle();
					bundle.putSerializable("EXTRA_SORT_BY", sortMode);
					bundle.putBoolean("EXTRA_SORT_REVERSE",
							sortReverse);
					container.navigateTo(zipFileUri, fileToOpen, null, bundle);
				}
			}

		} catch (Exception e) {
			// Any failure while opening is shown in an error dialog; the finally block clears
			// fileToOpen even then.
			HelpLauncher.showErrorDialog(this.getActivity(), e, null);
		} finally {
			fileToOpen = null;
		}
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// Other dialogs, such as the password dialog, can also report dismissal here and are
		// ignored.
		if (!(dialog instanceof EncodingDialog)) {
			return;
		}

		if (Debug.reportNonFatalIfNot(this.getActivity() == null)) {
			return;
		}
		EncodingDialog encDialog = (EncodingDialog) dialog;
		ZipEncodingPreviewModel zen = (ZipEncodingPreviewModel) encDialog.listener;
		String enc = zen.selectedEncoding;

		// The dialog's links to this fragment and to the preview model are removed before the
		// choice is applied.
		encDialog.setOnDismissListener(null);
		encDialog.listener = null;
		if (encDialog.previewShown) {
			((TextEncodingPreview) encDialog.findViewById(ViewIds.tep)).setListener(null);
		}

		// Closing without an encoding leaves the archive by going back.
		if (enc == null) {
			this.getActivity().onBackPressed();
		} else {
			ZipDirLoader zl = ((ZipDirLoader) loaderController);
			Uri currentUri = this.getCurrentUri();
			// The loader reloads only when the encoding changes its zip Uri, which avoids a
			// redundant load for the same encoding.
			Uri encUri = ArchiveUtils.withEncoding(currentUri, enc);
			encUri = ZipDirLoader.toZipUri(encUri);
			if (!encUri.equals(zl.zipUri)) {
				zl.zipUri = encUri;
				zl.onContentChanged();
			}
		}
	}
}
