/*
 * A MaterialToolbar that forces MATCH_PARENT width onto any ActionMenuView added to it, so its
 * action menu spans the whole toolbar.
 */
package com.fenlerel.fc_common.imageviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.ActionMenuView;

import com.google.android.material.appbar.MaterialToolbar;

public class SplitToolbar extends MaterialToolbar {

    public SplitToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        if (child instanceof ActionMenuView) {
            // The caller's params object is changed in place before being passed on; other child
            // types keep their own width.
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        super.addView(child, params);
    }
}
