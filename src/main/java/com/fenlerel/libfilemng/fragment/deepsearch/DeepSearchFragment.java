/*
 * Shows recursive search results for one location as a directory fragment, driven by a
 * RecursiveSearchLoader that it creates and that reports back through onContentLoaded and
 * setSearchInProgress. onCreate unwraps the current Uri into searchUri and derives account,
 * applications and library flags from its scheme. Those flags then steer menus, long press,
 * opening entries and library cache refreshes. A broadcast receiver restarts the loader when a
 * file under searchUri changes. In vault mode menus are narrowed, copy goes through a
 * target-folder chooser, and a successful paste is finished here instead of in the base class.
 */
package com.fenlerel.libfilemng.fragment.deepsearch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.core.AdPromo;
import app.storage.saf.SafHelper;
import app.browser.grid.BaseLibraryLoader;
import app.browser.grid.ItemSelectionSetter;
import app.deepsearch.loader.RecursiveSearchLoader;
import app.resources2.ViewIds;
import app.resources2.MenuRes;
import app.resources2.StringResources;
import app.resources2.UriOps;
import app.ui.AppContext;
import app.ui.AppHooks;
import app.fileitems.FileEntry;
import app.offline.KeyBuilder;
import app.util.DialogUtils;
import app.async.AsyncTaskBase;
import app.serial.util.StringUtils;
import archive.ArchiveUtils;

