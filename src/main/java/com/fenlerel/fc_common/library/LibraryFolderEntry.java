/*
 * Represents one directory of a media library as a browsable entry that counts the files found in
 * it and, for audio, sums their duration. The static addSongToFolderEntry groups scanned files by
 * parent URI into a shared map. It creates one folder entry per directory, then raises that
 * entry's count and duration for each further file. bindView displays these totals, and
 * getDirArguments builds and caches the options used when the folder is opened.
 */
package com.fenlerel.fc_common.library;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenlerel.android.ui.Debug;
import com.fenlerel.android.ui.ListItemHelper;
import com.fenlerel.filemao.R;
import com.fenlerel.libfilemng.entry.BaseEntry;
import com.fenlerel.libfilemng.entry.FileListEntry;
import com.fenlerel.libfilemng.entry.SpecialEntry;
import com.fenlerel.libfilemng.fragment.base.DirSort;
import com.fenlerel.libfilemng.fragment.base.DirViewMode;
import app.fileitems.FileEntry;

import app.browser.grid.EntryViewHolder;

import java.io.File;
import java.util.Map;

import entries.CountedEntry;

import app.ui.AppContext;

import playback.PlaybackUtils;

import format.TimeFormat;

public class LibraryFolderEntry extends SpecialEntry implements CountedEntry {
    private LibraryType lib;
    /**
     * True when the entry was given an explicit title, which marks it as a known root folder and
     * makes isRemovable return false.
     */
    private boolean storageRoot;
    private long lastModified;
    private int folderChildrenCount;
    /**
     * Sum of getDuration() over every file added to this folder; it is only displayed for audio
     * libraries.
     */
    private long childrenSongsTotalDuration;
    private File file;

    public LibraryFolderEntry(@NonNull File dir, int iconResId, @NonNull LibraryType libType,
                              @Nullable String title) {
        // Falls back to the directory name when no title is given.
        super(title != null ? title : dir.getName(), iconResId, Uri.fromFile(dir), null);

        this.lastModified = dir.lastModified();

        setSelectable(false);
        setLayoutResId(libType == LibraryType.audio ? R.layout.music_category_entry_layout :
                R.layout.file_list_item_two_rows);
        this.lib = libType;
        this.storageRoot = title != null;
        this.file = dir;
    }

    /**
     * Call once per scanned file with the same folders map, which ends up with one entry per
     * parent directory. Example: songs of 1000 and 2000 ms in one folder yield an entry with count
     * 2 and duration 3000 after two calls.
     */
    public static void addSongToFolderEntry(Map<Uri, FileEntry> folders,
                                            Map<Uri, FileEntry> musicFolders,
                                            FileEntry file,
                                            LibraryType libType) {
        Uri parentUri = file.getParentUri();
        FileEntry existingFolder = folders.get(parentUri);
        if (existingFolder != null) {
            existingFolder.incrementChildrenCount();
            existingFolder.addDuration(file.getDuration());
            return;
        }

        String path = parentUri.getPath();
        // A parent URI with no path cannot become a File, so this file is skipped and not counted.
        if (Debug.reportIf(path == null || path.isEmpty())) {
            return;
        }

        File parent = new File(path);
        FileEntry staticMusicFolder = musicFolders.get(parentUri);
        LibraryFolderEntry folder;
        // A matching static music folder lends its icon and name, which also makes the new entry a
        // non-removable root.
        if (staticMusicFolder != null) {
            folder = new LibraryFolderEntry(parent, staticMusicFolder.getIcon(), libType, staticMusicFolder.getName());
        } else {
            folder = new LibraryFolderEntry(parent, R.drawable.ic_folder, libType, null);
        }

        folders.put(parentUri, folder);
        // The new entry starts at zero, so the first file is counted here.
        folder.folderChildrenCount++;
        long duration = file.getDuration();
        folder.childrenSongsTotalDuration += duration;
    }

