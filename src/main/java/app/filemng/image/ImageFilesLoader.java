/*
 * Loads the image files of one folder: enumerates the URI, then keeps only the non-directory
 * entries that FileFilters.isVisible accepts under an ImageFilesFilter.
 */
package app.filemng.image;

import android.net.Uri;

import app.resources2.UriOps;
import app.browser.grid.BaseLibraryLoader;
import app.browser.grid.DirLoadResult;
import app.browser.grid.LoadParams;
import app.filemng.support.FileFilters;
import app.fileitems.FileEntry;

import com.fenlerel.libfilemng.filters.ImageFilesFilter;

import java.util.ArrayList;
import java.util.List;

public class ImageFilesLoader extends BaseLibraryLoader {
    public Uri uri;

    public ImageFilesLoader(Uri uri) {
        this.uri = uri;
    }

    @Override
    public DirLoadResult loadData(LoadParams loadParams) throws Throwable {
        FileEntry[] files = null;
        try {
            // Enumeration errors are swallowed and treated like a null listing.
            files = UriOps.enumFolder(uri, true, null);
        } catch (Exception e) {

        }
        if (files == null) {
            // A failed or null listing yields a result holding a null list, not an empty one.
            return new DirLoadResult((List<FileEntry>) null);
        }

        ImageFilesFilter filter = new ImageFilesFilter();


        List<FileEntry> res = new ArrayList<>();
        for (FileEntry f : files) {
            // Subfolders are dropped, so the result holds only the files directly in this folder.
            if (!f.isDirectory() && FileFilters.isVisible(f, filter)) {
                res.add(f);
            }
        }
        return new DirLoadResult(res);
    }
}
