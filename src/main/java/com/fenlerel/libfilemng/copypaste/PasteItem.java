/*
 * Pairs a FileEntry with an int; addEntry in SecureFilesTask stores the task mode there.
 */
package com.fenlerel.libfilemng.copypaste;

import app.fileitems.FileEntry;

public final class PasteItem {

    FileEntry entry;
    int depth;

    public PasteItem(FileEntry entry, int depth) {
        this.entry = entry;
        this.depth = depth;
    }
}
