/*
 * Re-implements pinch-zoom detection on top of ScaleGestureDetector, computing its own focus, span
 * and scale factor from each MotionEvent and reporting them through the listener's onScaleBegin,
 * onScale and onScaleEnd. onTouchEvent is the single entry point: a down, up or cancel ends a
 * running gesture, pointer positions are averaged for the focus, and touch-major sizes are tracked
 * over a short window to pad the span. When quick scale is on, a double tap seen by an inner
 * GestureDetector switches to a one-finger mode where the focus stays at the tap and vertical drag
 * distance drives the scale. The getters only return state left by the latest onTouchEvent call.
 */
package com.fenlerel.photoimageview;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewConfiguration;

import com.fenlerel.android.TrackingApplication;
import com.fenlerel.libfilemng.ResourceIds;

public final class TouchScaleDetector extends ScaleGestureDetector
{
    private final Context context;
    private final OnScaleGestureListener listener;
    /**
     * Twice the system touch slop; the span must move this far from thresholdSpan before a gesture
     * starts, and in quick-scale mode it is also the minimum span.
     */
    private int touchSlop;
    private float focusX;
    private float focusY;
    private float previousSpanX;
    private float previousSpanY;
    private float currentSpanX;
    private float currentSpanY;
    private float previousSpan;
    private float currentSpan;
    private long startTime;
    private long eventTime;
    private boolean inProgress;
    /**
     * Span recorded at the start of a pointer stream or when a gesture ends; a new gesture begins
     * only once the span drifts more than touchSlop away from it.
     */
    private float thresholdSpan;
    private int minScaleTouchMajor;
    private int minSpan;
    private boolean quickScaleEnabled;
    private MotionEvent doubleTapEvent;
    /**
     * 1 while in double-tap quick-scale mode, 0 otherwise; set by the double-tap listener and
     * reset when a gesture ends.
     */
    private int gestureState = 0;
    private GestureDetector quickScaleDetector;
    private boolean inverted;
    /**
     * Running touch-major statistics; NaN means no sample yet, and all three go back to NaN on up
     * or cancel.
     */
    private float maxTouchMajor = Float.NaN;
    private float minTouchMajor = Float.NaN;
    private float avgTouchMajor = Float.NaN;
    /**
     * Sign of the last sample minus the average (-1, 0 or 1); lastTouchTime is when it last
     * changed and decides when the statistics are refreshed.
     */
    private int touchDirection;
    private long lastTouchTime;

    private TouchScaleDetector(Context context, OnScaleGestureListener listener, byte b)
    {
        // The superclass gets a null listener; every callback goes through the listener field
        // instead, since onTouchEvent is overridden without calling super.
        super(context, null);

        //mapping fields
        this.context = context;
        this.listener = listener;

        //region  init threshold slop distance
        final ViewConfiguration configuration = ViewConfiguration.get(context);

        touchSlop = configuration.getScaledTouchSlop() << 1; //x2
        //endregion

        //region Initialize scaling extra params
        Resources resources = context.getResources();
        minScaleTouchMajor = resources.getDimensionPixelSize(ResourceIds.dimen.config_minScalingTouchMajor);
        minSpan = resources.getDimensionPixelSize(ResourceIds.dimen.config_minScalingSpan);
        // Quick scale is switched on by default only for apps targeting above API 18.
        if (context.getApplicationInfo().targetSdkVersion > Build.VERSION_CODES.JELLY_BEAN_MR2)
            setQuickScaleEnabled(true);
        //endregion
    }

    public TouchScaleDetector(Context context, OnScaleGestureListener listener) {
        this(context, listener, (byte)0);
    }

