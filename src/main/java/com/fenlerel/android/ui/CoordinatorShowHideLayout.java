/*
 * A CoordinatorLayout whose first child is expected to be an AppBarLayout, linked both ways to an
 * optional toggle button. Clicking the button expands or collapses the bar with animation. When
 * the bar's offset changes, the button is set checked while less than half of the bar is scrolled
 * away. headerHeight records the first child's height after each layout.
 */
package com.fenlerel.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.CompoundButton;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

public class CoordinatorShowHideLayout extends CoordinatorLayout {
    public CompoundButton hiderButton;
    public int headerHeight = 0;

    public CoordinatorShowHideLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration vc = ViewConfiguration.get(getContext());
        vc.getScaledTouchSlop();
    }

    public View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Checked expands the bar, and unchecked collapses it.
            boolean checked = ((CompoundButton) v).isChecked();
            if (hiderButton != null) {
                setAppBarExpanded(CoordinatorShowHideLayout.this, checked);
            }
        }
    };

    public static void setAppBarExpanded(CoordinatorShowHideLayout layout, boolean expanded) {
        AppBarLayout appBarLayout = (AppBarLayout) layout.getChildAt(0);
        appBarLayout.setExpanded(expanded, true);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        headerHeight = this.getChildAt(0).getHeight();
    }

    public void setHiderButton(CompoundButton button) {
        this.hiderButton = button;
        if (button != null) {
            button.setOnClickListener(buttonClickListener);
        }
        // Every call adds another offset listener, even for a null button, and each one reads the
        // current hiderButton. Example: a 200 px bar at offset -80 → 80 < 100, so the button is
        // checked. At offset -100 it is unchecked.
        AppBarLayout b = (AppBarLayout) getChildAt(0);
        b.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (hiderButton != null)
                    hiderButton.setChecked(-verticalOffset < appBarLayout.getHeight() / 2);
            }
        });
    }
}
