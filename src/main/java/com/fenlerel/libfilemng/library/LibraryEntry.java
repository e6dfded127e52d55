/*
 * Makes a library shortcut entry that keeps the given name, icon, uri and tooltip and shows as a
 * two-line list row or a library grid tile.
 */
package com.fenlerel.libfilemng.library;

import android.net.Uri;

import app.resources2.LayoutRes;

import com.fenlerel.libfilemng.entry.SpecialEntry;

public class LibraryEntry extends SpecialEntry
{

    public LibraryEntry(Uri uri, String name, int icon, CharSequence tooltipStr)
    {
        super(name, icon, uri, tooltipStr);
        _layoutResId = LayoutRes.icon_two_list_item;
        _gridDirectoryLayoutResId =  LayoutRes.file_grid_item_directory_library_entry;
    }
}
