/*
 * Sizes a badge from its count text and padding and draws the background, with the count centred
 * on it, in a rectangle of that size. resetBounds stores the width and height that the
 * intrinsic-size getters report and draw uses, so it must run after any size-related change;
 * setCount runs it and then invalidates.
 */
package app.core.lib.messagecenter.popup;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

/**
 * A count badge: the background drawable in the top right corner of the bounds, with the count
 * written on it. Change paint, padding, defaultPadding or textVisible, then call resetBounds.
 */
public class IndicatorDrawable extends Drawable {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    @Nullable
    public final Drawable background;
    public boolean textVisible = true;
    /** When set, the padding is a third of the text size; otherwise padding (px) is used. */
    public boolean defaultPadding = true;
    public float padding;
    public int count;

    private int width, height;

    public IndicatorDrawable(Context context, int backgroundRes, int textColor, boolean tint) {
        Drawable bg = ContextCompat.getDrawable(context, backgroundRes);
        // Tinting happens only when asked and a colour is given; mutate keeps the tint from
        // reaching other drawables loaded from the same resource.
        if (bg != null && tint && textColor != 0) {
            bg = DrawableCompat.wrap(bg.mutate());
            DrawableCompat.setTint(bg, textColor);
        }
        background = bg;
        // When the background takes textColor as its tint, text in that colour would vanish on it,
        // so the text is white.
        paint.setColor(textColor != 0 && !tint ? textColor : Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        // 10 sp converted to pixels.
        paint.setTextSize(10 * context.getResources().getDisplayMetrics().scaledDensity);
        resetBounds();
    }

    public void setCount(int count) {
        this.count = count;
        resetBounds();
        invalidateSelf();
    }

    /**
     * Recomputes the badge size from the text and padding.
     */
    public void resetBounds() {
        // Example: a 30 px text size gives pad 10; a text height of 35 gives height 55, and a
        // one-digit width of 17 gives max(55, 37) = 55, so short counts stay at least as wide as
        // they are tall.
        float pad = defaultPadding ? paint.getTextSize() / 3 : padding;
        Paint.FontMetrics fm = paint.getFontMetrics();
        float textHeight = textVisible ? fm.descent - fm.ascent : 0;
        float textWidth = textVisible ? paint.measureText(String.valueOf(count)) : 0;
        height = (int) Math.ceil(textHeight + 2 * pad);
        width = Math.max(height, (int) Math.ceil(textWidth + 2 * pad));
        // Width is zero only when the text is hidden and the padding is zero; the background's own
        // size is then used.
        if (!textVisible && background != null && width == 0) {
            width = background.getIntrinsicWidth();
            height = background.getIntrinsicHeight();
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect b = getBounds();
        int right = b.right, top = b.top;
        // The badge keeps its computed size whatever the bounds are, pinned to their top right
        // corner.
        Rect r = new Rect(right - width, top, right, top + height);
        if (background != null) {
            background.setBounds(r);
            background.draw(canvas);
        }
        // A zero or negative count shows the background alone.
        if (textVisible && count > 0) {
            Paint.FontMetrics fm = paint.getFontMetrics();
            // Ascent is negative, so this puts the baseline where the glyphs centre vertically;
            // with ascent -28 and descent 7, y is centreY + 10.5.
            float y = r.exactCenterY() - (fm.ascent + fm.descent) / 2;
            canvas.drawText(String.valueOf(count), r.exactCenterX(), y, paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        if (background != null)
            background.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        // Only the text takes the filter; the background keeps its colours.
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
