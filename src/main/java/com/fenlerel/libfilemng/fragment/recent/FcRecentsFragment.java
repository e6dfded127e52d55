/*
 * Shows the recent-files list as a directory fragment whose contents come from a
 * RecentFilesLoader, with the sort arguments forced to modified time and reversed. Each load
 * result replaces recentUris, which decides whether view-mode switching is offered. The clear
 * action moves those URIs into clearedUris, empties the list, forces a reload and shows an undo
 * snackbar; the snackbar is kept in a field so it can be dismissed when the tab loses its menu.
 * clearedUris is emptied whenever the shared change-event live data fires, and getUrisWithCount
 * hands out copies of it. Between onCreate and onDestroy the fragment listens for content changes
 * from its FileBrowserActivity and reloads while visible.
 */
package com.fenlerel.libfilemng.fragment.recent;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarManager;
import com.fenlerel.filemao.R;
import com.fenlerel.libfilemng.FileBrowserActivity;
import com.fenlerel.libfilemng.entry.BaseEntry;
import com.fenlerel.libfilemng.filters.FileExtFilter;
import com.fenlerel.libfilemng.fragment.LocationInfo;
import com.fenlerel.libfilemng.fragment.base.BasicDirFragment;
import com.fenlerel.libfilemng.fragment.base.DirFragment;
import app.browser.grid.DirLoadResult;
import com.fenlerel.libfilemng.fragment.base.DirLoader;
import com.fenlerel.libfilemng.fragment.base.DirSort;
import com.fenlerel.libfilemng.fragment.chooser.ChooserMode;
import app.fileitems.FileEntry;
import com.fenlerel.util.net.BaseNetworkUtils;

import cloudsync.RecentsSync;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import menuactions.MenuActionChecker;

import recentfiles.RecentFilesStore;
import recentfiles.ShowSnackbarCallback;
import recentfiles.UndoCallback;

import loaders.LoaderUtils;

import app.ui.AppContext;

import livedata.LiveDataUtils;

import events.ChangeEvents;

import app.core.filemng.features.Features;

public class FcRecentsFragment extends DirFragment implements FileBrowserActivity.ContentChangeListener {
    /**
     * Looked up in onCreateView under R.id.coordinator and used as the anchor for the undo
     * snackbar, so it is null until the view exists.
     */
    public CoordinatorLayout coordinatorLayout;
    /**
     * URIs of the last successful load. onResultLoaded turns an error or a null result into an
     * empty set, so after the first load this is never null.
     */
    @Nullable
    public Set<Uri> recentUris = Collections.emptySet();
    /**
     * URIs removed by the clear action, held until the next change event; getUrisWithCount returns
     * copies of this set.
     */
    @NonNull
    public HashSet<Uri> clearedUris = new HashSet<>();
    /**
     * Undo snackbar from the last clear, or null once setMenuVisibility has dismissed it.
     */
    @Nullable
    public Snackbar snackbar;

    public static final int NONE = 0;

