/*
 * Adds a way to hide the fast scroller's indicator and its text, both fields inherited from the
 * base scroller. Layout passes straight through to the base class.
 */
package com.fenlerel.android.ui.fastscroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import app.base.core.ui.fastscroll.FastScroller;

public class FCFastScroller extends FastScroller
{    
    public FCFastScroller(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
    public void hideIndicators()
    {
        View indicator = this.indicator;
        // Returns before touching the text when there is no indicator, so the text is hidden only
        // when both views exist.
        if (indicator == null)
            return;
        indicator.setVisibility(View.INVISIBLE);
        TextView indicatorText = this.indicatorText;
        if (indicatorText == null)
            return;
        indicatorText.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b)
    {
        super.onLayout(changed, l, t, r, b);
    }

}
