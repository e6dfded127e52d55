package com.fenlerel.libfilemng;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class VerticalTextView extends TextView {

    public VerticalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Swapping the specs lets the view measure its width from the height limit and its height from
     * the width limit, as for rotated text.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure with the width and height specs swapped
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
    }
}
