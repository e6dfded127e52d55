/*
 * Keeps the scroll view at its bottom. After each configuration change and each layout request,
 * when the horizontal scroll offset is zero, it scrolls fully down.
 */
package com.fenlerel.android.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * Make sure the view is scrolled to bottom on layout and configuration changes
 */
public class VisibleBottomScrollView extends ScrollView {

    public VisibleBottomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (getScrollX() == 0) {
            fullScroll(View.FOCUS_DOWN);
        }
    }

    @Override
    public void requestLayout() {
        super.requestLayout();

        if (getScrollX() == 0) {
            // Posted so the scroll runs after the requested layout, once the new content height is
            // known.
            post(() -> fullScroll(View.FOCUS_DOWN));
        }
    }

}