    @Override
    public final boolean onTouchEvent(final MotionEvent event)
    {
        eventTime = event.getEventTime();

        final int actionCode = event.getActionMasked();

        if (quickScaleEnabled)
        {
            // The double-tap detector sees every event first, so a second tap can set gestureState
            // to 1 before the focus is computed below.
            quickScaleDetector.onTouchEvent(event);
        }

        final boolean cancelAction = actionCode == MotionEvent.ACTION_CANCEL;
        final boolean endAction = actionCode == MotionEvent.ACTION_UP || cancelAction;
        final boolean initNewGesture = actionCode == MotionEvent.ACTION_DOWN || endAction;

        // Down, up and cancel all end a running gesture; up and cancel also clear the touch-major
        // statistics and return without computing a new focus or span.
        if (initNewGesture) {

            if (inProgress) //Gesture in progress
            {
                listener.onScaleEnd(this);
                inProgress = false;
                thresholdSpan = 0;
                gestureState = 0;
            }
            else if (isQuickScaling()) {

                // In quick-scale mode the down is the second tap itself, so the mode is kept until
                // the finger lifts.
                if (endAction) {
                    inProgress = false;
                    thresholdSpan = 0;
                    gestureState = 0;
                }
                else {
                    //wait for actionUp
                }
            }

            if (endAction)
            {
                //clear buffer
                maxTouchMajor = Float.NaN;
                minTouchMajor = Float.NaN;
                avgTouchMajor = Float.NaN;
                touchDirection = 0;
                lastTouchTime = 0;
                return true;
            }
        }

        // A pointer going down or up starts a new stream: spans are re-based below so the change
        // in finger count does not register as a scale step.
        final boolean isStartOfNewStream = actionCode == MotionEvent.ACTION_DOWN
                || actionCode == MotionEvent.ACTION_POINTER_UP
                || actionCode == MotionEvent.ACTION_POINTER_DOWN;

        // On ACTION_POINTER_UP the lifting pointer is still in the event, so it is skipped and the
        // divisor is reduced by one, e.g. three pointers with one lifting are averaged over the
        // other two.
        final int skipIndex = (actionCode == MotionEvent.ACTION_POINTER_UP) ? event.getActionIndex() : -1;

        // Determine focal point
        final int sumDeltaCountDiff = actionCode == MotionEvent.ACTION_POINTER_UP ? -1 : 0;
        final int count = event.getPointerCount();
        final int divisionSum = count + sumDeltaCountDiff;

        float x, y;
        // Quick scale keeps the focus at the double-tap point; inverted records whether the finger
        // is now above it, which flips the zoom direction in getScaleFactor.
        if (isQuickScaling())
        {
            x = doubleTapEvent.getX();
            y = doubleTapEvent.getY();
            inverted = event.getY() < y;
        }
        else {
            int i = 0;
            float sumX = 0, sumY = 0;
            while (i < count)
            {
                if (skipIndex != i) {
                    sumX += event.getX(i);
                    sumY += event.getY(i);
                }
                i++;
            }
            x = sumX / divisionSum;
            y = sumY / divisionSum;
        }

        final long historySweepTime = SystemClock.uptimeMillis();

        final int pointerCount = event.getPointerCount();
        // When 128 ms or more have passed since the touch direction last changed (or none was ever
        // recorded), the statistics are refreshed below unless a direction change in this event
        // clears the flag.
        boolean shouldClearBuffer = historySweepTime - lastTouchTime >= 128;
        float touchMajorSum = 0;
        int averageTimes = 0;
        for (int pointerIndex = 0; pointerIndex < pointerCount; pointerIndex++)
        {
            // Direction tracking starts only once an average exists, that is, from the first
            // refresh onward.
            final boolean computeThreshold = !Float.isNaN(avgTouchMajor);

            final int historySize = event.getHistorySize();

            final int subEventCount = 1 + historySize;

            // Each pointer contributes its historical samples plus the current one, all counted in
            // averageTimes.
            for (int historyIndex = 0; historyIndex < subEventCount; historyIndex++) {

                float touchMajor = 0f;
                // Before API 9 every sample stays 0 and is raised to minScaleTouchMajor below.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
                {
                    boolean historicalEvent = historyIndex < historySize;
                    touchMajor = historicalEvent ? event.getHistoricalTouchMajor(pointerIndex, historyIndex)
                            : event.getTouchMajor(pointerIndex);
                }

                if (touchMajor < minScaleTouchMajor)
                    touchMajor = minScaleTouchMajor;

                touchMajorSum += touchMajor;

                if (Float.isNaN(maxTouchMajor) || touchMajor > maxTouchMajor) maxTouchMajor = touchMajor;
                if (Float.isNaN(minTouchMajor) || touchMajor < minTouchMajor) minTouchMajor = touchMajor;

                if (computeThreshold)
                {
                    int diff = (int)Math.signum(touchMajor - avgTouchMajor);
                    // A sample that crosses to the other side of the average, or sits exactly on
                    // it with no direction yet, stamps lastTouchTime and prevents a refresh in
                    // this event.
                    if (diff != touchDirection || diff == 0 && touchDirection == 0)
                    {
                        touchDirection = diff;
                        lastTouchTime = historyIndex < historySize ? event.getHistoricalEventTime(historyIndex)
                                : event.getEventTime();

                        shouldClearBuffer = false;
                    }
                }
            }

            averageTimes += subEventCount;
        }

        float avgTouch = touchMajorSum / averageTimes;

        if (shouldClearBuffer)
        {
            // Blends the new mean with the old extremes, e.g. avg 30, min 20, max 40 give nValue
            // 30, max 35, min 25.
            float nValue = (avgTouch + (minTouchMajor + maxTouchMajor)) / 3;
            maxTouchMajor = (nValue + maxTouchMajor) / 2;
            minTouchMajor = (nValue + minTouchMajor) / 2;
            avgTouchMajor = nValue;

            touchDirection = 0;
            lastTouchTime = event.getEventTime();
        }

        float devSumX = 0;
        float devSumY = 0;
        for (int index = 0; index < count; index++)
        {
            if (skipIndex != index)
            {
                // Each finger's distance from the focus is padded by half the average touch major.
                float offset = avgTouchMajor / 2;

                devSumX += Math.abs(event.getX(index) - x) + offset;
                devSumY += Math.abs(event.getY(index) - y) + offset;
            }
        }
        // Twice the mean deviation approximates finger distance, e.g. two fingers 200 px apart on
        // x with average touch major 20 give devSumX 220 and devX 220.
        final float devX = devSumX / divisionSum * 2;
        final float devY = devSumY / divisionSum * 2;

        final float spanX = devX;
        final float spanY = devY;
        // Quick scale uses only the vertical spread, which for one finger is twice its vertical
        // distance from the tap point plus the average touch major.
        final float span = isQuickScaling() ? spanY : (float) Math.sqrt(spanX * spanX + spanY * spanY);


        final boolean wasInProgress = inProgress;
        focusX = x;
        focusY = y;


        // A multi-finger gesture ends when the span falls below minSpan or the pointer count
        // changes; thresholdSpan then holds the current span so a restart needs fresh movement.
        if (!isQuickScaling() && inProgress && (span < minSpan || isStartOfNewStream))
        {
            listener.onScaleEnd(this);

            inProgress = false;
            thresholdSpan = span;
            gestureState = 0;
        }
        if (isStartOfNewStream)
        {
            currentSpanX = spanX;
            previousSpanX = spanX;
            currentSpanY = spanY;
            previousSpanY = spanY;
            currentSpan = span;
            previousSpan = span;
            thresholdSpan = span;
        }
        final int spanSlop = isQuickScaling() ? touchSlop : minSpan;
        // Starts when the span is large enough and either a gesture was running just before this
        // event, so a pointer change continues it, or the span moved past the slop; the listener
        // can refuse by returning false.
        if (!inProgress && span >= spanSlop && (wasInProgress || Math.abs(span - thresholdSpan) > touchSlop))
        {
            currentSpanX = spanX;
            previousSpanX = spanX;
            currentSpanY = spanY;
            previousSpanY = spanY;
            currentSpan = span;
            previousSpan = span;
            startTime = eventTime;
            inProgress = listener.onScaleBegin(this);
        }
        // Handle motion; focal point and span/scale factor are changing.
        if (actionCode == MotionEvent.ACTION_MOVE)
        {
            currentSpanX = spanX;
            currentSpanY = spanY;
            currentSpan = span;

            // When onScale returns false, the previous spans and startTime are kept so the next
            // factor is measured from the last accepted span.
            boolean updatePrev = true;
            if (inProgress)
            {
                updatePrev = listener.onScale(this);
            }
            if (updatePrev)
            {
                previousSpanX = currentSpanX;
                previousSpanY = currentSpanY;
                previousSpan = currentSpan;
                startTime = eventTime;
            }
        }
        return true;
    }

