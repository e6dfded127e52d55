/*
 * RecyclerView for folder contents with three changes. It stops scrolling after three nested
 * scrolls in a row with no vertical movement. It sends forward focus that lands on the bottom
 * navigation area to a visible floating action button. For a grid, it trims the measured width so
 * that the space inside the padding divides evenly by the column count.
 */
package com.fenlerel.libfilemng.fragment.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import app.resources2.ViewIds;
import app.ui.common.GenericMotionRecyclerView;

public class DirView extends GenericMotionRecyclerView {
    
    public DirView(final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);
    }
    
    @Override
    public boolean dispatchNestedScroll(final int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow, int type) {
        final boolean retval = super.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, type);
        // Any vertical movement resets the counter, so only consecutive calls with dyConsumed 0
        // count toward the stop at three.
        if (dyConsumed != 0)
            nestedScrollCount = 0;
        else
            nestedScrollCount++;
        if (nestedScrollCount == 3) {
            stopScroll(); // three nested scrolls in a row without vertical movement
            nestedScrollCount = 0;
        }
        return retval;
    }
    
    /**
     * Counts consecutive nested scroll dispatches without vertical movement; it is reset to 0
     * after each stop.
     */
    public int nestedScrollCount;

    /*
     * Forward focus that lands on the bottom area is redirected to a visible fab.
     */
    @Override
    public View focusSearch(View focused, int direction) {
        View rv = super.focusSearch(focused, direction);

        // Only forward focus is redirected; a null result or any other direction is returned
        // untouched.
        if (rv == null || direction != View.FOCUS_FORWARD) {
            return rv;
        }

        if (ViewIds.bottom_navigation_container == rv.getId() ||
                ViewIds.bottom_navigation == rv.getId() ||
                ViewIds.main_layout == rv.getId()) {

            // fb_fab is tried first and fake_extended_fab second. If neither is visible and
            // enabled, the original target stays.
            View fab = getRootView().findViewById(ViewIds.fb_fab);
            if (null != fab && fab.getVisibility() == View.VISIBLE && fab.isEnabled()) {
                rv = fab;
            } else {
                fab = getRootView().findViewById(ViewIds.fake_extended_fab);
                if (null != fab && fab.getVisibility() == View.VISIBLE && fab.isEnabled()) {
                    rv = fab;
                }
            }
        }

        return rv;
    }

    
    
    @Override
    public void onMeasure(int widthSpec, final int heightSpec) {
        final int specMode = MeasureSpec.getMode(widthSpec);
        if (specMode != MeasureSpec.UNSPECIFIED) {
            final LayoutManager layoutManager = getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {
                final int columnCount = ((GridLayoutManager) layoutManager).getSpanCount();
                final int specWidth = MeasureSpec.getSize(widthSpec);
                final int padding = getPaddingLeft() + getPaddingRight();
                final int specXPadding = specWidth - padding;
                // For example, a width of 1000 with 32 px of padding leaves 968 for 3 columns. 968
                // % 3 is 2, so the width spec becomes 32 + 322 * 3 = 998 with the same mode.
                // UNSPECIFIED specs pass through unchanged.
                if (specXPadding % columnCount != 0)
                    widthSpec = MeasureSpec.makeMeasureSpec(padding + (specXPadding / columnCount) * columnCount, specMode);
            }
        }
        super.onMeasure(widthSpec, heightSpec);
    }
}
