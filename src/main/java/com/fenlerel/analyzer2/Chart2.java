/*
 * Draws a ring chart in which each slice is an arc proportional to its value, laid clockwise from
 * the top. The rest of the ring is filled with a neutral color that depends on the theme. Callers
 * fill slices and baseTotal. onDraw lends its Canvas to drawChart and drawArc for that call only.
 */
package com.fenlerel.analyzer2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import app.analyzer.SizeRecord;
import app.resources2.ThemeUtils;
import app.ui.AppContext;

import com.fenlerel.filemao.R;

import java.util.ArrayList;

public class Chart2 extends View {
    /**
     * For each SizeRecord, timestamp holds the value and slot a color resource id. pendingSlot
     * caches the resolved color, and pending marks it as resolved.
     */
    public ArrayList<SizeRecord> slices = new ArrayList<SizeRecord>();
    /**
     * Added to the total but never drawn as a slice, so its share ends up in the neutral
     * remainder.
     */
    public long baseTotal = 0;

    public Chart2(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public void addSlice(long value, int slot, boolean selected) {
        // Zero values get no slice.
        if (value == 0)
            return;
        slices.add(new SizeRecord(null, value, slot, selected));
    }

    public Canvas canvas;
    public Paint paint = new Paint();
    public Path path = new Path();
    public float strokeWidth;
    public float centerX;
    public float centerY;

    /**
     * Draws an annular sector between radius and rad2. Adding 270 puts angle 0 at twelve o'clock,
     * because Canvas angles start at three o'clock and run clockwise. With drawPoints, the start
     * is clamped to 0–359 and the sweep widened to at least 2 degrees so tiny slices stay visible.
     * The sweep actually used is returned, so the next slice starts after it.
     */
    public final float drawArc(float radius, float rad2, float angle, float vector, boolean drawPoints) {
        if (drawPoints) {
            if (angle > 359) {
                angle = 359;
            }
            if (angle < 0) {
                angle = 0;
            }
            if (vector < 2) {
                vector = 2;
            }
        }

        path.reset();
        path.arcTo(new RectF(centerX - radius,
                             centerY - radius,
                             centerX + radius,
                             centerY + radius),
                   angle + 270,
                   vector);

        path.arcTo(new RectF(centerX - rad2,
                             centerY - rad2,
                             centerX + rad2,
                             centerY + rad2),
                   angle + 270 + vector,
                   -vector);

        path.close();

        canvas.drawPath(path, paint);
        return vector;
    }

    public final void drawChart() {
        float total = baseTotal;
        for (SizeRecord record : slices)
            total += record.timestamp;

        canvas.drawColor(Color.TRANSPARENT);

        paint.reset();
        paint.setAntiAlias(true);
        paint.setAlpha(255);

        // The radius is the smaller half-dimension, so the ring fits the view.
        centerX = getWidth() / 2;
        centerY = getHeight() / 2;

        float radius;
        if (centerX < centerY)
            radius = centerX;
        else
            radius = centerY;

        float angle = 0;
        // Ring thickness is strokeWidth: 5dp once attached, 0 before that.
        float rad2 = radius - strokeWidth;
        for (int j = 0; j < slices.size(); j++) {
            SizeRecord slice = slices.get(j);
            // Example: values 30 and 10 with baseTotal 60 give a total of 100, so sweeps of 108°
            // and 36°, and the remainder starts at 144°.
            float vector = slice.timestamp / total * 360.0f;
            // The color resource is resolved on the first draw only, then reused.
            paint.setColor(slice.pending ? slice.pendingSlot
                                         : (slice.pendingSlot = AppContext.get().getResources().getColor(slice.slot)));
            slice.pending = true;
            angle += drawArc(radius, rad2, angle, vector, true);
        }

        // remaining part of the circle
        if (ThemeUtils.isLightTheme(getContext())) {
            paint.setColor(getResources().getColor(R.color.fb_dir_chooser_header_background_gray));
        }
        else {
            paint.setColor(getResources().getColor(R.color.fc_app_promo_title_light));
        }

        drawArc(radius, rad2, angle, 360.0f - angle - 0.0001f, false);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
    }

    @Override
    public void onDraw(Canvas canvas) {
        try {
            // drawArc needs this field, so it is valid only during onDraw and cleared afterwards.
            this.canvas = canvas;
            drawChart();
        }
        finally {
            this.canvas = null;
        }
    }
}
