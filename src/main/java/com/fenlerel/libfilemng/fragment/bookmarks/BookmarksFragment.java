/*
 * Shows the user's favorites as a folder-like list, reusing DirFragment's browsing with a
 * BookmarksLoader and cutting back the menus so that entries can't be renamed, moved, cut or
 * compressed. Removing entries removes bookmarks, not files, and then refreshBookmarks clears the
 * selection and posts refreshRunnable. refreshReceiver is registered in onCreate and unregistered
 * in onDestroy. While the fragment is attached it points the loader back at the current uri and
 * resets it. The location bar holds the single favorites entry, and breadcrumbs and search are
 * off.
 */
package com.fenlerel.libfilemng.fragment.bookmarks;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.resources2.MenuRes;
import app.resources2.StringResources;
import app.resources2.ViewIds;
import app.bookmarks.loader.BookmarksLoader;
import app.bookmarks.loader.BookmarksRefresher;
import app.browser.grid.BaseLibraryLoader;
import app.bookmarks.BookmarkUtils;
import app.util.DialogUtils;
import app.fileitems.FileEntry;
import app.offline.KeyBuilder;
import app.about.AccountEntryUtils;
import app.ui.AppContext;
import app.ui.AppHooks;

import com.fenlerel.android.ui.Debug;
import com.fenlerel.connect.BroadcastHelper;
import com.fenlerel.libfilemng.fragment.LocationInfo;
import com.fenlerel.libfilemng.fragment.base.DirFragment;
import com.fenlerel.libfilemng.fragment.dialog.TransactionDialogFragment;

import java.util.Collections;
import java.util.List;

