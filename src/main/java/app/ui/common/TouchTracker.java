/*
 * Tracks one touch gesture in raw screen coordinates. ACTION_DOWN stores the start point, and each
 * move then flags whether the finger has passed the system touch slop on either axis. For vertical
 * moves it also records how far the finger went since the previous event. The down event must be
 * tracked first, since both slop checks measure from it.
 */
package app.ui.common;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public final class TouchTracker {
    public final boolean isBeyondSlop(MotionEvent evt, boolean vertical) {
        float currentVal = vertical ? evt.getRawY() : evt.getRawX();
        int startVal = vertical ? downRawY : downRawX;
        // The distance must be strictly greater than the slop. With a slop of 16 and a down at y
        // 100, only y 117 or beyond, or y 83 or below, counts.
        return Math.abs(currentVal - startVal) > touchSlop;
    }

    public final void trackEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = (int) event.getRawX();
                downRawY = (int) event.getRawY();
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                movedHorizontally = isBeyondSlop(event, false);
                movedVertically = isBeyondSlop(event, true);
                if (movedVertically) {
                    // Positive when the finger moves up: lastY 300 and a current 280 give 20. When
                    // no vertical move is flagged, deltaY keeps its previous value.
                    deltaY = lastY - event.getRawY();
                } else if (movedHorizontally) {
                    event.getRawX();
                }
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
        }
    }

    public int touchSlop;
    public int downRawX;
    public int downRawY;
    public float lastX;
    public float lastY;

    public float deltaY;
    public boolean movedHorizontally;
    public boolean movedVertically;

    public TouchTracker(Context context) {
        ViewConfiguration viewConfig = ViewConfiguration.get(context);
        touchSlop = viewConfig.getScaledTouchSlop();
    }
}
