package app.office.scroll;

import android.view.View;

import androidx.annotation.NonNull;

import app.promo.HelpLauncher;

import com.fenlerel.office.ui.ScrollableTextView;

/**
 * Turns scroll-wheel style axis values into a clamped scroll of a ScrollableTextView. Subclasses
 * must be ScrollableTextView.Stepper.
 */
public abstract class ScrollStepper<V extends View>
{
	// region public methods ===============================================================

	/**
	 * Scrolls by the specified axis values unless the flags forbid it.
	 */

	public final void onFocusChanged(@NonNull V view, int flags, float swipeX, float swipeY)
	{
		// Events with bit 2 set in the flags are ignored.
		if ((flags & 2) == 2)
		{
			return;
		}
		boolean reversed = HelpLauncher.hasFlag1000(flags);
		boolean vertical = HelpLauncher.hasFlagBit1(flags);
		// When the first flag check holds but the second does not, nothing scrolls.
		if (reversed && !vertical)
		{
			return;
		}
		float factor = 14.0F;
		if (vertical)
		{
			// the axis values are swapped
			step(view, factor, swipeY, swipeX);
		}
		else
		{
			step(view, factor, swipeX, swipeY);
		}
	}

	/**
	 * Invoked when a swipe performed with a scroll wheel is detected.
	 * @return {@code true} on successful scrolling, {@code false} on failure
	 */

	public boolean step(@NonNull V view, float factor, float swipeX, float swipeY)
	{
		ScrollableTextView textView = (ScrollableTextView) view;
		int sx = textView.getScrollX();
		int sy = textView.getScrollY();
		int vx, vy;
		if (isNearZero(swipeX))
		{
			// no horizontal movement
			vx = sx;
		}
		else
		{
			float width = view.getWidth();
			// One unit of axis value scrolls a fourteenth of the view: width 700 and swipeX 0.5
			// give 25 px.
			int offx = Math.round(width/factor*swipeX);
			if (offx == 0)
			{
				// a non-zero event always creates a non-zero step
				offx = swipeX < 0.0F ? -1 : 1;
			}
			ScrollableTextView.Stepper motion = (ScrollableTextView.Stepper) this;
			int maxX = ScrollableTextView.getMaxScrollX(motion.scrollView);
			// The target is clamped to 0..maxX, so a step at an edge can leave the position
			// unchanged.
			if (offx + sx < 0)
			{
				vx = 0;
			}
			else if (offx + sx > maxX)
			{
				vx = maxX;
			}
			else
			{
				vx = offx + sx;
			}
		}
		if (isNearZero(swipeY))
		{
			// no vertical movement
			vy = sy;
		}
		else
		{
			float height = view.getHeight();
			int offy = Math.round(height/factor*swipeY);
			if (offy == 0)
			{
				// a non-zero event always creates a non-zero step
				offy = swipeY < 0.0F ? -1 : 1;
			}
			ScrollableTextView.Stepper motion = (ScrollableTextView.Stepper) this;
			int maxY = ScrollableTextView.getMaxScrollY(motion.scrollView);
			if (offy + sy < 0)
			{
				vy = 0;
			}
			else if (offy + sy > maxY)
			{
				vy = maxY;
			}
			else
			{
				vy = offy + sy;
			}
		}
		// This is also false when both targets were clamped back to the current position.
		if (vx == sx && vy == sy)
		{
			// nothing changed
			return false;
		}
		textView.scrollTo(vx, vy);
		return true;
	}

	/**
	 * Scrolls to the start (or the end) of the horizontal (or vertical) range.
	 * @return {@code true} if the scroll position changed
	 */

	public boolean scrollToEdge(@NonNull V view, boolean toStart, boolean horizontal)
	{
		ScrollableTextView textView = (ScrollableTextView) view;
		int sx = textView.getScrollX();
		int sy = textView.getScrollY();
		if (horizontal)
		{
			int maxX = ScrollableTextView.getMaxScrollX(((ScrollableTextView.Stepper) this).scrollView);
			if (toStart)
			{
				// The start edge is 0 on either axis, and maxX is reused as the target.
				maxX = 0;
			}
			if (maxX == sx)
			{
				return false;
			}
			sx = maxX;
		}
		else
		{
			int maxY = ScrollableTextView.getMaxScrollY(((ScrollableTextView.Stepper) this).scrollView);
			if (toStart)
			{
				maxY = 0;
			}
			if (maxY == sy)
			{
				return false;
			}
			sy = maxY;
		}
		textView.scrollTo(sx, sy);
		return true;
	}

	// endregion

	// region fields ===============================================================

	public int axisMode = 0b00;
	public float velocityX = 0.0F;
	public float velocityY = 0.0F;

	// endregion

	public static boolean isNearZero(float value)
	{
		// Both bounds are exclusive, so ±0.001 already counts as movement.
		return -0.001F < value && value < 0.001F;
	}
}
