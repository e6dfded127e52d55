/*
 * Shows the contents of the trash bin as a directory list and lets the user empty it, restore all
 * of it, restore chosen entries or delete them for good. Entries come from TrashEntriesLoader, and
 * the menus are trimmed so copy, move, share and similar actions disappear and restore is offered.
 * Emptying and restoring go through the TrashManager held in trashManager, which onAttach creates,
 * so those handlers need the fragment to be attached first. Each restore path passes a premium
 * feature check, then asks for write-storage permission, and only inside the permission callback
 * calls TrashManager. Afterwards it posts refreshRunnable to the UI thread.
 */
package com.fenlerel.libfilemng.fragment.trash;

import android.app.Activity;
import android.net.Uri;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;

import app.core.PermissionAwareListener;
import com.fenlerel.filemao.R;
import app.browser.grid.BaseLibraryLoader;
import app.trash.TrashEmptyAction;
import app.trash.TrashEntriesLoader;
import app.trash2.TrashManager;
import app.inapp.googleplay.IntentUtils;
import app.inapp.googleplay.LicenseManager;
import app.fileitems.FileEntry;
import app.util.DialogUtils;
import app.promo.HelpLauncher;
import app.ui.AppContext;
import app.ui.AppHooks;

import com.fenlerel.android.ui.VersionCompatibilityUtils;
import com.fenlerel.libfilemng.entry.BaseEntry;
import com.fenlerel.libfilemng.entry.TrashFileEntry;
import com.fenlerel.libfilemng.fragment.LocationInfo;
import com.fenlerel.libfilemng.fragment.base.BasicDirFragment;
import com.fenlerel.libfilemng.fragment.base.DirFragment;
import com.fenlerel.libfilemng.fragment.dialog.DeleteConfirmationDialog;
import com.fenlerel.libfilemng.fragment.registration2.FeaturesCheck;
import com.fenlerel.office.exceptions.CanceledException;
import com.fenlerel.office.filesList.FileAlreadyExistsException;

import java.util.ArrayList;
import java.util.List;

public class TrashFragment extends DirFragment {
    public TrashManager trashManager;

    @Override
    public String localizeName(String path) {
        return "Trash";
    }

    @Override
    public void createFolder(String folderName) throws Exception {
        // New folders are never allowed in the trash: this always throws, and the message carries
        // the localized trash bin name.
        throw new UnsupportedOperationException("Create new folder in " + getActivity().getString(R.string.trash_bin));
    }

