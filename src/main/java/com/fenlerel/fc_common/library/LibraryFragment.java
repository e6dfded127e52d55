/*
 * Lists a media-library category (image, video, audio and similar) from a "lib" URI whose last
 * path segment, kept as libraryId, picks a single library folder, or is null at the category root.
 * onCreate derives libraryId, libraryType and the local, USB and backup flags in a fixed order,
 * because later flags and shouldShowTabs read earlier ones. Menu, selection and long-press
 * behaviour is switched by these flags. Listing goes through LibraryLoader2, whose static caches,
 * generation counter and closed flag are changed only under its write lock, both here and in a
 * background task that relocates cached entries after a file moves.
 */
package com.fenlerel.fc_common.library;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenlerel.android.ui.Debug;
import com.fenlerel.android.ui.UiConfig;
import com.fenlerel.connect.common.files.FileFilter;
import com.fenlerel.connect.common.files.FileId;
import com.fenlerel.fc_common.backup.BackupCardEntry;
import com.fenlerel.libfilemng.BackupConfig;
import com.fenlerel.filemao.R;
import com.fenlerel.libfilemng.FileBrowserActivity;
import com.fenlerel.libfilemng.UriHelper;
import com.fenlerel.libfilemng.filters.FileExtFilter;
import com.fenlerel.libfilemng.fragment.LocationInfo;
import com.fenlerel.libfilemng.fragment.base.BaseDirLoader;
import com.fenlerel.libfilemng.fragment.base.BasicDirFragment;
import com.fenlerel.libfilemng.fragment.base.DirFragment;
import com.fenlerel.libfilemng.fragment.base.DirListOptions;
import com.fenlerel.libfilemng.fragment.base.DirLoaderResult;
import com.fenlerel.libfilemng.fragment.base.DirViewMode;
import com.fenlerel.libfilemng.fragment.base.LongPressMode;
import app.fileitems.FileEntry;
import com.fenlerel.office.jalbeVex.accounts.BaseAccount;
import com.fenlerel.provider.EntryUriProvider;
import com.fenlerel.util.sdenv.StorageType;

import com.fenlerel.office.filesList.AccountEntry;

import accounts.AccountsList;

import app.ui.AppContext;

import com.fenlerel.connect.BroadcastHelper;

import categories.CategoryInfo;
import categories.SearchQuery;
import categories.SearchQueryProvider;

import cloud.CloudAccounts;

import cloudsearch.CloudSearchQuery;

import collections.CollectionUtils;

import events.StorageEvents;

import app.features.FeatureFlags;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import libutils.LibUriUtils;

import listeners.RefreshListener;

import com.fenlerel.login.LoginUtils;

import storage.StorageUtils;

import app.async.BackgroundTask;

public abstract class LibraryFragment extends DirFragment implements SearchQueryProvider
{
    /**
     * Read from the "ONLY_LOCAL" argument only at the category root, then passed to each
     * LibraryLoader2 that createLoader builds.
     */
    public boolean isLocalOnly;
    /**
     * Last path segment of the current URI, carrying a "local:" or "cloud:" prefix as parsed in
     * buildBreadcrumbs; null means the category root and turns off selection, long press and
     * sorting.
     */
    @Nullable
    public String libraryId;
    public boolean isLocalFolder;
    /**
     * True only for local image or video folders that are not on USB, when the host supports
     * backup and the remote flag allows it; it adds the backup card and turns off preselection.
     */
    public boolean isBackupMode;
    public boolean isUsbStorage;
    @NonNull
    public LibraryType libraryType;
    public CategoryInfo libraryInfo;
    /**
     * Saved under "backupLoginOnce" so the backup login prompt in onContentLoaded appears at most
     * once, even when the fragment is recreated.
     */
    public boolean isBackupLoginDone;

