/*
 * Text view drawn as a speech bubble: an upward triangle at the top centre above a rounded,
 * shadowed box filling the rest. Geometry is recomputed in onSizeChanged and painted under the
 * text.
 */
package com.fenlerel.http_server;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import app.ui.AppHooks;

public class ArrowBoxTextView extends AppCompatTextView {

    public int width;
    public int height;

    public Paint shadowPaint;
    public int shadowRadius = AppHooks.dpToPx(4.1f);
    public float cornerRadius = AppHooks.dpToPx(3f);

    public Paint fillPaint;

    public RectF arrowRect = new RectF();
    public Path arrowPath;

    public ArrowBoxTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        fillPaint = new Paint();
        shadowPaint = new Paint();
        // The shadow is offset straight down by its own blur radius, which is why the box's bottom
        // stops shadowRadius short of the view.
        shadowPaint.setShadowLayer(shadowRadius, 0, shadowRadius, 0x26202020);

        arrowPath = new Path();

        // A software layer lets the paint's shadow layer render on the rounded rectangle.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Shapes are painted before super.onDraw so the text appears on top.
        canvas.drawPath(arrowPath, fillPaint);
        canvas.drawRoundRect(arrowRect, cornerRadius, cornerRadius, shadowPaint);
        super.onDraw(canvas);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        width = w;
        height = h;

        float arrowHeightPercent = 0.15F;
        float arrowWidthPercent = 0.088F;

        // Example: a 200 by 100 view gives an arrow 15 high and 17.6 wide, apex at (100, 0), base
        // from 91.2 to 108.8, and a box from y 15 to 100 minus shadowRadius.
        float arrowHeight = height * arrowHeightPercent;
        arrowRect.set(0 , arrowHeight, width, height - shadowRadius);
        float arrowWidth = width * arrowWidthPercent;

        arrowPath.reset();
        arrowPath.moveTo(width / 2, 0);
        arrowPath.lineTo((width / 2) - (arrowWidth / 2), arrowHeight);
        arrowPath.lineTo((width / 2) + (arrowWidth / 2), arrowHeight);
        arrowPath.close();
    }

    public void setArrowBoxColor(int color)
    {
        shadowPaint.setColor(color);
        fillPaint.setColor(color);
    }
}