    public FcRecentsFragment() {
        // The inherited recents flag is set in the constructor, so it already holds before
        // onCreate runs.
        isRecentsMode = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These values are written after super.onCreate on every creation, so any sort passed in
        // the arguments is overwritten with modified time, reversed.
        ensureArguments().putSerializable("fileSort", DirSort.Modified);
        ensureArguments().putBoolean("fileSortReverse", true);
        ((FileBrowserActivity) getActivity()).contentChangeListeners.add(this);
        // Any change event drops the pending cleared URIs, so later calls to getUrisWithCount
        // return an empty set.
        LiveDataUtils.observe(this, ChangeEvents.getLiveData(), changed -> clearedUris.clear());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast requires the root of the base layout to be a ViewGroup that contains the
        // coordinator view.
        ViewGroup result = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);
        coordinatorLayout = result.findViewById(R.id.coordinator);
        return result;
    }

    @Override
    public void onDestroy() {
        ((FileBrowserActivity) getActivity()).contentChangeListeners.remove(this);
        super.onDestroy();
    }

    @Override
    @Nullable
    public Set<Uri> getUrisWithCount(int[] flags) {
        // When nothing is cleared, the shared immutable empty set is returned. Otherwise a shallow
        // clone is returned, so callers do not see later additions or the clear on change events.
        if (clearedUris.isEmpty()) {
            return Collections.emptySet();
        }
        return (Set<Uri>) clearedUris.clone();
    }

    @Override
    public boolean hasSearchBar() {
        return false;
    }

    @Override
    public String getTitle(String prefix, String suffix) {
        return "Recent files";
    }

    @Override
    public List<LocationInfo> getLocationInfos() {
        List<LocationInfo> locs = getLocations();
        return locs;
    }

    /**
     * Static, so it can be used without an instance; it returns exactly one entry, the localized
     * recent-files title bound to RECENT_FILES_URI.
     */
    public static List<LocationInfo> getLocations() {
        AppContext app = AppContext.get();
        ArrayList<LocationInfo> locs = new ArrayList<>(1);
        final Uri recentUri = FileEntry.RECENT_FILES_URI;
        int strId = R.string.recent_files;
        locs.add(new LocationInfo(app.getString(strId), recentUri));

        return locs;
    }

    @Override
    public Uri getRootUri() {
        return FileEntry.RECENTS_ROOT_URI;
    }

    @Override
    public void setupMenu(Menu menu) {
        super.setupMenu(menu);
        // These run after super.setupMenu, so they override whatever state the base setup gave
        // these items.
        BasicDirFragment.setMenuItemState(menu, R.id.menu_new_folder, false);
        BasicDirFragment.setMenuItemState(menu, R.id.menu_cut, false);
        BasicDirFragment.setMenuItemState(menu, R.id.menu_paste, false);
        BasicDirFragment.setMenuItemState(menu, R.id.compress, false);

        // View-mode switching is turned on only when the last load found items; with an empty list
        // its state stays as the base setup left it.
        if(!recentUris.isEmpty())
        {
            BasicDirFragment.setMenuItemState(menu, R.id.menu_switch_view_mode, true);
        }

        BasicDirFragment.setMenuItemState(menu, R.id.menu_overflow, false);
        BasicDirFragment.setMenuItemState(menu, R.id.menu_find, false);
        BasicDirFragment.setMenuItemState(menu, R.id.menu_sort, false);
        BasicDirFragment.setMenuItemState(menu, R.id.menu_filter, false);
    }

    @Override
    public void prepareSingleEntryMenu(FileEntry fileEntry, Menu menu) {
        super.prepareSingleEntryMenu(fileEntry, menu);
        // Only local entries get the open-containing-folder action; remote ones keep the state the
        // base menu gave them.
        if (!fileEntry.isRemote())
            BasicDirFragment.setMenuItemState(menu, R.id.open_containing_folder, true);

        BasicDirFragment.setMenuItemState(menu, R.id.rename, false);
        BasicDirFragment.setMenuItemState(menu, R.id.compress, false);
        BasicDirFragment.setMenuItemState(menu, R.id.cut, false);
        // Deletion follows the entry's own permission, while removal from the recents list is
        // always offered.
        BasicDirFragment.setMenuItemState(menu, R.id.menu_delete, fileEntry.canDelete());
        BasicDirFragment.setMenuItemState(menu, R.id.move, false);
        BasicDirFragment.setMenuItemState(menu, R.id.delete_from_list, true);
    }

    @Override
    public void setupMultiSelectMenu(Menu menu) {
        super.setupMultiSelectMenu(menu);
        BasicDirFragment.setMenuItemState(menu, R.id.move, false);
        BasicDirFragment.setMenuItemState(menu, R.id.menu_delete, selection.canDeleteAll());
        BasicDirFragment.setMenuItemState(menu, R.id.delete_from_list, true);
    }

    @Override
    public boolean onToolbarItemSelected(MenuItem item) {
        // If the action checker rejects the item, no action runs but true is still returned, so
        // the click counts as consumed.
        if (MenuActionChecker.canExecute(item, getSelectedEntries(), getActivity())) {
            int itemId = item.getItemId();

            if (itemId == R.id.menu_clear_recent) {
                // The URIs are moved into clearedUris before recentUris is emptied, and the reload
                // is forced only after that, so the cleared set is already complete when the
                // loader runs again.
                clearedUris.addAll(recentUris);
                recentUris = Collections.emptySet();
                LoaderUtils.forceLoad(loader);

                // The same callback object is given both to the undo listener, which also receives
                // this fragment, and to the snackbar below.
                ShowSnackbarCallback dismissCallback = new ShowSnackbarCallback(this);
                snackbar = Snackbar.k(coordinatorLayout, R.string.recent_files_cleared, Snackbar.LENGTH_LONG);
                View.OnClickListener undoClickListener = new UndoCallback(this, dismissCallback);

                snackbar.m(snackbar.b.getText(R.string.undo_uppercase), undoClickListener);
                snackbar.a(dismissCallback);
                snackbar.n();
            } else if (itemId == R.id.menu_copy) {
                // Copy from the toolbar opens the copy-to chooser with a null entry, whereas the
                // per-item copy passes the entry.
                openChooser(null, ChooserMode.CopyTo);
            } else {
                return super.onToolbarItemSelected(item);
            }
        }
        return true;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item, final FileEntry fileEntry) {
        // As in the toolbar handler, a rejected action is reported as handled.
        if (!MenuActionChecker.canExecute(item, new FileEntry[] { fileEntry }, getActivity())) {
            return true;
        }

        final int itemId = item.getItemId();
        if (itemId == R.id.copy) {
            openChooser(fileEntry, ChooserMode.CopyTo);
            return true;
        } else if (itemId == R.id.delete_from_list) {
            // Each entry that getTargetEntries returns for this item is removed from
            // RecentFilesStore, and then a single reload refreshes the list.
            FileEntry[] entries = getTargetEntries(fileEntry);
            for (FileEntry entry : entries) {
                RecentFilesStore.remove(entry.getUri());
            }

            reloadEntries();
            return true;
        }
        return super.onMenuItemSelected(item, fileEntry);
    }

    @Override
    public boolean canCreateFolder() {
        return false;
    }

    @Override
    public void setFilter(FileExtFilter fileExtFilter) {

    }

    @Override
    public void showMoveDialog(boolean isOnClipboardMode) {
        // Moving always opens the chooser with no entry, whatever clipboard mode was requested.
        showChooserDialog(null, "move_dialog", true);
    }

    @Override
    public void onResultLoaded(@Nullable DirLoadResult result) {
        // Resetting first keeps a failed or missing result from leaving stale URIs; the fallback
        // below then turns null into an empty set, which setupMenu needs because it calls isEmpty
        // without a null check.
        recentUris = null;

        if (result != null && result.error == null) {
            recentUris = result.contents.uriToEntry.keySet();
        }

        if (recentUris == null) {
            recentUris = Collections.emptySet();
        }

        super.onResultLoaded(result);
        // The menu is refreshed after super.onResultLoaded so it is rebuilt from the new
        // recentUris; for example, view-mode switching is enabled once a load returns items.
        fileBrowser.refreshMenu();
    }

    @Override
    public int getContextMenuId() {
        return R.menu.fc_recent_files_context_menu;
    }

    @Override
    public int getSelectionToolbarId() {
        return R.menu.fc_recent_files_selection_toolbar;
    }

    @Override
    public DirLoader createDirModel() {
        return new RecentFilesLoader();
    }

    @Override
    public void onSearchQuery(String query) throws Exception {

    }

    @Override
    public void openUri(@NonNull Uri contentUri, @Nullable FileEntry contentEntry, @Nullable Bundle contentExtras) {
        // The caller's contentExtras is never forwarded: super receives args, which stays null
        // unless the entry is a shortcut or a directory.
        Bundle args = null;

        if (BaseEntry.isShortcutEntry(contentEntry)) {
            args = new Bundle();
            args.putBoolean("xargs-shortcut", true);
        }

        // Remote directories carry their shared flag and local ones are opened as shortcuts; a
        // remote shortcut directory also keeps the shortcut flag set above.
        if (contentEntry != null && contentEntry.isDirectory()) {
            if (args == null)
                args = new Bundle();

            if(contentEntry.isRemote()) {
                boolean dm = contentEntry.isShared();
                args.putBoolean("xargs-is-shared", dm);
            } else {
                args.putBoolean("xargs-shortcut", true);
            }
        }

        super.openUri(contentUri, contentEntry, args);
    }

    @Override
    public void onUserVisibleChanged(boolean isVisibleToUser) {
        // Sync runs only when the fragment becomes visible with a logged-in user and the network
        // is available; super is called in every case.
        if(isVisibleToUser && AppContext.getLogin().isLoggedIn())
        {
            boolean featureEnabled = Features.enabled;
            if(BaseNetworkUtils.isNetworkAvailable())
                RecentsSync.refresh(true);
        }
        super.onUserVisibleChanged(isVisibleToUser);
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        // dismiss undo snack bar in case other tabs are shown
        if (!menuVisible && snackbar != null) {
            SnackbarManager manager = SnackbarManager.b();
            SnackbarManager.Callback callback = snackbar.n;

            boolean snackbarShown = false;
            synchronized (manager.a) {
                if (manager.c(callback)) {
                    snackbarShown = true;
                }
            }

            // Dismissal happens outside the lock, and the field is cleared only when the check
            // under the manager lock succeeded; otherwise the snackbar stays referenced.
            if(snackbarShown)
            {
                snackbar.c(BaseTransientBottomBar.BaseCallback.DISMISS_EVENT_MANUAL);
                snackbar = null;
            }
        }

        super.setMenuVisibility(menuVisible);
    }

    @Override
    public int getEmptyFolderResId() {
        return R.string.recent_empty_msg;
    }

    @Override
    public void onContentChanged() {
        // Notifications that arrive while the fragment is detached or hidden are dropped; no
        // reload is queued for later.
        if (isAdded() && isVisible()) {
            LoaderUtils.forceLoad(loader);
        }
    }
}
