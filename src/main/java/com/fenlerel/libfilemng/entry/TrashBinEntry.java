/*
 * A fixed-path entry aimed at FileEntry.trashUri, with the caller's name, icon, description and
 * layout.
 */
package com.fenlerel.libfilemng.entry;

import app.fileitems.FileEntry;

public class TrashBinEntry extends FixedPathEntry
{
    public TrashBinEntry(String name, int iconResId, CharSequence description, int layout)
    {
        super(FileEntry.trashUri, name, iconResId, description, layout);
    }
}
