/*
 * Opens a location URI through a Navigator and expands shortcut URIs into the chain of their
 * locations. A plain URI goes straight to ArchiveUtils.navigateTo. A shortcut opens each
 * breadcrumb location in turn, starting from a cleared back stack.
 */
package app.navigation;

import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.resources2.UriOps;

import com.fenlerel.android.ui.Debug;
import com.fenlerel.libfilemng.fragment.LocationInfo;

import archive.ArchiveUtils;

import java.util.List;

public final class Navigation {
    public Navigation() {
    }

    @Deprecated
    public static void openUriLegacy(@NonNull Navigator navigator, @Nullable Uri u, @Nullable Uri back, Bundle args) {
        Debug.check(false);
    }

    /**
     * The expansion below tags each step with "xargs-part-of-shortcut" and hands it to
     * ArchiveUtils, not back here, so incoming args carrying that tag are flagged through
     * Debug.check.
     */
    public static void openUri(@NonNull Navigator navigator, @Nullable Uri u, @Nullable Uri back, Bundle args) {
        if (args != null) {
            Debug.check(!args.containsKey("xargs-part-of-shortcut"));
        }

        if (Debug.checkFalse(u == null) || Debug.checkFalse(u.getScheme() == null)) {
            return;
        }

        List bs;
        LocationInfo li;
        Uri bu;
        // Expansion runs only when the shortcut flag is set and UriOps returns locations for the
        // URI; a null result falls through to plain navigation. A "category_folder_breadcrumb"
        // list in the args replaces the derived one, and an empty list stops without opening
        // anything.
        if (args != null && args.getBoolean("xargs-shortcut")) {
            bs = UriOps.getLocationInfos(u);
            if (bs != null) {
                List<LocationInfo> locationInfos;
                if (args.containsKey("category_folder_breadcrumb")) {
                    locationInfos = args.getParcelableArrayList("category_folder_breadcrumb");
                } else {
                    locationInfos = bs;
                }

                if (Debug.checkFalse(locationInfos.isEmpty())) {
                    return;
                }

                int last = locationInfos.size() - 1;

                // With three locations A, B, C: A gets clearBackStack, B an empty tagged bundle,
                // and C a copy of the caller's args plus the back URI; every step carries the
                // part-of-shortcut tag. With one location, both first- and last-step settings land
                // on the same copied bundle.
                for (int i = 0; i <= last; ++i) {
                    Bundle bi = null;
                    li = locationInfos.get(i);
                    bu = li.uri;
                    if (i == last) {
                        bi = new Bundle(args);
                    }

                    if (i == 0) {
                        if (bi == null) {
                            bi = new Bundle();
                        }

                        bi.putBoolean("clearBackStack", true);
                    }

                    if (bi == null) {
                        bi = new Bundle();
                    }

                    bi.putBoolean("xargs-part-of-shortcut", true);
                    ArchiveUtils.navigateTo(navigator, bu, i == last ? back : null, bi);
                }

                return;
            }
        }

        ArchiveUtils.navigateTo(navigator, u, back, args);
    }

    public static void showFragment(@NonNull Navigator navigator, Fragment f) {
        Debug.check(false);
    }
}
