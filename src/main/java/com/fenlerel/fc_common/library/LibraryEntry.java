/*
 * Wraps a URI, caption, icon and description in a special entry that always uses the two-line icon
 * list layout and the library grid layout.
 */
package com.fenlerel.fc_common.library;

import android.net.Uri;

import com.fenlerel.filemao.R;
import com.fenlerel.libfilemng.entry.SpecialEntry;

public class LibraryEntry extends SpecialEntry
{
    public LibraryEntry(Uri uri, String caption, int iconResId, CharSequence description)
    {
        super(caption, iconResId, uri, description);
        setLayoutResId(R.layout.icon_two_list_item);
        setGridLayoutResId(R.layout.file_grid_item_directory_library_entry);
    }
}
