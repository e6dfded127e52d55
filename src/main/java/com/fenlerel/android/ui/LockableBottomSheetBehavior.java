/*
 * Wraps BottomSheetBehavior so that setting locked stops the sheet from reacting to touches and
 * nested scrolls. While it is locked, touch interception and handling report false, nested scrolls
 * are refused at start, and nested scroll amounts are dropped. With locked false, every call goes
 * to BottomSheetBehavior unchanged.
 */
package com.fenlerel.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class LockableBottomSheetBehavior <V extends View> extends BottomSheetBehavior<V>{

    public LockableBottomSheetBehavior() {}

    public LockableBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Read on every event, so changing it takes effect from the next touch or nested-scroll call.
     */
    public boolean locked = false;

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        // Returning false leaves the touch stream to the sheet's child views.
        if (locked)
            return false;
        return super.onInterceptTouchEvent(parent, child, event);
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        if (locked)
            return false;
        return super.onTouchEvent(parent, child, event);
    }

    @Override
    public void onNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull V child, @NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        // Scroll amounts are dropped without being passed to the sheet, so the sheet does not
        // move.
        if (locked)
            return;
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull V child, @NonNull View directTargetChild, @NonNull View target, int nestedScrollAxes, int type) {
        // Refusing at the start keeps the coordinator from routing this gesture's later
        // nested-scroll calls to this behavior.
        if (locked)
            return false;
        return super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes, type);
    }
}
