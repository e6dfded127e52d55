/*
 * Runs the local-storage folder screen, both for ordinary folders and, when vaultMode is set, for
 * the encrypted vault. In vault mode the menus, FAB items, folder creation, opening, copying and
 * moving are redirected or narrowed. Files are added to the vault by cutting them to the clipboard
 * and then pasting them into the current folder through PrivoViaManager, and onOperationFinished
 * reports the result. Folder creation runs as a NewFolderOp started on the hosting
 * PendingOpActivity. buildLocations turns the current uri into the breadcrumb list. Two argument
 * flags, category_folders_tab_dir_open and backup_config_dir_peek_mode, switch on restricted
 * category-tab and peek views.
 */
package com.fenlerel.libfilemng.fragment.local;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.appcompat.app.AlertDialog;
import androidx.biometric.BiometricManager;
import androidx.documentfile.provider.DocumentFile;

import app.progress.StorageListener;
import app.resources2.PendingOpActivity;
import app.lib.files.PopupArgs;
import app.lib.files.PopupHandler;
import app.resources2.DrawableIds;
import app.storage.saf.SafHelper;
import app.browser.grid.BaseLibraryLoader;
import app.navigation.PageSpec;
import app.navigation.LocationFragment;
import app.resources2.ViewIds;
import app.resources2.MenuRes;
import app.lib.files.RecentTracker;
import app.resources2.ResourceIds;
import app.resources2.StringResources;
import app.resources2.UriOps;
import app.async.AsyncTaskBase;
import app.about.AppHelper;
import app.vault.VaultAlertDialog;
import app.vault.VaultCrypto;
import app.promo.HelpLauncher;
import app.ui.AppContext;
import app.ui.AppHooks;
import app.navigation.MenuHelper;
import app.navigation.MenuDefaults;
import app.fileitems.FileEntry;
import app.util.DialogUtils;
import app.util.AppUtils;
import app.analytics.AnalyticsFactory;
import app.about.FileClipboard;
import app.config2.AdSettings2;
import app.progress.StorageLocations;

import com.fenlerel.android.ui.Debug;
import com.fenlerel.android.ui.VersionCompatibilityUtils;
import com.fenlerel.libfilemng.FileBrowserActivity;
import com.fenlerel.libfilemng.OpenFileUtils;
import app.files2.FileExtUtils;
import com.fenlerel.libfilemng.copypaste.PrivoViaManager;
import com.fenlerel.libfilemng.copypaste.PasteArgs;
import com.fenlerel.libfilemng.entry.BaseEntry;
import com.fenlerel.libfilemng.entry.FileListEntry;
import com.fenlerel.libfilemng.fragment.dialog.NameDialogFragment;
import com.fenlerel.libfilemng.fragment.LocationInfo;
import com.fenlerel.libfilemng.fragment.VaultLoginFullScreenDialog;
import com.fenlerel.libfilemng.fragment.base.BasicDirFragment;
import com.fenlerel.libfilemng.fragment.base.DirFragment;
import com.fenlerel.libfilemng.fragment.chooser.ChooserArgs;
import com.fenlerel.libfilemng.fragment.chooser.ChooserMode;
import com.fenlerel.libfilemng.fragment.chooser.DirectoryChooserFragment;
import com.fenlerel.libfilemng.fragment.registration2.FeaturesCheck;
import com.fenlerel.libfilemng.safpermrequest.FolderAndEntriesSafOp;
import com.fenlerel.libfilemng.vault.Vault;
import com.fenlerel.office.FileSaver;
import com.fenlerel.office.exceptions.Message;
import com.fenlerel.office.filesList.FileAlreadyExistsException;

import archive.ArchiveUtils;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

import javax.crypto.SecretKey;

/**
 * Folder fragment that listens for storage changes only between onResume and onPause, and acts as
 * a location source for the breadcrumb bar.
 */
public class LocalDirFragment extends DirFragment implements StorageListener, LocationFragment {
    /**
     * FAB layout returned by getMenu, and only in vault mode with nothing selected.
     */
    public static final PageSpec VAULT_FAB_CONFIG = new PageSpec(MenuRes.vault_fab_menu, 0, false);

    /**
     * Vault mode always yields "Vault". Otherwise the two known storage labels pass through
     * unchanged and any other value, null included, becomes "OTG".
     */
    @Override
    public String localizeName(String uriScheme) {
        if (vaultMode) {
            return "Vault";
        }
        return "Internal storage".equals(uriScheme) || "SD Card".equals(uriScheme) ? uriScheme : "OTG";
    }

    /**
     * The op is started at once on the host activity. In vault mode the mkdir is also logged with
     * the storage name and the current folder's path relative to the vault.
     */
    @Override
    public void createFolder(String name) {
        new NewFolderOp(name, this, vaultMode).start((PendingOpActivity) getActivity());
        if (vaultMode) {
            AnalyticsFactory.logEventWith3Params("vault_mkdir", "storage", Vault.getStorageName(false), "source", "fab", "depth", Vault.getVaultRelativePath(getCurrentUri()));
        }
    }

    /**
     * Pending operation that creates one folder in the fragment's current folder, through SAF for
     * "storage" uris or through java.io.File for "file" uris. Vault folders get an encoded on-disk
     * name.
     */
    @VisibleForTesting(otherwise = 3)
    public static class NewFolderOp extends FolderAndEntriesSafOp {
        public static final long serialVersionUID = 913520341709667658L;

        /**
         * Name exactly as the user typed it; for vault folders, only the target File carries the
         * encoded form.
         */
        public String _name;
        /**
         * Transient, so it is left out of any serialized form of the op. When it is null, the
         * instanceof check in execute2 fails and no folder is made.
         */
        public transient DirFragment dirFragment;
        /**
         * Non-null only for vault folders; execute2 checks it to choose between Vault.createFolder
         * and a plain mkdir or SAF createDirectory.
         */
        @Nullable
        public final File vaultParentDir;
        /**
         * Final location of the new folder. In the vault its last segment is
         * Vault.getEncodedName(name), not the typed name.
         */
        public final File newFolderFile;

