/*
 * Describes a file filter purely through extension and MIME sets: no allowed-extension set, the
 * secured extensions banned, and AllFilesFilter.ANY_EXT as the allowed MIME set.
 */
package com.fenlerel.libfilemng.filters;

import androidx.annotation.NonNull;

import com.fenlerel.android.ui.Debug;

import java.util.Set;

public class NonSecuredFilesFilter extends FileExtFilter
{

    /**
     * Not expected to be called; after the debug assertion it returns -1.
     */
    @Override
    public int getMatchLevel(String name)
    {
        // We shouldn't get here
        Debug.assrt(false);
        return -1;
    }

    @Override
    public Set<String> getAllowedExts()
    {
        return null;
    }

    @Override
    @NonNull
    public Set<String> getBannedExts()
    {
        // Reuses the set defined by SecuredFilesFilter, so a change there alters both filters.
        return SecuredFilesFilter.SECURED_EXTS;
    }

    @Override
    public Set<String> getAllowedMimes()
    {
        return AllFilesFilter.ANY_EXT;
    }
}
