/*
 * Serializable options for the root fragment, read from the "root-fragment-args" key. It holds
 * feature flags, library types, chooser mode and two URI holders. The exclusion helpers report
 * whether the browser sits inside an excluded root, and they can add URIs to hide to a caller's
 * set.
 */
package com.fenlerel.libfilemng.fragment.root;

import android.net.Uri;

import androidx.annotation.Nullable;

import app.about.AccountManager;
import app.fileitems.FileEntry;
import app.inapp.googleplay.IntentUtils;
import app.resources2.UriOps;

import com.fenlerel.android.UriHolder;
import com.fenlerel.libfilemng.fragment.chooser.ChooserMode;
import com.fenlerel.libfilemng.library.LibraryType;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class RootFragmentArgs implements Serializable
{
    public boolean showLinkArrows;
    public boolean useSdCards;
    public boolean includeAddCloud;
    public boolean includeMyDocuments;
    public boolean treatDriveAsLocal;
    public boolean hasDirInMoveOp;
    public boolean checkSaveOutsideDrive;
    public boolean onlyLocal;
    public List<LibraryType> libs;
    /**
     * Final holders that always exist, though their uri may still be null.
     */
    public final UriHolder myDocuments = new UriHolder();
    public ChooserMode chooserMode;
    public final UriHolder childOfExcludedRoot = new UriHolder();

    {
        // libs defaults to an immutable empty list, so adding to it throws until it is replaced.
        libs = Collections.emptyList();
    }

    public RootFragmentArgs()
    {
    }

    public ChooserMode getChooserMode()
    {
        return chooserMode;
    }

    public boolean isInsideExcludedRoot(@Nullable Set<Uri> hideUris)
    {
        // A cloud URI here always counts as inside, whether or not hideUris is given; the current
        // cloud account, if any, is added to the set.
        if (UriOps.isDorleRiaUri(childOfExcludedRoot.uri))
        {
            if (hideUris != null)
            {
                FileEntry dorleRiaAccount = AccountManager.getCurrentDorleRiaAccount();
                if (dorleRiaAccount != null)
                    hideUris.add(dorleRiaAccount.getUri());
            }
            return true;
        }
        return false;
    }

    public boolean isUnderExcludedRoot(FileEntry fe, @Nullable Set<Uri> hideUris)
    {
        // Without an excluded root, nothing is excluded.
        if (childOfExcludedRoot.uri == null)
            return false;

        // An entry equal to or below the excluded root is hidden through its own URI.
        if (IntentUtils.isSameOrChildUri(fe.getUri(),
                childOfExcludedRoot.uri))
        {
            if (hideUris != null)
                hideUris.add(fe.getUri());
            return true;
        }
        return false;
    }
}
