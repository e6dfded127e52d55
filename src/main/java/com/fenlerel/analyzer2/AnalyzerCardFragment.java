/*
 * Shows one storage-analyzer card as a local directory listing with a fixed root, no FAB, no
 * search and no file filter. On first creation, onCreate writes display arguments: grid view when
 * a "roots" list is given, list view otherwise, sorted by size with the order reversed.
 * createLoader posts a breadcrumb update and builds an AnalyzerCardLoader from the current URI's
 * path and the "roots" URIs. getLocations collapses the inherited breadcrumb to its last entry,
 * renames it with the "title" argument and tags its URI with an "analyzerCard" query parameter.
 */
package com.fenlerel.analyzer2;

import android.net.Uri;
import android.os.Bundle;

import app.browser.grid.BaseLibraryLoader;
import app.ui.AppContext;
import app.fileitems.FileEntry;
import app.util.AppUtils;

import com.fenlerel.libfilemng.filters.FileExtFilter;
import com.fenlerel.libfilemng.fragment.LocationInfo;
import com.fenlerel.libfilemng.fragment.base.DirSort;
import com.fenlerel.libfilemng.fragment.base.DirViewMode;
import com.fenlerel.libfilemng.fragment.local.LocalDirFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AnalyzerCardFragment extends LocalDirFragment {
    /** Publishes this card's breadcrumb (its title, see getLocations) to the container. */
    public final Runnable titleUpdater = new Runnable() {
        @Override
        public void run() {
            // Publishes only when the fragment is attached to a container and visible; otherwise
            // the update is dropped.
            if (container != null && !isHidden())
                container.setLocations(getLocationInfos(), AnalyzerCardFragment.this);
        }
    };

    public boolean showsFab() {
        return false;
    }

    @Override
    public void setFilter(FileExtFilter fileExtFilter) {

    }

    public boolean isFixedLocation() {
        return true;
    }

    public Uri getRootUri() {
        return FileEntry.rootUri;
    }

    @Override
    public List<LocationInfo> getLocations() {
        // The cast requires the superclass to return an ArrayList, and the list must be non-empty
        // for the last-entry lookup.
        final ArrayList<LocationInfo> list = (ArrayList<LocationInfo>) super.getLocations();
        final LocationInfo locationInfo = list.get(list.size() - 1);
        locationInfo.name = this.getArguments().getString("title");
        locationInfo.uri = locationInfo.uri.buildUpon().appendQueryParameter("analyzerCard", "").build();
        return Collections.singletonList(locationInfo);
    }

    @Override
    public BaseLibraryLoader createLoader() {
        // Posted to the handler, so the breadcrumb is published after loader creation returns
        // instead of during it.
        AppContext.HANDLER.post(titleUpdater);
        final File diskCacheDir = new File(this.getCurrentUri().getPath());
        final List<Uri> roots = AppUtils.getUriList(this.getArguments(), "roots");
        return new AnalyzerCardLoader(diskCacheDir, roots, this);
    }

    public String getAnalyticsScreenName(final String s) {
        return "Storage analyzer";
    }

    public boolean isSearchSupported() {
        return false;
    }

    @Override
    public boolean isSearchAllowed() {
        return isSearchSupported();
    }

    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);

        // A non-null bundle means the fragment was restored, so the arguments already hold these
        // settings and are left untouched.
        if (b != null)
            return;

        Bundle args = getArguments();

        if (args.containsKey("roots"))
            args.putSerializable("viewMode", DirViewMode.Grid);
        else
            args.putSerializable("viewMode", DirViewMode.List);

        //files
        args.putSerializable("fileSort", DirSort.Size);
        args.putBoolean("fileSortReverse", true);
        args.putBoolean("analyzer2", true);
        args.putBoolean("fileEnableFilter", false);
    }
}