    public static List<LocationInfo> buildBreadcrumbs(Uri uri)
    {
        // The first crumb is always the category label, pointing at the same URI with its path
        // cleared.
        String path = uri.getLastPathSegment();
        LibraryLoader2.RootDescriptor rd = LibraryFragment.findSingleLoader();
        Uri rootUri = uri.buildUpon().path("").build();

        ArrayList<LocationInfo> list = new ArrayList<>(1);

        CategoryInfo lt = LibraryType.getInfo(uri);
        list.add(new LocationInfo(lt.getLabel(), rootUri));

        // A second crumb is added only for nested listings (no single root) that name a folder;
        // its label is the innermost location of the folder's real URI, but it links back to the
        // "lib" URI so navigation stays in the library.
        if (path != null && rd == null) {
            Uri innerUri;
            if (path.startsWith("local:")) {
                // Keeps the text after the first '/', which becomes the path of a file URI.
                String absPath = path.substring(path.indexOf('/') + 1);
                innerUri = new Uri.Builder()
                        .scheme("file")
                        .authority("")
                        .encodedPath(absPath)
                        .build();
            } else if (path.startsWith("cloud:")) {
                String rest = path.substring(path.indexOf("//") + 2);
                int i = rest.indexOf('/');
                String account = rest.substring(0, i);
                String accPath = rest.substring(i + 1);
                innerUri = new Uri.Builder()
                        .scheme("account")
                        .authority(account)
                        .encodedPath(accPath)
                        .build();
            } else {
                Debug.unexpected();
                innerUri = null;
            }

            List<LocationInfo> rootLocation = UriHelper.getLocationInfo(innerUri);
            LocationInfo inLoc = rootLocation.get(rootLocation.size() - 1);
            list.add(new LocationInfo(inLoc.name, uri));
        }

        return list;
    }

    @Nullable
    public static LibraryLoader2.RootDescriptor findSingleLoader()
    {
        // skip when any account supports search
        List<AccountEntry> accounts = AccountsList.getAccounts(true);
        // If any account can search, the listing is nested regardless of how many roots exist.
        for (AccountEntry ai : accounts) {
            if (ai.getAccount().isSearchSupported()) {
                return null;
            }
        }

        // skip when there are multiple roots (list needs to be nested)
        List<LibraryLoader2.RootDescriptor> roots = LibraryLoader2.listRootDescriptors(true);
        // The condition holds only for exactly one root, which is then returned; zero or several
        // roots give null.
        if (roots.size() <= 1 && !roots.isEmpty()) {
            return roots.get(0);
        }
        return null;
    }

    /**
     * @param menu  to be updated
     * @param entry clicked entry
     */
    public static void updateMenuItems(
            Menu menu, @Nullable FileEntry entry, LibraryType libraryType)
    {
        // With a null entry both flags are false, so directory-only items are hidden while copy
        // and move, which test "not a directory", stay enabled.
        boolean entryIsDir = entry != null && entry.isDirectory();
        boolean entryIsFile = entry != null && !entry.isDirectory();

        BasicDirFragment.setMenuItemState(menu, R.id.open_containing_folder, entryIsFile);
        BasicDirFragment.setMenuItemState(menu, R.id.menu_new_folder, false);
        BasicDirFragment.setMenuItemState(menu, R.id.menu_paste, false);
        BasicDirFragment.setMenuItemState(menu, R.id.menu_filter, false);
        BasicDirFragment.setMenuItemState(menu, R.id.compress, false);
        // Rename is offered only for entries with a "file" URI scheme that also support renaming
        // themselves.
        BasicDirFragment.setMenuItemState(menu, R.id.rename, entry != null && "file".equals(entry.getUri().getScheme()) && entry.isRenameSupported());

        BasicDirFragment.setMenuItemState(menu, R.id.music_play, libraryType == LibraryType.audio);
        BasicDirFragment.setMenuItemState(menu, R.id.music_add_to_queue, libraryType == LibraryType.audio);
        BasicDirFragment.setMenuItemState(menu, R.id.music_play_next, libraryType == LibraryType.audio);

        BasicDirFragment.setMenuItemState(menu, R.id.show_all_files, entryIsDir);
        BasicDirFragment.setMenuItemState(menu, R.id.copy, !entryIsDir);
        BasicDirFragment.setMenuItemState(menu, R.id.create_shortcut, entryIsFile);
        BasicDirFragment.setMenuItemState(menu, R.id.move, !entryIsDir);
        BasicDirFragment.setMenuItemState(menu, R.id.menu_music_queue, libraryType == LibraryType.audio);
    }

