/*
 * A DrawerLayout whose touch interception can be switched off. While the start drawer is open, it
 * swallows mouse-wheel scroll events that land outside the drawer. It records the top
 * system-window inset and, when fitsSystemWindows is toggled, moves the status-bar background out
 * and back in. The drawer root view and a location buffer are both cached behind weak references.
 * The view cache is dropped on every layout, so the next scroll event looks the view up again by
 * id.
 */
package com.fenlerel.android.ui;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Size;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import app.resources2.ViewIds;

import java.lang.ref.WeakReference;

public class MSDrawerLayout extends DrawerLayout {


    /**
     * Stays -1 until fitSystemWindows first runs, and getRightDrawerTopPadding returns that -1
     * unchanged.
     */
    public int statusBarInset = -1;
    public boolean interceptTouchEvents = true;
    @Nullable
    public Drawable statusBarBackground = getStatusBarBackgroundDrawable();

    public MSDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public WeakReference<int[]> outXYRef = null;
    public WeakReference<View> navigationDrawerRootRef = null;

    /**
     * Returns true only for ACTION_SCROLL while the start drawer is open and the pointer is
     * outside the drawer root. Raw screen coordinates are made relative to the root, with -1
     * meaning outside. For a root at screen (0, 80) sized 300x1000, a raw point (150, 500) becomes
     * (150, 420), which is inside, so the event passes on. A raw point (400, 500) has x 400 >=
     * 300, so it is outside and consumed.
     */
    private boolean interceptGenericMotionEvent(MotionEvent ev) {
        boolean result = false;
        if (ev.getActionMasked() == MotionEvent.ACTION_SCROLL) {
            if (isDrawerOpen(GravityCompat.START)) {
                float x = ev.getRawX();
                float y = ev.getRawY();
                int[] outXY = getOutXY();
                View drawerRootLayout = getNavigationDrawerRoot();
                boolean insideTheDrawer = false;
                if (drawerRootLayout != null) {
                    drawerRootLayout.getLocationOnScreen(outXY);
                    x -= outXY[0];
                    if (x < 0)
                        x = -1;
                    y -= outXY[1];
                    // Setting x to -1 here makes insideTheDrawer false for a point above the
                    // drawer.
                    if (y < 0)
                        x = -1;
                    if (x >= 0) {
                        int width = drawerRootLayout.getWidth();
                        if (width <= x)
                            x = -1;
                    }
                    if (y >= 0) {
                        int height = drawerRootLayout.getHeight();
                        if (height <= y)
                            y = -1;
                    }
                    insideTheDrawer = x >= 0 && y >= 0;
                }

                // If the drawer root can't be found, insideTheDrawer stays false, so every wheel
                // event is swallowed while the drawer is open.
                result = !insideTheDrawer;
            }
        }
        return result;
    }

    @NonNull
    @Size(2)
    private int[] getOutXY() {
        // The same array is reused while it stays reachable. A new one is made only after the old
        // one has been collected.
        int[] result = null;
        if (outXYRef != null)
            result = outXYRef.get();
        if (result == null) {
            result = new int[2];
            outXYRef = new WeakReference<>(result);
        }
        return result;
    }

    @Nullable
    private View getNavigationDrawerRoot() {
        View result = null;
        if (navigationDrawerRootRef != null)
            result = navigationDrawerRootRef.get();
        if (result == null) {
            // A failed lookup leaves no cache, so the next call searches again.
            result = findViewById(ViewIds.navigation_drawer_root);
            if (result != null)
                navigationDrawerRootRef = new WeakReference<>(result);
            else
                navigationDrawerRootRef = null;
        }
        return result;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (navigationDrawerRootRef != null) {
            // Dropping the cached view after each layout means the next lookup finds the current
            // view for that id.
            navigationDrawerRootRef.clear();
            navigationDrawerRootRef = null;
        }
    }

    public void setInterceptTouchEvent(boolean state){
        interceptTouchEvents = state;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (interceptTouchEvents)
            return super.onInterceptTouchEvent(ev);
        // With interception off, DrawerLayout never takes over a gesture from the views inside it.
        return false;
    }

    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent ev) {
        // Consuming here means no child receives the swallowed scroll event.
        if (interceptGenericMotionEvent(ev))
            return true;
        return super.dispatchGenericMotionEvent(ev);
    }

    @Override
    public boolean fitSystemWindows(Rect insets) {
        // The top inset is recorded before the superclass applies the insets.
        statusBarInset = insets.top;
        return super.fitSystemWindows(insets);
    }

    public int getRightDrawerTopPadding() {
        return statusBarInset;
    }

    @Override
    public void setFitsSystemWindows(boolean fitSystemWindows) {
        // Computed before the super call, because that call changes what getFitsSystemWindows
        // returns.
        final boolean changed = getFitsSystemWindows() != fitSystemWindows;
        super.setFitsSystemWindows(fitSystemWindows);

        if (!changed) {
            return;
        }
        if (Build.VERSION.SDK_INT < 21) {
            return;
        }

        // Turning fitting on restores the drawable that was saved when it was last turned off.
        if (fitSystemWindows) {
            setStatusBarBackground(statusBarBackground);
        } else {
            View drawerContent = getChildAt(0);
            if (Debug.check(drawerContent != null)) {
                // Margins on the first child are reset to zero when fitting is turned off.
                DrawerLayout.LayoutParams layoutParams = (DrawerLayout.LayoutParams) drawerContent.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.topMargin = 0;
                    layoutParams.bottomMargin = 0;
                    layoutParams.rightMargin = 0;
                    layoutParams.leftMargin = 0;
                }
            }
            // The current background is saved before it is cleared, so turning fitting back on can
            // restore it.
            statusBarBackground = getStatusBarBackgroundDrawable();
            setStatusBarBackground(null);
        }
    }
}
