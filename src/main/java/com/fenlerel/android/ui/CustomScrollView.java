/*
 * Hosts a fixed header above a NestedScrollView, both inflated from custom_scrollview in the
 * constructor, and moves every later child into that scroll view. As the content scrolls, the
 * header's elevation follows the scroll offset up to 4dp, so a shadow appears once content slides
 * under it. drawChild limits all child drawing to the area below the header's height.
 */
package com.fenlerel.android.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;

import com.fenlerel.filemao.R;

@SuppressLint("NewApi")
public class CustomScrollView extends FrameLayout {

    public View headView;
    public NestedScrollView scrollView;

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        // scrollView is still null while this layout inflates, so addView hands the header and
        // scroll view to FrameLayout itself; once it is assigned, every added child goes into
        // scrollView.
        LayoutInflater.from(getContext()).inflate(R.layout.custom_scrollview, this);


        headView = findViewById(R.id.head);

        ViewCompat.setElevation(headView, 0);

        scrollView = findViewById(R.id.scroll);
        scrollView.setOnScrollChangeListener(new ScrollListener());
    }

    public class ScrollListener implements NestedScrollView.OnScrollChangeListener{

        @Override
        public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            int maxShadowWidth = dpToPx(4);
            // Example at density 2: the cap is 8px, a scroll offset of 3 gives elevation 3, and
            // any offset of 8 or more gives 8; abs keeps a negative offset from producing a
            // negative elevation.
            int shadowWidth = Math.min(maxShadowWidth, Math.abs(scrollView.getScrollY()));
            ViewCompat.setElevation(headView, shadowWidth);
        }

    }

    public static int dpToPx(float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel, e.g. 4dp at density 2.625 is
        // 10.5 + 0.5, which gives 11.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // direct child views get added to the scrollView
        // head and scrollView get added using super.addView
        if(scrollView != null)
            scrollView.addView(child, index, params);
        else
            super.addView(child, index, params);
    }

    @Override
    public boolean drawChild(Canvas canvas, View child, long drawingTime) {
        canvas.save();
        // Every child, the header included, is drawn only in the band from the header's height
        // down to this view's bottom. The result of super.drawChild is ignored and true is
        // returned.
        RectF clipRect = new RectF(0, headView.getHeight(), getWidth(), getHeight());
        canvas.clipRect(clipRect);
        super.drawChild(canvas, child, drawingTime);
        canvas.restore();
        return true;
    }
}
