/*
 * Wraps another drawable and draws it at a fixed width and height centred in whatever bounds this
 * drawable receives; both setBounds overrides recompute the inner bounds. For bounds (0,0,100,60)
 * and a 40×20 size, the centre is (50,30), so the inner bounds are (30,20,70,40).
 */
package app.dorbenix;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CenteredDrawable extends Drawable
{
    public int width;
    public int height;
    public Drawable drawable;

    public CenteredDrawable(Drawable drawable, int width, int height)
    {
        this.drawable = drawable;
        this.width = width;
        this.height = height;
    }

    public final void updateBounds()
    {
        Rect bounds = getBounds();
        // Integer halving puts an odd extra pixel on the right or bottom: with width 41 and centre
        // 50, left is 30 and right is 71.
        int left = bounds.centerX() - this.width / 2;
        int top = bounds.centerY() - this.height / 2;
        drawable.setBounds(left, top, left + this.width, top + this.height);
    }

    @Override
    public void draw(@NonNull Canvas canvas)
    {
        drawable.draw(canvas);
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom)
    {
        super.setBounds(left, top, right, bottom);
        updateBounds();
    }

    @Override
    public void setBounds(@NonNull Rect bounds)
    {
        super.setBounds(bounds);
        updateBounds();
    }

    /**
     * Alpha and colour filter are not forwarded to the wrapped drawable, and getOpacity returns 0
     * whatever that drawable is.
     */
    @Override
    public void setAlpha(int i)
    {
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter)
    {
    }

    @Override
    public int getOpacity()
    {
        return 0;
    }
}
