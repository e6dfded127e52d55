/*
 * Wraps a LibraryType as a navigation-list entry. The constructor passes the type's label, icon
 * and the navigation item layout to SpecialEntry, and the analytics action and URI are read
 * straight from the stored type.
 */
package com.fenlerel.files.list;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.fenlerel.filemao.R;
import com.fenlerel.libfilemng.entry.SpecialEntry;
import com.fenlerel.libfilemng.library.LibraryType;

public class LibraryRootEntry extends SpecialEntry
{
    public final LibraryType lib;

    public LibraryRootEntry(LibraryType lib)
    {
        super(lib.labelRid, lib.iconRid, null, null, R.layout.navigation_list_item);
        this.lib = lib;
    }

    @NonNull
    @Override
    public String getAnalyticsAction()
    {
        return lib.analyticsAction;
    }

    @NonNull
    @Override
    public Uri getUri()
    {
        return lib.uri;
    }
}
