/*
 * Browses the contents of a RAR archive, listing the entries at the current Uri through
 * RarDirLoader. The menus drop folder creation, cut, paste, delete and compress and enable unzip.
 * Clicking an entry records it in recents unless it lies in the rar_cache directory, then
 * navigates to it with the current sort settings. When a load fails with RarDummyThrowable inside
 * FileBrowserActivity, onResultLoaded resolves the archive to a file and folder and opens it
 * through OpenFileUtils instead of showing the list. The shouldShowAutoConvert field and the
 * shouldShowAutoConvertDialog argument decide whether that fallback may run.
 */
package com.fenlerel.libfilemng.fragment.archive.rar;

import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenlerel.cache.FileCache;
import app.resources2.FileOpenParams;
import app.resources2.StringResources;
import app.resources2.UriOps;
import app.resources2.ViewIds;
import app.navigation.PlayerHost;
import app.browser.grid.BaseLibraryLoader;
import app.browser.grid.DirLoadResult;
import app.about.AppHelper;
import app.fileitems.FileEntry;

import com.fenlerel.android.ui.Debug;
import com.fenlerel.archive.rar.RarProvider;
import com.fenlerel.libfilemng.FileBrowserActivity;
import com.fenlerel.libfilemng.OpenFileUtils;
import com.fenlerel.libfilemng.entry.BaseEntry;
import com.fenlerel.libfilemng.fragment.LocationInfo;
import com.fenlerel.libfilemng.fragment.base.BasicDirFragment;
import com.fenlerel.libfilemng.fragment.base.DirFragment;
import com.fenlerel.office.FileSaver;
import com.fenlerel.office.exceptions.RarDummyThrowable;

import archive.ArchiveUtils;

import java.util.ArrayList;
import java.util.List;

public class RarDirFragment extends DirFragment {

    /**
     * Used only to name this class in the createFolder exception message.
     */
    public final String className = RarDirFragment.class.getName();
    /**
     * While true, the fallback in onResultLoaded also needs the shouldShowAutoConvertDialog
     * argument to be true. After setUsePlayer(true) clears it, the argument is ignored.
     */
    public boolean shouldShowAutoConvert = true;

    @Override
    public BaseLibraryLoader createLoader() {
        return new RarDirLoader(getCurrentUri());
    }