        /**
         * All paths are fixed here from the fragment's current uri at construction time, so later
         * navigation does not change where the folder goes.
         */
        public NewFolderOp(String name, DirFragment dirFragment, boolean isVault) {
            this._name = name;
            this.dirFragment = dirFragment;
            this.folder.uri = dirFragment.getCurrentUri();
            if (isVault) {
                this.vaultParentDir = new File(this.folder.uri.getPath());
                this.newFolderFile = new File(this.vaultParentDir, Vault.getEncodedName(this._name));
                return;
            }
            this.vaultParentDir = null;
            this.newFolderFile = new File(this.folder.uri.getPath(), this._name);
        }

        /**
         * Checks that the target does not exist, creates the folder, then media-scans it and
         * scrolls to it. Any failure, including the exists case, is shown in an error dialog and
         * nothing is rethrown.
         */
        @Override
        public void execute2(PendingOpActivity taskHost) {
            String scheme = this.folder.uri.getScheme();
            // Runs only for a LocalDirFragment whose uri scheme is "file" or "storage"; the
            // Debug.assrt result gates the whole operation.
            if (this.dirFragment instanceof LocalDirFragment && Debug.assrt("file".equals(scheme) || "storage".equals(scheme))) {
                LocalDirFragment localDirFragment = (LocalDirFragment) this.dirFragment;
                try {
                    boolean created;
                    // SAF branch: existence is checked through DocumentFile lookups of the child
                    // name under the current folder uri.
                    if ("storage".equals(scheme)) {
                        if (this.vaultParentDir == null) {
                            DocumentFile folderDoc = SafHelper.getDocumentFileByUri(this.folder.uri, null);
                            DocumentFile newFolderDoc = SafHelper.getDocumentFileByUri(this.folder.uri, this._name);
                            if (!newFolderDoc.exists()) {
                                created = folderDoc.createDirectory(this._name) != null;
                            } else {
                                throw new FileAlreadyExistsException(newFolderDoc.isDirectory());
                            }
                        } else {
                            // For the vault, the lookup uses the encoded name, because that is the
                            // name that exists on disk.
                            DocumentFile encodedNewFolderDoc = SafHelper.getDocumentFileByUri(this.folder.uri, Vault.getEncodedName(this._name));
                            if (!encodedNewFolderDoc.exists()) {
                                created = Vault.createFolder(this.vaultParentDir, this._name) != null;
                            } else {
                                throw new FileAlreadyExistsException(encodedNewFolderDoc.isDirectory());
                            }
                        }
                    } else if (!this.newFolderFile.exists()) {
                        // The "file" branch: mkdir for plain folders, or Vault.createFolder for
                        // the vault.
                        File parentDir = this.vaultParentDir;
                        if (parentDir == null) {
                            created = this.newFolderFile.mkdir();
                        } else {
                            created = Vault.createFolder(parentDir, this._name) != null;
                        }
                    } else {
                        // The exception reports the full path for a plain folder, but only the
                        // typed name for a vault folder, so the encoded on-disk name is not shown.
                        FileAlreadyExistsException fileAlreadyExistsException = new FileAlreadyExistsException(this.newFolderFile.isDirectory());
                        if (this.vaultParentDir == null) {
                            fileAlreadyExistsException._path = this.newFolderFile.getPath();
                        } else {
                            fileAlreadyExistsException._path = this._name;
                        }
                        throw fileAlreadyExistsException;
                    }
                    // Covers a null result from createDirectory or Vault.createFolder, and a false
                    // result from mkdir.
                    if (!created) {
                        throw new Message(AppContext.formatString(StringResources.cannot_create_folder, this._name), false, false);
                    }
                    // The new folder is scanned asynchronously, then the list scrolls to and
                    // highlights it.
                    UriOps.scanFileAsync(this.newFolderFile);
                    LocalDirFragment.navigateTo(localDirFragment, null, new FileListEntry(this.newFolderFile).getUri());
                } catch (Throwable e) {
                    HelpLauncher.showErrorDialog(taskHost, e, null);
                }
            }
        }
    }

    /**
     * Outside the vault this defers to the base class. In the vault the cut goes straight to the
     * container's PrivoViaManager, and data and UI are refreshed right away.
     */
    @Override
    public void cutEntries(FileEntry fileEntry) {
        if (!vaultMode) {
            super.cutEntries(fileEntry);
            return;
        }
        Uri[] toBeRemoved;
        // A null entry means the whole current selection is cut.
        if (null == fileEntry) {
            toBeRemoved = selection.getUris();
        } else {
            toBeRemoved = new Uri[]{fileEntry.getUri()};
        }

        container.getPrivoViaManager().cut(toBeRemoved, getCurrentUri(), targetIsDirectory);
        refreshData();
        container.refreshUi();
    }

