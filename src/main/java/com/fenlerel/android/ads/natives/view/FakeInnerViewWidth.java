/*
 * Lays out like a FrameLayout, then measures its first child again with no width limit, so the
 * child takes its natural width even where that is wider than this layout. Any other children keep
 * the normal measurement.
 */
package com.fenlerel.android.ads.natives.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FakeInnerViewWidth extends FrameLayout
{

    public FakeInnerViewWidth(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        View child;
        int count = getChildCount();

        if (count > 0)
        {
            child = getChildAt(0);
            // With mode UNSPECIFIED the size of 0 is ignored, so the child chooses its own width.
            int w = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(w, heightMeasureSpec);
        }
    }
}
