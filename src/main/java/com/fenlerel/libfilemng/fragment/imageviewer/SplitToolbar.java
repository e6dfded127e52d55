/*
 * Toolbar that stretches its action menu: whenever an ActionMenuView child is added, its layout
 * width is forced to MATCH_PARENT before the normal add, and other children keep their params.
 */
package com.fenlerel.libfilemng.fragment.imageviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;

public class SplitToolbar extends Toolbar {

    public SplitToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        if (child instanceof ActionMenuView) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        super.addView(child, params);
    }
}
