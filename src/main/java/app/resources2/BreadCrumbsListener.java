package app.resources2;

import androidx.fragment.app.FragmentManager;

import app.navigation.Navigator;

import com.fenlerel.android.ui.BreadCrumbs;

/**
 * Only stores its three collaborators and overrides no listener methods.
 */
public class BreadCrumbsListener implements BreadCrumbs.BreadCrumbsListener {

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

}
