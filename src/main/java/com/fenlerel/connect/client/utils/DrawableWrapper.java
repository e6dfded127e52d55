/*
 * Forwards drawing, bounds, intrinsic size, opacity and paint settings to an inner drawable that
 * can be swapped at any time. While the inner drawable is null, this behaves as an empty,
 * transparent drawable with no intrinsic size. Bounds are pushed to the inner drawable on every
 * bounds change and on every swap, so the two stay aligned.
 */
package com.fenlerel.connect.client.utils;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public final class DrawableWrapper extends Drawable {
	
	private Drawable wrappedDrawable;
	private boolean mutated;

	public DrawableWrapper(Drawable wrappedDrawable) {
		this.wrappedDrawable = wrappedDrawable;
	}

	@Override
	public final void setBounds(int left, int top, int right, int bottom) {
		super.setBounds(left, top, right, bottom);
		if (wrappedDrawable != null) {
			wrappedDrawable.setBounds(left, top, right, bottom);
		}
	}

	@Override
	public final void setBounds(Rect bounds) {
		super.setBounds(bounds);
		if (wrappedDrawable != null) {
			wrappedDrawable.setBounds(bounds);
		}
	}

	public final void setWrappedDrawable(Drawable wrappedDrawable) {
		// Refusing to wrap itself keeps draw and size calls from recursing into the same object.
		if (wrappedDrawable != this) {
			Rect bounds = getBounds();
			this.wrappedDrawable = wrappedDrawable;
			if (this.wrappedDrawable != null) {
				this.wrappedDrawable.setBounds(bounds);
			}
			invalidateSelf();
		}
	}

	@Override
	public final void draw(Canvas canvas) {
		if (wrappedDrawable != null)
			wrappedDrawable.draw(canvas);
	}

	@Override
	public final int getIntrinsicWidth() {
		return wrappedDrawable != null ? wrappedDrawable.getIntrinsicWidth() : -1;
	}

	@Override
	public final int getIntrinsicHeight() {
		return wrappedDrawable != null ? wrappedDrawable.getIntrinsicHeight() : -1;
	}

	@Override
	public final int getOpacity() {
		return wrappedDrawable != null ? wrappedDrawable.getOpacity() : PixelFormat.TRANSPARENT;
	}

	/**
	 * Paint settings are only forwarded, not stored. A drawable installed later through
	 * setWrappedDrawable therefore does not receive earlier filter, dither, color filter or alpha
	 * values.
	 */
	@Override
	public final void setFilterBitmap(boolean filter) {
		if (wrappedDrawable != null)
			wrappedDrawable.setFilterBitmap(filter);
	}

	@Override
	public final void setDither(boolean dither) {
		if (wrappedDrawable != null)
			wrappedDrawable.setDither(dither);
	}

	@Override
	public final void setColorFilter(ColorFilter cf) {
		if (wrappedDrawable != null)
			wrappedDrawable.setColorFilter(cf);
	}

	@Override
	public final void setAlpha(int alpha) {
		if (wrappedDrawable != null)
			wrappedDrawable.setAlpha(alpha);
	}

	@Override
	public final Drawable mutate() {
		// Mutation happens at most once, and only when the base class hands back this same
		// instance. The inner drawable is mutated in that same step.
		if (wrappedDrawable != null && !mutated && super.mutate() == this) {
			wrappedDrawable.mutate();
			mutated = true;
		}
		return this;
	}
}
