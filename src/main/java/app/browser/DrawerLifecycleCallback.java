package app.browser;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.fenlerel.files.FcFileBrowserWithDrawer;
import com.fenlerel.files.home.MelveTorFragment;

public class DrawerLifecycleCallback extends FragmentManager.FragmentLifecycleCallbacks {
    public final FcFileBrowserWithDrawer drawer;
    public final String homePath;

    public DrawerLifecycleCallback(FcFileBrowserWithDrawer drawer, String homePath) {
        this.drawer = drawer;
        this.homePath = homePath;
    }

    @Override
    public void onFragmentAttached(FragmentManager fm, Fragment fragment, Context context) {
        if (fragment instanceof MelveTorFragment) {
            // Unregisters on the first home fragment attach, so the pending action is set only
            // once.
            drawer.getSupportFragmentManager().unregisterFragmentLifecycleCallbacks(this);
            // The cast is applied to the drawer's current fragment, not to the attached one, and
            // assumes that fragment is an MelveTorFragment.
            MelveTorFragment melveTorFragment = (MelveTorFragment) drawer.getCurrentFragment();
            melveTorFragment.pendingAction = homePath;
            // If items are already loaded the action runs now; otherwise only pendingAction is
            // stored.
            if (melveTorFragment.items.size() > 0) {
                melveTorFragment.runPendingAction();
            }
        }
    }
}
