/*
 * Routes home-button presses and drawer lifecycle calls either to a DrawerLayout driven by an
 * ActionBarDrawerToggle or to a TwoPaneMaterialLayout from drawerController, chosen by
 * hasDrawerLayout; when drawerFragment is null every path is skipped. Subclasses set
 * drawerFragment, drawerController and hasDrawerLayout themselves. In drawer mode they must then
 * call setDrawerToggle, which needs drawerController already set and hands it the layout and START
 * gravity. The setContentView and setSupportActionBar overrides only record, in two flags, whether
 * a content view and a non-null toolbar were supplied.
 */
package com.fenlerel.libfilemng;

import android.content.res.Configuration;
import android.os.Bundle;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.fenlerel.RequestPermissionActivity;
import com.fenlerel.android.ui.DebugAssert;
import com.fenlerel.android.ui.TwoPaneMaterialLayout;
import com.fenlerel.libfilemng.fragment.LocationInfo;
import app.filebrowser.navdrawer.DrawerController;
import app.filebrowser.navdrawer.DrawerNavigator;
import com.fenlerel.filemao.R;

/**
 * Shows navigation either as a drawer, when hasDrawerLayout is set, or as a two-pane side pane
 * otherwise. With a null drawerFragment, all of this is skipped.
 */
public abstract class OptionalNavigationDrawerActivity extends RequestPermissionActivity
{
    /**
     * Assigned only in setDrawerToggle; onPostCreate and onConfigurationChanged assert it is
     * non-null whenever drawer mode is active.
     */
    private ActionBarDrawerToggle drawerToggle;

    public DrawerNavigator drawerFragment;
    public DrawerController drawerController;
    public boolean hasDrawerLayout;

    /**
     * Set by each of the three setContentView overloads and never reset in this class.
     */
    boolean contentViewSet;
    /**
     * Reflects only the last call, so passing a null toolbar clears it again.
     */
    boolean actionBarSet;

    @Override
    public void setContentView(int layoutResID)
    {
        super.setContentView(layoutResID);
        contentViewSet = true;
    }

    @Override
    public void setContentView(View view)
    {
        super.setContentView(view);
        contentViewSet = true;
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params)
    {
        super.setContentView(view, params);
        contentViewSet = true;
    }

    @Override
    public void setSupportActionBar(Toolbar toolbar)
    {
        super.setSupportActionBar(toolbar);
        actionBarSet = toolbar != null;
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState)
    {
        super.onPostCreate(savedInstanceState);
        if (drawerFragment != null)
        {
            if (hasDrawerLayout)
            {
                // Syncing after onPostCreate lets the indicator match the drawer state restored
                // from savedInstanceState.
                if (DebugAssert.assertCondition(this.drawerToggle != null))
                    drawerToggle.syncState();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        if (drawerFragment != null)
        {
            if (hasDrawerLayout)
            {
                if (DebugAssert.assertCondition(this.drawerToggle != null))
                {
                    // The toggle must hear about configuration changes to keep its indicator in
                    // step with the new configuration.
                    this.drawerToggle.onConfigurationChanged(newConfig);
                }
            }
        }
    }

    // Toggle the drawer or the side pane when the app icon is pressed
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (drawerFragment == null)
            return false;

        if (hasDrawerLayout)
        {
            ActionBarDrawerToggle toggle = this.drawerToggle;
            // Only the home item is handled, and only while the toggle's drawer indicator is enabled. A null
            // item returns false.
            if (item != null && item.getItemId() == android.R.id.home && toggle.isDrawerIndicatorEnabled())
            {
                DrawerLayout drawer = getDrawerLayout();
                int lockMode = drawer.getDrawerLockMode(GravityCompat.START);
                // Lock mode limits the toggle: a drawer locked open is never closed here and one
                // locked closed is never opened. For example, a visible drawer with
                // LOCK_MODE_LOCKED_OPEN skips the close branch and reaches openDrawer, so it stays
                // open.
                if (drawer.isDrawerVisible(GravityCompat.START) && lockMode != DrawerLayout.LOCK_MODE_LOCKED_OPEN)
                    drawer.closeDrawer(GravityCompat.START);
                else if (lockMode != DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
                    drawer.openDrawer(GravityCompat.START);
                // The home press counts as handled even when the lock mode allowed no change.
                return true;
            }
            return false;
        }

        // Two-pane mode: the home item opens a closed side pane and closes an open one.
        if (item.getItemId() == android.R.id.home)
        {
            TwoPaneMaterialLayout split = drawerController.getTwoPaneLayout();
            if (split.isOpen())
                split.closePane();
            else
                split.openPane();
            return true;
        }

        return false;
    }

    protected final void refreshDrawerSpec()
    {
        if (drawerFragment != null)
            drawerFragment.refreshEntries();
    }

    /**
     * Returns false in two-pane mode or when there is no drawerFragment.
     */
    protected final boolean isDrawerOpen()
    {
        if (drawerFragment != null && hasDrawerLayout)
            return getDrawerLayout().isDrawerOpen(GravityCompat.START);
        return false;
    }

    /**
     * Returns false in drawer mode or when there is no drawerFragment.
     */
    protected final boolean isPaneOpen()
    {
        if (drawerFragment != null && !hasDrawerLayout)
            return drawerController.getTwoPaneLayout().isOpen();
        return false;
    }

    protected final void closeDrawer()
    {
        if (drawerFragment != null && hasDrawerLayout)
        {
            getDrawerLayout().closeDrawers();
        }
    }

    /**
     * The guard checks drawerFragment but the call uses drawerController, so a subclass must set
     * both together.
     */
    protected final void setFragment(LocationInfo locationInfo)
    {
        if (drawerFragment != null)
        {
            drawerController.setLocation(locationInfo);
        }
    }

    protected final DrawerLayout getDrawerLayout()
    {
        // Looked up on each call; findViewById gives null when the layout has no view with this
        // id.
        return (DrawerLayout)findViewById(R.id.navigation_drawer_layout);
    }

    /**
     * Needs drawerController to be set already. It receives the same layout and START gravity
     * the toggle listens on.
     */
    protected final void setDrawerToggle(ActionBarDrawerToggle drawerToggle)
    {
        this.drawerToggle = drawerToggle;

        DrawerLayout drawerLayout = getDrawerLayout();
        // setDrawerListener replaces any listener set earlier, so the toggle becomes the layout's
        // only listener.
        drawerLayout.setDrawerListener(this.drawerToggle);

        // The controller receives the same layout and gravity the toggle listens on, so both act
        // on one drawer.
        drawerController.drawerLayout = drawerLayout;
        drawerController.drawerGravity = GravityCompat.START;
    }

    /**
     * A fragment that goes back with the home button shows the back arrow in place of the drawer
     * icon.
     */
    public void setBackArrowVisible(boolean visible) {
        // With a toggle, showing the arrow turns the drawer indicator off. Without one, the action
        // bar's up arrow is used instead. With neither, nothing changes.
        if (drawerToggle != null)
            drawerToggle.setDrawerIndicatorEnabled(!visible);
        else if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(visible);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        if (drawerFragment == null)
            return;
    }

    protected abstract DrawerNavigator createDrawerSpec();
}
