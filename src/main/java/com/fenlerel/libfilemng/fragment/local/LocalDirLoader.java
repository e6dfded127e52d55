/*
 * Lists a local folder as file entries and reloads when storage is mounted or unmounted. loadData2
 * resolves symbolic links and checks that the folder can be reached, reporting a removed SD card
 * through ExceptionHandler. It then lists the merged files, keeps the listable ones and attaches
 * recent-file thumbnails. The loader registers with StorageMonitor while it is started, and the
 * mount callbacks force a reload.
 */
package com.fenlerel.libfilemng.fragment.local;

import android.net.Uri;

import com.fenlerel.android.ui.VersionCompatibilityUtils;
import com.fenlerel.libfilemng.StorageMonitor;
import com.fenlerel.libfilemng.bookmarks.Bookmarks;
import com.fenlerel.libfilemng.cryptography.util.FolderFiles;
import com.fenlerel.libfilemng.entry.FileListEntry;
import com.fenlerel.libfilemng.fragment.EntryListLoader;
import com.fenlerel.libfilemng.fragment.ListResult;
import com.fenlerel.libfilemng.servers.VisibilityChecker;
import com.fenlerel.office.exceptions.ExceptionHandler;
import app.fileitems.FileEntry;
import com.fenlerel.office.filesList.SDCardUnmountedException;
import com.fenlerel.office.recentFiles.RecentFilesClient;
import com.fenlerel.util.FileUtils;
import com.fenlerel.libfilemng.ResourceIds;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class LocalDirLoader extends EntryListLoader implements StorageMonitor.Observer {
    private final File file;

    private LocalDirFragment fragment;
    /**
     * Limits the removed-card message to one display per loader on the non-external path; the
     * external SD card path reports every time.
     */
    private boolean sdCardWarningShown = false;

    public LocalDirLoader(File file, LocalDirFragment frag) {
        this.file = file;
        this.fragment = frag;
    }

    @Override
    public final ListResult<FileEntry> loadData2() throws IOException {
        File file = this.file;
        if (FileUtils.isSymbolicLink(file)) {
            // The canonical path is used for the storage checks, the listing and the bookmark uri.
            // The external SD card prefix test and the existence check on that path still use the
            // unresolved path.
            file = file.getCanonicalFile();
        }
        Uri currentUri = Uri.fromFile(file);
        // Every early return hands back this empty result, and so does a null or empty listing.
        ListResult<FileEntry> ret = new ListResult<FileEntry>(new ArrayList<FileEntry>(0));
        if (!VersionCompatibilityUtils.hasExternalSdCard()
                || !this.file.getPath().startsWith(VersionCompatibilityUtils.get().getExternalSdCardPath())) {
            // this folder is not on the external sd card
            if (!StorageMonitor.getInstance().isUnderStorage(file.getPath())) {
                if (!file.exists()) {
                    // the warning is shown only once per loader
                    if (!sdCardWarningShown) {
                        SDCardUnmountedException e = new SDCardUnmountedException(getContext()
                                .getString(ResourceIds.string.sd_card_removed_msg));
                        ExceptionHandler.handleException(fragment.getActivity(), e, null);
                        sdCardWarningShown = true;
                    }
                    return ret;
                } else if (!file.getPath().contains("legacy")) {
                    return ret;
                }
            }
        } else {
            // this folder is on the external sd card
            if (!this.file.exists()) {
                SDCardUnmountedException e = new SDCardUnmountedException(getContext()
                        .getString(ResourceIds.string.sd_card_removed_msg));
                ExceptionHandler.handleException(fragment.getActivity(), e, null);
                return ret;
            }
        }
        File[] list = FolderFiles.listMergedFiles(file);
        if ((list != null) && (list.length > 0)) {
            ArrayList<RecentFilesClient.Item>
                    entries = RecentFilesClient.getItems();
            Map<String, RecentFilesClient.Item>
                    entriesMap = new HashMap<String, RecentFilesClient.Item>();
            if (entries != null) {
                for (RecentFilesClient.Item entry : entries) {
                    entriesMap.put(entry.uri, entry);
                }
            }
            ArrayList<FileEntry> fileEntriesList = new ArrayList<FileEntry>(list.length);
            for (File subFile : list) {
                if (VisibilityChecker.isListableFile(subFile)) {
                    RecentFilesClient.Item recentEntry = entriesMap.get(
                            Uri.fromFile(subFile).toString());
                    FileListEntry fileEntry = new FileListEntry(subFile);
                    if (recentEntry != null) {
                        // A recent file shows the stored thumbnail and drops its thumbnail uri.
                        fileEntry._recentBitmap = RecentFilesClient.getThumbnail(recentEntry.uri);
                        fileEntry._thumb_uri = null;
                    }
                    fileEntriesList.add(fileEntry);
                }
            }
            // Runs only when the folder listed at least one file.
            Bookmarks.removeUnder(currentUri);

            ret = new ListResult<FileEntry>(fileEntriesList);
        }
        return ret;
    }

    @Override
    protected final void onStartLoading() {
        // Observes storage only while the loader is started; onStopLoading unregisters after
        // super, reversing this order.
        StorageMonitor.getInstance().registerObserver(this);
        super.onStartLoading();
    }

    @Override
    protected final void onStopLoading() {
        super.onStopLoading();
        StorageMonitor.getInstance().unregisterObserver(this);
    }

    @Override
    public final void onMediaMounted() {
        // Both mount and unmount reload, so the list follows a card being inserted or removed.
        forceLoad();
    }

    @Override
    public final void onMediaUnmounted() {
        forceLoad();
    }
}
