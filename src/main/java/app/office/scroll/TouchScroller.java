/*
 * Tracks touch drags and flings for a view, with subclasses supplying the scroll position.
 * setTracking obtains a VelocityTracker when tracking starts, then recycles it and clears the
 * per-pointer points when it ends. onFling feeds the final event and converts the velocity into a
 * Scroller fling from the current position. It needs tracking to be active, because it
 * dereferences velocityTracker. setFlinging(false) aborts an unfinished fling.
 */
package app.office.scroll;

import android.content.Context;
import android.graphics.Point;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenlerel.office.ui.ScrollableTextView;

public abstract class TouchScroller<V extends View>
{
	public TouchScroller(@NonNull Context context)
	{
		scroller = new Scroller(context);
	}

	public static int clamp(int value, int min, int max)
	{
		return value >= min ? Math.min(value, max) : min;
	}

	public void touchScrollBy(@NonNull V view, int x, int y)
	{
		int scrollX = this.getScrollX2(view) + x;
		int scrollY = getScrollY2(view) + y;
		((ScrollableTextView) view).scrollTo(scrollX, scrollY);
	}

	public final void setPointer(int index, int x, int y)
	{
		// Each pointer index keeps one Point that is reused and updated in place.
		Point point = pointers.get(index, (Point)null);
		if (point == null)
		{
			point = new Point(x, y);
			pointers.put(index, point);
		}
		else
		{
			point.x = x;
			point.y = y;
		}
	}

	public boolean setFlinging(boolean flinging)
	{
		// Returning false when nothing changes lets stop report whether any state changed.
		if (this.flinging == flinging)
		{
			return false;
		}
		if (!flinging && !scroller.isFinished())
		{
			this.scroller.abortAnimation();
		}
		this.flinging = flinging;
		return true;
	}

	public boolean setTracking(boolean tracking, @Nullable MotionEvent motionEvent)
	{
		if (this.tracking == tracking)
		{
			return false;
		}
		if (tracking)
		{
			if (this.velocityTracker == null)
			{
				this.velocityTracker = VelocityTracker.obtain();
				if (motionEvent != null)
				{
					this.velocityTracker.addMovement(motionEvent);
				}
			}
		}
		else
		{
			if (this.velocityTracker != null)
			{
				this.velocityTracker.recycle();
				this.velocityTracker = null;
			}

			this.pointers.clear();
		}

		this.tracking = tracking;
		return true;
	}

	public boolean stop()
	{
		// The non-short-circuit | makes both resets run even if the first one returns true.
		return this.setTracking(false, (MotionEvent)null) | this.setFlinging(false);
	}

	public final boolean onFling(@NonNull V view, @NonNull MotionEvent event)
	{
		this.velocityTracker.addMovement(event);
		this.velocityTracker.computeCurrentVelocity(1000, Float.MAX_VALUE);
		// Velocities are negated because content scrolls opposite to the finger's motion.
		float xVel = -this.velocityTracker.getXVelocity();
		float yVel = -this.velocityTracker.getYVelocity();
		Context context = view.getContext();
		ViewConfiguration viewConfiguration = context == null ? null : ViewConfiguration.get(context);
		int ra = 50;
		if (viewConfiguration != null)
		{
			ra = viewConfiguration.getScaledMinimumFlingVelocity();
			// The threshold is the scaled minimum fling velocity but never below 50 px/s.
			ra = ra < 50 ? 50 : ra;
		}
		int xv = Math.round(xVel);
		// With ra = 50, xv = 30 becomes 0 while xv = -80 is kept. A fling starts only if either
		// axis survives.
		xv = -ra < xv && xv < ra ? 0 : xv;
		int yv = Math.round(yVel);
		yv = -ra < yv && yv < ra ? 0 : yv;
		if (xv != 0 || yv != 0)
		{
			int x = getScrollX2(view);
			int y = getScrollY2(view);
			this.setFlinging(true);
			// The fling limits are unbounded on both axes, so the Scroller does not stop at
			// content edges.
			this.scroller.fling(x, y, xv, yv, Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE);
			view.postInvalidateDelayed(0L);
			return true;
		}
		else
		{
			return false;
		}
	}

	@NonNull
	public final SparseArray<Point> pointers = new SparseArray();
	public boolean tracking = false;
	public boolean flinging = false;
	public final Scroller scroller;
	@Nullable
	public VelocityTracker velocityTracker = null;

	public abstract int getScrollX2(@NonNull V view);

	public abstract int getScrollY2(@NonNull V view);
}