    @Override
    public void incrementChildrenCount() {
        ++folderChildrenCount;
    }

    @Override
    @NonNull
    public Bundle getArguments() {
        return getDirArguments();
    }

    @Override
    public void bindView(EntryViewHolder h) {
        super.bindView(h);

        if (h.getCountView() != null) {
            int countRes = R.plurals.folders_tab_files_count;
            if (this.lib == LibraryType.audio) {
                countRes = R.plurals.music_folders_tab_songs_count_label;
            }
            // The count serves both as the plural selector and as the format argument; an empty
            // result hides the count view.
            String countStr = AppContext.getQuantityString(countRes, folderChildrenCount, folderChildrenCount);
            if (TextUtils.isEmpty(countStr)) {
                h.getCountView().setVisibility(View.GONE);
            } else {
                h.getCountView().setVisibility(View.VISIBLE);
                h.getCountView().setText(countStr);
            }
        }

        // Only audio folders show the info icon and the total duration.
        if (this.lib != LibraryType.audio) {
            return;
        }

        ListItemHelper.bindIcon(h.getInfoContainer());

        if (h.getDurationContainer() != null) {
            h.getDurationIcon().setImageResource(R.drawable.ic_duration);
            h.getDurationContainer().setVisibility(View.VISIBLE);
            h.getDurationIcon().setVisibility(View.VISIBLE);
        }

        if (h.getDurationText() != null) {
            h.getDurationText().setText(TimeFormat.formatDuration(childrenSongsTotalDuration));
            h.getDurationText().setVisibility(View.VISIBLE);
        }
    }

    @Override
    @NonNull
    public FileEntry getChildEntry(int position) {
        // The properties action gets this entry, so its folder arguments are used; any other
        // position gets a freshly prepared plain file entry for the same directory.
        if (position == R.id.properties) {
            return this; // use folder arguments for properties
        } else {
            BaseEntry entry = new FileListEntry(this.file);
            entry.prepare();
            return entry;
        }
    }

    @Override
    public int getIcon() {
        // Shows the playing indicator while playback is on this folder's URI.
        if (this.uri.equals(PlaybackUtils.instance.getCurrentUri())) {
            return R.drawable.ic_player_indicator_folder;
        } else {
            return super.getIcon();
        }
    }

    @Override
    public long getTimestamp() {
        return lastModified;
    }

    @Override
    @NonNull
    public Bundle getDirArguments() {
        // Built on the first call and reused afterwards, so later calls return the same Bundle.
        if (this.xargs != null) {
            return this.xargs;
        }
        this.xargs = new Bundle();
        this.xargs.putBoolean("category_folders_tab_dir_open", true);
        this.xargs.putParcelable("fileVisibilityFilter", this.lib.filter);

        // Audio folders open as a fixed list sorted by name in ascending order, with view
        // switching turned off.
        if (this.lib == LibraryType.audio) {
            this.xargs.putBoolean("disable-view-change", true);
            this.xargs.putSerializable("viewMode", DirViewMode.List);
            this.xargs.putSerializable("fileSort", DirSort.Name);
            this.xargs.putBoolean("fileSortReverse", false);
            this.xargs.putBoolean("MUSIC_DIR", true);
        }

        if (this.lib == LibraryType.image || this.lib == LibraryType.video) {
            this.xargs.putSerializable("viewMode", DirViewMode.Grid);
        }

        // Set for every library type.
        this.xargs.putBoolean("view_mode_transient", true);

        return this.xargs;
    }

    @Override
    public boolean isRemovable() {
        return !this.storageRoot;
    }

    @Override
    public void addDuration(long dur) {
        this.childrenSongsTotalDuration += dur;
    }

    @Override
    public File getFile() {
        return file;
    }

    @Override
    public void setFile(File file) {
        this.file = file;
        // Name and URI are recomputed from the new file before invalidate is called.
        this.name = file.getName();
        this.uri = Uri.fromFile(file);
        invalidate();
    }
}
