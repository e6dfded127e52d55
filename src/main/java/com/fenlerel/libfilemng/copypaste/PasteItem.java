package com.fenlerel.libfilemng.copypaste;

import com.fenlerel.office.filesList.IListEntry;

/**
 * Holds an entry and an int; SecureFilesTask.addEntry passes its mode as depth.
 */
public final class PasteItem {

    IListEntry entry;
    int depth;

    public PasteItem(IListEntry entry, int depth) {
        this.entry = entry;
        this.depth = depth;
    }
}
