/*
 * Drags the fast scroller's handle. Each down or move turns the touch position into a fraction of
 * the track, sets the scroller there and dispatches it as progress. isDragging stays true from the
 * first down or move until up, and while it is true the scroll listener stops repositioning the
 * handle.
 */
package app.ui.widget.fastscroll;

import android.view.MotionEvent;
import android.view.View;

public class ScrollerTouchListener implements View.OnTouchListener {

    public final Parameter scroller;

    public ScrollerTouchListener(Parameter scroller) {
        this.scroller = scroller;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Requested on every event so that ancestors such as the list don't take over the gesture.
        scroller.requestDisallowInterceptTouchEvent(true);
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            if (scroller.labelProvider != null && event.getAction() == MotionEvent.ACTION_DOWN) {
                scroller.viewProvider.showCallbacks();
            }

            scroller.isDragging = true;

            float offset;
            if (scroller.isVertical()) {
                // touch position relative to the handle's parent in the window
                int[] location = {0, (int) scroller.handle.getY()};
                ((View) scroller.handle.getParent()).getLocationInWindow(location);
                offset = event.getRawY() - location[1];
                // The track length excludes the handle. For example, a height of 1000 with a 100
                // px handle and an offset of 450 gives 0.5.
                float proportion = offset / (float) (scroller.getHeight() - scroller.handle.getHeight());
                scroller.setScrollerPosition(proportion);
                Parameter.dispatchProgress(scroller, proportion);
            } else {
                int[] location = {(int) scroller.handle.getX(), 0};
                ((View) scroller.handle.getParent()).getLocationInWindow(location);
                offset = event.getRawX() - location[0];
                float proportion = offset / (float) (scroller.getWidth() - scroller.handle.getWidth());
                scroller.setScrollerPosition(proportion);
                Parameter.dispatchProgress(scroller, proportion);
            }
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            scroller.isDragging = false;
            if (scroller.labelProvider != null) {
                scroller.viewProvider.hideCallbacks();
            }
            return true;
        }
        // Other actions return false and leave the drag state unchanged.
        return false;
    }
}
