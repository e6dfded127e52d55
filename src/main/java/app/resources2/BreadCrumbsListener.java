/*
 * Reacts to a breadcrumb tap by opening the tapped location's uri in the navigator, passing null
 * for the two further arguments.
 */
package app.resources2;

import androidx.fragment.app.FragmentManager;

import app.navigation.Navigator;

import com.fenlerel.android.ui.BreadCrumbs;
import com.fenlerel.libfilemng.fragment.LocationInfo;

/**
 * Opens the location of a tapped breadcrumb in the navigator (e.g. the directory chooser).
 */
public class BreadCrumbsListener implements BreadCrumbs.BreadCrumbsListener {

    /**
     * All three are set once by the constructor; the click handler reads only navigator.
     */
    public final BreadCrumbs breadCrumbs;
    public final FragmentManager fragmentManager;
    public final Navigator navigator;

    public BreadCrumbsListener(
            BreadCrumbs breadCrumbs,
            FragmentManager fragmentManager,
            Navigator navigator
    ) {
        this.breadCrumbs = breadCrumbs;
        this.fragmentManager = fragmentManager;
        this.navigator = navigator;
    }

    @Override
    public void onCrumbClicked(LocationInfo locationInfo, int position) {
        // Only locationInfo.uri decides the target.
        navigator.openUri(locationInfo.uri, null, null);
    }

}
