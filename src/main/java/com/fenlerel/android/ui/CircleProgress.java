/*
 * Draws a faint full ring and, over it, an arc of currentAngle degrees starting at startAngle,
 * with sizes and colours read from XML attributes. animateProgress turns a progress value into an
 * angle and tweens currentAngle toward it with a decelerating ValueAnimator. Each animation frame
 * stores the new angle and asks for a redraw, so onDraw always draws the latest sweep.
 */
package com.fenlerel.android.ui;

import com.fenlerel.filemao.R;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;


/**
 * A circular progress view
 */
public class CircleProgress extends View {
    public static final Interpolator interpolator = new DecelerateInterpolator();
    /**
     * currentAngle is the sweep drawn now, in degrees. It starts at 0 and changes only through the
     * animator.
     */
    public float startAngle, maxAngle, currentAngle;
    public int maxProgress, lineWidth;
    public final Paint progressPaint, backgroundPaint;
    public ValueAnimator animator;

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        TypedArray a = context.obtainStyledAttributes(
                attrs, R.styleable.CircleProgress, 0, 0);
        // Defaults: start at -90, which is the top because canvas angle 0 points right, a 360
        // degree maximum, progress out of 100, a 1 px line, 100 ms and cyan.
        startAngle = a.getFloat(R.styleable.CircleProgress_start_angle, -90);
        maxAngle = a.getFloat(R.styleable.CircleProgress_max_angle, 360);
        maxProgress = a.getInteger(R.styleable.CircleProgress_max_progress, 100);
        lineWidth = a.getDimensionPixelSize(R.styleable.CircleProgress_line_width, 1);
        int animationDuration = a.getInteger(R.styleable.CircleProgress_animation_duration, 100);
        int lineColor = a.getColor(R.styleable.CircleProgress_line_color, Color.CYAN);
        a.recycle();

        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setColor(lineColor);
        progressPaint.setStrokeWidth(lineWidth);
        progressPaint.setAntiAlias(true);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStyle(Paint.Style.STROKE);

        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Subtracting 0xAA000000 lowers the alpha byte by 0xAA. Opaque cyan 0xFF00FFFF becomes
        // 0x5500FFFF. An alpha below 0xAA wraps, so 0x80 becomes 0xD6.
        backgroundPaint.setColor(lineColor - 0xAA000000);
        backgroundPaint.setStrokeWidth(lineWidth);
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStrokeCap(Paint.Cap.ROUND);
        backgroundPaint.setStyle(Paint.Style.STROKE);

        animator = new ValueAnimator();
        animator.setInterpolator(interpolator);
        animator.setDuration(animationDuration);
    }

    public final void animateProgress(final int p) {
        if(animator.isRunning()) {
            animator.cancel();
        }
        // Tweens from the sweep shown now, even in the middle of an animation, to maxAngle /
        // maxProgress * p in float math. Example: 360 / 100 * 25 → 90 degrees. A p above
        // maxProgress gives more than maxAngle.
        animator.setFloatValues(currentAngle, maxAngle / maxProgress * p);
        // Earlier update listeners are removed so only the one added by this call stays attached.
        animator.removeAllUpdateListeners();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                currentAngle = (float) animation.getAnimatedValue();
                // Schedules the redraw for the next animation frame.
                postInvalidateOnAnimation();
            }
        });
        animator.start();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The arc rectangle runs from lineWidth to the shorter side minus lineWidth, so the
        // stroke, centred on the path, stays inside that square. Example: 100x120 view with a 4 px
        // line → 4..96.
        final int size = Math.min(getWidth(), getHeight()) - lineWidth;
        RectF myCircle = new RectF(lineWidth, lineWidth, size, size);
        canvas.drawArc(myCircle, 0, 360, false, backgroundPaint);
        canvas.drawArc(myCircle, startAngle, currentAngle, false, progressPaint);
    }
}