    /**
     * In vault mode the ids below are handled here and report true. Any other id, and all ids
     * outside the vault, go to the base class.
     */
    @Override
    public boolean onMenuItemClicked(MenuItem item) {
        // Outside the vault, every id is handled by the base class.
        if (!vaultMode) return super.onMenuItemClicked(item);

        int id = item.getItemId();

        if (id == ViewIds.menu_copy) {
            pickTargetFolder(null, ChooserMode.CopyTo);
        } else if (id == ViewIds.menu_paste) {
            PasteArgs pa = new PasteArgs();
            pa.vaultAddAnalyticsSource = "paste";
            pa.hasDir = FileClipboard.hasDirsInClipboard();
            pasteInto(pa);
        } else if (id == android.R.id.home) {
            container.openLocation(FileEntry.ROOT_URI, null, null);
        } else if (id == ViewIds.menu_change_password) {
            VaultLoginFullScreenDialog vaultLoginFullScreenDialog = new VaultLoginFullScreenDialog();
            Bundle bundle = new Bundle();
            bundle.putBoolean("vault_change_password", true);
            vaultLoginFullScreenDialog.setArguments(bundle);
            vaultLoginFullScreenDialog.showFromFragment(this);
        } else if (id == ViewIds.menu_help) {
            HelpLauncher.openHelpPage(getActivity(), "Vault.html");
        } else if (id == ViewIds.delete_vault) {
            new VaultAlertDialog(getActivity(), null, this::onVaultDeleted).show();
        } else if (id == ViewIds.menu_unlock_with_fingerprint) {
            // The fingerprint item toggles. A stored "fpKey-suffix-" plus vault path preference
            // means it is on, and clearing that value to null turns it off.
            if (Vault.isInitializing()) {
                AppContext.toast(StringResources.fc_vault_async_init_mkdir);
            } else {
                // The preference is per vault path, so each vault keeps its own fingerprint key
                // id.
                boolean hasFpKey = VaultLoginFullScreenDialog.passwordMethodPrefs.getString("fpKey-suffix-" + Vault.getVaultPath(), null) != null;
                if (hasFpKey) {
                    //remove specific fpKey for vault
                    VaultLoginFullScreenDialog.passwordMethodPrefs.edit().putString("fpKey-suffix-" + Vault.getVaultPath(), null).apply();
                    AnalyticsFactory.logEventParam("fingerprint_unlock", "enabled", Boolean.FALSE);
                    AppContext.toastMessage(AppContext.get().getResources().getString(StringResources.vault_unlock_with_fingerprint_deactivated));
                } else {
                    // Only two biometric states open a dialog: none enrolled, and ready to use.
                    // For any other result the tap does nothing.
                    int canAuthenticate = BiometricManager.from(getActivity()).canAuthenticate();
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    if (canAuthenticate == BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED) {
                        //show alert dialog
                        builder.setTitle(AppContext.get().getResources().getString(StringResources.vault_no_fingerprints_found_title));
                        builder.setMessage(AppContext.get().getResources().getString(StringResources.vault_no_fingerprints_found_descr));
                        DialogInterface.OnClickListener onClickListener = (dialogInterface, i) -> {
                            if (i == AlertDialog.BUTTON_POSITIVE) {
                                // A fresh random UUID names the new keystore key. It is written to
                                // the preference only when Vault.saveEncryptedKey succeeds.
                                String randomUUID = UUID.randomUUID().toString();
                                SecretKey generateKey = VaultCrypto.createKeyStoreKey(randomUUID);
                                if (generateKey != null) {
                                    //store new fpKey for vault
                                    if (Vault.saveEncryptedKey(generateKey, randomUUID)) {
                                        VaultLoginFullScreenDialog.passwordMethodPrefs.edit().putString("fpKey-suffix-" + Vault.getVaultPath(), randomUUID).apply();
                                    }
                                    AnalyticsFactory.logEventParam("fingerprint_unlock", "enabled", Boolean.TRUE);
                                    // With no fingerprints enrolled, the key is made first and the
                                    // system security settings then open so the user can enroll
                                    // one.
                                    startActivityForResult(new Intent(Settings.ACTION_SECURITY_SETTINGS), 0);
                                }
                            } else {
                                dialogInterface.dismiss();
                            }
                        };
                        builder.setPositiveButton(AppContext.get().getResources().getString(StringResources.settings), onClickListener);
                        builder.setNegativeButton(AppContext.get().getResources().getString(StringResources.cancel), onClickListener);
                        AlertDialog dialog = builder.create();
                        DialogUtils.showDialog(dialog);
                    } else if (canAuthenticate == BiometricManager.BIOMETRIC_SUCCESS) {
                        builder.setTitle(AppContext.get().getResources().getString(StringResources.vault_activate_fingerprint_title));
                        builder.setMessage(AppContext.get().getResources().getString(StringResources.vault_activate_fingerprint_descr));

                        DialogInterface.OnClickListener onClickListener = (dialogInterface, i) -> {
                            if (i == AlertDialog.BUTTON_POSITIVE) {
                                String randomUUID = UUID.randomUUID().toString();
                                SecretKey generateKey = VaultCrypto.createKeyStoreKey(randomUUID);
                                if (generateKey != null) {
                                    //store new fpKey for vault
                                    if (Vault.saveEncryptedKey(generateKey, randomUUID)) {
                                        //toast which confirms that all is ok
                                        VaultLoginFullScreenDialog.passwordMethodPrefs.edit().putString("fpKey-suffix-" + Vault.getVaultPath(), randomUUID).apply();
                                        AppContext.toast(StringResources.vault_unlock_with_fingerprint_activated);
                                    }
                                    AnalyticsFactory.logEventParam("fingerprint_unlock", "enabled", Boolean.TRUE);
                                }
                            } else {
                                dialogInterface.dismiss();
                            }
                        };

                        builder.setPositiveButton(AppContext.get().getResources().getString(StringResources.subscr_key_dlg_btn_text), onClickListener);
                        builder.setNegativeButton(AppContext.get().getResources().getString(StringResources.cancel), onClickListener);
                        AlertDialog dialog = builder.create();
                        DialogUtils.showDialog(dialog);
                    }
                }
            }
        } else {
            return super.onMenuItemClicked(item);
        }
        return true;
    }

