/*
 * Places each child on a circle centred in the padded area, at even angles starting from the top.
 * Each child is centred on its point, pulled inward by half its larger side so it stays within the
 * width.
 */
package com.fenlerel.screensharing.ui;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.fenlerel.android.ui.ScatteredView;

public class RadialEndpointsView extends ScatteredView
{
    /**
     * Reused on every layout pass to hold the padded content area.
     */
    private final Rect bounds2 = new Rect();

    public RadialEndpointsView(Context context)
    {
        super(context);
    }

    public RadialEndpointsView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public RadialEndpointsView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        int count = getChildCount();
        bounds2.set(
            getPaddingLeft(),
            getPaddingTop(),
            getMeasuredWidth() - getPaddingRight(),
            getMeasuredHeight() - getPaddingBottom()
        );
        if (count == 0)
            return;
        // Integer division: with 7 children the slice is 51 degrees, so the seven span 357
        // degrees, leaving a 3-degree wider gap before the first child.
        int slice = 360 / count;
        int cx = bounds2.centerX();
        int cy = bounds2.centerY();

        // children are placed evenly on a circle, starting at the top
        for (int i = 0; i < count; ++i) {
            View child = getChildAt(i);
            // GONE children are skipped but keep their angle slot, so the visible children do not
            // close the gap.
            if (child.getVisibility() == GONE)
                continue;
            int hSpec;
            int wSpec;
            wSpec = MeasureSpec.makeMeasureSpec(bounds2.width(), MeasureSpec.AT_MOST);
            hSpec = MeasureSpec.makeMeasureSpec(bounds2.height(), MeasureSpec.AT_MOST);
            child.measure(wSpec, hSpec);

            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            // The offset of -90 puts child 0 at the top, since on screen sin(-90°) = -1 moves
            // upward.
            int angle = slice * i - 90;
            // The radius comes from the width only. For a width of 400 and an 80x100 child, the
            // distance is 200 - 50 = 150.
            int dist = bounds2.width() / 2 - (childHeight > childWidth ? childHeight / 2 : childWidth / 2);
            int x = (int) (cx + dist * Math.cos(Math.toRadians(angle)));
            int y = (int) (cy + dist * Math.sin(Math.toRadians(angle)));

            // Converts the computed centre into the child's top-left corner.
            x = x - childWidth / 2;
            y = y - childHeight / 2;

            child.layout(x, y, x + childWidth, y + childHeight);
        }
    }
}
