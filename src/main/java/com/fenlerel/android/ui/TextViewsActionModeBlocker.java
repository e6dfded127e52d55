/*
 * Keeps action modes requested by any child, such as a text selection toolbar, from going up the
 * view tree: each request returns a new ActionModeWrapper around the child and its callback, and
 * the parent is never asked.
 */
package com.fenlerel.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.View;
import android.widget.FrameLayout;

import app.ui.common.ActionModeWrapper;

public class TextViewsActionModeBlocker extends FrameLayout
{
    public TextViewsActionModeBlocker(Context context, AttributeSet attributeSet)
    {
        super(context,attributeSet);
    }

    @Override
    public ActionMode startActionModeForChild(View originalView,
                                              ActionMode.Callback callback)
    {
        return new ActionModeWrapper(originalView,callback);
    }
}
