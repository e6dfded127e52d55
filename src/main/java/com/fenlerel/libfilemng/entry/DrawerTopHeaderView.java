/*
 * A LinearLayout whose background is taken from the drawable that the current theme assigns to
 * fb_drawerHeader; each of the three constructors applies it.
 */
package com.fenlerel.libfilemng.entry;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.fenlerel.filemao.R;

public class DrawerTopHeaderView extends LinearLayout {
    public DrawerTopHeaderView(Context context) {
        super(context);
        applyBackground();
    }

    public DrawerTopHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyBackground();
    }

    @TargetApi(11)
    public DrawerTopHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyBackground();
    }

    /**
     * Being final, this cannot be overridden, so the constructors never run subclass code before
     * that subclass's fields are set.
     */
    public final void applyBackground() {
        TypedValue tv = new TypedValue();
        // Passing true follows theme references, so resourceId names the final drawable rather
        // than another attribute.
        getContext().getTheme().resolveAttribute(R.attr.fb_drawerHeader, tv, true);
        // An unresolved attribute leaves resourceId 0: no background then.
        setBackground(tv.resourceId != 0 ? ContextCompat.getDrawable(getContext(), tv.resourceId) : null);
    }
}
