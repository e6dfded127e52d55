/*
 * Represents a folder on disk inside a media library view, carrying the number of matching
 * children and, for audio, their summed duration. Entries are built and filled by
 * addOrUpdateLibraryFolder, which groups child entries under their parent folder uri.
 * bindViewHolder then shows those totals, and getExtraArgs builds the browse arguments for opening
 * the folder, tuned to the library type. An entry built with an explicit label counts as a storage
 * root and cannot be removed.
 */
package com.fenlerel.libfilemng.library;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.browser.grid.EntryViewHolder;
import app.fileitems.FileEntry;
import app.player.ui.MusicControllerView;
import app.resources2.DrawableIds;
import app.res.strings.StringIds;
import app.resources2.ViewIds;
import app.resources2.LayoutRes;
import app.files.target.FileBackedEntry;
import app.ui.AppContext;

import com.fenlerel.android.ui.Debug;
import com.fenlerel.libfilemng.entry.BaseEntry;
import com.fenlerel.libfilemng.entry.FileListEntry;
import com.fenlerel.libfilemng.entry.SpecialEntry;
import com.fenlerel.libfilemng.fragment.base.DirSort;
import com.fenlerel.libfilemng.fragment.base.DirViewMode;
import com.fenlerel.libfilemng.musicplayer.MusicService;

import java.io.File;
import java.util.Map;

public class LibraryFolderEntry extends SpecialEntry implements FileBackedEntry {

    public LibraryType lib;
    public File file;
    public long childrenSongsTotalDuration;
    public int folderChildrenCount;
    public long lastModified;
    public boolean storageRoot;

    public LibraryFolderEntry(@NonNull File folder, int icon, @NonNull LibraryType lib, @Nullable String label) {
        // With no label, the folder's own name is shown; a given label replaces it.
        super((label != null? label : folder.getName()), icon, Uri.fromFile(folder), null);
        lastModified = folder.lastModified();
        makeIconWhite = false;
        _layoutResId = LayoutRes.file_list_item_two_rows;
        this.lib = lib;
        // Only a supplied label marks a root, so entries created from an allMap match are the ones
        // treated as storage roots.
        this.storageRoot = (label != null);
        file = folder;
    }

    // Counts the entry into its folder's entry in uriMap, creating the folder entry on first use.
    public static void addOrUpdateLibraryFolder(Map<Uri, FileEntry> uriMap,
                                                Map<Uri, FileEntry> allMap, FileEntry entry, LibraryType type) {
        Uri uri = parentUri(entry.getUri());
        // The map is keyed by the child's parent folder uri, so each folder gets one entry and
        // later children only bump its count and duration.
        LibraryFolderEntry f = (LibraryFolderEntry) uriMap.get(uri);
        if (f != null) {
            f.incrementChildrenCount();
            f.addSongDuration(entry.getDuration());
        } else {
            String path = uri.getPath();
            // Skips the child when the parent uri has no usable path, so no folder entry is made
            // from it.
            if (Debug.checkFalse(path == null || path.isEmpty())) {
                return;
            }
            File file = new File(path);
            LibraryFolderEntry libfolder;
            // A known entry for the same folder lends its icon and name, which also makes the new
            // entry a storage root.
            FileEntry libfolderOriginal = allMap.get(uri);
            if (libfolderOriginal != null) {
                libfolder = new LibraryFolderEntry(file, libfolderOriginal.getIcon(), type, libfolderOriginal.getName());
            } else {
                libfolder = new LibraryFolderEntry(file, DrawableIds.ic_folder, type, null);
            }
            // The new entry is stored first and then counts this child, so a folder created here
            // starts at a count of 1.
            uriMap.put(uri, libfolder);
            libfolder.incrementChildrenCount();
            libfolder.addSongDuration(entry.getDuration());
        }
    }

    private static Uri parentUri(Uri child) {
        String path = child.getPath();
        // getParent returns null for a top-level path, which leaves the built uri with no path.
        String parent = path == null ? null : new File(path).getParent();
        // buildUpon keeps the scheme and authority and only swaps the path.
        return child.buildUpon().path(parent).build();
    }

