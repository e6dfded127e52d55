/*
 * A horizontal LinearLayout that measures its children again in a priority order when it has a
 * bounded width and more than two children. The first and last children are measured first, each
 * capped at the width still free. The middle children follow from left to right. One shared
 * MeasureState carries the remaining width, the used width and the tallest height from one
 * measureChild call to the next.
 */
package com.fenlerel.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import app.ui.common.ViewUtils;

public class AdPriorityLinearLayout extends LinearLayout {
    public AdPriorityLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Measures one child against the width still left, minus its horizontal margins. It then takes
     * the child's width plus margins off remainingWidth and adds it to usedWidth. Example:
     * remaining 300, margins 8+8, child measures 100 → spec size 284, remaining becomes 184, used
     * grows by 116. If remainingWidth goes negative, the next spec size is clamped to 0.
     */
    public static void measureChild(View child, MeasureState measState, int childWidthSpecMode) {
        LayoutParams lp = (LayoutParams) child.getLayoutParams();

        int childWidthMargins = lp.leftMargin + lp.rightMargin;

        int childWidthSpec = MeasureSpec.makeMeasureSpec(Math.max(0, measState.remainingWidth - childWidthMargins), childWidthSpecMode);

        child.measure(childWidthSpec, measState.heightSpec);

        int measuredWidth = child.getMeasuredWidth();
        measuredWidth += childWidthMargins;

        measState.remainingWidth -= measuredWidth;
        measState.usedWidth += measuredWidth;

        measState.maxHeight = Math.max(measState.maxHeight, child.getMeasuredHeight());
    }

    public static class MeasureState {
        public int remainingWidth = 0, maxHeight = 0, usedWidth = 0, heightSpec = 0;
    }

    public MeasureState measureState = new MeasureState();

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mode = MeasureSpec.getMode(widthMeasureSpec);
        int childCnt = getChildCount();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // With an unbounded width, or two children or fewer, LinearLayout's own result stands.
        if (mode == MeasureSpec.UNSPECIFIED || childCnt <= 2)
            return;

        ViewUtils.checkMeasureSpec(widthMeasureSpec);
        measureState.remainingWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        measureState.maxHeight = measureState.usedWidth = 0;
        measureState.heightSpec = heightMeasureSpec;

        measureChild(getChildAt(0), measureState, MeasureSpec.AT_MOST);
        measureChild(getChildAt(childCnt - 1), measureState, MeasureSpec.AT_MOST);

        //here we measure all the other elements

        for (int i = 1; i < childCnt - 1; i++) {
            // Only the last middle child, at childCnt - 2, gets the parent's width mode, so with
            // EXACTLY it fills all the width left. Example: with 5 children the order is 0, 4, 1,
            // 2, 3.
            measureChild(getChildAt(i), measureState, i == childCnt - 2 ? mode : MeasureSpec.AT_MOST);
        }
        // The height is that of the tallest child, with no vertical padding or margins added.
        setMeasuredDimension(measureState.usedWidth + getPaddingLeft() + getPaddingRight(), measureState.maxHeight);
    }
}