    private boolean isQuickScaling()
    {
        return gestureState == 1;
    }

    @Override
    public final void setQuickScaleEnabled(boolean quickScaleEnabled)
    {
        this.quickScaleEnabled = quickScaleEnabled;

        if (this.quickScaleEnabled && quickScaleDetector == null && context != null) {
            GestureDetector.SimpleOnGestureListener listener = new GestureDetector.SimpleOnGestureListener() {
                @Override
                public final boolean onDoubleTap(MotionEvent e)
                {
                    // The previous copy is recycled before a new one is obtained, so only one copy
                    // is held and the tap position stays readable in later events.
                    if (doubleTapEvent != null) doubleTapEvent.recycle();
                    doubleTapEvent = MotionEvent.obtain(e);
                    gestureState = 1;
                    return true;
                }
            };
            quickScaleDetector = new GestureDetector(context, listener, TrackingApplication.mainHandler);
        }
    }

    @Override
    public final boolean isQuickScaleEnabled()
    {
        return quickScaleEnabled;
    }

    @Override
    public final boolean isInProgress()
    {
        return inProgress;
    }

    @Override
    public final float getFocusX()
    {
        return focusX;
    }

    @Override
    public final float getFocusY()
    {
        return focusY;
    }

    @Override
    public final float getCurrentSpan()
    {
        return currentSpan;
    }

    @Override
    public final float getCurrentSpanX()
    {
        return currentSpanX;
    }

    @Override
    public final float getCurrentSpanY()
    {
        return currentSpanY;
    }

    @Override
    public final float getPreviousSpan()
    {
        return previousSpan;
    }

    @Override
    public final float getPreviousSpanX()
    {
        return previousSpanX;
    }

    @Override
    public final float getPreviousSpanY()
    {
        return previousSpanY;
    }

    @Override
    public final float getScaleFactor()
    {
        if (isQuickScaling())
        {
            final boolean sign = inverted ? currentSpan < previousSpan : currentSpan > previousSpan;

            final float multiplier = 0.5f * Math.abs(1 - currentSpan / previousSpan);

            // Quick scale turns the span change into half the relative change, signed by drag
            // direction, e.g. spans 100 to 120 when not inverted give 1 + 0.5 * 0.2 = 1.1.
            return previousSpan <= 0 ? 1 : sign ? 1 + multiplier : 1 - multiplier;
        }
        // A non-positive previous span yields 1, so there is no zoom step and no division by zero.
        return previousSpan > 0 ? currentSpan / previousSpan : 1;
    }

    @Override
    public final long getTimeDelta()
    {
        // Time since the last accepted onScale step or since the gesture began.
        return eventTime - startTime;
    }

    @Override
    public final long getEventTime()
    {
        return eventTime;
    }
}
