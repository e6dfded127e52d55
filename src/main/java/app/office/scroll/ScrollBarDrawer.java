package app.office.scroll;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenlerel.office.ui.ScrollableTextView;

/**
 * Draws and drags scroll bars of a ScrollableTextView. Subclasses must be
 * ScrollableTextView.BarDrawer, which the casts below rely on.
 */
public abstract class ScrollBarDrawer<V extends View>
{
	public ScrollBarDrawer()
	{
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeJoin(Paint.Join.ROUND);
	}

	// region public methods ===============================================================

	/**
	 * Moves the content while a scroll bar is dragged to the specified touch position.
	 * @return {@code true} if a scroll bar is being dragged
	 */

	public static boolean scrollTick(ScrollBarDrawer drawer, View view, float x, float y)
	{
		int rangeX = drawer.getScrollRangeX(view);
		int rangeY = drawer.getScrollRangeY(view);
		int offsetX = drawer.getScrollOffsetX(view);
		// Offsets are clamped into 0..range before being mapped to the track.
		int scrollX = clampStart(offsetX, 0, rangeX);
		int scrollY = clampStart(drawer.getScrollOffsetY(view), 0, rangeY);
		float density = getDensity(view);
		// minThumbLength and maxThumbLength act as the start and end insets, and viewExtent as the
		// thumb length, all scaled from dp.
		float startInset = drawer.minThumbLength * density;
		float endInset = drawer.maxThumbLength * density;
		float thumbLength = drawer.viewExtent * density;
		int state = drawer.scrollState;
		if (state == 1)
		{
			// the vertical scroll bar
			int viewHeight = drawer.getViewHeight(view);
			ScrollableTextView textView = (ScrollableTextView) view;
			float trackStart = 0 + startInset;
			// E.g. height 1000 px at density 2 gives 1000 - 30 - 60 = 910 px of track.
			float trackLength = computeTrackOffset(viewHeight, 0, startInset, endInset);
			if (!drawer.horizontalEnabled)
			{
				// The thumb is proportional only when horizontal bars are disabled: 910 * 1000 /
				// (1000 + 3000) = 227.5, never below the minimum.
				thumbLength = clampOvershoot(viewHeight, 0, rangeY, trackLength, thumbLength);
			}
			float freeLength = trackLength - thumbLength;
			// The extent is never shorter than the free track, and with a zero offset factor it
			// equals it.
			float extent = maxOffset(rangeY, drawer.verticalOffset, freeLength);
			float thumbPos = scaleRatio(extent, scrollY, rangeY);
			// curY persists between ticks, so the thumb offset moves only as far as stepPosition
			// allows.
			drawer.curY = stepPosition(drawer.curY, thumbPos, extent, freeLength, thumbLength);
			float target = drawer.trackPosition(y, trackStart, drawer.curY, extent);
			float bounceFactor = drawer.bounceY;
			if (bounceFactor > 0.0F)
			{
				drawer.lastPositionY = target;
				target += bounce(target, drawer.markerY, 0.0F, extent, bounceFactor);
			}
			// Maps back to pixels: range 3000, position 455 and extent 910 give 1500.
			int newScrollY = toPixel(rangeY, target, extent);
			if (newScrollY != scrollY)
			{
				textView.scrollTo(scrollX, newScrollY);
			}
		}
		else
		{
			// Any state other than 1 or 2 means no drag, so nothing scrolls.
			if (state != 2)
			{
				return false;
			}
			// the horizontal scroll bar
			int viewWidth = drawer.getViewWidth(view);
			ScrollableTextView textView = (ScrollableTextView) view;
			float trackStart = 0 + startInset;
			float trackLength = computeTrackOffset(viewWidth, 0, startInset, endInset);
			if (!drawer.horizontalEnabled)
			{
				thumbLength = clampOvershoot(viewWidth, 0, rangeX, trackLength, thumbLength);
			}
			float freeLength = trackLength - thumbLength;
			float extent = maxOffset(rangeX, drawer.horizontalOffset, freeLength);
			float thumbPos = scaleRatio(extent, scrollX, rangeX);
			drawer.curX = stepPosition(drawer.curX, thumbPos, extent, freeLength, thumbLength);
			float target = drawer.trackPosition(x, trackStart, drawer.curX, extent);
			float bounceFactor = drawer.bounceX;
			if (bounceFactor > 0.0F)
			{
				drawer.lastPositionX = target;
				target += bounce(target, drawer.markerX, 0.0F, extent, bounceFactor);
			}
			int newScrollX = toPixel(rangeX, target, extent);
			if (newScrollX != scrollX)
			{
				textView.scrollTo(newScrollX, scrollY);
			}
		}
		return true;
	}

	public static boolean inRange(float value, float min, float max)
	{
		return min <= value && value <= max;
	}

	/**
	 * Returns the display density of the view, or 1 when it is unknown.
	 */