    /**
     * A smaller set used for multi-selection: it turns off compress and shows the three playback
     * items only for the audio library.
     */
    public static void updateMusicMenuItems(Menu menu, LibraryType libraryType)
    {
        BasicDirFragment.setMenuItemState(menu, R.id.compress, false);

        BasicDirFragment.setMenuItemState(menu, R.id.music_play, libraryType == LibraryType.audio);
        BasicDirFragment.setMenuItemState(menu, R.id.music_add_to_queue, libraryType == LibraryType.audio);
        BasicDirFragment.setMenuItemState(menu, R.id.music_play_next, libraryType == LibraryType.audio);
    }

    @Override
    public BaseDirLoader createLoader()
    {
        LibraryLoader2 loader = new LibraryLoader2(getCurrentUri(), isLocalOnly);
        AppContext.getLogin().isLoggedIn();
        // Each new loader starts with no search state; searching is driven through
        // createSearchQuery.
        loader.searchState = null;

        return loader;
    }

    @Override
    public void updateSingleEntryMenu(final FileEntry fileEntry, final Menu menu)
    {
        super.updateSingleEntryMenu(fileEntry, menu);
        // Set after the base update so the containing-folder item is always enabled, whatever the
        // base class chose.
        BasicDirFragment.setMenuItemState(menu, R.id.open_containing_folder, true);
    }

    @Override
    public void updateSelectionMenu(Menu menu)
    {
        super.updateSelectionMenu(menu);
        updateMusicMenuItems(menu, libraryType);
    }

    @Override
    public void openEntry(FileEntry fileEntry)
    {
        // For "lib" entries, the account URI is removed from the aborted-login set before opening,
        // so that account can be loaded again.
        if (fileEntry.getUri().getScheme().equals("lib")) {
            Uri accountUri = LibUriUtils.getAccountUri(fileEntry.getUri());
            if (accountUri != null) {
                UriHelper.accounts.removeFromAbortedLogins(accountUri);
            }
        }

        if (fileEntry.isDirectory()) {
            Bundle extras = fileEntry.getExtras();
            // Music folders get the current crumbs plus the entry's own last location, stored in
            // the extras so the opened folder can show the whole trail.
            if (extras != null && extras.getBoolean("MUSIC_DIR", false)) {
                ArrayList<LocationInfo> list = getBreadcrumbs();
                List<LocationInfo> list1 = UriHelper.getLocationInfo(fileEntry.getUri());
                LocationInfo locationInfo = list1.get(list1.size() - 1);
                list.add(locationInfo);
                extras.putParcelableArrayList(
                        "category_folder_breadcrumb",
                        list
                );
                fileEntry.setExtras(extras);
            }

            openFolder(fileEntry.getUri(),
                    fileEntry, extras);
        } else if ("account".equals(fileEntry.getUri().getScheme())) {
            // Non-directory "account" entries are still opened as folders, at the URI that
            // EntryUriProvider maps them to.
            openFolder(EntryUriProvider.getEntryUri(fileEntry.getUri()), fileEntry, null);
        } else {
            super.openEntry(fileEntry);
        }
    }

    @Override
    public void openFile(FileEntry ourEntry, @Nullable Bundle extras)
    {
        // The caller's extras are dropped; the base call gets a fresh bundle holding only the
        // current URI under "UriParent".
        Bundle parentExtras = new Bundle();
        parentExtras.putParcelable("UriParent", getCurrentUri());
        super.openFile(ourEntry, parentExtras);
    }

    /**
     * Left empty, so extension filters have no effect here; the filter menu item is also disabled
     * in updateMenuItems.
     */
    @Override
    public void setFilter(FileExtFilter fileExtFilter)
    {
    }