    /**
     * In the vault, archives cannot be opened. Non-archives are passed to the base class with null
     * extras, so the given args are dropped.
     */
    @Override
    public void openEntry(FileEntry entry, Bundle args) {
        if (BaseEntry.isArchive(entry) && vaultMode) {
            Toast.makeText(AppContext.get(), StringResources.fc_vault_archives_toast, Toast.LENGTH_LONG).show();
        } else if (vaultMode && FileExtUtils.ARCHIVE_EXTENSIONS.contains(entry.getExtension()) && !"ac3".equals(entry.getExtension())) {
            Toast.makeText(AppContext.get(), StringResources.fc_vault_archives_toast, Toast.LENGTH_LONG).show();
        } else {
            super.openEntry(entry, null);
        }
    }

    /**
     * Returns null when the vault feature is absent, or when folder moves are allowed. EMPTY_URI
     * is returned only for a vault that lacks VAULT_MOVE_FOLDERS.
     */
    @Override
    public Uri getDefaultMoveUri() {
        if (!Vault.hasVaultFeature())
            return null;
        if (vaultMode && !FeaturesCheck.isFeatureAllowed(FeaturesCheck.VAULT_MOVE_FOLDERS))
            return FileEntry.EMPTY_URI;
        return null;
    }

    /**
     * Applied after the base menu, and each case returns early. Peek mode wins over the category
     * tab, which wins over vault rules.
     */
    @Override
    public void prepareSingleEntryMenu(@NonNull FileEntry fileEntry, Menu menu) {
        super.prepareSingleEntryMenu(fileEntry, menu);
        if (isPeekMode()) {
            applyPeekMenu(menu);
            return;
        }
        // A folder opened from a category tab cannot be renamed or compressed.
        boolean isDirOfCategory = getArgs().getBoolean("category_folders_tab_dir_open", false);
        if (isDirOfCategory) {
            BasicDirFragment.setMenuItemState(menu, ViewIds.rename, false);
            BasicDirFragment.setMenuItemState(menu, ViewIds.compress, false);
            return;
        }

        // In the vault, only folders can be renamed, and "open with" is offered only for
        // non-archive files.
        if (vaultMode) {
            hideVaultActions(menu);
            BasicDirFragment.setMenuItemState(menu, ViewIds.rename, fileEntry.isDirectory());
            BasicDirFragment.setMenuItemState(menu, ViewIds.open_with2, !BaseEntry.isArchive(fileEntry) && !fileEntry.isDirectory());
        }
    }

    /**
     * Hides actions not offered inside the vault: convert, bookmark, cut, compress and
     * move-to-vault.
     */
    public static void hideVaultActions(Menu menu) {
        BasicDirFragment.setMenuItemState(menu, ViewIds.convert, false);
        BasicDirFragment.setMenuItemState(menu, ViewIds.add_bookmark, false);
        BasicDirFragment.setMenuItemState(menu, ViewIds.cut, false);
        BasicDirFragment.setMenuItemState(menu, ViewIds.compress, false);
        BasicDirFragment.setMenuItemState(menu, ViewIds.menu_cut, false);
        BasicDirFragment.setMenuItemState(menu, ViewIds.move_to_vault, false);
    }

    @Override
    public void prepareMultiSelectionMenu(Menu menu) {
        super.prepareMultiSelectionMenu(menu);
        if (vaultMode) {
            hideVaultActions(menu);
        }
    }

