/*
 * Lists a local folder for the file browser as a background loader, and reloads it whenever a
 * storage volume is mounted or unmounted while loading is started. loadData first requires storage
 * permission, resolves a symbolic link to its canonical target, and checks that the folder lies on
 * available storage before handing off to loadFiles. loadFiles turns the visible children into
 * list entries, switching to music entries with track metadata when the audio filter is active.
 * onStartLoading and onStopLoading must pair up, because they add and remove this loader as a
 * listener on the shared storage provider.
 */
package app.filelist.local;

import android.net.Uri;
import android.os.Bundle;

import app.resources2.StorageRootsProvider;
import app.resources2.StringResources;
import app.resources2.UriOps;
import app.bookmarks.BookmarkUtils;
import app.filemng.support.FileFilters;
import app.browser.grid.BaseLibraryLoader;
import app.browser.grid.DirLoadResult;
import app.browser.grid.LoadParams;
import app.storage.saf.SafHelper;
import app.vault.VaultManager;
import app.promo.HelpLauncher;
import app.fileitems.FileEntry;
import app.files.info.IdentityFreeStub;
import app.files2.FileExtUtils;
import app.files2.PermissionUtils;

import com.fenlerel.android.ui.VersionCompatibilityUtils;
import com.fenlerel.libfilemng.entry.FileListEntry;
import com.fenlerel.libfilemng.fragment.local.LocalDirFragment;
import com.fenlerel.fc_common.library.LibraryLocalMusicEntry;
import com.fenlerel.libfilemng.musicplayer.CategoryTabs;
import com.fenlerel.office.exceptions.FolderNotFoundException;
import com.fenlerel.office.exceptions.NeedsStoragePermission;
import com.fenlerel.office.filesList.SDCardUnmountedException;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LocalDirLoader extends BaseLibraryLoader implements StorageRootsProvider.StorageListener {

    /**
     * Supplies the activity for the removed-media dialog and, in music mode, the arguments copied
     * into each entry.
     */
    public LocalDirFragment fragment;
    public final File folder;

    public LocalDirLoader(File folder, LocalDirFragment fragment) {
        this.folder = folder;
        this.fragment = fragment;
    }

    @Override
    public void onStorageUnmounted(String path) {
        // Any unmount may affect the listed folder, so the whole folder is loaded again rather
        // than patched.
        forceLoad();
    }

    @Override
    public void onStorageMounted(String path) {
        forceLoad();
    }

    /**
     * Returns a result with a null list both when listFiles fails (not a directory, or an I/O
     * error) and when the folder is empty; bookmarks hear about the folder only on the non-empty
     * path.
     */
    public DirLoadResult loadFiles(LoadParams params, File dir) throws Throwable {
        File[] files = dir.listFiles();
        if (files == null || files.length <= 0) {
            return new DirLoadResult((List) null);
        }
        // Music mode: the folder is listed through the audio filter (music library folders).
        boolean isMusicOnly = params.filter instanceof com.fenlerel.libfilemng.filters.AudioFilesFilter;
        // no stubs are collected here, so the lookup below never finds one
        List<IdentityFreeStub> stubList = new ArrayList<>();
        HashMap<String, IdentityFreeStub> stubs = new HashMap<>();
        for (IdentityFreeStub stub : stubList) {
            stubs.put(null, stub);
        }
        List<FileEntry> fileListEntries = new ArrayList<>(files.length);
        // build entries for the visible files
        for (File f : files) {
            if (FileFilters.isFileVisible(f)) {
                Uri fileUri = Uri.fromFile(f);
                FileListEntry fileEntry;
                IdentityFreeStub stub = stubs.get(fileUri.toString());
                if (isMusicOnly) {
                    fileEntry = new LibraryLocalMusicEntry(f);
                    // The fragment's arguments are merged into the entry's own bundle, which is
                    // then also stored as xargs, so both hold the same values.
                    Bundle bundle = fileEntry.getArguments();
                    bundle.putAll(fragment.getArgs());
                    fileEntry.xargs = bundle;
                } else {
                    fileEntry = new FileListEntry(f);
                }

                if (stub != null) {
                    fileEntry._recentBitmap = null;
                    fileEntry._thumb_uri = null;
                }

                fileListEntries.add(fileEntry);
            }
        }

        if (isMusicOnly) {
            // Metadata is filled in one pass over all collected entries after the loop, keyed by
            // the folder path.
            CategoryTabs.loadTrackMetadata(fileListEntries, dir.getPath());
        }

        BookmarkUtils.onFolderOpened(Uri.fromFile(dir));
        return new DirLoadResult(fileListEntries);
    }

    @Override
    public void onStartLoading() {
        StorageRootsProvider storageRootsProvider = StorageRootsProvider.getInstance();
        // Registering before the base start means a mount change from this point on triggers
        // forceLoad.
        storageRootsProvider.addListener(this);
        super.onStartLoading();
    }

    @Override
    public void onStopLoading() {
        super.onStopLoading();
        // Pairs with addListener in onStartLoading; without it, mount events would still reach
        // this loader after it stops.
        StorageRootsProvider.getInstance().removeListener(this);
    }

    @Override
    public boolean isVaultLocation() {
        // The vault check uses the folder as given, not its resolved symlink target.
        return VaultManager.isVaultUri(Uri.fromFile(folder));
    }

    @Override
    public DirLoadResult loadData(LoadParams params) throws Throwable {
        // Missing permission is thrown, unlike the unmounted cases below, which return a result
        // instead.
        if (!PermissionUtils.isStorageAccessAllowed()) {
            throw new NeedsStoragePermission();
        }
        File canonicalFile = folder;
        // A symbolic link is followed through getCanonicalFile, and the resolved path is what gets
        // listed and prefix-matched against the storage roots.
        if (FileExtUtils.isSymbolicLink(folder)) {
            canonicalFile = folder.getCanonicalFile();
        }

        // On primary external storage, a missing folder is taken as removed media: it is reported
        // in a dialog and answered with an empty result rather than an exception.
        if (VersionCompatibilityUtils.isExternalStorageAvailable() && folder.getPath().startsWith(android.os.Environment.getExternalStorageDirectory().getPath())) {
            if (!folder.exists()) {
                SDCardUnmountedException e = new SDCardUnmountedException(getContext().getString(StringResources.sd_card_removed_msg));
                HelpLauncher.showErrorDialog(fragment.getActivity(), e, null);
                return new DirLoadResult((List) null);
            }
        } else {
            SafHelper.isFeatureDisabled();
            StorageRootsProvider storageRootsProvider = StorageRootsProvider.getInstance();
            // Other locations must lie under one of the provider's storage roots; the labelled
            // block breaks out on the first match and otherwise falls through to the unmounted
            // result.
            String canonicalPath = canonicalFile.getPath();
            findOneOf: {
                List<FileEntry> storageRoots = new ArrayList<>();
                storageRootsProvider.addStorageEntries(storageRoots);
                for (FileEntry storageRoot : storageRoots) {
                    String path = UriOps.getEntryPath(storageRoot);
                    // A trailing slash is dropped before the prefix test, e.g. root "/storage/X/"
                    // becomes "/storage/X", so "/storage/X/docs" matches.
                    int len = path.length() - 1;
                    if (path.charAt(len) == '/') {
                        path = path.substring(0, len);
                    }
                    if (canonicalPath.startsWith(path)) {
                        break findOneOf;
                    }
                }
                Throwable e = new SDCardUnmountedException();
                // Here the exception travels inside the result rather than being thrown.
                return new DirLoadResult(e);
            }
        }

        // Reached once storage looks available; a target that still does not exist is an error,
        // not an empty listing.
        if (!canonicalFile.exists()) {
            throw new FolderNotFoundException();
        }
        return loadFiles(params, canonicalFile);
    }
}
