/*
 * Draws a thin line across the top edge and a centered rounded-rectangle handle, and turns
 * vertical finger drags on it into nested-scroll events for an ancestor view. Every touch event
 * goes to TouchTracker. Once the tracker reports a drag, a nested scroll is started, each move's
 * vertical delta is first offered as a pre-scroll and the rest is dispatched as a scroll, and the
 * scroll is stopped on up or cancel. Pressed state follows the gesture, and drawableStateChanged
 * uses it to pick the handle's fill color from a theme-resolved ColorStateList. The
 * nestedScrollStarted flag is shared by touch handling and startNestedScroll/stopNestedScroll, so
 * a scroll is started only once per drag.
 */
package com.fenlerel.android.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.ViewCompat;

import app.core.dimens.AppAttrs;
import app.resources2.ColorResources;
import app.dimens.DimenIds;
import app.ui.common.TouchTracker;
import app.core.ui.widgets.Themed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A drag handle that forwards vertical drags to its parent as nested scrolls.
 */

public final class HandlerView extends View implements NestedScrollingChild, Themed {

    @NonNull
    public final Paint fillPaint;

    @NonNull
    public final Paint linePaint;

    @NonNull
    public final RectF handleRect;

    @NonNull
    public final ColorStateList handlerColors;

    public final float innerHandlerRadius;
    public final float innerHandlerHalfHeight;
    public final float innerHandlerHalfWidth;
    /**
     * Reused buffer for the parent's pre-scroll consumption: index 0 is x and index 1 is y.
     * startNestedScroll zeroes it at the start of each scroll.
     */
    public final int[] consumedScroll;
    public final TouchTracker touchTracker;
    public final NestedScrollingChildHelper nestedScrollingHelper = new NestedScrollingChildHelper(this);

    /**
     * True from startNestedScroll until stopNestedScroll, or until an ACTION_UP arrives while it
     * is set.
     */
    public boolean nestedScrollStarted;

    @Nullable
    public Function1<? super Boolean, Unit> onScrollFinishCallback;

    public HandlerView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        touchTracker = new TouchTracker(context);
        consumedScroll = new int[2];

        Resources res = context.getResources();
        float innerHandlerHeight = res.getDimension(DimenIds.mstrt_inner_handler_height);
        // Half sizes are kept so onDraw can lay out the handle by offsetting from the center in
        // each direction.
        innerHandlerHalfHeight = innerHandlerHeight / 2;
        float innerHandlerWidth = res.getDimension(DimenIds.mstrt_inner_handler_width);
        innerHandlerHalfWidth = innerHandlerWidth / 2;
        innerHandlerRadius = res.getDimension(DimenIds.mstrt_handler_view_inner_radius);

        handleRect = new RectF();

        fillPaint = new Paint();

        Paint linePaint = new Paint();
        linePaint.setStrokeWidth(res.getDimension(DimenIds.mstrt_handler_line_height));
        linePaint.setColor(ContextCompat.getColor(context, ColorResources.skeleton_gray));
        this.linePaint = linePaint;

        int handlerViewDrawableId = AppAttrs.handlerViewDrawable;

        int drawableId;
        Resources.Theme theme = context.getTheme();
        TypedValue trap = new TypedValue();
        // With resolveRefs true, a chain of attribute references is followed, so resourceId ends
        // up holding the final resource id.
        theme.resolveAttribute(handlerViewDrawableId, trap, true);
        drawableId = trap.resourceId;
        // An attribute that resolves to a raw value rather than a resource reference leaves
        // resourceId 0, so no color list is looked up and the gray fallback applies.
        ColorStateList handlerColors = drawableId != 0 ? ContextCompat.getColorStateList(context, drawableId) : null;

        // Without a usable color list, the handle is drawn in plain gray in every state.
        this.handlerColors = handlerColors != null ? handlerColors : ColorStateList.valueOf(Color.GRAY);

