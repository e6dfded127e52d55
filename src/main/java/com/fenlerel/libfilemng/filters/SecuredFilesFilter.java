/*
 * Filter admitting files by the secured extension set, with no MIME set, and supplying its own
 * empty-listing message id.
 */
package com.fenlerel.libfilemng.filters;

import android.annotation.SuppressLint;

import app.browser.StringIds2;

import com.fenlerel.android.ui.Debug;

import java.util.Set;

@SuppressLint("ParcelCreator")
public class SecuredFilesFilter extends FileExtFilter
{
    /**
     * Also read by NonSecuredFilesFilter as its banned set.
     */
    public static final Set<String> SECURED_EXTS = setOf("fc");

    /**
     * As in NonSecuredFilesFilter, this is not expected to be reached and yields -1 after the
     * assertion.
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
        return SECURED_EXTS;
    }

    @Override
    public int getEmptyMessageId()
    {
        // Message id used when no file with a secured extension is found.
        return StringIds2.no_secured_files_found_ext;
    }

    @Override
    public Set<String> getAllowedMimes()
    {
        return null;
    }
}