import com.fenlerel.android.ads.AdLogicFactory;
import com.fenlerel.android.ui.Debug;
import com.fenlerel.android.ui.VersionCompatibilityUtils;
import com.fenlerel.connect.BroadcastHelper;
import com.fenlerel.libfilemng.copypaste.PrivoViaManager;
import com.fenlerel.libfilemng.copypaste.PasteArgs;
import com.fenlerel.libfilemng.fragment.LocationInfo;
import com.fenlerel.libfilemng.fragment.base.DirFragment;
import com.fenlerel.libfilemng.fragment.base.DirViewMode;
import com.fenlerel.libfilemng.fragment.base.LongPressMode;
import com.fenlerel.libfilemng.fragment.chooser.ChooserMode;
import com.fenlerel.libfilemng.fragment.local.LocalDirFragment;
import com.fenlerel.libfilemng.fragment.registration2.FeaturesCheck;
import com.fenlerel.libfilemng.library.LibraryFragment;
import com.fenlerel.libfilemng.library.LibraryLoader2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class DeepSearchFragment extends DirFragment {

    /**
     * The searched location with its deep-search wrapping removed; it is set in onCreate, so it is
     * null before then, which the receiver checks for.
     */
    public Uri searchUri;

    public boolean isAccountUri;
    public boolean isApplicationsUri;
    public boolean isLibraryUri;


    /**
     * A match is a plain substring test: a file in /a/b/c counts when searching /a/b. Broadcasts
     * are ignored while detached, before searchUri is set, or when no loader exists.
     */
    public BroadcastReceiver fileUriReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!isAdded())
                return;

            Uri fileUri = intent.getParcelableExtra("file_uri");
            Uri filePathUri = UriOps.getParentPathUri(fileUri);

            if (filePathUri == null ||
                    searchUri == null ||
                    !filePathUri.toString().contains(searchUri.toString())) {
                return;
            }

            RecursiveSearchLoader ds = (RecursiveSearchLoader) loaderController;
            if (ds == null) return;

            //update content
            ds.reset(false);
            ds.startTask();
            ds.forceLoad();
        }
    };

    /**
     * Only account locations qualify, and then only if the host reports account options as enabled
     * or available. searchUri must already be set, since it is dereferenced.
     */
    public boolean canShowAccountOptions() {
        if (!"account".equals(searchUri.getScheme()))
            return false;

        if (container.isAccountOptionEnabled())
            return true;

        if (container.isAccountOptionAvailable())
            return true;

        return false;
    }

    @Override
    public BaseLibraryLoader getLoaderController() {
        return (RecursiveSearchLoader) loaderController;
    }

    /**
     * A null rootUri fails the debug check and returns before any state changes. Otherwise
     * refreshing stops, the matching entry is highlighted and a refresh is posted to the UI
     * thread.
     */
    public void onContentLoaded(@Nullable Uri rootUri, @NonNull Uri selectAfterLoad) {
        if (Debug.checkFalse(rootUri == null))
            return;

        RecursiveSearchLoader searchListing = (RecursiveSearchLoader) loaderController;
        setRefreshing(false);

        // selection
        ItemSelectionSetter modThumbs = adapter;
        List<FileEntry> files = modThumbs.entries;
        // Only the first entry whose Uri equals selectAfterLoad is highlighted. With no match,
        // highlightPosition keeps its earlier value.
        for (int i = 0; i < files.size(); i++) {
            if (files.get(i).getUri().equals(selectAfterLoad)) {
                modThumbs.highlightPosition = i;
                break;
            }
        }

        AppHooks.runOnUiThread(refreshRunnable);
    }

    @Override
    public String localizeName(String l) {
        return "Search";
    }


    @Override
    public void createFolder(String name) throws Exception {
    }

    @Override
    public void browseEntry(@Nullable FileEntry fe) {
        // The keyboard is hidden before navigating away from the search bar; openEntry does the
        // same.
        VersionCompatibilityUtils.get().hideSoftInput(container.getSearchBar());
        super.browseEntry(fe);
    }

    @Override
    public boolean onMenuItemClicked(MenuItem item) {

        return super.onMenuItemClicked(item);
    }

    @Override
    public void openEntry(@NonNull FileEntry entry, Bundle savedInstanceState) {
        VersionCompatibilityUtils.get().hideSoftInput(container.getSearchBar());
        // Applications results open the app's settings page instead of the entry itself.
        if (isApplicationsUri) {
            SafHelper.openAppSettings(getActivity(), entry);
        } else {
            super.openEntry(entry, null);
        }
    }

    @Override
    public Uri getInitialUri() {
        // In vault mode without the folder-move feature, the search starts at the root instead of
        // at searchUri.
        if (vaultMode && !FeaturesCheck.isFeatureAllowed(FeaturesCheck.VAULT_MOVE_FOLDERS)) {
            return FileEntry.ROOT_URI;
        }
        return searchUri;
    }

    /**
     * Shows the host's search bar prefilled with the loader's current query, focuses it and asks
     * the input method to show the keyboard.
     */
    public void showSearchBox() {
        container.setSearchVisible(true);
        String query = ((RecursiveSearchLoader) loaderController).getQuery();
        container.getSearchBar().setText(query);
        container.getSearchBar().requestFocus();
        ((InputMethodManager) getActivity().getSystemService("input_method")).showSoftInput(container.getSearchBar(), InputMethodManager.SHOW_IMPLICIT);
    }

    @Override
    public void onCreateMenu(Menu menu) {
        super.onCreateMenu(menu);
        // New folder, paste and compress never apply to search results, so they are hidden for
        // every search.
        setMenuItemState(menu, ViewIds.menu_new_folder, false);
        setMenuItemState(menu, ViewIds.menu_paste, false);
        setMenuItemState(menu, ViewIds.compress, false);
        if (isLibraryUri) {
            LibraryFragment.setupLibraryMenu(menu, getCurrentEntry() != null);
        }
        if(vaultMode) {
            LocalDirFragment.hideVaultActions(menu);
        }

        if(isSortHidden()){
            setMenuItemState(menu, ViewIds.menu_sort, false);
        }
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item, FileEntry fe) {

        int id = item.getItemId();

        // Handlers are tried in order: library context items, vault copy, the base class, then
        // archive items. The first one to return true ends the chain.
        if (isLibraryUri)
            if (LibraryFragment.handleContextItem(this, item, fe)) {
                return true;
            }

        if (vaultMode) {
            // In a vault, copy picks its destination through the chooser in CopyTo mode rather
            // than using the base copy action.
            if (id == ViewIds.copy) {
                pickTargetFolder(fe, ChooserMode.CopyTo);
                return true;
            }
        }

        if (super.onMenuItemSelected(item, fe))
            return true;

        return ArchiveUtils.handleArchiveMenuItem(item, fe, getActivity());
    }

    @Override
    public void onPrepareMenu(Menu menu, FileEntry lastSelected) {
        super.onPrepareMenu(menu, lastSelected);
        ArchiveUtils.prepareArchiveMenu(menu, lastSelected);
    }

    @Override
    public void prepareSingleEntryMenu(@NonNull FileEntry lastSelected, Menu menu) {
        super.prepareSingleEntryMenu(lastSelected, menu);
        RecursiveSearchLoader searchListing = (RecursiveSearchLoader) loaderController;
        // Open containing folder is enabled only when a non-empty query exists.
        if (!TextUtils.isEmpty(searchListing.getQuery()))
            setMenuItemState(menu, ViewIds.open_containing_folder, true);
        else
            setMenuItemState(menu, ViewIds.open_containing_folder, false);

        setMenuItemState(menu, ViewIds.compress, false);
        if (isLibraryUri)
            LibraryFragment.setupLibraryMenu(menu, lastSelected != null);
        if(vaultMode) {
            LocalDirFragment.hideVaultActions(menu);
            // In a vault, rename follows the selected entry's own canRename.
            setMenuItemState(menu, ViewIds.rename, lastSelected.canRename());
        }
    }

    @Override
    public void prepareMultiSelectionMenu(Menu menu) {
        super.prepareMultiSelectionMenu(menu);
        setMenuItemState(menu, ViewIds.compress, false);
        if (isLibraryUri) {
            LibraryFragment.hideCompressMenu(menu);
        }
    }

    @Override
    public LongPressMode getLongPressMode() {
        // Long press does nothing in applications results.
        if (isApplicationsUri) {
            return LongPressMode.Nothing;
        } else {
            return super.getLongPressMode();
        }
    }

    @Override
    public int getEmptyFolderResId() {
        return StringResources.no_matches;
    }

    @Override
    public BaseLibraryLoader createLoader() {
        // The applications hint is set first, then the promo is shown. Its result either refreshes
        // the list or shows a permission-not-granted toast. Finally the search loader is built for
        // searchUri.
        if (isApplicationsUri) {
            container.getSearchBar().setHint(StringResources.applications_search_hint);
        }
        SafHelper.showPromo(getActivity(), new AdPromo() {
            @Override
            public void onResult(boolean wasSubmitted) {
                if (wasSubmitted) {
                    AppHooks.runOnUiThread(refreshRunnable);
                } else {
                    Toast.makeText(AppContext.get(), AppContext.get().getString(StringResources.permission_not_granted_msg), Toast.LENGTH_LONG).show();
                }
            }
        });
        return RecursiveSearchLoader.create(searchUri, this, isLibraryUri);
    }

    /**
     * Returns a single-item list whose label is the search prompt formatted with the location's
     * name, pointing at the given Uri.
     */
    public static List<LocationInfo> makeSearchLocations(Uri uri) {
        ArrayList<LocationInfo> retList = new ArrayList<>();
        Context context = AppContext.get();

        String name = getLocationName(uri);
        String msg = String.format(context.getString(StringResources.search_in_prompt_v2), name);
        LocationInfo li = new LocationInfo(msg, uri);
        retList.add(li);

        return retList;
    }

    /**
     * The name comes from the end of the unwrapped Uri's location list via getFromEnd. An empty or
     * null list yields an empty string.
     */
    public static String getLocationName(Uri uri) {
        uri = UriOps.unwrapDeepSearchUri(uri);

        List<LocationInfo> list = UriOps.getLocationInfos(uri);

        if(list != null && list.size() > 0) {
            return ((LocationInfo) StringUtils.getFromEnd(list, -1)).name;
        } else {
            return "";
        }
    }

    @Override
    public List<LocationInfo> getLocations() {
        return makeSearchLocations(getCurrentUri());
    }

    @Override
    public void onStart() {
        super.onStart();
        // a new search (no query yet) opens with its search box shown; onResume leaves a search whose box was closed
        if (getLoaderController().getQuery() == null)
            showSearchBox();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Library searches need storage permission; without it the host reopens the root and the
        // rest of onResume is skipped. Otherwise the library cache for searchUri is refreshed.
        if (isLibraryUri) {
            if (!AppContext.hasStoragePermission()) {
                container.openLocation(FileEntry.ROOT_URI, null, null);
                return;
            }
            LibraryFragment.refreshCache(searchUri, "DeepSearchFrag.onResume()");
        }
        // When the search box is closed, updateSearchState leaves the results by popping the back
        // stack.
        if (!container.isSearchOpen()) {
            updateSearchState();
        }
    }

    @Override
    public boolean isSearchAllowed() {
        return super.isSearchAllowed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        searchUri = UriOps.unwrapDeepSearchUri(getCurrentUri());

        // Each flag is derived once here, and each is false for any other scheme; for example, a
        // lib Uri sets only isLibraryUri.
        isAccountUri = "account".equals(searchUri.getScheme());
        isApplicationsUri = "applications".equals(searchUri.getScheme());
        isLibraryUri = "lib".equals(searchUri.getScheme());

        KeyBuilder.registerReceiver(fileUriReceiver);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The library cache is refreshed before the base onActivityCreated runs.
        if (isLibraryUri) {
            LibraryFragment.refreshCache(searchUri, "DeepSearchFrag.onActivityCreated()");
        }
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        BroadcastHelper.localBroadcastManager.unregisterReceiver(fileUriReceiver);
        super.onDestroy();
    }

    public void registerAccount() {
        // Without location info nothing happens. Otherwise the register dialog gets the name taken
        // from the end of the list and a null password.
        List<LocationInfo> li = UriOps.getLocationInfos(getCurrentUri());
        if (li == null)
            return;
        String name = ((LocationInfo) StringUtils.getFromEnd(li, -1)).name;
        String pass = null;
        container.showRegisterDialog(name, pass);
    }

    public boolean isDorleRiaLocation() {
        return UriOps.isDorleRiaUri(searchUri);
    }


    @Override
    public int getContextMenuResId() {
        if (isApplicationsUri){
            return MenuRes.applications_entry_context_menu;
        }
        else {
            return MenuRes.entry_context_menu;
        }
    }

    public boolean isSearchResultsView() {
        return true;
    }

    public boolean isFabVisible() {
        return false;
    }

    public void refreshData(boolean fullRefresh) {
        // A full refresh also removes searchUri from aborted logins and, for libraries, flushes
        // the library cache. Every refresh resets the loader, reloads through the base class and
        // reapplies ad visibility.
        if (fullRefresh) {
            UriOps.accountMethods.removeFromAbortedLogins(searchUri);
            if (isLibraryUri) {
                LibraryLoader2.log("DeepSearchFrag.reloadContent()");
                LibraryLoader2.flushCache(searchUri);
            }
        }
        RecursiveSearchLoader searchListing = (RecursiveSearchLoader) loaderController;
        searchListing.reset(false);
        super.refreshData();
        AdLogicFactory.applyAdVisibility(getActivity(), fullRefresh);
    }

    @Override
    public void onOperationFinished(@NonNull final PrivoViaManager.OpType opType, @NonNull final PrivoViaManager.OpResult result, @NonNull final Collection<Uri> uris, @NonNull final PasteArgs args) {
        // Only a successful paste in vault mode is handled here. The first pasted Uri is resolved
        // to an entry on the dialog executor, and the snackbar, finish steps and refresh then run
        // in onPostExecute. Every other case goes to the base class.
        if (vaultMode && result == PrivoViaManager.OpResult.Success) {
            if (opType == PrivoViaManager.OpType.Paste) {
                new AsyncTaskBase() {
                    @Override
                    public Object compute() {
                        return UriOps.getEntry(uris.iterator().next(), null);
                    }

                    @Override
                    public void onPostExecute(Object o) {
                        FileEntry fe = (FileEntry) o;
                        if (fe != null) {
                            // The snackbar gets the first resolved entry together with the total
                            // number of pasted Uris. If the entry cannot be resolved, only the
                            // finish steps run.
                            applyPasteResult(DeepSearchFragment.this, fe, uris.size(), args);
                        }
                        notifyPasteFinished(DeepSearchFragment.this);
                        AppHooks.runOnUiThread(refreshRunnable);     // reflect the change
                        container.refreshUi();
                    }
                }
                .executeOnExecutor(DialogUtils.executor, new Void[0]);
                // Returning here keeps the base class from finishing the same operation a second
                // time.
                return;
            }
        }
        super.onOperationFinished(opType, result, uris, args);
    }

    /**
     * Views are restricted exactly when vault mode is on.
     */
    public boolean isRestrictedView() {
        if (vaultMode) {
            return true;
        }
        return false;
    }

    public Uri getFallbackDestination() {
        // Vault mode without the folder-move feature falls back to the home Uri; in every other
        // case there is no fallback and null is returned.
        if (vaultMode && !FeaturesCheck.isFeatureAllowed(FeaturesCheck.VAULT_MOVE_FOLDERS)) {
            return FileEntry.HOME_URI;
        }
        else {
            return null;
        }
    }


    /** The search loaders report here whether a search task is running; the host shows its progress meanwhile. */
    public void setSearchInProgress(boolean inProgress) {
        container.setProgressVisible(inProgress);
    }

    /**
     * Shows the vault snackbar for the pasted entry, the item count and the paste arguments.
     */
    public static void applyPasteResult(DeepSearchFragment ds, @NonNull FileEntry subFolder, int count, @NonNull PasteArgs args) {
        ds.showVaultSnackbar(subFolder, count, args);
    }

    public static void notifyPasteFinished(DeepSearchFragment ds) {
        // The vault paste ends as DirFragment.onOperationFinished ends every operation.
        broadcastEvent(ACTION_OPERATION_FINISHED);
        ds.selectionController.finish();
        ds.clearSelection();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Ad visibility is reapplied after each layout change: configuration change, view mode
        // switch and view destruction.
        AdLogicFactory.applyAdVisibility(getActivity(), true);
    }

    @Override
    public void switchViewMode(DirViewMode mode) {
        super.switchViewMode(mode);
        AdLogicFactory.applyAdVisibility(getActivity(), true);
    }

    @Override
    public void onDestroyView() {
        AdLogicFactory.applyAdVisibility(getActivity(), true);
        super.onDestroyView();
    }

    /**
     * Refreshes the search bar, then pops the back stack if the host's search is closed.
     */
    public void updateSearchState() {
        updateSearchBar();

        //go up one level
        if(!container.isSearchOpen())
            getFragmentManager().popBackStack();
    }
}
