/*
 * Forwards touches that begin inside a rectangle to a delegate view, and keeps treating the
 * gesture as inside until the pointer leaves that rectangle grown by the touch slop on every side.
 * Each forwarded event is moved to the delegate's center, or well outside it once the pointer
 * strays, so the delegate sees the press and release at its own coordinates.
 */
package app.core;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewConfiguration;

public class ExpandedTouchDelegate extends TouchDelegate
{
    public View delegateView;
    public Rect expandedBounds;
    public int touchSlop;
    public Rect bounds;
    public boolean insideTouch;

    public ExpandedTouchDelegate(Rect bounds, View delegateView)
    {
        super(bounds, delegateView);
        this.bounds = bounds;
        touchSlop = ViewConfiguration.get(delegateView.getContext()).getScaledTouchSlop();
        expandedBounds = new Rect(bounds);
        // A negative inset grows the rectangle: bounds 10,10-50,50 with slop 8 become 2,2-58,58.
        expandedBounds.inset(-touchSlop, -touchSlop);
        this.delegateView = delegateView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        int x = (int) event.getX();
        int y = (int) event.getY();
        boolean eventInsideDelegate = false;
        boolean eventConsumed = false;

        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                if (bounds.contains(x, y))
                {
                    insideTouch = true;
                    eventInsideDelegate = true;
                    eventConsumed = true;
                }
                else
                    insideTouch = false;

                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_MOVE:
                eventInsideDelegate = true;
                // Moves, ups and cancels are consumed only when the gesture began inside bounds;
                // any other gesture is returned unconsumed.
                eventConsumed = insideTouch;
                if (insideTouch)
                    eventInsideDelegate = expandedBounds.contains(x, y);

                break;

            case MotionEvent.ACTION_CANCEL:
                eventInsideDelegate = true;
                eventConsumed = insideTouch;
                insideTouch = false;
                break;
        }

        if (eventConsumed)
        {
            if (eventInsideDelegate)
                event.setLocation(delegateView.getWidth() / 2, delegateView.getHeight() / 2);
            else
                event.setLocation(-(touchSlop * 2), -(touchSlop * 2));

            eventConsumed = delegateView.dispatchTouchEvent(event);
        }

        return eventConsumed;
    }
}