        // On API 26 and later, the framework's default focus highlight is turned off for this
        // view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            setDefaultFocusHighlightEnabled(false);

        // NestedScrollingChildHelper starts out disabled, and a disabled helper does not start or
        // dispatch nested scrolls, so the drag would reach no parent.
        setNestedScrollingEnabled(true);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return nestedScrollingHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return nestedScrollingHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return nestedScrollingHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return nestedScrollingHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        // Runs on every state change, such as setPressed(true) in onTouchEvent, so the handle is
        // drawn in the color the list gives for the pressed state.
        fillPaint.setColor(handlerColors.getColorForState(getDrawableState(), handlerColors.getDefaultColor()));
        invalidate();
    }

    @Nullable
    public final Function1<Boolean, Unit> getOnScrollFinishCallback() {
        return (Function1<Boolean, Unit>) onScrollFinishCallback;
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return nestedScrollingHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return nestedScrollingHelper.isNestedScrollingEnabled();
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);

        // The line runs along y = 0, so it sits on the view's top edge.
        canvas.drawLine(0, 0, getRight(), 0, linePaint);

        int centerX = canvas.getWidth() / 2;
        int centerY = canvas.getHeight() / 2;

        // The handle is centered in the canvas. For example, a 200x40 canvas with half width 20
        // and half height 3 gives the rect (80, 17, 120, 23).
        handleRect.set(centerX - innerHandlerHalfWidth, centerY - innerHandlerHalfHeight, centerX + innerHandlerHalfWidth, centerY + innerHandlerHalfHeight);
        canvas.drawRoundRect(handleRect, innerHandlerRadius, innerHandlerRadius, fillPaint);
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        // An up event that ends a started scroll clears the pressed state and the flag before
        // super sees it. The ACTION_UP case below then relies on isDragging or
        // hasNestedScrollingParent to stop the scroll.
        if (event.getAction() == MotionEvent.ACTION_UP && nestedScrollStarted) {
            setPressed(false);
            nestedScrollStarted = false;
        }
        super.onTouchEvent(event);
        // Tracking comes after super so that isDragging and deltaY include this event before the
        // switch reads them.
        touchTracker.track(event);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setPressed(true);
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchTracker.isDragging) {
                    setPressed(true);
                    if (!nestedScrollStarted) {
                        startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
                    }
                    // The delta is truncated to whole pixels. If dy is 12 and the parent consumes
                    // 8 in the pre-scroll, the remaining 4 is dispatched as consumed scroll with
                    // nothing unconsumed.
                    int dy = (int) touchTracker.deltaY;
                    if (dispatchNestedPreScroll(0, dy, consumedScroll, null)) {
                        dy -= consumedScroll[1];
                    }
                    dispatchNestedScroll(0, dy, 0, 0, null);

                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);

                // The scroll is stopped if any sign of an active scroll remains, which covers the
                // case where the flag was already cleared at the top of this method.
                if (touchTracker.isDragging || nestedScrollStarted || hasNestedScrollingParent()) {
                    stopNestedScroll();
                }
                break;
        }

        // Always claims the event so that the rest of the gesture keeps arriving here.
        return true;
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        nestedScrollingHelper.setNestedScrollingEnabled(enabled);
    }

    public final void setOnScrollFinishCallback(@Nullable Function1<? super Boolean, Unit> callback) {
        this.onScrollFinishCallback = callback;
    }

    @Override
    public boolean startNestedScroll(int axes) {
        // The flag is set even when the helper finds no accepting parent. This keeps a drag from
        // trying to start again on every move.
        nestedScrollStarted = true;
        consumedScroll[0] = 0;
        consumedScroll[1] = 0;
        return nestedScrollingHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        // Clearing the flag after the helper stops lets the next drag start a fresh scroll.
        nestedScrollingHelper.stopNestedScroll();
        nestedScrollStarted = false;
    }
}
