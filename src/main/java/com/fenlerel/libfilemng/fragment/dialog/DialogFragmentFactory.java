/*
 * Maps a menu action id to a ready-made dialog fragment. The properties, rename, compress and
 * new-folder actions each get a new fragment whose arguments come from that fragment class's own
 * static helper. Any other id trips a debug assertion, and the method returns null.
 */
package com.fenlerel.libfilemng.fragment.dialog;

import android.os.Bundle;

import com.fenlerel.android.ui.DebugAssert;
import com.fenlerel.filemao.R;
import app.resources2.UriOps;
import com.fenlerel.libfilemng.fragment.LocationInfo;
import app.fileitems.FileEntry;

import java.util.List;

public final class DialogFragmentFactory
{
    public static TransactionDialogFragment create(int action, FileEntry firstEntry,
                                                   List<LocationInfo> contentTitleParts)
    {
        final Bundle bundle;
        TransactionDialogFragment f = null;

        if (R.id.properties == action)
        {
            f = new PropertiesDialogFragment();
            // When the caller supplies no title parts, they are derived from the first entry's
            // URI, so firstEntry must be non-null for the properties action.
            List<LocationInfo> parts = contentTitleParts != null ? contentTitleParts :
                                                        UriOps.getLocationInfo(firstEntry.getUri());
            bundle = PropertiesDialogFragment.createArguments(firstEntry, parts);

        }
        else if (R.id.rename == action)
        {
            f = new NameDialogFragment();
            bundle = NameDialogFragment.renameArguments(firstEntry);

        }
        else if (R.id.compress == action)
        {
            // Compress reuses the name dialog, with arguments set up for naming a new zip built
            // from the entry.
            f = new NameDialogFragment();
            bundle = NameDialogFragment.newZipArguments(firstEntry);

        }
        else if (R.id.menu_new_folder == action)
        {
            f = new NameDialogFragment();
            bundle = NameDialogFragment.newFolderArguments();
        }
        else
        {
            DebugAssert.assertCondition(false);
            bundle = null;
        }

        // Only the unknown-action branch leaves f null, so callers must handle a null return.
        if (f != null)
        {
            f.setArguments(bundle);
        }

        return f;
    }
}
