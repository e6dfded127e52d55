/*
 * Extends the AndroidX SwipeRefreshLayout so an Exception thrown by the superclass's onTouchEvent
 * is swallowed.
 */
package com.fenlerel.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class SwipeRefreshLayout extends androidx.swiperefreshlayout.widget.SwipeRefreshLayout {

	public SwipeRefreshLayout(Context context) {
		super(context);
	}

	public SwipeRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// When the superclass throws, the event is reported as consumed.
		boolean onTouch = true;
		try{
			onTouch = super.onTouchEvent(ev);
		}catch (Exception ignored) {
		}
		return onTouch;
	}
}
