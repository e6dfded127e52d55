/*
 * Draws a bitmap scaled to cover its bounds while keeping its aspect ratio, centred, and dimmed by
 * drawing it with partial alpha over a black fill. Reporting no intrinsic size lets it take
 * whatever bounds its host assigns.
 */
package com.fenlerel.connect.client.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;

public final class CenteredBitmapDrawable extends BitmapDrawable {

	public CenteredBitmapDrawable(Bitmap bitmap) {
		super(bitmap);
	}

	@Override
	public final int getIntrinsicWidth() {
		return -1;
	}

	@Override
	public final int getIntrinsicHeight() {
		return -1;
	}

	@Override
	public final void draw(Canvas canvas) {
		Bitmap bitmap = getBitmap();
		float newBitmapW;
		float newBitmapH;
		// Comparing aspect ratios picks the axis to match: a 200x100 bitmap in 100x100 bounds has
		// ratio 2 > 1, so height becomes 100 and width 200, and the image extends 50 px past each
		// side of the bounds.
		if ((float)bitmap.getWidth()/bitmap.getHeight() > (float) getBounds().width()/getBounds().height()) {
			newBitmapH = getBounds().height();
			newBitmapW = bitmap.getWidth() * newBitmapH / bitmap.getHeight();
		} else {
			newBitmapW = getBounds().width();
			newBitmapH = bitmap.getHeight() * newBitmapW / bitmap.getWidth();
		}

		Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		RectF dest = new RectF(getBounds().centerX() - newBitmapW/2, getBounds().centerY() - newBitmapH/2, newBitmapW/2 + getBounds().centerX(), newBitmapH/2 + getBounds().centerY());

		Paint paint = new Paint();
		paint.setFilterBitmap(true);
		paint.setAntiAlias(true);
		paint.setAlpha(143);
		canvas.drawColor(Color.BLACK);
		canvas.drawBitmap(getBitmap(), src, dest, paint);
	}
}
