/*
 * Lists one SAF folder's children for the grid, handing the URI translation and the provider query
 * to SafProviders.
 */
package com.fenlerel.libfilemng.fragment.saf;

import android.net.Uri;

import app.browser.grid.BaseLibraryLoader;
import app.browser.grid.DirLoadResult;
import app.browser.grid.LoadParams;

import com.fenlerel.libfilemng.saf.SafProviders;

import java.util.Arrays;

/** Lists the documents below one Storage Access Framework folder. */
public class SafLoader extends BaseLibraryLoader {
    public final Uri uri;

    public SafLoader(Uri uri) {
        this.uri = uri;
    }

    @Override
    public DirLoadResult loadData(LoadParams args) throws Throwable {
        // The uri may be a saf or a content URI, since childrenUri resolves either one before it
        // builds the children URI.
        return new DirLoadResult(Arrays.asList(SafProviders.listChildren(SafProviders.childrenUri(uri))));
    }
}