    @Override
    public boolean onMenuItemClicked(MenuItem item) {
        int i = item.getItemId();
        if (i == R.id.menu_trash_empty) {
            // The trash is emptied only from onConfirm; cancelling the dialog does nothing. The
            // title argument is an empty string, and the message and button come from resources.
            DialogUtils.showDialog(DeleteConfirmationDialog.createDialog(getActivity(), new DeleteConfirmationDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    try {
                        // A CanceledException is swallowed here so that the refresh below still
                        // runs after a partial or cancelled empty.
                        trashManager.emptyTrash(new EmptyCallback());
                    } catch (CanceledException e) {
                        // emptying was canceled
                    }
                    refreshData();
                    AppHooks.runOnUiThread(refreshRunnable);
                }

                @Override
                public void onCancel() {
                }
            }, "", R.string.confirm_trash_empty_msg, R.string.delete));
        } else if (i == R.id.menu_trash_restore_all) {
            // If the premium check fails, nothing else happens, yet the item still counts as
            // handled because control reaches the return true below.
            if (FeaturesCheck.checkAndShowPremium(getActivity(), FeaturesCheck.TRASH_BIN)) {
                TrashEmptyAction trashEmptyAction = new TrashEmptyAction(this);
                // TrashEmptyAction receives the permission result for request code 0 and does the
                // restore-all work itself.
                IntentUtils.requestPermission(getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE", 0, trashEmptyAction);
            }
        } else if (i == R.id.menu_trash_restore_selected) {
            restoreSelected();
        } else {
            return super.onMenuItemClicked(item);
        }
        return true;
    }

    @Override
    public void deleteSelected() {
        final FileEntry[] entries = getSelectedEntries();
        // Deletion goes through the container's manager with the current URI and a false flag.
        // refreshData runs as soon as that call returns.
        container.getPrivoViaManager().deleteItems(entries, getCurrentUri(), false, this);
        refreshData();
    }


    /**
     * Declares no members of its own and is passed wherever TrashManager asks for a progress
     * listener.
     */
    public static class EmptyCallback implements TrashManager.ProgressListener {
    }

    @Override
    public void prepareSingleEntryMenu(FileEntry entry, Menu menu) {
        super.prepareSingleEntryMenu(entry, menu);
        setMenuItemState(menu, R.id.add_bookmark, false);
        setMenuItemState(menu, R.id.compress, false);
        setMenuItemState(menu, R.id.copy, false);
        setMenuItemState(menu, R.id.move, false);
        setMenuItemState(menu, R.id.unzip, false);
        setMenuItemState(menu, R.id.delete_bookmark, false);
        // restore_item is the only item this method turns on; it switches off every other item it
        // touches for a trashed entry.
        setMenuItemState(menu, R.id.restore_item, true);
        setMenuItemState(menu, R.id.share, false);
        setMenuItemState(menu, R.id.set_as_wallpaper, false);
        setMenuItemState(menu, R.id.create_shortcut, false);
    }

    @Override
    public void prepareMultiSelectionMenu(Menu menu) {
        super.prepareMultiSelectionMenu(menu);
        setMenuItemState(menu, R.id.compress, false);
        setMenuItemState(menu, R.id.move, false);
        setMenuItemState(menu, R.id.share, false);
        setMenuItemState(menu, R.id.move_to_vault, false);
        setMenuItemState(menu, R.id.add_bookmark, false);
        setMenuItemState(menu, R.id.delete_bookmark, false);
    }

    public boolean isNavigable() {
        return false;
    }

    @Override
    public List<LocationInfo> getLocations() {
        ArrayList<LocationInfo> infos = new ArrayList<>(1);
        // Only one location exists, the trash bin under FileEntry.trashUri, so the list is sized
        // for one element.
        infos.add(new LocationInfo(AppContext.get().getString(R.string.trash_bin), FileEntry.trashUri));
        return infos;
    }

    @Override
    public void setupMoveBar() {
        super.setupMoveBar();
        // The move bar's action button becomes a restore button that acts on the current
        // selection.
        container.getActionButton().setText(AppContext.get().getResources().getString(R.string.trash_restore));
        container.getActionButton().setOnClickListener(v -> restoreSelected());
    }

    @Override
    public boolean onEntryClick(@NonNull FileEntry entry, @NonNull View v) {
        // With a valid license, a plain file (not a folder and not an archive) is opened via
        // onEntryActivated. Otherwise the click falls through to selection handling, and the UI is
        // updated and resumedRunnable is posted.
        if (LicenseManager.peekInstance().isLicenseValid() && !entry.isDirectory() && !BaseEntry.isArchive(entry)) {
            return onEntryActivated(entry, false);
        }
        onEntrySelected(entry);
        updateSelectionUi();
        AppHooks.runOnUiThread(resumedRunnable);
        return true;
    }

    @Override
    public boolean isSearchAllowed() {
        return false;
    }

    @Override
    public void onCreateMenu(Menu menu) {
        super.onCreateMenu(menu);
        setMenuItemState(menu, R.id.menu_new_folder, false);
        setMenuItemState(menu, R.id.compress, false);
        setMenuItemState(menu, R.id.create_shortcut, false);
        // Delete is hidden from the toolbar; deletion stays available from the entry menus.
        setMenuItemState(menu, R.id.menu_delete, false);

        // With a selection paste is hidden; without one copy and cut are hidden, and the
        // toolbar offers to empty the trash or restore all of it.
        if (!selection.isNothingSelected()) {
            setMenuItemState(menu, R.id.menu_paste, false);
        } else {
            setMenuItemState(menu, R.id.menu_copy, false);
            setMenuItemState(menu, R.id.menu_cut, false);
            setMenuItemState(menu, R.id.menu_trash_empty, true);
            setMenuItemState(menu, R.id.menu_trash_restore_all, true);
        }

    }

    @Override
    public boolean onMenuItemSelected(MenuItem item, final FileEntry entry) {
        if (item.getItemId() == R.id.delete) {
            container.getPrivoViaManager().deleteItems(new FileEntry[]{entry}, getCurrentUri(), false, this);
        } else if (item.getItemId() == R.id.restore_item) {
            // A failed premium check still returns true, so the base class never handles
            // restore_item.
            if (!FeaturesCheck.checkAndShowPremium(getActivity(), FeaturesCheck.TRASH_BIN)) {
                return true;
            }
            PermissionAwareListener permissionListener = new PermissionAwareListener() {
                @Override
                public void applyPermission(boolean result) {
                    // If permission is denied, the entry is left in the trash and no refresh is
                    // posted.
                    if (!result) {
                        return;
                    }
                    try {
                        // Only the one entry the menu was opened for is restored. Both failure
                        // types are shown in an error dialog, and the refresh below runs either
                        // way.
                        trashManager.restoreSelected(new FileEntry[]{entry}, new EmptyCallback());
                    } catch (FileAlreadyExistsException e) {
                        HelpLauncher.showErrorDialog(getActivity(), e, null);
                    } catch (CanceledException e) {
                        HelpLauncher.showErrorDialog(getActivity(), e, null);
                    }
                    AppHooks.runOnUiThread(refreshRunnable);
                }
            };
            IntentUtils.requestPermission(getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE", 0, permissionListener);
        } else if (item.getItemId() == R.id.properties) {
            ArrayList<TrashFileEntry> selectedEntries = new ArrayList<TrashFileEntry>();
            // The cast assumes every entry in this list is a TrashFileEntry; anything else throws
            // ClassCastException.
            selectedEntries.add((TrashFileEntry) entry);
            ArrayList<String> result = (ArrayList<String>) trashManager.getOriginalLocations(selectedEntries);
            String gg = result.get(0);
            createTransactionDialog(entry, item.getItemId(), new Uri.Builder().scheme("file").authority("").path(gg).build(), null).showFromFragment(this);
        } else {
            return super.onMenuItemSelected(item, entry);
        }
        return true;
    }

    @Override
    public boolean isSelectionEnabled() {
        return true;
    }

    @Override
    public boolean isDragEnabled() {
        return false;
    }

    @Override
    public BaseLibraryLoader createLoader() {
        return new TrashEntriesLoader();
    }

    public void restoreSelected() {
        // checkAndShowPremium always runs first; isInteractiveBoardPremium is consulted only when
        // it returns false, and the method returns early only when both are false.
        if (!(FeaturesCheck.checkAndShowPremium(getActivity(), FeaturesCheck.TRASH_BIN) ||
                VersionCompatibilityUtils.isInteractiveBoardPremium()))
            return;

        PermissionAwareListener permissionAwareListener = new PermissionAwareListener() {
            @Override
            public void applyPermission(boolean result) {
                if (!result) return;

                try {
                    // The selection is read when the permission result arrives, not when the
                    // request is made.
                    trashManager.restoreSelected(getSelectedEntries(), new EmptyCallback());
                    // refreshData runs only after a successful restore, while refreshRunnable
                    // below is posted in every case where permission was granted.
                    refreshData();
                } catch (FileAlreadyExistsException e) {
                    HelpLauncher.showErrorDialog(getActivity(), e,  null);
                } catch (CanceledException e) {
                    HelpLauncher.showErrorDialog(getActivity(), e,  null);
                }
                AppHooks.runOnUiThread(refreshRunnable);
            }
        };
        IntentUtils.requestPermission(getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE", 0, permissionAwareListener);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Each attach creates a fresh TrashManager; until then trashManager is null and the empty
        // or restore handlers would fail.
        trashManager = new TrashManager();
    }
}
