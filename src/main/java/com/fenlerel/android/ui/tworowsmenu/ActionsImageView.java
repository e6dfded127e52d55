/*
 * An image view that, on a configuration change, resets its width and horizontal padding from
 * dimension resources and requests layout only when either value changed, and that clears its
 * hover state when disabled.
 */
package com.fenlerel.android.ui.tworowsmenu;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import app.dimens.DimenIds;

public class ActionsImageView extends AppCompatImageView {
    public ActionsImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Resources r = this.getContext().getResources();
        int buttonw = r.getDimensionPixelSize(DimenIds.mstrt_tabs_action_width);
        int padwhenoverflown = r.getDimensionPixelSize(DimenIds.mstrt_tabs_action_padding);

        boolean layoutTouched = false;
        // Assumes layout params exist, so the view must already sit in a parent when a
        // configuration change arrives.
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp.width != buttonw) {
            lp.width = buttonw;
            layoutTouched = true;
        }
        if (getPaddingLeft() != padwhenoverflown || getPaddingRight() != padwhenoverflown) {
            setPadding(padwhenoverflown, getPaddingTop(), padwhenoverflown, getPaddingBottom());
            layoutTouched = true;
        }
        // Skipping requestLayout when nothing changed avoids a layout pass on every configuration
        // change.
        if (layoutTouched) requestLayout();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (!enabled) {
            // Clearing hover keeps a disabled button from staying highlighted.
            setHovered(false);
        }
    }
}
