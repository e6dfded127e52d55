/*
 * Forwards drawing, sizing, opacity, bounds and paint settings to an inner drawable that can be
 * swapped at any time. Its own bounds are kept through super calls, so a replacement drawable is
 * given the current bounds at once. With no inner drawable it draws nothing, reports no intrinsic
 * size and reports itself as transparent.
 */
package app.image.display;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class DelegatingDrawable extends Drawable
{
    public Drawable drawable;

    public boolean mutated;

    public DelegatingDrawable(Drawable drawable)
    {
        this.drawable = drawable;
    }

    /**
     * The self check prevents a wrapper from delegating to itself, which would make draw recurse
     * forever. Passing null empties the wrapper.
     */
    public void setDrawable(Drawable drawable)
    {
        if (drawable != this)
        {
            Rect temp = getBounds();
            this.drawable = drawable;
            if (drawable != null)
                drawable.setBounds(temp);
            invalidateSelf();
        }
    }

    @Override
    public void draw(Canvas canvas)
    {
        if (this.drawable != null)
            this.drawable.draw(canvas);
    }

    @Override
    public int getIntrinsicHeight()
    {
        if (this.drawable != null)
            return this.drawable.getIntrinsicHeight();
        // -1 tells layout code there is no intrinsic size.
        return -1;
    }

    @Override
    public int getIntrinsicWidth()
    {
        if (this.drawable != null)
            return this.drawable.getIntrinsicWidth();
        return -1;
    }

    @Override
    public int getOpacity()
    {
        if (this.drawable != null)
            return this.drawable.getOpacity();
        // -2 is PixelFormat.TRANSPARENT, matching the fact that nothing is drawn.
        return -2;
    }

    @Override
    public void invalidateSelf()
    {
        super.invalidateSelf();
        if (this.drawable != null)
            this.drawable.invalidateSelf();
    }

    @Override
    public Drawable mutate()
    {
        // The inner drawable is mutated only once. Because mutated stays true, a drawable set
        // later through setDrawable is not mutated by this method.
        if ((this.drawable != null) && (!this.mutated) && (super.mutate() == this))
        {
            this.drawable.mutate();
            this.mutated = true;
        }
        return this;
    }

    @Override
    public void setAlpha(int alpha)
    {
        if (this.drawable != null)
            this.drawable.setAlpha(alpha);
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom)
    {
        super.setBounds(left, top, right, bottom);
        if (this.drawable != null)
            this.drawable.setBounds(left, top, right, bottom);
    }

    @Override
    public void setBounds(Rect bounds)
    {
        super.setBounds(bounds);
        if (this.drawable != null)
            this.drawable.setBounds(bounds);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter)
    {
        if (this.drawable != null)
            this.drawable.setColorFilter(colorFilter);
    }

    @Override
    public void setDither(boolean dither)
    {
        if (this.drawable != null)
            this.drawable.setDither(dither);
    }

    @Override
    public void setFilterBitmap(boolean filter)
    {
        if (this.drawable != null)
            this.drawable.setFilterBitmap(filter);
    }
}
