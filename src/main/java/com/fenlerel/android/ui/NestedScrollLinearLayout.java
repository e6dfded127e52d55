/*
 * A LinearLayout that can act as both a nested-scrolling child and a nested-scrolling parent.
 * Child-side calls (start, dispatch, stop, enable) are passed to NestedScrollingChildHelper. On
 * the parent side, accept, stop and axes use NestedScrollingParentHelper, while the start,
 * pre-scroll, scroll and fling callbacks go to the framework ViewGroup methods on API 21 and
 * later. Below API 21, those callbacks refuse or ignore the scroll. The child helper starts out
 * disabled, so this view starts no nested scroll of its own until setNestedScrollingEnabled(true)
 * is called.
 */
package com.fenlerel.android.ui;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.NestedScrollingParent;
import androidx.core.view.NestedScrollingParentHelper;

public class NestedScrollLinearLayout extends LinearLayout implements NestedScrollingChild, NestedScrollingParent {
    /**
     * Holds the child-side state: the enabled flag and the ancestor that accepted the current
     * nested scroll.
     */
    public NestedScrollingChildHelper childHelper;
    /**
     * Holds the parent-side state, which is the axes of the nested scroll currently accepted.
     */
    public NestedScrollingParentHelper parentHelper;

    public NestedScrollLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both helpers are created after super because they are bound to this view.
        childHelper = new NestedScrollingChildHelper(this);
        parentHelper = new NestedScrollingParentHelper(this);
    }
    
    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return childHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return childHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return childHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed,
        int[] offsetInWindow) {
        return childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed,
            offsetInWindow);
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return childHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return childHelper.isNestedScrollingEnabled();
    }

    @Override
    public int getNestedScrollAxes() {
        return parentHelper.getNestedScrollAxes();
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {
        // Records the axes so getNestedScrollAxes reports them until onStopNestedScroll clears
        // them.
        parentHelper.onNestedScrollAccepted(child, target, axes);
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        // Below API 21, returning false reports the fling as not consumed.
        if (Build.VERSION.SDK_INT >= 21) {
            return super.onNestedFling(target, velocityX, velocityY, consumed);
        } else {
            return false;
        }
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        // Below API 21, returning false leaves the pre-fling to the child.
        if (Build.VERSION.SDK_INT >= 21) {
            return super.onNestedPreFling(target, velocityX, velocityY);
        } else {
            return false;
        }
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        // Below API 21, nothing is written to consumed, so the child keeps the whole delta.
        if (Build.VERSION.SDK_INT >= 21) {
            super.onNestedPreScroll(target, dx, dy, consumed);
        }
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        if (Build.VERSION.SDK_INT >= 21) {
            // Below API 21, the scroll amounts are ignored.
            super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        }
    }


    @Override
    public boolean onStartNestedScroll(View child, View target, int axes) {
        // Below API 21, every nested scroll a descendant offers is refused, so this layout never
        // becomes its nested parent there.
        if (Build.VERSION.SDK_INT >= 21) {
            return super.onStartNestedScroll(child, target, axes);
        } else {
            return false;
        }
    }

    @Override
    public void onStopNestedScroll(View target) {
        // Clears the recorded axes, so getNestedScrollAxes reports none after the scroll ends.
        parentHelper.onStopNestedScroll(target);
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        childHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean startNestedScroll(int axes) {
        // The result is true only if nested scrolling is enabled here and an ancestor accepts the
        // scroll.
        return childHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        childHelper.stopNestedScroll();
    }
}
