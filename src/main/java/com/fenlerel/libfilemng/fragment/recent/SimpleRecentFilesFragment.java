/*
 * Directory-style list of recent files, loaded by a RecentFilesLoader and sorted by modification
 * time in reverse. onResultLoaded stores the loaded uris in recentUris, which controls the menu.
 * Clearing moves those uris into hiddenUris and shows an undo snackbar. onCreate registers with
 * the activity's content-change listeners and with an offline receiver, and onDestroy removes
 * both. Content changes post refreshRunnable, and broadcasts reset the loader. Editing actions
 * such as rename, cut, move, compress, new folder, search and filter are turned off.
 */
package com.fenlerel.libfilemng.fragment.recent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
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

import app.ui.AppContext;
import app.ui.AppHooks;
import app.offline.KeyBuilder;
import app.fileitems.FileEntry;
import com.fenlerel.util.net.BaseNetworkUtils;
import app.resources2.MenuRes;
import app.resources2.StringResources;
import app.resources2.ViewIds;
import app.browser.grid.BaseLibraryLoader;
import app.browser.grid.DirLoadResult;
import app.filelist.recent.RecentFilesLoader;
import app.filelist.recent.RecentFilesManager;
import app.filelist.recent.RecentUndoCallback;
import app.filelist.recent.RecentUndoListener;
import app.login.LoginPrefs;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.fenlerel.connect.BroadcastHelper;
import com.fenlerel.libfilemng.FileBrowserActivity;
import com.fenlerel.libfilemng.entry.BaseEntry;
import com.fenlerel.libfilemng.filters.FileExtFilter;
import com.fenlerel.libfilemng.fragment.LocationInfo;
import com.fenlerel.libfilemng.fragment.base.BasicDirFragment;
import com.fenlerel.libfilemng.fragment.base.DirFragment;
import com.fenlerel.libfilemng.fragment.base.DirSort;
import com.fenlerel.libfilemng.fragment.chooser.ChooserMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SimpleRecentFilesFragment extends DirFragment implements FileBrowserActivity.OnContentChangedListener {

    /**
     * Never null after onResultLoaded, because an error, a missing result or a null key set all
     * become the empty set. It starts as an immutable empty set, so it is replaced, never
     * modified.
     */
    public Set<Uri> recentUris = Collections.emptySet();

    /**
     * Gathers the uris taken out by each clear-recent action; getUrisWithCount returns a copy of
     * it.
     */
    public HashSet<Uri> hiddenUris = new HashSet<>();

    /**
     * Undo bar from the last clear; setMenuVisibility dismisses it and drops the reference when
     * the menu hides.
     */
    public Snackbar snackbar;

    public CoordinatorLayout coordinatorLayout;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        ViewGroup groupView = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);
        // The clear-recent snackbar is anchored to this view, found in the view the base class
        // inflated.
        this.coordinatorLayout = groupView.findViewById(ViewIds.coordinator);

        return groupView;
    }

    @Override
    public BaseLibraryLoader createLoader() {
        return new RecentFilesLoader();
    }

    @Override
    public void onResultLoaded(@Nullable DirLoadResult res) {
        // An error or a missing result counts as no recents, so the menu treats it as an empty
        // list.
        if (res == null || res.error != null) {
            recentUris = null;
        } else {
            recentUris = res.selection.allEntries.keySet();
        }

        if (recentUris == null) {
            recentUris = Collections.emptySet();
        }

        // recentUris is current before the base class handles the result and before
        // container.refreshState() runs.
        super.onResultLoaded(res);

        container.refreshState();
    }

    @Override
    public void openUri(@NonNull Uri uri, @Nullable FileEntry fe, @Nullable Bundle extras) {
        Bundle ex = null;

        // Archives and unlocked folders get xargs-shortcut, while a locked folder gets
        // xargs-is-shared from hasThumbnail(). A locked folder that is also an archive carries
        // both keys. Any other entry passes null extras.
        if (fe != null && BaseEntry.isArchive(fe)) {
            ex = new Bundle();
            ex.putBoolean("xargs-shortcut", true);
        }

        // A null entry, as the annotation allows, opens the uri without these flags.
        if (fe != null && fe.isDirectory()) {
            if (ex == null) {
                ex = new Bundle();
            }
            if (fe.isLocked()) {
                ex.putBoolean("xargs-is-shared", fe.hasThumbnail());
            } else {
                ex.putBoolean("xargs-shortcut", true);
            }
        }

        super.openUri(uri, fe, ex);
    }

    /**
     * changeReceiver reads the loader through this and does nothing when it is null.
     */
    public static BaseLibraryLoader getAdapter(SimpleRecentFilesFragment fragment) {
        return fragment.loaderController;
    }

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        // Overrides any sort passed in, so the list always uses reversed modification-time order.
        getArgs().putSerializable("fileSort", DirSort.Modified);
        getArgs().putBoolean("fileSortReverse", true);

        // The host must be a FileBrowserActivity; any other host throws ClassCastException here
        // and in onDestroy.
        FileBrowserActivity activity = (FileBrowserActivity) getActivity();
        activity.contentChangedListeners.add(this);

        // Paired with the unregister call in onDestroy.
        KeyBuilder.registerOfflineReceiver(changeReceiver);
    }

    @Override
    public void onDestroy() {
        FileBrowserActivity activity = (FileBrowserActivity) getActivity();
        activity.contentChangedListeners.remove(this);
        BroadcastHelper.localBroadcastManager.unregisterReceiver(changeReceiver);
        super.onDestroy();
    }

    @Override
    public void onContentChanged() {
        // Changes that arrive while the fragment is detached or hidden are dropped, not queued.
        if (isAdded() && isVisible()) {
            AppHooks.runOnUiThread(refreshRunnable);
        }
    }

    @Override
    public boolean handleHomeUp(MenuItem item) {
        final int id = item.getItemId();
        // The current uris move to hiddenUris, and recentUris empties so onCreateMenu no longer
        // forces the clear and view-mode items. The list then refreshes. Duration 0 is
        // Snackbar.LENGTH_LONG. RecentUndoListener handles the undo action and RecentUndoCallback
        // receives the bar's events.
        if (id == ViewIds.menu_clear_recent) {
            hiddenUris.addAll(recentUris);
            recentUris = Collections.emptySet();
            AppHooks.runOnUiThread(refreshRunnable);

            final RecentUndoCallback callback = new RecentUndoCallback(this);

            Snackbar bar = Snackbar.make(coordinatorLayout, StringResources.recent_files_cleared, 0);
            snackbar = bar;

            RecentUndoListener undoListener = new RecentUndoListener(this, callback);
            bar.setAction(bar.getContext().getText(StringResources.undo_uppercase), undoListener);
            bar.addCallback(callback);
            snackbar.show();
            return true;
        } else if (id == ViewIds.menu_copy) {
            pickTargetFolder(null, ChooserMode.CopyTo);
            return true;
        }

        return super.handleHomeUp(item);
    }

    @Override
    public int getContextMenuResId() {
        return MenuRes.fc_recent_files_context_menu;
    }

    @Override
    public void prepareSingleEntryMenu(FileEntry fe, Menu menu) {
        super.prepareSingleEntryMenu(fe, menu);
        // Open containing folder is forced on only for unlocked entries; locked ones keep the base
        // class state. Delete follows canDelete, and delete_from_list is always offered.
        if (!fe.isLocked())
            BasicDirFragment.setMenuItemState(menu, ViewIds.open_containing_folder, true);
        BasicDirFragment.setMenuItemState(menu, ViewIds.rename, false);
        BasicDirFragment.setMenuItemState(menu, ViewIds.compress, false);
        BasicDirFragment.setMenuItemState(menu, ViewIds.cut, false);
        BasicDirFragment.setMenuItemState(menu, ViewIds.menu_delete, fe.canDelete());
        BasicDirFragment.setMenuItemState(menu, ViewIds.move, false);
        BasicDirFragment.setMenuItemState(menu, ViewIds.delete_from_list, true);
    }

    @Override
    public void prepareMultiSelectionMenu(Menu menu) {
        super.prepareMultiSelectionMenu(menu);
        BasicDirFragment.setMenuItemState(menu, ViewIds.move, false);
        // Delete is enabled only if every selected entry can be deleted.
        BasicDirFragment.setMenuItemState(menu, ViewIds.menu_delete, selection.canDeleteAll());
        BasicDirFragment.setMenuItemState(menu, ViewIds.delete_from_list, true);
    }

    @Override
    public void onActiveChanged(boolean open) {
        // Becoming active while logged in and online sets the logged-in preference before the base
        // class handles the change.
        if (open && AppContext.getLogin().isLoggedIn() && BaseNetworkUtils.isNetworkAvailable()) {
            LoginPrefs.setLoggedIn(true);
        }
        super.onActiveChanged(open);
    }

    @Override
    public int getEmptyFolderResId() {
        return StringResources.recent_empty_msg;
    }

    public boolean isEditable() {
        return false;
    }

    @Override
    public void createFolder(String query) throws Exception {
    }

    @Override
    public void setMenuVisibility(boolean visible) {
        if (!visible) {
            // Only a bar that is shown or queued is dismissed and cleared; a finished bar stays
            // referenced until the next clear.
            BaseTransientBottomBar bar = this.snackbar;
            if (bar != null) {
                if (bar.isShownOrQueued()) {
                    this.snackbar.dismiss();
                    this.snackbar = null;
                }
            }
        }

        super.setMenuVisibility(visible);
    }

    @Nullable
    @Override
    public Set<Uri> getUrisWithCount(int[] ids) {
        // With nothing hidden, the shared empty set is returned. Otherwise a clone is returned, so
        // changes by the caller don't reach hiddenUris.
        if (hiddenUris.isEmpty())
            return Collections.emptySet();

        return (Set<Uri>) hiddenUris.clone();
    }

    @Override
    public List<LocationInfo> getLocations() {
        return getRecentLocations();
    }

    public static List<LocationInfo> getRecentLocations() {
        // Holds a single location: the localized recent-files title paired with FileEntry.srfUri.
        List<LocationInfo> list = new ArrayList<>(1);
        list.add(new LocationInfo(AppContext.get().getString(StringResources.recent_files), FileEntry.srfUri));
        return list;
    }

    @Override
    public int getMenuId() {
        return MenuRes.fc_recent_files_selection_toolbar;
    }

    @Override
    public void onCreateMenu(Menu menu) {
        super.onCreateMenu(menu);

        int i = 0 ^ 0;
        BasicDirFragment.setMenuItemState(menu, ViewIds.menu_new_folder, false);
        BasicDirFragment.setMenuItemState(menu, ViewIds.menu_cut, false);
        BasicDirFragment.setMenuItemState(menu, ViewIds.menu_paste, false);
        BasicDirFragment.setMenuItemState(menu, ViewIds.compress, false);

        // The view-mode switch and clearing are only forced visible when there are recents;
        // otherwise they keep what the base class set.
        if (!recentUris.isEmpty()) {
            BasicDirFragment.setMenuItemState(menu, ViewIds.menu_switch_view_mode, true);
            BasicDirFragment.setMenuItemState(menu, ViewIds.menu_clear_recent, true);
        }

        // These four stay hidden whatever the list holds.
        BasicDirFragment.setMenuItemState(menu, ViewIds.menu_overflow, false);
        BasicDirFragment.setMenuItemState(menu, ViewIds.menu_find, false);
        BasicDirFragment.setMenuItemState(menu, ViewIds.menu_sort, false);
        BasicDirFragment.setMenuItemState(menu, ViewIds.menu_filter, false);
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item, FileEntry c) {
        int id = item.getItemId();
        // delete_from_list passes the uri of each entry that resolveEntries returns for c to
        // RecentFilesManager.removeUri, then reloads once after the loop.
        if (id == ViewIds.copy) {
            pickTargetFolder(c, ChooserMode.CopyTo);
            return true;
        } else if (id == ViewIds.delete_from_list) {
            FileEntry[] selection = resolveEntries(c);
            for (FileEntry fe : selection) {
                RecentFilesManager.removeUri(fe.getUri());
            }
            refreshData();
            return true;
        }
        return super.onMenuItemSelected(item, c);
    }

    @Override
    public String localizeName(String name) {
        // The name argument is ignored; the title is this fixed string, unlike getRecentLocations,
        // which uses the string resource.
        return "Recent files";
    }

    @Override
    public void setFilter(FileExtFilter filter) {
    }

    @Override
    public boolean isSearchAllowed() {
        return false;
    }

    @Override
    public void setPickerActive(boolean shouldShowRequestPermissionRationale) {
        int i = 4 & 1;
        // Opens the move-to-vault dialog with no entry, whatever the argument is.
        moveToVault(null, "move_dialog", true);
    }

    @Override
    public Uri getDisplayUri() {
        // The display uri is rootUri, while getRecentLocations reports srfUri.
        return FileEntry.rootUri;
    }

    /**
     * It applies the current filter again, then resets and notifies the loader. It does nothing
     * when the fragment is detached or no loader exists yet.
     */
    public BroadcastReceiver changeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!isAdded())
                return;

            BaseLibraryLoader lib = getAdapter(SimpleRecentFilesFragment.this);
            if (lib == null)
                return;

            lib.setFilter(getFilter());

            lib.resetAndNotify();
        }
    };

}