    @Override
    public boolean shouldShowTabs()
    {
        // Checks run in order: analyzer mode, non-local folders and USB storage rule tabs out, the
        // audio library rules them in, and otherwise the "tabs" feature flag decides.
        if (getArgs().getBoolean("analyzer2", false)) {
            return false;
        }
        if (!isLocalFolder) {
            return false;
        }
        if (isUsbStorage) {
            return false;
        }
        if (LibraryType.fromUri(getCurrentUri()) == LibraryType.audio) {
            return true;
        }
        if (FeatureFlags.isEnabled("tabs")) {
            return true;
        }
        return false;
    }

    @Override
    public void reloadContent(boolean refreshSelection)
    {
        LibraryLoader2.log("LibFrag.reloadContent()");
        // A refresh clears the selection and the cache before the base reload, and a loader that
        // has already started is told to reload as well.
        if (refreshSelection) {
            selection.clear();

            resetLoaderCache();

            if (dirLoader.isStarted()) {
                dirLoader.reload(true);
            }
        }
        super.reloadContent(refreshSelection);
    }

    public final void resetLoaderCache()
    {
        // Only a specific library folder has an account to clear from the aborted logins; the
        // cached listing for the current URI is dropped in every case.
        if (libraryId != null) {
            Uri accountUri = LibUriUtils.getAccountUri(getCurrentUri());
            if (accountUri != null) {
                UriHelper.accounts.removeFromAbortedLogins(accountUri);
            }
        }

        LibraryLoader2.invalidateCache(getCurrentUri());
    }

    public SearchQuery createSearchQuery()
    {
        String userId = AppContext.getLogin().getUserId();
        // The search covers the user's root and the all-device-backups root.
        HashSet<FileId> roots = new HashSet<>();
        roots.add(FileId.root(userId));
        roots.add(FileId.allDeviceBackupsRoot(userId));

        // translate the category's extension filter into a cloud file filter
        FileExtFilter extFilter = libraryType.filter;
        // The category's extension filter is turned into a cloud file filter: MIME prefixes,
        // allowed extensions as suffixes, and banned extensions.
        FileFilter fileFilter = new FileFilter();
        fileFilter.setMimePrefixes(extFilter.getMimePrefixes());
        Set<String> allowedExtensions = extFilter.getAllowedExtensions();
        fileFilter.setSuffixes(CollectionUtils.toList(allowedExtensions));
        fileFilter.setBannedExtensions(extFilter.getBannedExtensions());

        BaseAccount account = AccountsList.findAccount(CloudAccounts.getCurrentAccountName());
        return new CloudSearchQuery(roots, fileFilter, null, account);
    }

    @Override
    public Uri getDefaultUri()
    {
        return FileEntry.DEFAULT_URI;
    }

    @Override
    public void onEntriesLoaded(List<FileEntry> entries, DirListOptions options)
    {
        super.onEntriesLoaded(entries, options);
        // The backup card is inserted at index 0 after the base handling, unless the list already
        // starts with it, so repeated loads never add a second card.
        if (isBackupMode && (entries.isEmpty() || !FileEntry.BACKUP_CARD_URI.equals(entries.get(0).getUri()))) {
            entries.add(0, new BackupCardEntry((FileBrowserActivity) getActivity()));
        }
    }

    @Override
    public List<LocationInfo> getLocationInfo()
    {
        if (getArgs().getBoolean("analyzer2")) {

            LibraryType lt = LibraryType.fromUri(getCurrentUri());
            String disp = AppContext.get().getString(lt.labelRid);
            return Collections.singletonList(new LocationInfo(disp, Uri.parse("analyzer2://")));
        }

        return buildBreadcrumbs(getCurrentUri());
    }

    @Override
    public boolean isCategoryRoot()
    {
        return libraryId == null;
    }

    @Override
    public void updateOptionsMenu(Menu menu)
    {
        super.updateOptionsMenu(menu);
        updateMenuItems(menu, getSelectedEntry(), libraryType);

        // Sorting is turned off at the category root, where libraryId is null.
        if (libraryId == null) {
            BasicDirFragment.setMenuItemState(menu, R.id.menu_sort, false);
        }
    }

