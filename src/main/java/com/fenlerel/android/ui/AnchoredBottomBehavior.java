/*
 * A CoordinatorLayout behavior that ties a child's bottom margin to the vertical position of an
 * AppBarLayout, so the child shifts in proportion as the app bar scrolls.
 */
package com.fenlerel.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

public class AnchoredBottomBehavior extends CoordinatorLayout.Behavior<View> {
    public int offset = 0;

    public AnchoredBottomBehavior() {
    }

    public AnchoredBottomBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return dependency instanceof AppBarLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        ViewGroup.MarginLayoutParams lp = (CoordinatorLayout.LayoutParams) child.getLayoutParams();
        // p scales the app bar's travel to the child's height plus offset. Example: child 50,
        // offset 10, app bar 120 → p 0.5. Top at -60 gives margin -30 + 10 = -20, and top at -120
        // gives -50, which is minus the child height.
        float p = (float) (child.getHeight() + offset) / dependency.getHeight();
        int m = (int) (dependency.getTop() * p);
        lp.setMargins(lp.leftMargin, lp.topMargin, lp.rightMargin, m + offset);
        child.setLayoutParams(lp);
        return false;
    }
}
