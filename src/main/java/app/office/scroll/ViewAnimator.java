package app.office.scroll;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Times a single animation in nanoseconds: a hold, then a linear run between 0 and 1.
 */
public abstract class ViewAnimator<V extends View>
{
	// region public methods ===============================================================

	/**
	 * Returns the current animation progress, or {@code NaN} when no animation is running.
	 */

	public float getProgress()
	{
		if (running)
		{
			long frameTime = System.nanoTime();
			long elapsedTime = frameTime - lastFrameTime;
			if (elapsedTime > 0)
			{
				// Progress is read from the last tick's time plus the time since, without
				// advancing elapsed or lastFrameTime.
				long current = elapsed + elapsedTime;
				if (current < duration)
				{
					if (current > holdTime)
					{
						// E.g. hold 100 ms and run 400 ms give a duration of 500e6 ns; at 300e6 ns
						// the ratio is 200/400 = 0.5.
						float ratio = (float)(current - holdTime)/(duration - holdTime);
						return reverse ? ratio : 1 - ratio;
					}
					else
					{
						return reverse ? 0 : 1;
					}
				}
				else
				{
					// Reading past the end finishes the animation here, so NaN is returned from
					// then on.
					running = false;
					elapsed = duration;
				}
			}
			else
			{
				lastFrameTime = frameTime;
			}
		}
		return Float.NaN;
	}

	@Nullable
	public abstract V getView();

	/**
	 * Starts a new animation with the specified parameters and returns {@code true} on success.
	 * @return {@code true} on success, {@code false} on failure
	 */

	public boolean start(boolean reverse, long holdTimeMs, long durationMs)
	{
		if (holdTimeMs < 0)
		{
			// invalid argument
			return false;
		}
		if (durationMs < 0)
		{
			// invalid argument
			return false;
		}
		V view = getView();
		if (view == null)
		{
			// no view
			return false;
		}
		this.reverse = reverse;
		this.holdTime = holdTimeMs * 1_000_000;
		this.duration = this.holdTime + durationMs * 1_000_000;
		this.elapsed = 0;
		this.lastFrameTime = System.nanoTime();
		// A running animation keeps its ticker, and the new timing applies from its next tick.
		if (!running)
		{
			running = true;
			view.removeCallbacks(frameTicker);
			long delay = holdTimeMs + frameDelay;
			view.postDelayed(frameTicker, delay);
		}
		view.postInvalidate();
		return true;
	}

	/**
	 * Stops the current animation and return {@code true} on success.
	 * @return {@code true} on success, {@code false} on failure
	 */

	public boolean stop()
	{
		V view = getView();
		if (view == null)
		{
			// no view
			return false;
		}
		if (running)
		{
			running = false;
			elapsed = duration;
			view.removeCallbacks(frameTicker);
			view.postInvalidate();
		}
		return true;
	}

	// endregion

	// region fields ===============================================================

	@NonNull
	public final Runnable frameTicker = new Runnable()
	{
		@Override
		public void run()
		{
			V view = getView();
			if (view == null)
			{
				// no view
				return;
			}
			if (running)
			{
				long frameTime = System.nanoTime();
				long elapsedTime = frameTime - lastFrameTime;
				if (elapsedTime > 0)
				{
					elapsed += elapsedTime;
					if (elapsed < duration)
					{
						// Aligns the next tick to the frame grid: 20 ms since the last tick with a
						// 17 ms delay gives 17 - 3 = 14 ms.
						long postDelay = frameDelay > 0 ? frameDelay - elapsedTime/1_000_000%frameDelay : 0;
						lastFrameTime = frameTime;
						view.postDelayed(this, postDelay);
					}
					else
					{
						running = false;
						elapsed = duration;
					}
				}
				else
				{
					lastFrameTime = frameTime;
					view.postDelayed(this, frameDelay);
				}
			}
			// There is no redraw during the hold, but the tick that ends the animation still
			// redraws.
			if (elapsed > holdTime)
			{
				view.postInvalidate();
			}
		}
	};

	public boolean reverse = false;
	/**
	 * Tells whether the animation is running.
	 */
	public boolean running = false;
	/**
	 * The frame delay in milliseconds (default is 17ms which is about 60 FPS).
	 */
	public long frameDelay = 17;
	// timing in nanoseconds
	public long holdTime = 0;
	public long duration = 0;
	public long elapsed = 0;
	public long lastFrameTime = 0;

	// endregion
}
