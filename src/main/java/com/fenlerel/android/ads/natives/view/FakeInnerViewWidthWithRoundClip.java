/*
 * Draws its children clipped to an oval that fills the view, then strokes a thin outline of that
 * oval on top. onMeasure rebuilds the oval path, rectangle path and bounds from the measured size
 * and sets up the stroke paint. dispatchDraw reads those shared fields, so it relies on a measure
 * pass having run first. The constructor puts the view on a software layer for this drawing.
 */
package com.fenlerel.android.ads.natives.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.res.AttrIds;

public class FakeInnerViewWidthWithRoundClip extends FakeInnerViewWidth
{
    public Path ovalPath = new Path();
    public Path rectPath = new Path();
    public RectF bounds = new RectF();
    public Paint strokePaint = new Paint();

    public FakeInnerViewWidthWithRoundClip(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setClipChildren(true);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // The save and restore limit the oval clip to the children. The outline is then clipped
        // only to the view rectangle, so the 1 px stroke along the oval edge is drawn over the
        // children.
        int saveCount = canvas.save();
        canvas.clipPath(ovalPath);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(saveCount);
        canvas.clipPath(rectPath);
        canvas.drawOval(bounds, strokePaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        bounds.set(0, 0, width, height);

        ovalPath.reset();
        ovalPath.addOval(bounds, Path.Direction.CW);
        ovalPath.close();

        rectPath.reset();
        rectPath.addRect(bounds, Path.Direction.CW);
        rectPath.close();

        strokePaint.setAntiAlias(true);
        TypedValue tv = new TypedValue();
        // The stroke colour is read from the theme on every measure pass, and tv.data is used
        // directly as the colour value.
        getContext().getTheme().resolveAttribute(AttrIds.native_ad_round_stroke_color, tv, true);
        strokePaint.setColor(tv.data);
        strokePaint.setStrokeWidth(1);
        strokePaint.setStyle(Paint.Style.STROKE);
    }
}