    @Override
    public void updateEntryContextMenu(Menu menu, @Nullable FileEntry entry)
    {
        super.updateEntryContextMenu(menu, entry);
        updateMenuItems(menu, entry, libraryType);
    }

    @Override
    public void setSearchPattern(final String pattern) throws Exception
    {
        // A text pattern is not applied to this listing; any call is reported through
        // Debug.check(false).
        Debug.check(false);
    }

    @Override
    public boolean isNestedListing()
    {
        // A listing is nested whenever findSingleLoader finds no single root.
        return findSingleLoader() == null;
    }

    public static void beginCacheGeneration(Uri uri, String where)
    {
        // Only "lib" URIs are expected; a null last segment means the category root.
        Debug.check(uri.getScheme().equals("lib"));
        String libLoad = uri.getLastPathSegment();

        LibraryLoader2.lock.writeLock().lock();
        try {
            // Reopens a closed cache; both cache maps are expected to be empty at this point.
            if (LibraryLoader2.closed) {
                Debug.check(LibraryLoader2.searchCaches.isEmpty());
                Debug.check(LibraryLoader2.uriCaches.isEmpty());

                LibraryLoader2.closed = false;
                // If incrementing the generation makes it negative through overflow, it restarts
                // at 0, so valid generations stay non-negative.
                if (++LibraryLoader2.generation < 0) {
                    LibraryLoader2.generation = 0;
                }

                // Other library fragments are notified of the new generation while the write lock
                // is still held.
                LibraryLoader2.notifyOtherFragments(null);
                LibraryLoader2.log("openCache", where, "new-gen:" + LibraryLoader2.generation);
            }
        } finally {
            LibraryLoader2.lock.writeLock().unlock();
        }

        // drop cached results that failed with an I/O error
        if (libLoad == null) {
            LibraryLoader2.lock.writeLock().lock();
            try {
                for (Iterator<Map.Entry<Uri, LibraryLoader2.CacheResult>> it = LibraryLoader2.uriCaches.entrySet().iterator(); it.hasNext(); ) {
                    Map.Entry<Uri, LibraryLoader2.CacheResult> entry = it.next();
                    LibraryLoader2.CacheResult cr = entry.getValue();
                    if (cr.error == LibraryLoader2.CacheErr.IoError) {
                        it.remove();
                    }
                }
            } finally {
                LibraryLoader2.lock.writeLock().unlock();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        // libraryId and libraryType are set before super.onCreate, so the base setup sees the view
        // mode and arguments chosen here.
        libraryId = getCurrentUri().getLastPathSegment();
        if (libraryId != null) {
            Debug.check(!libraryId.startsWith("local:") || AppContext.canAccessLocalFiles());
            // substring(6) removes the six-character "local:" or "cloud:" prefix before the
            // storage type is looked up.
            if (StorageUtils.getStorageType(libraryId.substring(6)) == StorageType.USB) {
                isUsbStorage = true;
            }
        }

        libraryType = LibraryType.fromUri(getCurrentUri());
        // isBackupMode reads isUsbStorage, so it has to be computed after the USB check.
        isBackupMode = libraryId != null
                && (libraryType == LibraryType.image || libraryType == LibraryType.video)
                && host != null && host.isBackupSupported()
                && libraryId.startsWith("local:")
                && !isUsbStorage
                && BackupConfig.isBackupSelectionEnabledFromRemoteFlag();

        // The category root is always shown as a list; a folder is treated as local when its id
        // starts with "local:".
        if (libraryId == null) {
            isLocalOnly = getArgs().getBoolean("ONLY_LOCAL");
            viewMode = DirViewMode.List;
        } else {
            isLocalFolder = libraryId.startsWith("local:");
        }

        // shouldShowTabs reads isLocalFolder and isUsbStorage, which are set above; the audio tabs
        // also fix list mode and disable view switching.
        if (shouldShowTabs() && libraryType == LibraryType.audio) {
            getArgs().putBoolean("disable-view-change", true);
            viewMode = DirViewMode.List;
        }

        super.onCreate(savedInstanceState);

        setupTabs();

        if (libraryId != null) {
            // Only library folders listen for storage events, which trigger a refresh through
            // RefreshListener.
            BroadcastHelper.register(this, StorageEvents.getFilter(), new RefreshListener(this));
        }

        if (savedInstanceState != null) {
            isBackupLoginDone = savedInstanceState.getBoolean("backupLoginOnce");
        }
    }

    /**
     * Called from onCreate right after the base setup.
     */
    public abstract void setupTabs();

    @Override
    public boolean ignoreLocationPrefix()
    {
        // Fills libraryId from the URI if it is not yet set, so the answer is correct even before
        // onCreate has run.
        libraryId = libraryId != null
                ? libraryId
                : getCurrentUri().getLastPathSegment();
        return libraryId != null
                || getArgs().getBoolean("ignore_location_prefix", false);
    }

    @Override
    public void adjustFolderUri()
    {
        Uri uri = getArgs().getParcelable("folder_uri");
        if (Debug.wtf(uri == null)) {
            return;
        }
        // Only a root "lib" URI is rewritten, and only once per argument bundle.
        if (uri.getLastPathSegment() != null) {
            return;
        }
        if (getArgs().containsKey("uri-fixed")) {
            return;
        }

        // The marker is set before the lookup, so a null result is not retried later.
        getArgs().putBoolean("uri-fixed", true);

        LibraryLoader2.RootDescriptor rd = findSingleLoader();
        if (rd == null) {
            return;
        }
        // With a single root, the category root is replaced by that root's own URI, and the
        // listing opens directly on it.
        Uri newUri = rd.resolveUri(uri);
        getArgs().putParcelable("folder_uri", newUri);
    }

    @Override
    public LongPressMode getLongPressMode()
    {
        // The category root offers no long-press action and no selection.
        if (libraryId == null) {
            return LongPressMode.Nothing;
        }
        return super.getLongPressMode();
    }

    @Override
    public boolean isSelectionEnabled()
    {
        if (libraryId == null) {
            return false;
        }
        return super.isSelectionEnabled();
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putBoolean("backupLoginOnce", isBackupLoginDone);
    }

    @Override
    public void onContentLoaded(@Nullable DirLoaderResult result)
    {
        super.onContentLoaded(result);
        // ask for a login once when opened from the backup flow
        if (result != null && !AppContext.getLogin().isLoggedIn()
                && getArgs().getBoolean("open_ms_cloud_on_login_key_backup") && !isBackupLoginDone) {
            // The flag is set before the prompt, so later loads do not open it again.
            isBackupLoginDone = true;
            AppContext.getLogin().showLogin(true, LoginUtils.getDefaultSource(), "open_ms_cloud_on_login_key_backup", 11, null, false);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        // The cache generation is opened before the base activity setup runs.
        beginCacheGeneration(getCurrentUri(), "LibFrag.onActivityCreated()");

        super.onActivityCreated(savedInstanceState);

        // When the header is clickable it opens FileEntry.HEADER_CLICK_URI through the host and
        // becomes focusable.
        if (UiConfig.isHeaderClickable()) {
            headerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    host.openUri(FileEntry.HEADER_CLICK_URI,
                            null, null);
                }
            });
            headerView.setFocusable(true);
        }
    }

