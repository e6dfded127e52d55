/*
 * A NavigationView that reports every mouse-wheel (ACTION_SCROLL) generic motion event as handled,
 * so the event goes no further. All other generic motion events go to NavigationView.
 */
package com.fenlerel.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.google.android.material.navigation.NavigationView;

public class NavigationDrawerRootLayout extends NavigationView {
    public NavigationDrawerRootLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        boolean result = event.getActionMasked() == MotionEvent.ACTION_SCROLL;
        if (result) {
            return true;
        } else {
            return super.onGenericMotionEvent(event);
        }
    }
}
