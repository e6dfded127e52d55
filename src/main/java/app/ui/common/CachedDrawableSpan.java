/*
 * Draws an image span whose drawable is kept behind a weak reference and centered vertically in
 * the line. A drawable taller than the line is shrunk to a square of the line height. getSize and
 * draw share the cached drawable, and the reported width comes from its current bounds.
 */
package app.ui.common;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

public class CachedDrawableSpan extends ImageSpan {

    public WeakReference<Drawable> drawableRef;

    public CachedDrawableSpan(Drawable b) {
        super(b, ALIGN_BOTTOM);
    }

    /**
     * Refetches through getDrawable only when there is no reference yet or the drawable has been
     * collected, then caches the new one.
     */
    public final Drawable getCachedDrawable() {
        WeakReference<Drawable> wr = drawableRef;
        Drawable d = null;

        if(wr!=null)
            d =  wr.get();

        if(d == null) {
            d = getDrawable();
            drawableRef = new WeakReference<>(d);
        }

        return d;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text,
                     int start, int end, float x,
                     int top, int y, int bottom, @NonNull Paint paint) {
        Drawable b = getCachedDrawable();
        // cW is the line height. For example, top 0, bottom 40 and a 60 px tall drawable give
        // bounds 0,0,40,40 and transY 0. A drawable already bounded to 24 px gets transY (40-24)/2
        // = 8.
        int cW = (bottom - top);
        int dH = b.getIntrinsicHeight();
        if (dH > cW) {
            b.setBounds(0, 0, cW, cW);
        }
        canvas.save();

        int transY = top + (cW - b.getBounds().bottom) / 2;

        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }

    /**
     * Copies the paint's font metrics so the span leaves the line height unchanged. It returns the
     * bounds' right edge as the width, so once draw has shrunk a drawable, later measures of it
     * report the shrunk width.
     */
    @Override
    public int getSize(Paint paint, CharSequence text,
                       int start, int end,
                       Paint.FontMetricsInt fm) {
        Drawable d = getCachedDrawable();
        Rect rect =d.getBounds();

        if (fm != null) {
            Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
            fm.ascent = pfm.ascent;
            fm.descent = pfm.descent;
            fm.top = pfm.top;
            fm.bottom = pfm.bottom;
        }

        return rect.right;
    }
}
