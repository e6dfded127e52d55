/*
 * Makes a LinearLayout measure itself from one or both incoming sides, chosen by
 * layoutConfig.sideToUse, and can snap that size down to the largest fitting step from a fixed
 * list scaled by screen density. The constructor reads the side rule through SideToUseAttrs, reads
 * the restrict_size attribute, and takes the density scale from VersionCompatibilityUtils.
 * onMeasure then rewrites both specs and hands them to LinearLayout. Requests to scroll this
 * layout's rectangle into view are refused.
 */
package com.fenlerel.android.ui;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import app.ui.common.SideToUseAttrs;

public class SquareLinearLayout extends LinearLayout
{
    /**
     * Base sizes in dp, in ascending order; the restrict loop depends on that order to stop at the
     * first step that no longer fits.
     */
    public int[] stepSizes = {156 , 164, 172, 184, 192, 205};
    public SideToUseAttrs layoutConfig;

    public double densityScale = 1;

    /**
     * Set only when the restrict_size attribute, read without a namespace, is exactly the string
     * "true"; any other value, or no attribute, leaves it false.
     */
    public boolean restrictSize = false;

    public SquareLinearLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        layoutConfig = new SideToUseAttrs(attrs);
        if (attrs != null)
        {
            String attr = attrs.getAttributeValue(null , "restrict_size");
            restrictSize = "true".equals(attr);
        }
        // Pixels per dp; on API 17 and later VersionCompatibilityUtils17 derives it as densityDpi
        // / 160, e.g. 2.0 at 320 dpi.
        densityScale = VersionCompatibilityUtils.getInstance().getScaleFactor();
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {

        if (layoutConfig != null)
        {
            int size;
            // Whole measure specs are copied, mode included, so the chosen side keeps its EXACTLY
            // or AT_MOST mode. For any other sideToUse value no case runs, and primarySize and
            // secondarySize keep whatever they held before.
            switch (layoutConfig.sideToUse)
            {
                case 1:
                    // use the width for both sides
                    layoutConfig.primarySize = widthMeasureSpec;
                    layoutConfig.secondarySize = widthMeasureSpec;
                    break;
                case 0:
                    // use the height for both sides
                    layoutConfig.primarySize = heightMeasureSpec;
                    layoutConfig.secondarySize = heightMeasureSpec;
                    break;
                case 3:
                    // use the smaller side for both sides
                    size = MeasureSpec.getSize(widthMeasureSpec);
                    if (MeasureSpec.getSize(heightMeasureSpec) < size)
                    {
                        layoutConfig.primarySize = heightMeasureSpec;
                        layoutConfig.secondarySize = heightMeasureSpec;
                    }
                    else
                    {
                        layoutConfig.primarySize = widthMeasureSpec;
                        layoutConfig.secondarySize = widthMeasureSpec;
                    }
                    break;
                case 2:
                    // keep the width, use the smaller side for the height
                    size = MeasureSpec.getSize(widthMeasureSpec);
                    if (MeasureSpec.getSize(heightMeasureSpec) < size)
                    {
                        layoutConfig.primarySize = widthMeasureSpec;
                        layoutConfig.secondarySize = heightMeasureSpec;
                    }
                    else
                    {
                        layoutConfig.primarySize = widthMeasureSpec;
                        layoutConfig.secondarySize = widthMeasureSpec;
                    }
                    break;
            }
            int specWidthSize = layoutConfig.primarySize;
            int specHeightSize = layoutConfig.secondarySize;

            if (restrictSize)
            {
                //restrict sizes
                size = MeasureSpec.getSize(specWidthSize);
                int sqSize = size;
                for (int step : stepSizes)
                {
                    int testSize = (int)((double)step * densityScale);
                    if (testSize > size)
                    {
                        break;
                    }
                    else
                    {
                        sqSize = testSize;
                    }
                }

                // Both specs get the same snapped size but each keeps its own mode, so the result
                // is square even in case 2.
                int squareSize = MeasureSpec.makeMeasureSpec(sqSize, MeasureSpec.getMode(specWidthSize));
                specWidthSize = squareSize;

                squareSize = MeasureSpec.makeMeasureSpec(sqSize, MeasureSpec.getMode(specHeightSize));
                specHeightSize = squareSize;
            }

            super.onMeasure(specWidthSize, specHeightSize);
        }
        else
        {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Returning false without calling super means a request made on this layout never goes up to
     * its parents, so no ancestor scrolls to show it.
     */
    @Override
    public boolean requestRectangleOnScreen(Rect rectangle, boolean immediate)
    {
        //disable the request on screen motion
        return false;
    }
}
