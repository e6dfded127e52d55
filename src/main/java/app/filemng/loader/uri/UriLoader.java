/*
 * Loads a folder's entries by enumerating its URI and returns all of them, unfiltered, in a
 * mutable list.
 */
package app.filemng.loader.uri;

import android.net.Uri;

import app.resources2.UriOps;
import app.browser.grid.BaseLibraryLoader;
import app.browser.grid.DirLoadResult;
import app.browser.grid.LoadParams;
import app.fileitems.FileEntry;

import java.util.ArrayList;
import java.util.Arrays;

public class UriLoader extends BaseLibraryLoader {
    public final Uri uri;

    public UriLoader(Uri uri) {
        this.uri = uri;
    }

    @Override
    public DirLoadResult loadData(LoadParams loadParams) throws Throwable {
        FileEntry[] files = UriOps.enumFolder(uri, true, null);
        // A null listing stays null instead of becoming an empty list, and exceptions from
        // enumFolder propagate to the caller.
        ArrayList<FileEntry> data = files != null ? new ArrayList<>(Arrays.asList(files)) : null;
        return new DirLoadResult(data);
    }
}
