/*
 * Fills the whole canvas clip with black, then draws the bitmap partly transparent over it,
 * centered on the bounds, so the image appears darkened. The bitmap is scaled to cover the bounds
 * with its aspect ratio kept, so one axis can extend past the bounds.
 */
package app.image.display;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;

public class FitBitmapDrawable extends BitmapDrawable
{
    public FitBitmapDrawable(Bitmap bitmap)
    {
        super(bitmap);
    }

    @Override
    public void draw(Canvas canvas)
    {
        final Bitmap bitmap = getBitmap();
        float newWidth = (float) getBounds().width();
        float newHeight = (float) getBounds().height();

        float coeficient = ((float) bitmap.getWidth() / bitmap.getHeight()) - (newWidth / newHeight);
        // Example: a 200x100 bitmap in 100x100 bounds gives 2 - 1 = 1 > 0, so the height stays 100
        // and the width becomes 200, twice the bounds width.
        if (coeficient > 0)
            newWidth = bitmap.getWidth() * newHeight / bitmap.getHeight();
        else
            newHeight = bitmap.getHeight() * newWidth / bitmap.getWidth();

        final Rect srcBounds = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());

        final float halfWidth = newWidth / 2.0F;
        final float halfHeight = newHeight / 2.0F;

        final RectF targetBounds = new RectF(getBounds().centerX() - halfWidth,
                getBounds().centerY() - halfHeight, getBounds().centerX() + halfWidth,
                getBounds().centerY() + halfHeight);

        Paint paint = new Paint();
        paint.setFilterBitmap(true);
        paint.setAntiAlias(true);
        // 143 of 255 is about 56 percent opacity, so the black fill shows through.
        paint.setAlpha(143);
        // drawColor paints the entire clip region, not only this drawable's bounds.
        canvas.drawColor(Color.BLACK);
        canvas.drawBitmap(getBitmap(), srcBounds, targetBounds, paint);
    }

    /**
     * -1 reports no intrinsic size, so the drawable takes whatever bounds it is given.
     */
    @Override
    public int getIntrinsicHeight()
    {
        return -1;
    }

    @Override
    public int getIntrinsicWidth()
    {
        return -1;
    }
}