    @Override
    public boolean isRegularView()
    {
        return !getArgs().getBoolean("analyzer2");
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        // getEmptyIconRid reads libraryInfo, so it depends on onAttach having run.
        libraryInfo = LibraryType.getInfo(getCurrentUri());
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Local folders skip opening a cache generation while a folder change is in progress.
        if (libraryId != null
                && libraryId.startsWith("local:")
                && isChangingFolder()) {
            return;
        }
        beginCacheGeneration(getCurrentUri(), "LibFrag.onResume()");
    }

    @Override
    public String getFilesHeaderTitle()
    {
        if (LibraryType.fromUri(getCurrentUri()) == LibraryType.audio) {
            return AppContext.getStr(R.string.music_tab_tracks_title);
        }
        return AppContext.getStr(R.string.grid_header_files);
    }

    @Override
    public int getEmptyIconRid()
    {
        return libraryInfo.emptyIconRid;
    }

    @Override
    public String getAnalyticsLocation(@Nullable String fbLoc, final String uniqueId)
    {
        // Any other or null uniqueId, for example "image", gives "Picture category"; fbLoc is not
        // used.
        if (uniqueId != null && uniqueId.startsWith("audio")) {
            return "Music category";
        } else if (uniqueId != null && uniqueId.startsWith("video")) {
            return "Video category";
        } else {
            return "Picture category";
        }
    }

