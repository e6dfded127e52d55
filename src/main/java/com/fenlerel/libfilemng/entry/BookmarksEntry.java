package com.fenlerel.libfilemng.entry;

import b.a.x0.e2.FileEntry;

public class BookmarksEntry extends FixedPathEntry {

    /**
     * Every instance uses the shared bookmarks URI, whatever path is given.
     */
    public BookmarksEntry(String path, int iconResId, CharSequence fileName, int icon) {
        super(FileEntry.BOOKMARKS_URI, path, iconResId, fileName, icon);
    }
}