    @Override
    @NonNull
    public FileEntry getEntryFor(int nonFileActionId) {
        FileEntry entry;
        // The properties action acts on this library entry itself. Every other action gets a plain
        // file entry for the same folder, with its data preloaded.
        if (nonFileActionId == ViewIds.properties) {
            entry = this;
        } else {
            BaseEntry listEntry = new FileListEntry(file);
            listEntry.preloadData();
            entry = listEntry;
        }
        return entry;
    }

    @Override
    public void bindViewHolder(EntryViewHolder h) {
        super.bindViewHolder(h);
        if (h.childCountView() != null) {
            int fileNumber = folderChildrenCount;
            String files;
            // Audio libraries use the songs wording. The count is passed as both format arguments.
            files = AppContext.format(lib == LibraryType.audio ? StringIds.music_folders_tab_songs_count_label : StringIds.folders_tab_files_count,
                    fileNumber, fileNumber);
            // An empty formatted string hides the count view rather than showing a blank line.
            if (TextUtils.isEmpty(files)) {
                h.childCountView().setVisibility(View.GONE);
            } else {
                h.childCountView().setVisibility(View.VISIBLE);
                h.childCountView().setText(files);
            }
        }
        if (lib == LibraryType.audio) {
            if (h.durationContainer() != null) {
                h.durationIcon().setImageResource(DrawableIds.ic_duration);
                h.durationContainer().setVisibility(View.VISIBLE);
                h.durationIcon().setVisibility(View.VISIBLE);
            }
            if (h.durationView() != null) {
                // A zero total, for example when no child reported a duration, shows the
                // placeholder instead of a formatted time.
                h.durationView().setText(childrenSongsTotalDuration == 0 ? "--:--" :
                        MusicControllerView.formatTime(childrenSongsTotalDuration));
                h.durationView().setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Called once per child by addOrUpdateLibraryFolder to build the running total.
     */
    public void addSongDuration(long songDuration) {
        childrenSongsTotalDuration += songDuration;
    }

    public void incrementChildrenCount() {
        folderChildrenCount += 1;
    }

    @Override
    public void setFile(File file) {
        this.file = file;
        // Name and uri are re-derived from the new file, and the cached names are cleared so
        // displays pick up the change.
        name = file.getName();
        uri = Uri.fromFile(file);
        clearCachedNames();
    }

    @Override
    public File getFile() {
        return file;
    }

    @Override
    public int getIcon() {
        // The folder whose uri matches the player's resume uri gets the player indicator icon.
        if (uri.equals(MusicService.resumeUri)) {
            return DrawableIds.ic_player_indicator_folder;
        }
        return super.getIcon();
    }

    @Override
    public long getTimestamp() {
        // The value is read once in the constructor and is not refreshed afterwards.
        return lastModified;
    }

    @NonNull
    @Override
    public Bundle getArguments() {
        return getExtraArgs();
    }

    @NonNull
    public Bundle getExtraArgs() {
        // Built on first call and cached, so later calls return the same bundle even if lib has
        // changed since.
        if (xargs != null){
            return this.xargs;
        }
        this.xargs = new Bundle();
        this.xargs.putBoolean("category_folders_tab_dir_open", true);
        this.xargs.putParcelable("fileVisibilityFilter", lib.filter);
        // Audio folders are locked to a list view sorted by name in ascending order.
        if (lib == LibraryType.audio) {
            this.xargs.putBoolean("disable-view-change", true);
            this.xargs.putSerializable("viewMode", DirViewMode.List);
            this.xargs.putSerializable("fileSort", DirSort.Name);
            this.xargs.putBoolean("fileSortReverse", false);
            this.xargs.putBoolean("MUSIC_DIR", true);
        }
        // Image and video folders open in grid view.
        if (lib == LibraryType.image || lib == LibraryType.video){
            this.xargs.putSerializable("viewMode", DirViewMode.Grid);
        }
        this.xargs.putBoolean("view_mode_transient",true);
        return this.xargs;
    }

    @Override
    public boolean isRemovable() {
        // Storage roots, meaning entries created with a label, report as not removable.
        return !storageRoot;
    }
}