    @Override
    public boolean isSelectionMode() {
        // Selection mode is not tracked here; it simply mirrors whether the container is locked.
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
    public String localizeName(String name) {
        // Ignores the given name and returns a fixed label.
        return "Rar archive";
    }

    @Override
    public void createFolder(String name) throws Exception {
        // Callers must not ask this fragment to create folders; doing so throws instead of
        // silently doing nothing.
        throw new UnsupportedOperationException(className
                + " doesn't support creating new folders; please implement this method properly"
                + " if you plan to support it, otherwise don't use it!");
    }

    @Override
    public boolean onEntryActivated(@NonNull FileEntry clickedOn, boolean openWith) {
        // Archives inside the archive are not opened; the toast explains why, and returning true
        // marks the click as handled.
        if (BaseEntry.isArchive(clickedOn)) {
            Toast.makeText(getContext(),
                    StringResources.nested_archive_toast, Toast.LENGTH_LONG).show();
            return true;
        } else {
            return super.onEntryActivated(clickedOn, openWith);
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
        Uri extractedFileUri = clickedOn.getUri();
        // This is the rar_cache directory path without its leading slash, so it can be compared
        // against the entry path from offset 1. For example, an entry at /c/rar_cache/a.txt
        // matches the cache path /c/rar_cache.
        String cachedUri = Uri.fromFile(FileCache.cacheDirFor("rar_cache")).getPath().substring(1);

        boolean isInRawCache = extractedFileUri.getPath()
                .startsWith(cachedUri, /*ignore the / prefix*/ 1);
        // Files already extracted into the cache are not added to recent files; every other entry
        // is reported with its name, hash, time, thumbnail flag and MIME type.
        if (!isInRawCache) {
            //recent files support
            String fileUri = extractedFileUri.toString();
            notifyFileOpened(fileUri, clickedOn.getName(), clickedOn.getHash(), clickedOn.getLastModified(), clickedOn.hasThumbnail(), clickedOn.getMimeType());
        }

        // The sort mode and direction travel with the navigation, so the opened view keeps the
        // same ordering.
        Bundle args = new Bundle();
        args.putSerializable("EXTRA_SORT_BY", sortMode);
        args.putBoolean("EXTRA_SORT_REVERSE", sortReverse);
        container.navigateTo(null, clickedOn, null, args);
    }

    @Override
    public void onResultLoaded(@Nullable DirLoadResult result) {
        PlayerHost container = RarDirFragment.this.container;
        // autoConvert is true when setUsePlayer(true) was called, or else when the argument has
        // not yet been set to false. The argument defaults to true, so the first qualifying load
        // passes.
        boolean autoConvert = !shouldShowAutoConvert || getArgs()
                .getBoolean("shouldShowAutoConvertDialog", true);
        // This path runs only when every one of these holds: a result is delivered (null only clears
        // the list before a reload), the container is FileBrowserActivity, the load error is a
        // RarDummyThrowable, the fragment was not reached from auto-conversion, and resultListener is
        // non-null. Anything else gets the base handling.
        if (result != null && container instanceof FileBrowserActivity && result.error instanceof RarDummyThrowable
                && autoConvert && !getArgs().getBoolean("fromAutoConvert", false)
                && Debug.check(result.fileEntry != null)) {
            // Clearing the argument makes later loads skip this path while shouldShowAutoConvert
            // stays true, so the fallback runs at most once per argument bundle.
            getArgs().putBoolean("shouldShowAutoConvertDialog", false);
            shouldShowAutoConvert = true;

            // true when the content Uri has no local file behind it
            boolean isExternalFile = false;

            Uri targetFolder;
            // Starts from the current Uri, resolved to its underlying form when UriOps can do so,
            // and otherwise kept as is.
            Uri targetFile = UriOps.resolveUriOrOriginal(getCurrentUri(), false);

            // For a content Uri with no local file behind it, the Downloads folder becomes the
            // target folder and the base handling also runs. With a local file, both the file and
            // its parent folder are used.
            if ("content".equals(targetFile.getScheme())) {
                Uri resolvedFile = UriOps.getLocalFileFromUri(targetFile);
                if (resolvedFile == null) {
                    targetFolder = AppHelper.getDownloadsUri();
                    isExternalFile = true;
                } else {
                    targetFolder = UriOps.getParentPathUri(resolvedFile);
                    targetFile = resolvedFile;
                }
            } else {
                // Non-content Uris are treated as files whose parent is the target folder.
                targetFolder = UriOps.getParentPathUri(targetFile);
            }

            FileOpenParams params = new FileOpenParams(targetFile, result.fileEntry,
                    null, null,
                    getActivity());
            params.uri = targetFile;
            params.entry = result.fileEntry;
            params.extras = new Bundle();
            params.activity = getActivity();
            // The display name and MIME type are taken from the loaded result's entry, which the
            // condition above requires to be non-null.
            params.name = UriOps.getEntryFileName(targetFile, result.fileEntry);
            params.mimeType = result.fileEntry.getMimeType();

            // Only local files go through FileSaver.screenReader with the resolved folder. In both
            // cases the file is then opened through OpenFileUtils.
            if (!isExternalFile) {
                FileSaver.screenReader(targetFolder, targetFile,
                        getActivity(), 0x10000);
            } else {
                super.onResultLoaded(result);
            }
            OpenFileUtils.openFile(params);
        } else {
            // Covers every other case, including a null result and any other kind of error.
            super.onResultLoaded(result);
        }
    }

    @Override
    public void prepareMultiSelectionMenu(Menu menu) {
        super.prepareMultiSelectionMenu(menu);
        // Inside an archive, compressing is replaced by extracting for a multi-entry selection.
        BasicDirFragment.setMenuItemState(menu, ViewIds.compress, false);
        BasicDirFragment.setMenuItemState(menu, ViewIds.unzip, true);
    }

    @Override
    public void prepareSingleEntryMenu(FileEntry clickedOn, Menu menu) {
        super.prepareSingleEntryMenu(clickedOn, menu);
        // Same swap as the multi-selection menu, applied to a single entry's menu.
        BasicDirFragment.setMenuItemState(menu, ViewIds.compress, false);
        BasicDirFragment.setMenuItemState(menu, ViewIds.unzip, true);
    }

    public boolean isOpenAllowed() {
        return false;
    }

    public void setUsePlayer(boolean usePlayer) {
        // Passing false leaves the flag unchanged, so once cleared it is never set back by this
        // method.
        if (usePlayer) {
            shouldShowAutoConvert = false;
        }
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
        // Applies to rar-scheme Uris and to content Uris served by RarProvider; any other scheme
        // gets the plain breadcrumb built from the Uri itself.
        if (scheme.equals("rar") || (scheme.equals("content") && RarProvider.RAR_AUTHORITY
                .equals(currentUri.getAuthority()))) {
            // When a RarArchiveLoader exists for the original Uri, its archive Uri is the base of
            // the breadcrumb; otherwise the original Uri is used as is.
            Uri originalUri = ArchiveUtils.getOriginalUri(currentUri);
            RarArchiveLoader archive = RarArchiveLoader.forUri(originalUri);
            Uri effectiveUri = archive != null ? archive.archiveUri : originalUri;

            // Copying into a new ArrayList lets the list be edited without touching what UriOps
            // returned. The code below expects at least one item.
            ret = new ArrayList<>(UriOps.getLocationInfos(effectiveUri));

            List<String> effectiveUriPathSegments = effectiveUri.getPathSegments();
            List<String> originalUriPathSegments = originalUri.getPathSegments();

            // replace the last element's Uri with the effective one
            LocationInfo lastItem = ret.get(ret.size() - 1);
            // The last crumb keeps its name but now points at the effective Uri rather than the
            // Uri UriOps derived.
            ret.remove(ret.size() - 1);
            ret.add(new LocationInfo(lastItem.name, effectiveUri));

            // Adds one crumb per segment that the original Uri has beyond the effective one. For
            // example, with 2 effective and 4 original segments, segments 2 and 3 are appended in
            // turn, each crumb wrapping the growing Uri with buildArchiveUri.
            for (int i = effectiveUriPathSegments.size(); i < originalUriPathSegments.size(); i++) {
                effectiveUri = effectiveUri.buildUpon()
                        .appendPath(originalUriPathSegments.get(i)).build();
                ret.add(new LocationInfo(originalUriPathSegments.get(i), ArchiveUtils.buildArchiveUri(effectiveUri)));
            }
        } else {
            // Outside an archive, the last crumb is re-pointed at the exact current Uri.
            ret = new ArrayList<>(UriOps.getLocationInfos(currentUri));
            LocationInfo lastItem = ret.get(ret.size() - 1);
            ret.remove(ret.size() - 1);
            ret.add(new LocationInfo(lastItem.name, currentUri));
        }

        return ret;
    }

}
