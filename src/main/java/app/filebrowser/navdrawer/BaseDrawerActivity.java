/*
 * An abstract activity base that sends navigation calls either to a DrawerLayout or to a two-pane
 * SlidingPaneLayout, chosen by useDrawer. The navigation methods check host first: while it is
 * null they do nothing, report closed, or return false. In drawer mode the layout is found by id
 * and the toggle keeps the indicator in step. In two-pane mode drawerHelper supplies the pane
 * layout. The setContentView and setSupportActionBar overrides record in two flags whether content
 * and a toolbar have been set.
 */
package app.filebrowser.navdrawer;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.slidingpanelayout.widget.SlidingPaneLayout;

import app.resources2.TaskManagerActivity;
import app.resources2.ViewIds;

import com.fenlerel.android.ui.Debug;

public abstract class BaseDrawerActivity extends TaskManagerActivity {
    @Nullable
    public DrawerNavigator host;

    /**
     * True sends calls to the DrawerLayout and the toggle. False sends them to drawerHelper's
     * two-pane layout.
     */
    public boolean useDrawer;
    /**
     * Used without a null check in two-pane mode (isPaneOpen, onOptionsItemSelected), so it must
     * be set whenever host is set and useDrawer is false.
     */
    public @Nullable DrawerController drawerHelper;
    public ActionBarDrawerToggle toggle;

    public boolean contentViewSet = false;
    public boolean toolbarSet = false;

    public void closeDrawers2() {
        if (host == null || !useDrawer)
            return;

        getDrawerLayout().closeDrawers();
    }

    public DrawerLayout getDrawerLayout() {
        // Looked up again on every call rather than cached. findViewById yields null until a
        // content view that contains this id is set.
        return (DrawerLayout) findViewById(ViewIds.navigation_drawer_layout);
    }

    public boolean isDrawerOpen2() {
        return host != null && useDrawer && getDrawerLayout().isDrawerOpen(Gravity.START);
    }

    public boolean isPaneOpen() {
        return host != null && !useDrawer && drawerHelper.getTwoPaneLayout().isOpen();
    }

    public void setDrawerLocked(boolean locked) {
        if (host == null || !useDrawer)
            return;

        // A locked drawer stays closed and cannot be swiped open. Unlocking restores normal
        // gestures.
        getDrawerLayout().setDrawerLockMode(locked ? DrawerLayout.LOCK_MODE_LOCKED_CLOSED : DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    public void closeNavigation() {
        if (host == null)
            return;

        // Only asks host to refresh its entries; no drawer or pane state changes here.
        host.refreshEntries();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (host == null)
            return;

        // The toggle is updated only in drawer mode, and only when the non-null check on toggle
        // passes.
        if (useDrawer && Debug.check(toggle != null))
            toggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (host == null)
            return false;

        // In drawer mode the toggle decides every item, home included, and its answer is returned
        // as is.
        if (useDrawer)
            return toggle.onOptionsItemSelected(item);

        // In two-pane mode the home button flips the pane: open closes, closed opens. Any other
        // item returns false.
        if (item.getItemId() == android.R.id.home) {
            SlidingPaneLayout layout = drawerHelper.getTwoPaneLayout();
            if (layout.isOpen())
                layout.closePane();
            else
                layout.openPane();
            return true;
        }

        return false;
    }

    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        if (host == null)
            return;

        // Syncing after super.onPostCreate lets the toggle indicator match the drawer state
        // restored during creation.
        if (useDrawer && Debug.check(toggle != null))
            toggle.syncState();
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        // The flag is set only after super returns, so a layout inflation that throws leaves it
        // false.
        contentViewSet = true;
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        contentViewSet = true;
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        contentViewSet = true;
    }

    @Override
    public void setSupportActionBar(@Nullable Toolbar toolbar) {
        super.setSupportActionBar(toolbar);
        // Passing null clears the flag, so it tracks the toolbar set most recently.
        toolbarSet = toolbar != null;
    }

}
