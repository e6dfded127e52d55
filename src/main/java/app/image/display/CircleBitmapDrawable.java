/*
 * Builds a shader matrix that maps the whole bitmap onto a centered rectangle large enough to
 * cover the bounds while keeping the bitmap's aspect ratio. It then paints a circle whose radius
 * is half the shorter side of the bounds, so only the central part of the scaled image shows. The
 * reported intrinsic size comes from the drawable passed in, not from the bitmap.
 */
package app.image.display;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import app.ui.AppHooks;

// Scales the bitmap to cover the bounds and clips it to a centered circle.
public class CircleBitmapDrawable extends Drawable
{
    /**
     * The 75 dp defaults never survive construction: the constructor always overwrites both
     * fields, with 0 when original is null.
     */
    public int intrinsicHeight = AppHooks.dpToPx(75.0F);
    public int intrinsicWidth = AppHooks.dpToPx(75.0F);
    public Bitmap bitmap;

    public CircleBitmapDrawable(Bitmap bitmap, Drawable original)
    {

        int intrinsicWidth = original == null ? 0 : original.getIntrinsicWidth();
        int intrinsicHeight = original == null ? 0 : original.getIntrinsicHeight();

        this.bitmap = bitmap;
        this.intrinsicWidth = intrinsicWidth;
        this.intrinsicHeight = intrinsicHeight;
    }

    @Override
    public void draw(Canvas canvas)
    {
        int bitmapWidth = this.bitmap.getWidth();
        int bitmapHeight = this.bitmap.getHeight();
        float height, width;

        // The sign says which way the bitmap is wider than the bounds. Example: a 200x100 bitmap
        // in 100x100 bounds gives 2 - 1 = 1 > 0, so height stays 100 and width becomes 200 * 100 /
        // 100 = 200; the extra width falls outside the circle.
        float coef = (float)bitmapWidth / (float)bitmapHeight - (float)this.getBounds().width() / (float)this.getBounds().height();

        if (coef > 0)
        {
            height = this.getBounds().height();
            width = bitmapWidth * height / bitmapHeight;
        }
        else
        {
            width = this.getBounds().width();
            height = bitmapHeight * width / bitmapWidth;
        }

        float halfWidth = width / 2;
        float halfHeight = height / 2;
        RectF targetBounds = new RectF(getBounds().centerX() - halfWidth,
                getBounds().centerY() - halfHeight, getBounds().centerX() + halfWidth,
                getBounds().centerY() + halfHeight);

        RectF srcBounds = new RectF(0, 0, bitmapWidth, bitmapHeight);
        Matrix matrix = new Matrix();


        float[] src = new float[] {
                srcBounds.left, srcBounds.top,
                srcBounds.right, srcBounds.top,
                srcBounds.right, srcBounds.bottom,
                srcBounds.left, srcBounds.bottom
        };
        float[] dst = new float[] {
                targetBounds.left, targetBounds.top,
                targetBounds.right, targetBounds.top,
                targetBounds.right, targetBounds.bottom,
                targetBounds.left, targetBounds.bottom
        };
        // Mapping the four corners of the bitmap onto the four corners of the target rectangle
        // gives a plain scale and translation, since both rectangles are axis-aligned.
        matrix.setPolyToPoly(src, 0, dst, 0, 4);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        // CLAMP repeats edge pixels beyond the image, but the cover scaling above already makes
        // the image reach every point of the circle.
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.getShader().setLocalMatrix(matrix);
        // With 100x60 bounds the radius is 30, so the circle touches the top and bottom edges and
        // leaves the sides empty.
        canvas.drawCircle(getBounds().centerX(), getBounds().centerY(),
                Math.min(getBounds().width(), getBounds().height()) / 2, paint);
    }

    @Override
    public int getIntrinsicHeight()
    {
        return this.intrinsicHeight;
    }

    @Override
    public int getIntrinsicWidth()
    {
        return this.intrinsicWidth;
    }

    @Override
    public int getOpacity()
    {
        // -3 is PixelFormat.TRANSLUCENT, since everything outside the circle stays transparent.
        return -3;
    }

    @Override
    public void setAlpha(int alpha) {}

    @Override
    public void setColorFilter(ColorFilter colorFilter) {}
}
