/*
 * Displays library listings for "lib" URIs, backed by the static caches, lock and generation
 * counter in LibraryLoader2. onCreate stores the URI's last path segment in insidePath, where null
 * means the root listing of libraries, and registers a broadcast receiver that onDestroy
 * unregisters. onActivityCreated and onResume call refreshCache to reopen the shared cache, while
 * full refreshes and matching broadcasts flush it before reloading. The static menu and breadcrumb
 * helpers take every input as a parameter, so they can run for any DirFragment.
 */
package com.fenlerel.libfilemng.library;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.Nullable;

import com.fenlerel.android.ui.Debug;
import com.fenlerel.connect.BroadcastHelper;
import com.fenlerel.libfilemng.filters.FileExtFilter;
import com.fenlerel.libfilemng.fragment.LocationInfo;
import com.fenlerel.libfilemng.fragment.base.BasicDirFragment;
import com.fenlerel.libfilemng.fragment.base.DirFragment;
import com.fenlerel.libfilemng.fragment.base.DirViewMode;
import com.fenlerel.libfilemng.fragment.base.LongPressMode;
import com.fenlerel.libfilemng.fragment.dialog.TransactionDialogFragment;
import app.fileitems.FileEntry;
import com.fenlerel.provider.EntryUriProvider;

import app.resources2.AccountInfo;
import app.resources3.ResourceIds;
import app.resources2.UriOps;
import app.browser.grid.BaseLibraryLoader;
import app.ui.AppContext;
import app.ui.common.DeviceUtils;
import app.about.AccountEntryUtils;
import app.analytics2.AnalyticsHelper;
import app.offline.KeyBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class LibraryFragment extends DirFragment {
    public BroadcastReceiver libraryChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The root listing has no account to compare against, and a detached fragment must not
            // touch its loader.
            if (!isAdded() || insidePath == null)
                return;

            Uri loadedFile = UriOps.stripLastPathSegment((Uri) intent.getParcelableExtra("file_uri"));
            Uri uri = LibraryLoader2.getCloudAccountUri(getCurrentUri());
            String small = null;
            if (uri != null)
                small = uri.toString();

            // Only one trailing slash is removed, so the account string still matches parent URIs
            // written without it.
            if (small != null && small.endsWith("/"))
                small = small.substring(0, small.length() - 1);

            // The test is substring containment, not a prefix check, and a null on either side
            // ends the method.
            if (loadedFile == null || small == null || !loadedFile.toString().contains(small))
                return;

            // loaderController can still be null if the loader has not been created yet.
            BaseLibraryLoader fileListLoader = loaderController;
            if (fileListLoader == null)
                return;

            // The cache is flushed first so that resetAndNotify reloads fresh data instead of the
            // stale cached list.
            resetLibraryState();
            fileListLoader.setTarget(getScrollUri(), false, false);
            fileListLoader.resetAndNotify();
        }
    };

    /**
     * Assigned in onAttach and read by getEmptyFolderResId, so it is null before attach.
     */
    public AccountInfo dirInfo;

    /**
     * The last path segment of the current URI, or null at the root listing, which disables
     * selection and long press and enables deep search.
     */
    @androidx.annotation.Nullable
    public String insidePath;

    /**
     * Read from the arguments only at the root and passed to LibraryLoader2 in createLoader.
     */
    public boolean onlyLocal;
    public static String ONLY_LOCAL_KEY = "ONLY_LOCAL";

    @Override
    public Uri getInitialUri() {
        if (getArguments().getBoolean("analyzer2")) {
            if(!Debug.assertFalse(getCurrentUri().getLastPathSegment() == null || !getCurrentUri().getLastPathSegment().startsWith("local:"))) {
                String path = getCurrentUri().getLastPathSegment().substring(6);
                int index = path.lastIndexOf('/');
                return Uri.parse("file://" + path.substring(0, index));
            }
        }

        return null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Runs before super.onActivityCreated so the shared cache is reopened before the base
        // class continues setup.
        refreshCache(getCurrentUri(), "LibFrag.onActivityCreated()");

        super.onActivityCreated(savedInstanceState);

        // On TV the empty view becomes focusable and clickable, and a click opens the root
        // location.
        if (DeviceUtils.isTvMode()) {
            emptyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    container.openLocation(FileEntry.ROOT_URI, null, null);
                }
            });
            emptyView.setFocusable(true);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dirInfo = LibraryType.getLibraryInfo(getCurrentUri());
    }

    @Override
    public int getEmptyFolderResId() {
        // emptyMessageRid is set by getLibraryInfo. It is valid only after onAttach.
        return dirInfo.emptyMessageRid;
    }

    @Override
    public LongPressMode getLongPressMode() {
        // Entries at the root listing cannot be long-pressed or selected. Inside a library the
        // base class decides.
        if (insidePath == null) {
            return LongPressMode.Nothing;
        }
        return super.getLongPressMode();
    }

    @Override
    public boolean isSelectable() {
        if (insidePath == null) {
            return false;
        }
        return super.isSelectable();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // first check if permissions are granted
        Debug.assertTrue(AppContext.hasReadStoragePermission());

        // initialize members from arguments
        final Uri folderUri = getCurrentUri();
        // Must be set before super.onCreate, because the base setup may read insidePath, onlyLocal
        // and fallbackViewMode. The root listing always falls back to list mode.
        insidePath = folderUri.getLastPathSegment();
        if (insidePath == null) {
            onlyLocal = getArguments().getBoolean(ONLY_LOCAL_KEY);
            fallbackViewMode = DirViewMode.List;
        }

        super.onCreate(savedInstanceState);

        // Registered through KeyBuilder and unregistered in onDestroy through
        // localBroadcastManager.
        KeyBuilder.registerReceiver(libraryChangeReceiver);
    }

    @Override
    public void onDestroy() {
        BroadcastHelper.localBroadcastManager.unregisterReceiver(libraryChangeReceiver);
        super.onDestroy();
    }

    @Override
    public void onPrepareMenu(Menu menu, @androidx.annotation.Nullable FileEntry dirEntry) {
        super.onPrepareMenu(menu, dirEntry);
        setupLibraryMenu(menu, dirEntry != null);
    }

    /**
     * "Open containing folder" appears only when isInsideLib is true. New folder, paste, filter,
     * compress and rename are always hidden, and move is always shown.
     */
    public static void setupLibraryMenu(Menu menu, boolean isInsideLib) {
        BasicDirFragment.setMenuItemState(menu, ResourceIds.open_containing_folder, isInsideLib);
        BasicDirFragment.setMenuItemState(menu, ResourceIds.menu_new_folder, false);
        BasicDirFragment.setMenuItemState(menu, ResourceIds.menu_paste, false);
        BasicDirFragment.setMenuItemState(menu, ResourceIds.menu_filter, false);
        BasicDirFragment.setMenuItemState(menu, ResourceIds.compress, false);
        BasicDirFragment.setMenuItemState(menu, ResourceIds.rename, false);
        BasicDirFragment.setMenuItemState(menu, ResourceIds.move, true);
    }

    /**
     * Returns true when the item was handled, and false for other items so the caller can fall
     * back. Properties returns false for URIs that isDorleRiaUri accepts. Otherwise it shows a
     * transaction dialog flagged with "FakeSearchUri".
     */
    public static boolean handleContextItem(DirFragment dirFragment, MenuItem menuItem, FileEntry lister) {
        int itemId = menuItem.getItemId();
        boolean atAll;
        if (itemId == ResourceIds.properties) {
            AnalyticsHelper.sendEvent("FB", "context", "properties");
            if (UriOps.isDorleRiaUri(lister.getUri()))
                atAll = false;
            else {
                TransactionDialogFragment fragmentInstance = DirFragment.createTransactionDialog(lister, itemId);
                fragmentInstance.getArguments().putBoolean("FakeSearchUri", true);
                fragmentInstance.showFromFragment(dirFragment);

                atAll = true;
            }
        } else if (itemId == ResourceIds.open_containing_folder) {
            // Returns true at once. The folder is opened later in the callback, with a possibly
            // null resolved URI.
            UriOps.resolveUriAsync(lister.getUri(),
                    new UriOps.UriResultCallback() {
                        @Override
                        public void onResult(@androidx.annotation.Nullable Uri uri) {
                            AnalyticsHelper.sendEvent("FB", "context", "containing_folder");
                            dirFragment.openContainingFolder(lister, uri);
                        }
                    });
            atAll = true;
        } else
            atAll = false;

        return atAll;
    }

    /**
     * Builds the breadcrumbs. The first crumb is always the library name with the URI path
     * cleared. A second crumb is added only inside a library when there is no single local root,
     * and it is named after the last entry parsed from the cache key in the segment.
     */
    public static List<LocationInfo> buildLocations(Uri uri) {
        List<LocationInfo> locations = new ArrayList<>(1);

        String insidePath = uri.getLastPathSegment();
        LibraryLoader2.LibraryRoot lib = LibraryFragment.getSingleLibrary();
        Uri libUri = uri.buildUpon().path("").build();

        locations.add(new LocationInfo(LibraryType.getLibraryInfo(uri).getName(), libUri));

        if (insidePath != null && lib == null) {
            List<LocationInfo> fullPathLocations = UriOps.getLocationInfos(LibraryLoader2.parseCacheKey(insidePath));
            locations.add(new LocationInfo(
                    fullPathLocations.get(fullPathLocations.size() - 1).name,
                    uri));
        }

        return locations;
    }

    @Override
    public List<LocationInfo> getLocations() {
        final Uri uri = getCurrentUri();

        if (getArguments().getBoolean("analyzer2")) {
            LibraryType libraryType = LibraryType.fromUri(getCurrentUri());
            String title = AppContext.get().getString(libraryType.labelRid);
            Uri targetUri = Uri.parse("analyzer2://");
            return Collections.singletonList(new LocationInfo(title, targetUri));
        }

        return buildLocations(uri);
    }

    public Uri getHomeUri() {
        return FileEntry.HOME_URI;
    }

    @Override
    public boolean supportsDeepSearch() {
        // Deep search is offered only from the root listing.
        return (insidePath == null);
    }

    /**
     * Filtering is ignored here, and the filter menu item is hidden by setupLibraryMenu.
     */
    @Override
    public void setFilter(FileExtFilter filter) {
    }

    /**
     * Clears any aborted login for the current cloud account, but only inside a library, and then
     * always flushes LibraryLoader2's cache for the current URI.
     */
    public final void resetLibraryState() {
        if (insidePath != null) {
            Uri cloudUri = LibraryLoader2.getCloudAccountUri(getCurrentUri());
            if (cloudUri != null)
                UriOps.getAccountMethods().removeFromAbortedLogins(cloudUri);
        }
        LibraryLoader2.flushCache(getCurrentUri());
    }

    @Override
    public void setRefreshing(boolean doFullRefresh) {
        LibraryLoader2.log("LibFrag.reloadContent()");
        // Only a full refresh clears the cache, and it does so before the base class starts
        // reloading.
        if (doFullRefresh)
            resetLibraryState();
        super.setRefreshing(doFullRefresh);
    }

    /**
     * Matches on the prefix of defaultTitle: "audio/mpeg" gives "Music category", "video/mp4"
     * gives "Video category", and null or any other value gives "Picture category".
     */
    public String getCategoryName(String defaultTitle) {
        String titleRid;
        if (defaultTitle != null && defaultTitle.startsWith("audio")) {
            titleRid = "Music category";
        } else if (defaultTitle != null && defaultTitle.startsWith("video")) {
            titleRid = "Video category";
        } else {
            titleRid = "Picture category";
        }
        return titleRid;
    }

    public boolean isLoading() {
        // Returns true in every mode except analyzer2.
        return !getArguments().getBoolean("analyzer2");
    }

    @Override
    public void openEntry(FileEntry entry, @androidx.annotation.Nullable Bundle options) {
        Bundle myOpts;
        if (options != null)
            myOpts = options;
        else
            myOpts = new Bundle();
        // A caller's bundle is modified in place, so "UriParent" is always present when the base
        // class opens the entry.
        myOpts.putParcelable("UriParent", getCurrentUri());

        super.openEntry(entry, myOpts);
    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem, FileEntry lister) {
        // The shared library actions are tried first, and every other item goes to the base class.
        if (handleContextItem(this, menuItem, lister)) {
            return true;
        }

        return super.onMenuItemSelected(menuItem, lister);
    }

    @Override
    public BaseLibraryLoader createLoader() {
        return new LibraryLoader2(getCurrentUri(), onlyLocal);
    }

    @Override
    public void createFolder(String s) throws Exception {
        // Folder creation is not supported here, and the new-folder item is hidden by
        // setupLibraryMenu.
        Debug.assertTrue(false);
    }

    @Override
    public void onCreateMenu(Menu menu) {
        super.onCreateMenu(menu);
        // "Open containing folder" is shown only when exactly one entry is selected.
        setupLibraryMenu(menu, selection.getSelectedCount() == 1);
        // sorting is not supported at the root
        if (insidePath == null) {
            BasicDirFragment.setMenuItemState(menu, ResourceIds.menu_sort, false);
        }
    }

    @Override
    public void prepareSingleEntryMenu(FileEntry lister, Menu menu) {
        super.prepareSingleEntryMenu(lister, menu);
        BasicDirFragment.setMenuItemState(menu, ResourceIds.open_containing_folder, true);
    }

    @Override
    public void prepareMultiSelectionMenu(Menu menu) {
        super.prepareMultiSelectionMenu(menu);
        hideCompressMenu(menu);
    }

    @Override
    public void browseEntry(@androidx.annotation.NonNull FileEntry lister) {
        // Opening an entry under a "lib" URI clears a previous aborted login so the account can
        // prompt again. Directories then go straight to super.openUri, "account" URIs open their
        // real URI, and all other entries use the default handling.
        if (lister.getUri().getScheme().equals("lib")) {
            // clear a previously aborted login for this cloud account
            Uri cloudUri = LibraryLoader2.getCloudAccountUri(lister.getUri());
            if (cloudUri != null)
                UriOps.getAccountMethods().removeFromAbortedLogins(cloudUri);
        }
        if (lister.isDirectory()) {
            // call to super class method
            super.openUri(lister.getUri(), lister, lister.getExtras());
        } else if ("account".equals(lister.getUri().getScheme())) {
            Uri real = UriOps.getRealUri(lister.getUri(), true);
            openUri(real, lister, null);
        } else {
            super.browseEntry(lister);
        }
    }

    public static void hideCompressMenu(Menu menu) {
        BasicDirFragment.setMenuItemState(menu, ResourceIds.compress, false);
    }

    /**
     * Holds the write lock while reopening a closed cache. Both maps are expected to be empty at
     * that point, the generation is advanced, and reloadOthers is called with null.
     */
    public static void refreshCache(Uri uri, String reason) {
        Debug.assertTrue(uri.getScheme().equals("lib"));

        String name = uri.getLastPathSegment();

        // check if we closed, and if, initialize
        LibraryLoader2.cacheLock.writeLock().lock();
        try {
            if (LibraryLoader2.closed) {
                Debug.assertTrue(LibraryLoader2.nameCache.isEmpty());
                Debug.assertTrue(LibraryLoader2.uriCache.isEmpty());
                LibraryLoader2.closed = false;
                // If the increment overflows to a negative value, the generation restarts at 0, so
                // it never goes negative.
                if (++LibraryLoader2.generation < 0)
                    LibraryLoader2.generation = 0;
                LibraryLoader2.reloadOthers(null);
                LibraryLoader2.log("openCache", reason, "new-gen:" + LibraryLoader2.generation);
            }
        } finally {
            LibraryLoader2.cacheLock.writeLock().unlock();
        }

        // At the root listing, cached results that failed with IoError are removed so the next
        // load retries them. Other errors stay cached.
        if (name == null) {
            // drop cached results that failed with an I/O error
            LibraryLoader2.cacheLock.writeLock().lock();
            try {
                Iterator<Map.Entry<Uri, LibraryLoader2.CacheResult<List<FileEntry>>>> it = LibraryLoader2.uriCache.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<Uri, LibraryLoader2.CacheResult<List<FileEntry>>> e = it.next();
                    if (e.getValue().error == LibraryLoader2.CacheErr.IoError) {
                        it.remove();
                    }
                }
            } finally {
                LibraryLoader2.cacheLock.writeLock().unlock();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Called after super.onResume, so each return to the fragment reopens the cache if it was
        // closed.
        refreshCache(getCurrentUri(), "LibFrag.onResume()");
    }

    /**
     * Runs the rewrite only once per argument bundle, and only for root URIs. When there is
     * exactly one local library and no account entries, "folder_uri" is replaced with that
     * library's local URI, so the root listing is skipped.
     */
    @Override
    public void onBeforeResolveUri() {
        final Bundle args = getArguments();
        Uri uri = args.getParcelable("folder_uri");
        if (Debug.assertFalse(uri == null))
            return;

        if (uri.getLastPathSegment() != null)
            return;

        if (args.containsKey("uri-fixed"))
            return;
        // The flag is set before the single-library check, so a failed check is not retried later.
        args.putBoolean("uri-fixed", true);

        LibraryLoader2.LibraryRoot lib = LibraryFragment.getSingleLibrary();
        if (lib == null)
            return;

        uri = lib.toLocalUri(uri);
        args.putParcelable("folder_uri", uri);
    }

    /**
     * True whenever getSingleLibrary finds no single library, which is also when buildLocations
     * adds its second crumb.
     */
    public boolean isMultiRoot() {
        if (LibraryFragment.getSingleLibrary() == null)
            return true;
        return false;
    }

    /**
     * Returns null if any account entry exists, or if the number of local roots is anything other
     * than one. Only then is the single root returned.
     */
    @Nullable
    public static LibraryLoader2.LibraryRoot getSingleLibrary() {
        if (!AccountEntryUtils.listAccountEntries(true).isEmpty())
            return null;
        List lr = LibraryLoader2.getLocalRoots(true);
        if (lr.size() > 1 || lr.isEmpty())
            return null;
        return (LibraryLoader2.LibraryRoot) lr.get(0);
    }
}
