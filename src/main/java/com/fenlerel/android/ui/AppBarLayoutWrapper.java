/*
 * An AppBarLayout that always attaches the standard AppBarLayout.Behavior and sends forward focus
 * out of the bar to the content container. After a configuration change it snaps fully expanded or
 * fully collapsed, with no animation, depending on whether more than half of it is scrolled off.
 */
package com.fenlerel.android.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.resources2.ViewIds;

import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;

public class AppBarLayoutWrapper extends AppBarLayout implements CoordinatorLayout.AttachedBehavior {
    public AppBarLayoutWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View focusSearch(View focused, int direction) {
        View ret = super.focusSearch(focused, direction);

        // For forward focus, focus moves to the window's content_container view if the bar has no
        // focusables or the focused view is its last one. If that view is not found, the
        // superclass result stands.
        if (direction == View.FOCUS_FORWARD) {
            ArrayList<View> list = getFocusables(direction);
            if (list.isEmpty()) {
                View content = getRootView().findViewById(ViewIds.content_container);
                if (content != null)
                    ret = content;
            } else {
                if (list.get(list.size() - 1) == focused) {
                    View content = getRootView().findViewById(ViewIds.content_container);
                    if (content != null)
                        ret = content;
                }
            }
        }

        return ret;
    }

    @NonNull
    @Override
    public CoordinatorLayout.Behavior getBehavior() {
        return new AppBarLayout.Behavior();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Example: with height 200, a top of -120 is below -100, so the bar collapses. A top of
        // -100 or higher expands it.
        if (getTop() < -getHeight() / 2) {
            setExpanded(false, false);
        } else {
            setExpanded(true, false);
        }
    }
}
