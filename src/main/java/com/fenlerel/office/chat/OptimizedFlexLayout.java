package com.fenlerel.office.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The message bubble: a vertical layout that is never measured wider than maxWidth. A negative
 * maxWidth leaves the width to the parent.
 */
public class OptimizedFlexLayout extends LinearLayout {
    public int maxWidth = -1;

    public OptimizedFlexLayout(Context context) {
        super(context);
    }

    public OptimizedFlexLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxWidth(int width) {
        if (maxWidth != width) {
            maxWidth = width;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = View.MeasureSpec.getSize(widthMeasureSpec);
        if (maxWidth >= 0 && (View.MeasureSpec.getMode(widthMeasureSpec) == View.MeasureSpec.UNSPECIFIED || size > maxWidth)) {
            widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(maxWidth, View.MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