	public static float getDensity(@NonNull View view)
	{
		Resources resources = view.getResources();
		if (resources == null)
		{
			return 1.0F;
		}
		DisplayMetrics metrics = resources.getDisplayMetrics();
		if (metrics == null)
		{
			return 1.0F;
		}
		float density = metrics.density;
		return !Float.isNaN(density) && !Float.isInfinite(density) ? density : 1.0F;
	}

	/**
	 * Returns a sine shaped offset for a position moving away from the anchor towards min or max.
	 */

	public static float bounce(float position, float anchor, float min, float max, float factor)
	{
		float distance;
		float span;
		if (position < anchor)
		{
			distance = position - min;
			span = anchor - min;
		}
		else
		{
			// This is also reached when the position equals the anchor or either is NaN, so a NaN
			// marker disables the bounce.
			if (!(position > anchor))
			{
				return 0.0F;
			}
			distance = position - max;
			span = max - anchor;
		}
		float ratio = distance / span;
		if (Float.isNaN(ratio))
		{
			return 0.0F;
		}
		// Between min and the anchor the offset is positive, and between the anchor and max
		// negative, peaking halfway: min 0, anchor 100, position 50 and factor 0.1 give +10.
		return (float)(Math.sin(ratio * Math.PI) * span * factor);
	}

	// endregion

	/**
	 * Ensures the specified integer value is greater than or equal to the minimum
	 * and not greater than the maximum.
	 * @return the clamped value
	 */

	public static int clampStart(int value, int min, int max)
	{
		return value >= min ? Math.min(value, max) : min;
	}

	/**
	 * Returns the thumb length proportional to the visible part, not less than the minimum length.
	 */

	public static float clampOvershoot(int size, int start, int range, float trackLength, float minLength)
	{
		// No visible part leaves only the minimum length.
		if (size <= start)
		{
			return minLength;
		}
		int visible = size - start;
		float length = trackLength * visible / (visible + range);
		return !(length < minLength) ? length : minLength;
	}

	public static float computeTrackOffset(int size, int start, float startInset, float endInset)
	{
		return size - start - startInset - endInset;
	}

	public static float scaleRatio(float height, int currentHeight, int currentWidth)
	{
		if (currentWidth < 1)
		{
			// An empty range maps to 0 and avoids dividing by zero.
			return 0.0F;
		}
		return height * currentHeight / currentWidth;
	}

	public static float maxOffset(int width, float factor, float height)
	{
		float fmax = Math.max(width * factor, height);
		return fmax;
	}

	/**
	 * Moves the current thumb offset so that the target position stays inside the thumb.
	 */

	public static int stepPosition(int current, float target, float extent, float freeLength, float thumbLength)
	{
		float start = current;
		float delta = target - start;
		float end = delta + thumbLength;
		// E.g. current 0, target 500, thumb 50 and free 400: the end 550 passes 400, so the offset
		// moves by 150.
		float moved = start + (delta < thumbLength ? delta - thumbLength : end > freeLength ? end - freeLength : 0.0F);
		// The result is truncated and kept within 0..extent - freeLength.
		return (int)(!(moved < 0.0F) ? Math.min(moved, extent - freeLength) : 0.0F);
	}

	public static int toPixel(int range, float position, float extent)
	{
		int y;
		if (range < 1)
		{
			y = 0;
		}
		else
		{
			y = (int)(range * position / extent);
		}
		return y;
	}

	/**
	 * Draws the track line, then the thumb line over an optional shadow.
	 */

	public final void drawLines(@NonNull Canvas canvas, int trackColor, int thumbColor, int shadowColor, float trackWidth, float thumbWidth, float shadowWidth,
								   float trackStartX, float trackStartY, float trackEndX, float trackEndY, float thumbStartX, float thumbStartY, float thumbEndX, float thumbEndY)
	{
		// A negative width skips the track, and Android draws width 0 as a hairline.
		if (trackWidth >= 0.0F)
		{
			paint.setColor(trackColor);
			paint.setStrokeWidth(trackWidth);
			canvas.drawLine(trackStartX, trackStartY, trackEndX, trackEndY, paint);
		}

		// A shadow color of 0 skips the shadow. Otherwise it is drawn under the thumb along the
		// same line.
		if (shadowColor != 0)
		{
			paint.setColor(shadowColor);
			paint.setStrokeWidth(shadowWidth);
			canvas.drawLine(thumbStartX, thumbStartY, thumbEndX, thumbEndY, paint);
		}

		paint.setColor(thumbColor);
		paint.setStrokeWidth(thumbWidth);
		canvas.drawLine(thumbStartX, thumbStartY, thumbEndX, thumbEndY, paint);
	}

	/**
	 * Returns the touch position on the track, limited to the extent.
	 */

	public final float trackPosition(float touch, float trackStart, float thumbOffset, float extent)
	{
		float position = touch - trackStart + thumbOffset - touchOffset;
		// E.g. touch 100, track start 30, thumb offset 0 and touchOffset 0 give 70, which is then
		// limited to 0..extent.
		return !(position < 0.0F) ? Math.min(position, extent) : 0.0F;
	}

	public abstract int getViewHeight(@NonNull V view);