    @Override
    public Uri getRealFolderUri()
    {
        // Debug.wtf is used as the test itself, so analyzer mode on a non-local folder returns
        // null.
        if (getArgs().getBoolean("analyzer2") && !Debug.wtf(!isLocalFolder)) {
            String uriPath = getCurrentUri().getLastPathSegment();
            uriPath = uriPath.substring(6);
            return Uri.parse("file://" + uriPath.substring(0,
                    uriPath.lastIndexOf('/')));
        }
        return null;
    }

    @Nullable
    @Override
    public FileEntry getEntryToSelect()
    {
        // In backup mode no entry is preselected.
        if (isBackupMode) {
            return null;
        }

        return super.getEntryToSelect();
    }

    @Override
    public void onUriChanged(@Nullable final Uri oldUri, @NonNull final Uri newUri)
    {
        if (!isAdded()) {
            return;
        }

        new BackgroundTask()
        {
            @Override
            public void doInBackground()
            {
                // Only moves between two "file" URIs are handled.
                if (!Debug.check("file".equals(oldUri.getScheme()) && "file".equals(newUri.getScheme()))) {
                    return;
                }
                String oldPath = oldUri.getPath();
                String newPath = newUri.getPath();
                LibraryLoader2.RootDescriptor rd = null;

                List<LibraryLoader2.RootDescriptor> rds = LibraryLoader2.listRootDescriptors(true);
                // The first root whose prefix contains the old path is used.
                for (LibraryLoader2.RootDescriptor r : rds) {
                    if (UriHelper.isSubPath(r.prefix, oldPath)) {
                        rd = r;
                        break;
                    }
                }
                if (Debug.wtf(rd == null)) {
                    return;
                }

                // sync modifications to the cache
                LibraryLoader2.lock.writeLock().lock();
                try {
                    // Cache relocation is skipped when the generation is negative.
                    if (LibraryLoader2.currentGeneration() >= 0) {
                        for (Map.Entry<Uri, LibraryLoader2.CacheResult> entry : LibraryLoader2.uriCaches.entrySet()) {
                            Uri uri = entry.getKey();
                            String lastPathSegment = uri.getLastPathSegment();
                            // only caches of the local root that holds the moved file
                            if (!lastPathSegment.startsWith("local:") || !rd.prefix.equals(lastPathSegment.substring(6))) {
                                continue;
                            }
                            LibraryLoader2.CacheResult cr = entry.getValue();
                            Object value = cr.value;
                            if (value == null) {
                                continue;
                            }

                            // relocate cached entries from the old path to the new one
                            LibraryLoader2.relocateEntries(oldPath, newPath, (Collection) value);
                            Map extras = cr.extras;
                            if (extras != null) {
                                LibraryLoader2.relocateEntries(oldPath, newPath, extras.values());
                            }
                        }
                    }
                } finally {
                    LibraryLoader2.lock.writeLock().unlock();
                }
            }

            @Override
            public void onPostExecute()
            {
                // The loader switches to the new URI without a loading indicator and loads at
                // once, after the cache has been updated.
                final boolean show_loading = false;
                dirLoader.changeUri(newUri, show_loading, true);
                dirLoader.forceLoad();
            }
        }.start();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState)
    {
        View root = super.onCreateView(inflater, viewGroup, savedInstanceState);
        // The account behind the folder's URI is checked only for library folders, not at the
        // category root.
        if (libraryId == null) {
            return root;
        }

        Uri acctUri = LibUriUtils.getAccountUri(getCurrentUri());
        UriHelper.checkAccount(acctUri);
        return root;
    }
}
