package com.fenlerel.libfilemng.fragment;

import app.fileitems.FileEntry;

/**
 * One row of a folder list: the entry it shows, and lastIndex, the selection generation at which
 * the row was last toggled (above the current generation means selected).
 */
public class DirItem {
    public final FileEntry entry;
    public int lastIndex;

    public DirItem(FileEntry entry) {
        this.entry = entry;
    }

    public boolean isSelectable() {
        return entry != null && entry.isSelectable();
    }
}