	public abstract int getScrollOffsetX(@NonNull V view);

	public abstract int getScrollRangeX(@NonNull V view);

	public abstract int getScrollOffsetY(@NonNull V view);

	public abstract int getScrollRangeY(@NonNull V view);

	public abstract int getViewWidth(@NonNull V view);

	// region fields ===============================================================

	/**
	 * The fading animator.
	 */
	@NonNull
	public final ViewAnimator<V> fadeAnimator = new ViewAnimator<V>()
	{
		@Override
		@Nullable
		public V getView()
		{
			return (V) ((ScrollableTextView.BarDrawer) ScrollBarDrawer.this).scrollView;
		}
	};

	/**
	 * The input mode listener.
	 */
	@NonNull
	public final InputDeviceMonitor.Callback inputDeviceListener = new InputDeviceMonitor.Callback()
	{
		@Override
		public void onChanged(boolean touchpadPresent)
		{
			if (scrollState != 0)
			{
				// a scroll bar is being dragged
				return;
			}
			if (Float.isNaN(fadeAnimator.getProgress()))
			{
				// no animation running: fade in with a touchpad, fade out without one
				if (touchpadPresent)
				{
					// When fading in, progress stays 0 through startDelay, then rises to 1 over
					// hideDelay.
					fadeAnimator.start(true, startDelay, hideDelay);
				}
				else
				{
					// When fading out, progress stays 1 through fadeDuration, then falls to 0 over
					// hideDelay.
					fadeAnimator.start(false, fadeDuration, hideDelay);
				}
			}
			else
			{
				// an animation is running: a touchpad stops it
				if (touchpadPresent)
				{
					fadeAnimator.stop();
				}
			}
		}
	};

	/**
	 * An automatic scroller controller.
	 */
	public class AutoScroller implements Runnable
	{
		AutoScroller()
		{
		}

		/**
		 * Scrolls by the current increments and schedules the next step.
		 */

		@Override
		public void run()
		{
			ScrollableTextView view = ((ScrollableTextView.BarDrawer) ScrollBarDrawer.this).scrollView;
			if (view != null)
			{
				// dx and dy are passed as the touch position on the track.
				scrollTick(ScrollBarDrawer.this, view, dx, dy);
				postAutoScroll((V) view);
			}
		}

		/**
		 * Schedules the next step in 100 milliseconds while a scroll bar is dragged.
		 */

		public final boolean postAutoScroll(@NonNull V view)
		{
			// The chain ends by itself once scrollState returns to 0, and nothing is posted while
			// idle.
			return scrollState != 0 && view.postDelayed(this, 100);
		}

		public float dx = 0.0f;
		public float dy = 0.0f;
	}
	/**
	 * An automatic scroller managed by {@code this}.
	 */
	@NonNull
	public final AutoScroller autoScroller = new AutoScroller();
	/**
	 * The drawing brush.
	 */
	@NonNull
	public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Monitors the input devices.
	 */
	@NonNull
	public final InputDeviceMonitor inputMonitor = new InputDeviceMonitor();
	public float zoomLevel = 1.0f;
	/**
	 * The inset at the start of the track in dp.
	 */
	public float minThumbLength = 15;
	/**
	 * The inset at the end of the track in dp.
	 */
	public float maxThumbLength = 30;
	public float thumbInset = 6;
	public float trackInset = 12;
	/**
	 * The minimum thumb length in dp.
	 */
	public float viewExtent = 25;
	public float viewPadding = 15;
	public float contentPadding = 15;
	public int thumbColor = 0x2E7F7F7F;
	public int trackColor = 0xC6808080;
	public int fadeColor = 0xD0808080;
	public int shadowColor = 0x3C808080;
	/**
	 * The hold time in milliseconds before the scroll bars fade in.
	 */
	public long startDelay = 0;
	/**
	 * The hold time in milliseconds before the scroll bars fade out.
	 */
	public long fadeDuration = 1500;
	/**
	 * The duration of the fading in milliseconds.
	 */
	public long hideDelay = 200;
	/**
	 * 0 when idle, 1 while the vertical and 2 while the horizontal scroll bar is dragged.
	 */
	public int scrollState = 0;
	/**
	 * Subtracted from the touch position on the track.
	 */
	public float touchOffset = 0.0f;
	/**
	 * The last positions on the tracks before the bounce was added.
	 */
	public float lastPositionX = Float.NaN;
	public float lastPositionY = Float.NaN;
	/**
	 * The anchor positions on the tracks for the bounce.
	 */
	public float markerX = Float.NaN;
	public float markerY = Float.NaN;
	/**
	 * The bounce factors, no bounce when not positive.
	 */
	public float bounceX = 0.0f;
	public float bounceY = 0.0f;
	public boolean verticalEnabled = true;
	public boolean horizontalEnabled = true;
	public float horizontalOffset = 0.0f;
	public float verticalOffset = 0.0f;
	/**
	 * The current thumb offsets on the tracks.
	 */
	public int curX = 0;
	public int curY = 0;

	// endregion
}
