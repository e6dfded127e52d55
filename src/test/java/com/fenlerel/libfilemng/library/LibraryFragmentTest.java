/*
 * Checks LibraryFragment.buildLocations, which turns a library URI into breadcrumbs: the library's
 * name alone at the root, or that name followed by the folder opened inside it. No MainScreen is
 * built, so the device has no storage volume set up.
 */
package com.fenlerel.libfilemng.library;

import static org.junit.Assert.assertEquals;

import android.net.Uri;
import android.os.Bundle;

import app.ui.AppContext;

import com.fenlerel.libfilemng.fragment.LocationInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The library screen's breadcrumbs: the library's name, then the storage or account opened in it. */
@RunWith(RobolectricTestRunner.class)
public class LibraryFragmentTest {
    @Test
    public void libraryRootThenTheOpenedStorage() {
        String pictures = AppContext.get().getString(LibraryType.image.labelRid);

        // no storage volume on this device: the library root stays the multi-root list
        LibraryFragment f = new LibraryFragment();
        Bundle args = new Bundle();
        args.putParcelable("folder_uri", LibraryType.image.uri);
        f.setArguments(args);
        // The current URI comes from a fragment whose only argument is the image library's URI
        // under folder_uri.
        List<LocationInfo> root = LibraryFragment.buildLocations(f.getCurrentUri());
        assertEquals(1, root.size());
        assertEquals(pictures, root.get(0).name);

        // The appended segment is a location key: local: followed by a path. Here the path is
        // /storage/card/Photos/, so the second crumb takes its last folder's name, Photos.
        Uri inside = LibraryType.image.uri.buildUpon().appendPath("local:/storage/card/Photos/").build();
        List<LocationInfo> crumbs = LibraryFragment.buildLocations(inside);
        assertEquals(2, crumbs.size());
        assertEquals(pictures, crumbs.get(0).name);
        // The first crumb links to the library URI with its path emptied.
        assertEquals(LibraryType.image.uri.buildUpon().path("").build(), crumbs.get(0).uri);
        assertEquals("Photos", crumbs.get(1).name);
        assertEquals(inside, crumbs.get(1).uri);
    }
}
