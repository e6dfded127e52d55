/*
 * A fixed-path entry whose uri is always FileEntry.BOOKMARKS_URI; the other arguments pass
 * straight to FixedPathEntry.
 */
package com.fenlerel.libfilemng.entry;

import app.fileitems.FileEntry;

public class BookmarksEntry extends FixedPathEntry {

    public BookmarksEntry(String path, int iconResId, CharSequence fileName, int icon) {
        super(FileEntry.BOOKMARKS_URI, path, iconResId, fileName, icon);
    }
}
