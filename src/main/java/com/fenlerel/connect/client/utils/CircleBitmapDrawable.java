/*
 * Draws a bitmap clipped to a circle inscribed in its bounds. The bitmap is scaled to cover the
 * bounds at its own aspect ratio and centred, then painted through a clamped BitmapShader whose
 * local matrix places it there. The intrinsic size is copied from a reference drawable, or is 0
 * when none is given, so the circle can stand in for another drawable of the same size.
 */
package com.fenlerel.connect.client.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public final class CircleBitmapDrawable extends Drawable {

	private Bitmap bitmap;
	private int intrinsicWidth = MatrixUtils.dpToPx(75), intrinsicHeight = MatrixUtils.dpToPx(75);

	private CircleBitmapDrawable(Bitmap bitmap, int intrinsicWidth, int intrinsicHeight) {
		this.bitmap = bitmap;
		this.intrinsicWidth = intrinsicWidth;
		this.intrinsicHeight = intrinsicHeight;
	}

	public CircleBitmapDrawable(Bitmap bitmap, Drawable referenceDrawable) {
		this(bitmap, referenceDrawable == null ? 0 : referenceDrawable.getIntrinsicWidth(), referenceDrawable != null ? referenceDrawable.getIntrinsicHeight() : 0);
	}

	@Override
	public final void draw(Canvas canvas) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		float newBitmapW;
		float newBitmapH;
		// This is the same cover scaling as a centred crop. A 100x200 bitmap in 100x100 bounds at
		// the origin has ratio 0.5 < 1, so width becomes 100 and height 200. The rectangle then
		// spans -50 to 150 vertically, and the circle shows the middle square.
		if ((float)width/height > (float) getBounds().width()/getBounds().height()) {
			newBitmapH = getBounds().height();
			newBitmapW = width * newBitmapH / height;
		} else {
			newBitmapW = getBounds().width();
			newBitmapH = height * newBitmapW / width;
		}

		RectF bitmapRect = new RectF(getBounds().centerX() - newBitmapW/2, getBounds().centerY() - newBitmapH/2, newBitmapW/2 + getBounds().centerX(), newBitmapH/2 + getBounds().centerY());
		RectF boundsRect = new RectF(0, 0, width, height);

		float[] fromPoints = new float[] { boundsRect.left, boundsRect.top, boundsRect.right, boundsRect.top, boundsRect.right, boundsRect.bottom, boundsRect.left, boundsRect.bottom };
		float[] toPoints = new float[] { bitmapRect.left, bitmapRect.top, bitmapRect.right, bitmapRect.top, bitmapRect.right, bitmapRect.bottom, bitmapRect.left, bitmapRect.bottom };
		// Mapping the four bitmap corners onto the target rectangle yields a plain scale plus
		// translation for the shader.
		Matrix shader = new Matrix();
		shader.setPolyToPoly(fromPoints, 0, toPoints, 0, 4);

		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		paint.getShader().setLocalMatrix(shader);
		canvas.drawCircle(getBounds().centerX(), getBounds().centerY(), Math.min(getBounds().width(), getBounds().height())/2, paint);
	}

	@Override
	public final void setAlpha(int alpha) {
	}

	@Override
	public final void setColorFilter(ColorFilter cf) {
	}

	/**
	 * Pixels outside the circle are left untouched, so the result is never fully opaque.
	 */
	@Override
	public final int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}

	@Override
	public final int getIntrinsicWidth() {
		return intrinsicWidth;
	}

	@Override
	public final int getIntrinsicHeight() {
		return intrinsicHeight;
	}
}