public class BookmarksFragment extends DirFragment {
    public BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts are ignored while the fragment is detached or before a loader exists, so
            // a late broadcast can't touch a dead fragment.
            if (!isAdded()) return;
            BaseLibraryLoader baseLibraryLoader = BookmarksFragment.this.loaderController;
            if (baseLibraryLoader == null) return;
            // The target is set before resetAndNotify so that the reload lists the current uri.
            baseLibraryLoader.setTarget(getCurrentUri(), false, false);
            baseLibraryLoader.resetAndNotify();
        }
    };

    /**
     * Static so callers can build the location list without an instance. The single entry pairs
     * the localized favorites title with FileEntry.bookmarksUri.
     */
    public static List<LocationInfo> favoritesLocations() {
        String favoritesTitle = AppContext.get().getString(StringResources.favorites);
        return Collections.singletonList(new LocationInfo(favoritesTitle, FileEntry.bookmarksUri));
    }

    @Override
    public BaseLibraryLoader createLoader() {
        return new BookmarksLoader(false);
    }

    @Override
    public String localizeName(String name) {
        return "Favorites";
    }

    @Override
    public void createFolder(String fileid) {
        Debug.failAssert();
    }

    @Override
    public void openUri(@NonNull Uri uri, @Nullable FileEntry copyOf, @Nullable Bundle state) {
        // The saved state bundle is dropped, so favorites always open without restoring earlier
        // state.
        super.openUri(uri, copyOf, null);
    }

    @Override
    public void deleteEntries(FileEntry[] entry) {
        // Only the bookmarks are removed, not the files they point to. refreshBookmarks is handed
        // over as the callback.
        BookmarkUtils.removeBookmarks(this::refreshBookmarks, entry);
    }

    @Override
    public int getContextMenuResId() {
        return MenuRes.fc_recent_files_context_menu;
    }

    @Override
    public void prepareSingleEntryMenu(FileEntry fileEntry, Menu menu) {
        super.prepareSingleEntryMenu(fileEntry, menu);
        // For locked entries, open_containing_folder keeps whatever state super gave it.
        if (!fileEntry.isLocked())
            setMenuItemState(menu, ViewIds.open_containing_folder, true);
        setMenuItemState(menu, ViewIds.rename, false);
        setMenuItemState(menu, ViewIds.compress, false);
        setMenuItemState(menu, ViewIds.cut, false);
        setMenuItemState(menu, ViewIds.delete, false);
        setMenuItemState(menu, ViewIds.move, false);
        setMenuItemState(menu, ViewIds.delete_from_list, false);
        // delete_bookmark is left as the only single-entry removal action; every file-changing
        // action above is disabled.
        setMenuItemState(menu, ViewIds.delete_bookmark, true);
        setMenuItemState(menu, ViewIds.add_bookmark, false);
        setMenuItemState(menu, ViewIds.menu_delete, false);
        setMenuItemState(menu, ViewIds.menu_cut, false);
    }

    @Override
    public void prepareMultiSelectionMenu(Menu menu) {
        super.prepareMultiSelectionMenu(menu);
        // With many entries selected, only compress, move and cut are turned off. Any delete left
        // enabled goes through deleteEntries and so removes bookmarks.
        setMenuItemState(menu, ViewIds.compress, false);
        setMenuItemState(menu,
           ViewIds.move, false);
        setMenuItemState(menu, ViewIds.menu_cut, false);
    }

    @Override
    public int getEmptyFolderResId() {
        return StringResources.favorites_empty_msg;
    }

    @Override
    public void setRefreshing(boolean force) {
        // Only a forced reload drops the cached cloud listing, and only when logged in and online,
        // before super.reload; a plain reload keeps it.
        if (force && AppContext.getLogin().isLoggedIn() && DialogUtils.isOnline()) {
            AccountEntryUtils.refresh();
        }
        super.setRefreshing(force);
    }

    @Override
    public boolean isBreadcrumbsVisible() {
        return false;
    }

    @Override
    public List<LocationInfo> getLocations() {
        return favoritesLocations();
    }

    @Override
    public int getMenuId() {
        return MenuRes.fc_recent_files_selection_toolbar;
    }

    @Override
    public void onCreateMenu(Menu menu) {
        super.onCreateMenu(menu);
        setMenuItemState(menu, ViewIds.menu_delete, false);
        setMenuItemState(menu, ViewIds.menu_new_folder, false);
        setMenuItemState(menu, ViewIds.menu_paste, false);
        setMenuItemState(menu, ViewIds.delete_from_list, false);
        setMenuItemState(menu, ViewIds.delete_bookmark, true);
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item, FileEntry fileEntry) {
        // Properties for a file gets a transaction dialog flagged with FakeSearchUri before it is
        // shown. Directories fall through to super.
        if (item.getItemId() == ViewIds.properties && !fileEntry.isDirectory()) {
            TransactionDialogFragment dlg = DirFragment.createTransactionDialog(fileEntry, item.getItemId());
            dlg.getArguments().putBoolean("FakeSearchUri", true);
            dlg.showFromFragment(this);
            return true;
        }

        if (item.getItemId() == ViewIds.delete_bookmark) {
            // Unlike deleteEntries, this path passes a BookmarksRefresher and the entries from
            // resolveEntries.
            BookmarkUtils.removeBookmarks(new BookmarksRefresher(this),
                            resolveEntries(fileEntry));
            return true;
        }

        return super.onMenuItemSelected(item, fileEntry);
    }

    @Override
    public boolean isSearchAllowed() {
        return false;
    }

    @Override
    public boolean isNameAvailable(@Nullable Uri baseFileUri, String folderName,
                            @Nullable boolean[] willBeWrittenTo) {
        // Always true: nothing here creates or names files, so there is no name clash to check.
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister call in onDestroy, so the receiver lives exactly as long as
        // the fragment.
        KeyBuilder.registerOfflineReceiver(refreshReceiver);
    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy so that no broadcast reaches a fragment that is
        // being torn down.
        BroadcastHelper.localBroadcastManager.unregisterReceiver(refreshReceiver);
        super.onDestroy();
    }

    public void refreshBookmarks() {
        // The selection is cleared first so that entries which were just removed don't stay
        // selected. The reload is then posted to the UI thread, whatever thread calls this.
        clearSelection();
        AppHooks.runOnUiThread(this.refreshRunnable);
    }
}
