/*
 * Handles clicks on the menu toggle. A click counts only while the menu is enabled and more than
 * 500 ms after the last accepted one. The host's current fragment may then block the toggle;
 * otherwise the menu calls a(false) if f0 is set, or c() if not.
 */
package app.fabmenu;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.fab.FabController;
import app.fab.FabMenuListener;
import app.navigation.LocationFragment;

import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.fenlerel.libfilemng.FileBrowserActivity;
import com.fenlerel.libfilemng.fragment.base.DirFragment;

public class MenuClickListener implements View.OnClickListener {

    public final FloatingActionsMenu menu;
    public long lastClickTime;

    public MenuClickListener(FloatingActionsMenu menu) {
        this.menu = menu;
        // Zero lets the first click pass the 500 ms check, since the current time is far larger.
        lastClickTime = 0;
    }

    @Override
    public void onClick(View view) {
        final long currentTime = System.currentTimeMillis();
        // ignore clicks within 500 ms of the previous accepted one
        if (menu.isEnabled() && currentTime - lastClickTime > 500) {
            lastClickTime = currentTime;
            final FloatingActionsMenu.e_2 listener = menu.w0;
            boolean canCollapse = true;
            if (listener != null) {
                // These casts require w0 to be a FabMenuListener and its host a
                // FileBrowserActivity; any other type throws ClassCastException.
                final FabController.Host activity = ((FabMenuListener) listener).controller.host;
                if (activity != null) {
                    final FileBrowserActivity fileBrowserActivity = (FileBrowserActivity) activity;
                    final Fragment fragment = fileBrowserActivity.getCurrentFragment();
                    if (fragment instanceof LocationFragment) {
                        if (fragment instanceof DirFragment) {
                            ((DirFragment) fragment).onFabMenuClick();
                        }
                        // Only a LocationFragment can block the toggle. With no listener, no host
                        // or another fragment type, canCollapse stays true.
                        canCollapse = ((LocationFragment) fragment).canCollapse();
                    }
                }
            }
            if (canCollapse) {
                if (menu.f0) {
                    menu.a(false);
                } else {
                    menu.c();
                }
            }
        }
    }
}
