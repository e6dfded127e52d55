package com.fenlerel.libfilemng.fragment.base;

import android.net.Uri;

import androidx.annotation.NonNull;

import app.fileitems.FileEntry;
import app.serial.util.StringUtils;

import com.fenlerel.android.ui.Debug;
import com.fenlerel.libfilemng.musicplayer.Song;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Snapshot of a listing's entries, with a mutable selection keyed by entry uri and running
 * selected counts.
 */
public class DirSelection {
    public static final DirSelection EMPTY = new DirSelection(Collections.EMPTY_MAP, 0, 0, Collections.EMPTY_MAP, 0, 0);

    /** All shown entries? Can be the original HashMap or the Collections.EMPTY_MAP */
    public final Map<Uri, FileEntry> sourceEntries;

    /**
     * UnmodifiableMap wrapper of the sourceEntries or sourceEntry itself if that equals
     * to Collections.EMPTY_MAP
     */
    public final Map<Uri, FileEntry> allEntries;

    /** Number of all files */
    public final int fileCount;
    /** Number of all folders */
    public final int folderCount;

    /**
     * Same as {@link #sourceEntries} but this contains only selected entries
     */
    public Map<Uri, FileEntry> selected;

    /** Number of selected folders */
    public int selectedDirCount;

    /** Number of selected files */
    public int selectedFileCount;

    public DirSelection(
            Map<Uri, FileEntry> sourceEntries,
            int fileCount, int folderCount,
            Map<Uri, FileEntry> selected,
            int selectedDirCount, int selectedFileCount) {
        // The shared empty map is kept as is. Any other map is exposed read-only through
        // allEntries, which is a view and so still reflects later changes to sourceEntries.
        Debug.check(sourceEntries instanceof HashMap || sourceEntries == Collections.EMPTY_MAP);
        Debug.check(sourceEntries instanceof HashMap || sourceEntries == Collections.EMPTY_MAP);
        this.sourceEntries = sourceEntries;
        if (sourceEntries == Collections.EMPTY_MAP) {
            allEntries = sourceEntries;
        } else {
            allEntries = Collections.unmodifiableMap(sourceEntries);
        }
        this.fileCount = fileCount;
        this.folderCount = folderCount;
        this.selected = selected;
        this.selectedDirCount = selectedDirCount;
        this.selectedFileCount = selectedFileCount;
    }

    public static enum BookmarkOption {
        ADD,
        DELETE,
        NEITHER
    }

    public boolean hasNoSelectedFiles() {
        return selectedFileCount == 0;
    }

    public void clearSelection() {
        selected.clear();
        selectedFileCount = selectedDirCount = 0;
    }

    public boolean containsDirectory() {
        for (FileEntry fe :
                selected.values()) {
            if (fe.isDirectory())
                return true;
        }
        return false;
    }

    public boolean containsOnlySongs() {
        for (FileEntry entry :
                selected.values()) {
            if (!Song.isSupportedExtension(entry.getHash()))
                return false;
        }
        return true;
    }

    /** all selected uris. The order is iteration through the selection map or the order preferred
     * by the caller (implementation)
     *
     * @return the uris
     */
    public Uri[] getUris() {
        // Order follows the iteration order of the selected map.
        final Collection<Uri> keySet = selected.keySet();
        return keySet.toArray(new Uri[keySet.size()]);
    }

    /** True when every selected entry may be deleted (and so moved). */
    public boolean canDeleteAll() {
        for (FileEntry fe : selected.values()) {
            if (!fe.isDeletable())
                return false;
        }
        return true;
    }

    public boolean isNothingSelected() {
        return selected.isEmpty();
    }

    /**
     * Compares sizes only, so it relies on selected holding keys of allEntries alone. With both
     * maps empty it returns true.
     */
    public boolean isAllSelected() {
        return selected.size() == allEntries.size();
    }

    /** Marks the entry selected; an entry already selected stays so. */
    public void select(FileEntry fe) {
        if (!isSelected(fe)) {
            toggleSelection(fe);
        }
    }

    public boolean isSelected(FileEntry fe) {
        return selected.containsKey(fe.getUri());
    }

    public int getSelectedCount() {
        return selected.size();
    }

    /**
     * Returns whether the entry is selected afterwards. Lookup is by uri, so a different FileEntry
     * with the same uri deselects the stored one, and the counters then use the flags of the
     * passed entry.
     */
    public boolean toggleSelection(FileEntry fentry) {
        final Uri uri = fentry.getUri();
        if (null != selected.remove(uri)) {
            if (!fentry.isDirectory()) {
                --selectedFileCount;
            }
            if (fentry.isDirectory()) {
                --selectedDirCount;
            }
            return false;
        } else {
            // The put is the argument of Debug.check and still runs. It returns null because
            // remove just found no mapping.
            Debug.check(null == selected.put(uri, fentry));
            if (!fentry.isDirectory()) {
                ++selectedFileCount;
            }

            if (fentry.isDirectory()) {
                ++selectedDirCount;
            }
            return true;
        }
    }

    @Override
    @NonNull
    public String toString() {
        return StringUtils.newBuilderFrom("")
                .append(selected.size())
                .append(" / ")
                .append(allEntries.size())
                .toString();
    }
}