    /**
     * Only the vault's root folder uses the vault-specific empty text; its subfolders use the
     * generic one.
     */
    @Override
    public int getEmptyFolderResId() {
        if (vaultMode && getCurrentUri().equals(Vault.getVaultUri())) {
            return StringResources.vault_empty;
        }
        return StringResources.empty_folder;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // The popup runs before the base class publishes the locations and reloads the content.
        // run() itself returns early if the fragment is detached or a task is running.
        if (!hidden) {
            popupTask.run();
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public boolean canSelectItem(int id) {
        if (id == ViewIds.vault_fab_mkdir) {
            // A true return means the premium screen for the vault's free quota was shown instead,
            // so no folder dialog opens.
            if (Vault.canMoveFiles(getActivity(), -1, true, getCurrentUri())) {
                return true;
            }
            if (Vault.isInitializing()) {
                AnalyticsFactory.logEvent("vault_async_mkdir");
                AppContext.toast(StringResources.fc_vault_async_init_mkdir);
                return true;
            }
            createNewFolder();
        } else if (id == ViewIds.vault_fab_pick_files) {
            Uri startUri = FileSaver.getStartFolderUri("null");
            ChooserArgs chooserArgs = DirectoryChooserFragment.createArgs(ChooserMode.PickFilesOrFolders, startUri, false, null, FileEntry.EMPTY_URI);
            chooserArgs.browseArchives = false;
            chooserArgs.openFilesWithPerformSelect = true;
            chooserArgs.isVault = true;
            DirectoryChooserFragment.newInstance(chooserArgs).showFromFragment(this);
        } else if (id == ViewIds.vault_fab_new_file) {
            showNewFileDialog();
        } else {
            Debug.wtf();
        }
        // Every id, including unknown ones after Debug.wtf, reports true.
        return true;
    }

    /**
     * Long-press context menus are off for folders opened from a category tab.
     */
    @Override
    public boolean isContextMenuEnabled() {
        return !getArgs().getBoolean("category_folders_tab_dir_open", false);
    }

    /**
     * Peek mode shows a single crumb, titled with the backup-folders string, that points at the
     * current uri.
     */
    @Override
    public List<LocationInfo> getLocations() {
        if (isPeekMode()) {
            ArrayList<LocationInfo> list = new ArrayList<>();
            String title = AppContext.get().getString(StringResources.fc_settings_back_up_folders_title);
            list.add(new LocationInfo(title, getCurrentUri()));
            return list;
        }
        return buildLocations(getCurrentUri());
    }

    /**
     * Without VAULT_MOVE_FOLDERS, a vault copy or move starts choosing from the root uri instead
     * of the current folder.
     */
    @Override
    public Uri getCopyMoveRootUri() {
        if (vaultMode && !FeaturesCheck.isFeatureAllowed(FeaturesCheck.VAULT_MOVE_FOLDERS)) {
            return FileEntry.ROOT_URI;
        }
        return getCurrentUri();
    }

    /**
     * Peek mode, vault mode and category-tab folders always count as special. Only a plain folder
     * asks the base class.
     */
    @Override
    public boolean isSpecialLocation() {
        if (isPeekMode()) {
            return true;
        }
        if (!vaultMode && !getArgs().getBoolean("category_folders_tab_dir_open", false)) {
            return super.isSpecialLocation();
        }
        return true;
    }

    @Override
    public void onMenuInflating(Menu menu) {
        MenuHelper.inflateMenu(this, menu);
    }

    /**
     * Called through StorageLocations while the fragment is resumed. If the current folder's path
     * is no longer available, the container returns to the root.
     */
    @Override
    public void onStorageChanged() {
        if (!StorageLocations.isPathAvailable(getCurrentUri().getPath())) {
            // The navigation is posted to the main handler, so it runs on the UI thread whatever
            // thread the storage event arrives on.
            AppContext.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    container.openLocation(FileEntry.ROOT_URI, null, null);
                }
            });
        }
    }

    /** Asks for the name of a new empty file (NameDlgType.NewFile); onNameConfirmed makes it. */
    public void showNewFileDialog() {
        Bundle args = new Bundle();
        args.putSerializable("dlg-type", NameDialogFragment.NameDlgType.NewFile);
        args.putString("initial_name", AppContext.get().getString(StringResources.new_file));
        NameDialogFragment dialog = new NameDialogFragment();
        dialog.setArguments(args);
        dialog.showFromFragment(this);
    }

    /**
     * A new file is made here; in the vault it is made in the cache folder and moved in through
     * onSaveRequested, like a picked file.
     */
    @Override
    public void onNameConfirmed(Bundle args, NameDialogFragment.NameDlgType dialogType, String name) {
        // Only non-null NewFile names are handled here. Every other dialog type goes to the base
        // class.
        if (dialogType != NameDialogFragment.NameDlgType.NewFile || name == null) {
            super.onNameConfirmed(args, dialogType, name);
            return;
        }
        try {
            File file = new File(vaultMode ? AppContext.get().getCacheDir() : new File(getCurrentUri().getPath()), name);
            // createNewFile returns false when the name already exists. The IOException then ends
            // in AppHelper's error dialog and nothing is moved.
            if (!file.createNewFile()) {
                throw new IOException("Cannot create " + file.getPath());
            }
            if (vaultMode) {
                onSaveRequested(Uri.fromFile(file), getCurrentUri(), new FileListEntry(file), name, null, "fab");
            } else {
                refreshList();
            }
        } catch (Throwable e) {
            AppHelper.showError(getActivity(), e, null);
        }
    }

    /**
     * Outside the vault this defers to the base class. In the vault, the entry is cut and pasted
     * into the current folder, and true is always returned.
     */
    @Override
    public boolean onSaveRequested(Uri uri, Uri targetUri, FileEntry entry, String name, String type, String source) {
        if (!vaultMode) {
            super.onSaveRequested(uri, targetUri, entry, name, type, source);
            return true;
        }
        // The cut fills the clipboard that pasteInto reads, so it must come first.
        cutEntries(entry);
        PasteArgs pasteArgs = new PasteArgs();
        pasteArgs.vaultAddAnalyticsSource = "fab";
        pasteArgs.hasDir = entry.isDirectory();
        pasteInto(pasteArgs);
        return true;
    }

    /**
     * Builds on the base menu. Peek mode and category-tab folders return early; vault mode adds
     * its own items and sets the fingerprint toggle state.
     */
    @Override
    public void onCreateMenu(Menu menu) {
        super.onCreateMenu(menu);

        if (isPeekMode()) {
            applyPeekMenu(menu);
            return;
        }
        // A category-tab folder offers no new folder and no paste, and adds "show all files" and
        // the music queue.
        final boolean isDirOfCategory = getArgs().getBoolean("category_folders_tab_dir_open", false);
        if (isDirOfCategory) {
            BasicDirFragment.setMenuItemState(menu, ViewIds.menu_new_folder, false);
            BasicDirFragment.setMenuItemState(menu, ViewIds.menu_show_all_files, true);
            BasicDirFragment.setMenuItemState(menu, ViewIds.menu_paste, false);
            BasicDirFragment.setMenuItemState(menu, ViewIds.menu_music_queue, true);
            return;
        }
        // The analyzer item shows only outside the vault, and only when the args lack a true
        // "analyzer2".
        updateAnalyzerItem(menu, !vaultMode && !getArgs().getBoolean("analyzer2", false));
        if (!vaultMode) return;

        BasicDirFragment.setMenuItemState(menu, ViewIds.menu_new_folder, false);
        BasicDirFragment.setMenuItemState(menu, ViewIds.menu_change_password, true);
        BasicDirFragment.setMenuItemState(menu, ViewIds.delete_vault, true);
        BasicDirFragment.setMenuItemState(menu, ViewIds.menu_help, true);

        int canAuthenticate;
        // Visible on API 23 and up when biometric hardware exists and is available.
        // canAuthenticate is assigned inside the condition only after the version check passes.
        boolean isFingerprintApiAvailable = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && (canAuthenticate = BiometricManager.from(AppContext.get()).canAuthenticate()) != BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE
                && canAuthenticate != BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE;
        BasicDirFragment.setMenuItemState(menu, ViewIds.menu_unlock_with_fingerprint, isFingerprintApiAvailable);

        // When biometrics are not ready, for example with no fingerprints enrolled, the vault's
        // stored key id is cleared, so later logins cannot use it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || BiometricManager.from(AppContext.get()).canAuthenticate() != BiometricManager.BIOMETRIC_SUCCESS) {
            //fingerprint unlock not usable on device, disable fp for vault
            VaultLoginFullScreenDialog.passwordMethodPrefs.edit().putString("fpKey-suffix-" + Vault.getVaultPath(), null).apply();
            BasicDirFragment.setMenuItemChecked(menu, ViewIds.menu_unlock_with_fingerprint, false);
        } else {
            boolean enabled = VaultLoginFullScreenDialog.passwordMethodPrefs.getString("fpKey-suffix-" + Vault.getVaultPath(), null) != null;
            BasicDirFragment.setMenuItemChecked(menu, ViewIds.menu_unlock_with_fingerprint, enabled);
        }
    }

    /**
     * Peek view is read-only: no new folder, compress or paste, and "show all files" is forced on.
     */
    public final void applyPeekMenu(Menu menu) {
        BasicDirFragment.setMenuItemState(menu, ViewIds.menu_new_folder, false);
        BasicDirFragment.setMenuItemState(menu, ViewIds.compress, false);
        BasicDirFragment.setMenuItemState(menu, ViewIds.menu_paste, false);
        BasicDirFragment.setMenuItemState(menu, ViewIds.menu_show_all_files, true);
    }

    /**
     * In the vault, copying a single entry first opens the target-folder chooser. Every other case
     * goes to the base class.
     */
    @Override
    public boolean onMenuItemSelected(MenuItem item, FileEntry fileEntry) {
        int id = item.getItemId();

        if (!vaultMode)
            return super.onMenuItemSelected(item, fileEntry);

        if (id == ViewIds.copy) {
            pickTargetFolder(fileEntry, ChooserMode.CopyTo);
            return true;
        }

        return super.onMenuItemSelected(item, fileEntry);
    }

    @Override
    public void onOperationFinished(PrivoViaManager.OpType type, PrivoViaManager.OpResult result, Collection<Uri> touchedUris, PasteArgs pasteArgs) {
        // SAF "storage" uris are converted in place to file uris so they can be compared with
        // vault paths and used for selection. PrivoViaManager reports them as a List.
        List<Uri> uris = (List<Uri>) touchedUris;
        if (uris != null) {
            for (int i = 0; i < uris.size(); i++) {
                if ("storage".equals(uris.get(i).getScheme()))
                    uris.set(i, Uri.fromFile(new File(SafHelper.getFullPathFromUri(uris.get(i)))));
            }
        }
        // Only a successful vault paste is handled here. All other results go to the base class
        // with the already converted uri list.
        if (vaultMode && result == PrivoViaManager.OpResult.Success && type == PrivoViaManager.OpType.Paste){
            Uri currentUri = getCurrentUri();
            Uri targetUri = pasteArgs.targetFolder.uri;
            // Both sides are turned into file uris, so a SAF uri and a file uri for the same
            // folder compare equal.
            Uri currentPath = "storage".equals(currentUri.getScheme()) ? Uri.fromFile(new File(SafHelper.getFullPathFromUri(currentUri))) : currentUri;
            Uri destPath = "storage".equals(targetUri.getScheme()) ? Uri.fromFile(new File(SafHelper.getFullPathFromUri(targetUri))) : targetUri;

            //if currentPath != destination path
            if (!currentPath.equals(destPath)) {
                // A paste into another folder shows a snackbar once the target entry is resolved,
                // and the current list is not refreshed.
                if (!uris.isEmpty()) {
                    // The destination folder's entry is resolved off the main thread; the snackbar
                    // then names it and offers the way back.
                    final int count = uris.size();
                    new AsyncTaskBase<FileEntry>() {
                        @Override
                        public FileEntry compute() {
                            return UriOps.getEntrySafely(pasteArgs.targetFolder.uri, null, null);
                        }

                        @Override
                        public void onPostExecute(FileEntry destination) {
                            showVaultSnackbar(destination, count, pasteArgs);
                        }
                    }.launch();
                }
                return;
            }
            // isSuccessfully holds pasteArgs.isCut, so it only picks "moved" over "copied". For
            // example, 3 items cut into this folder give the "moved" plural text with 3.
            boolean isSuccessfully = pasteArgs.isCut;
            int stringId = isSuccessfully ? ResourceIds.fc_vault_items_moved_to : ResourceIds.fc_vault_items_copied_to;
            AppContext.toastMessage(AppContext.get().getResources().getQuantityString(stringId, uris.size(), uris.size()));

            // The list is scrolled only when exactly one item arrived.
            if (uris.size() == 1) {
                Uri redirectUri = uris.get(0);
                scrollToAndHighlight(redirectUri);
            }

            container.refreshUi();
            refreshList();
            refreshData();
        } else
            super.onOperationFinished(type, result, uris, pasteArgs);
    }

    @Override
    public boolean isMenuOpen() {
        return MenuDefaults.isMenuEnabled(this);
    }

    /** A FAB click simply toggles the vault's menu. */
    @Override
    public boolean canCollapse() {
        return true;
    }

    /**
     * Returning null means no FAB menu: outside the vault, or while a selection is active.
     */
    @Override
    public PageSpec getMenu() {
        if (!vaultMode)
            return null;

        if (selection.getSelectedCount() > 0)
            return null;

        return VAULT_FAB_CONFIG;
    }

    /**
     * Peek mode is never root level. Otherwise any category_folders_tab_dir_open key, even one set
     * to false, makes it non-root, unlike the getBoolean checks elsewhere.
     */
    @Override
    public boolean isRootLevel() {
        if (isPeekMode())
            return false;
        return !getArgs().containsKey("category_folders_tab_dir_open");
    }

    @Override
    public void onMenuUpdate(Menu menu) {
        MenuHelper.updateMenu(this, menu);
    }


    /**
     * Clears the sort mode on creation. On one build variant, if the most recent file lies in this
     * folder, a reward method is called by reflection.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSortMode(null);
        if (VersionCompatibilityUtils.isUpswellBuild()) {
            FileEntry lastFileEntry = RecentTracker.getInstance().getLast();
            if (null != lastFileEntry) {
                Uri uriL = lastFileEntry.getUri();
                Uri uriR = getCurrentUri();
                // isSamePath compares the path of the last recent entry with the path of the
                // current folder.
                if (null != uriL && null != uriR && DialogUtils.isSamePath(uriL.getPath(), uriR.getPath())) {
                    final Activity activity = getActivity();
                    //noinspection ConstantConditions
                    if (VersionCompatibilityUtils.isUpswellVariant()
                            || VersionCompatibilityUtils.isUpswellBuild()) {
                        // The class is looked up by name at run time. Any lookup or call failure
                        // is only logged, so the fragment still opens.
                        try {
                            Method method = Class.forName("jp.upswell.upswausp.UPSWMethods").getMethod("launchGreeAdsReward", Activity.class);
                            method.invoke(null, activity);
                        } catch (Throwable e) {
                            Debug.logThrowableWith(e, "UPSWMethods.launchGreeAdsReward not found");
                        }
                    }
                }
            }
        }
    }

    /**
     * Pairs with onResume, so storage callbacks reach only a resumed fragment.
     */
    @Override
    public void onPause() {
        super.onPause();
        StorageLocations.removeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        StorageLocations.addListener(this);
    }

    /**
     * Missing flag reads as false.
     */
    public final boolean isPeekMode() {
        return getArgs().getBoolean("backup_config_dir_peek_mode");
    }

    /**
     * Runs after the vault deletion dialog. The vault cache is cleared before leaving for the
     * root, and a FileBrowserActivity host is told the vault is gone.
     */
    public void onVaultDeleted() {
        AppContext.showMessage(StringResources.fc_vault_delete_toast);

        Vault.clearCache();
        container.openLocation(FileEntry.ROOT_URI, null, null);
        if (getActivity() instanceof FileBrowserActivity) {
            ((FileBrowserActivity) getActivity()).onVaultRemoved();
        }
    }

    @Override
    public void onMenuBuilt(Menu menu) {
        MenuHelper.buildMenu(this, menu);
    }

    @Override
    public boolean needsUnlock() {
        // A non-vault uri always reports true. A vault uri does so only when the free-quota check
        // passes without showing the premium screen.
        if (!Vault.isVaultUri(getCurrentUri()))
            return true;
        return !Vault.canMoveFiles(getActivity(), 0, false, getCurrentUri());
    }

    /**
     * Refreshes the container UI first, then the list, then the data, the same order
     * onOperationFinished uses.
     */
    public static void refreshAndNotify(LocalDirFragment localDirFragment) {
        localDirFragment.container.refreshUi();
        localDirFragment.refreshList();
        localDirFragment.refreshData();
    }

    /**
     * Only toUri is used: the list scrolls to and highlights it, and fromUri is ignored.
     */
    public static void navigateTo(LocalDirFragment localDirFragment, Uri fromUri, Uri toUri) {
        localDirFragment.scrollToAndHighlight(toUri);
    }

    @Override
    public void onMenuItemSelected(MenuItem menuItem) {
        MenuHelper.selectMenuItem(this, menuItem);
    }

    /**
     * Shows the browser popup when the fragment is attached and idle. It is posted from
     * createLoader and run again each time the fragment is shown.
     */
    public final Runnable popupTask = new Runnable() {
        public void onPopupResult(boolean result) {
            if (result)
                refreshList();
        }

        public void onPromoResult(boolean result) {
            if (result)
                refreshData();
        }

        @Override
        public void run() {
            // Detached fragments and running tasks skip the popup entirely.
            if (!isAdded())
                return;

            if (isTaskRunning())
                return;

            // The popup handler may be null. Then a failed assertion is logged and the SAF promo
            // is shown instead.
            final PopupHandler h = ArchiveUtils.getPopupHandler(getActivity());
            final PopupArgs args = new PopupArgs();
            args.callback = this::onPopupResult;

            // A true popup result reloads the list; a true promo result reloads the data.
            if (null != h)
                h.show(args);
            else {
                Debug.failAssertWith("iFileBrowserPopupHandler is null");
                SafHelper.showPromo(getActivity(), this::onPromoResult);
            }
        }
    };

    /**
     * Outside the vault this only asserts and returns false. In the vault, the chosen entries are
     * moved in through cut and paste.
     */
    @Override
    public boolean onEntriesChosen(FileEntry[] fileEntries) {
        // Only the vault picker should deliver chosen entries here.
        if (!vaultMode) {
            Debug.assrt(false);
            return false;
        }

        List<FileEntry> list = Arrays.asList(fileEntries);
        HashSet<Uri> uris = new HashSet<>();
        for (FileEntry fe : list) {
            uris.add(fe.getUri());
        }
        // The picked entries replace the vault selection. cutEntries(null) then cuts that
        // selection before the paste, so this order must be kept.
        selection = BaseLibraryLoader.buildSelection(list, null, uris, "vault");

        PasteArgs pasteArgs = new PasteArgs();
        pasteArgs.vaultAddAnalyticsSource = "fab";
        pasteArgs.hasDir = selection.containsDirectory();
        cutEntries(null);
        pasteInto(pasteArgs);
        return true;
    }

    /**
     * Every loader creation also posts popupTask, so the popup runs on the main thread after the
     * loader is built.
     */
    @Override
    public BaseLibraryLoader createLoader() {
        String path = getCurrentUri().getPath();

        AppContext.mainHandler.post(popupTask);
        return new app.filelist.local.LocalDirLoader(new File(path), this);
    }

    /**
     * Builds breadcrumbs by finding a location root for the uri, then adding one crumb per path
     * segment below it. Roots are tried in order: the vault, the original path, a storage root,
     * and the public Documents folder. If none fits, a single "unknown location" crumb is
     * returned.
     */
    public static List<LocationInfo> buildLocations(Uri currentUri) {
        String scheme = currentUri.getScheme();
        Uri.Builder builder = new Uri.Builder().scheme(scheme);

        // Vault uris always use the vault root, with its title and colored icon.
        Uri locationRoot = Vault.isVaultUri(currentUri) ? Vault.getVaultUri() : null;
        String locationTitle = null;
        int locationIcon = 0;
        boolean isVault = locationRoot != null;
        if (isVault) {
            locationTitle = AppContext.get().getString(StringResources.fc_vault_title);
            locationIcon = DrawableIds.ic_vault_colored;
        }

        //check if the uri is an originalPath uri; use location title instead of uid
        if (locationRoot == null && VersionCompatibilityUtils.supportsOriginalPath() && currentUri.getPath().startsWith(VersionCompatibilityUtils.get().getOriginalPath())) {
            // The segment after the original path becomes the title. The root is the original path
            // itself, which later gets no crumb of its own.
            String originalPath = VersionCompatibilityUtils.get().getOriginalPath();
            String path = currentUri.getPath();
            int nextSlashIndex = Math.max(path.indexOf("/", originalPath.length()), path.length());
            locationTitle = path.substring(originalPath.length(), nextSlashIndex);
            locationRoot = Uri.parse("file://" + originalPath);
        }
        // The first storage root that prefixes the path wins.
        if (locationRoot == null) {
            // Fill in Storage Locations
            FileEntry[] storageRoots = ArchiveUtils.getStorageRoots();

            String currentUriPath = currentUri.getPath();
            for (FileEntry storageFE : storageRoots) {
                if (currentUriPath != null && currentUriPath.startsWith(storageFE.getUri().getPath())) {
                    // When data paths are in use, each one contained in the path overwrites the
                    // root, so the last match in the list is kept.
                    if (AppUtils.useDataPaths) {
                        List<String> dataPaths = StorageLocations.getDataPaths();
                        if (dataPaths != null) {
                            for (String dataPath : dataPaths) {
                                if (currentUriPath.contains(dataPath)) {
                                    locationRoot = Uri.parse(dataPath);
                                }
                            }
                        }
                    }
                    // Without a data path, the storage root uri is rebuilt with the file scheme,
                    // an empty authority and no query.
                    if (locationRoot == null) {
                        locationRoot = storageFE.getUri().buildUpon().scheme("file").authority("").clearQuery().build();
                    }
                    locationTitle = storageFE.getFileName();
                    break;
                }
            }
        }
        // Canonical paths are compared so symlinked routes to Documents still match.
        if (locationRoot == null) {
            //try documents
            String path = android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DOCUMENTS).getPath();
            if (!TextUtils.isEmpty(path)) {
                // If canonicalization throws, canonicalPath stays empty and cannot start with the
                // non-empty Documents path, so this root is skipped.
                String canonicalPath = "";
                try {
                    path = new File(path).getCanonicalPath();
                    canonicalPath = new File(currentUri.getPath()).getCanonicalPath();
                } catch (Exception ignored) {
                }
                if (canonicalPath.startsWith(path)) {
                    try {
                        locationRoot = Uri.parse(path).buildUpon().scheme("file").authority("").clearQuery().build();
                        locationTitle = AppContext.get().getString(StringResources.my_documents);
                    } catch (Exception ignored) {
                    }
                }
            }
        }
        // With no root found, the only crumb points at the uri itself.
        if (locationRoot == null) {
            locationTitle = AppContext.get().getString(StringResources.unknown_storage_location);
            List<LocationInfo> ret = new ArrayList<LocationInfo>();
            ret.add(new LocationInfo(locationTitle, currentUri));
            return ret;
        }
        // Crumb uris are built by appending segments to the root, replacing the scheme-only
        // builder made above.
        builder = locationRoot.buildUpon();

        List<LocationInfo> ret = new ArrayList<LocationInfo>();
        //check if the uri is an originalPath uri; use location title instead of uid
        boolean isOriginalPath = VersionCompatibilityUtils.supportsOriginalPath() && locationRoot.getPath().equals(VersionCompatibilityUtils.get().getOriginalPath());
        // An original-path root is left out, so the crumbs start at its first segment.
        if (!isOriginalPath) {
            ret.add(new LocationInfo(locationTitle, locationRoot, locationIcon));
        }

        // Fill in hierarchical locations (for each storage location we can navigate up to)
        final int rootPathLen = locationRoot.getPath().length();
        // Example: root /storage/emulated/0 and path /storage/emulated/0/Download/a give the rest
        // /Download/a, and crumbs root, Download, a.
        String currentPath = currentUri.getPath();
        Debug.assrt(currentPath.startsWith(locationRoot.getPath()));
        currentPath = currentPath.substring(rootPathLen, currentPath.length());
        if (currentPath.length() > 0) {
            // Splitting a leading slash gives an empty first part, which the length check skips.
            String split[] = currentPath.split(File.separator);
            for (String s : split) {
                if (null != s && s.length() > 0) {
                    // Segments are appended as already encoded and decoded only for display, so
                    // escapes in the path stay intact.
                    builder.appendEncodedPath(s);
                    Uri remadeUri = builder.build();
                    // In the vault, the crumb shows the name decoded from the encoded folder name
                    // via Vault.getDisplayName.
                    if (isVault) {
                        s = Vault.getDisplayName(remadeUri);
                    }
                    ret.add(new LocationInfo(Uri.decode(s), remadeUri));
                }
            }
        }

        return ret;
    }
}
