/*
 * Draws a dimmed, full-size overlay with a hole cut where the target is, and places a BubbleView
 * next to that hole. setTarget, setStyle and setHintView supply the point, the hole's shape and
 * the bubble. show and hide switch visibility, with optional fades, and report to the event
 * listener. Each draw refills an offscreen bitmap with the dim colour and clears a circle or rect
 * in it. Each layout pass moves the bubble below or above the hole. hide also removes the view
 * from its parent, so an instance is shown once.
 */
package com.fenlerel.showcase;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import app.showcase.HideAnimEndListener;
import app.showcase.ShowAnimStartListener;
import app.showcase.ShowcaseAnimConfig;
import app.showcase.ShowcaseDelayedShow;
import app.showcase.ShowcaseDismissable;
import app.showcase.ShowcaseEndHolder;
import app.showcase.ShowcaseEventListener;
import app.showcase.ShowcasePaints;
import app.showcase.ShowcaseShotTracker;
import app.showcase.ShowcaseStartHolder;
import app.showcase.ShowcaseTarget;

/**
 * A hint overlay over an activity's content: it dims everything except a highlight (a rect or a
 * circle) around the target's centre, and shows a hint bubble next to it.
 */
public class ShowcaseView extends RelativeLayout implements ShowcaseDismissable {

    /** A rect highlight; the caller sets the size of the view it highlights. */
    public enum RectType {
        HOME_TILE;
        /**
         * These sizes belong to the single enum constant, so every use of HOME_TILE shares the
         * last values set.
         */
        public int width;
        public int height;
        public final int offset = dp(8);
    }

    /** A circle highlight of a fixed radius. */
    public enum CircleType {
        ACTION_BAR(28);
        public final int _radiusPx;

        CircleType(int radiusDp) {
            // Converted once, when the enum class loads, e.g. 28 dp becomes 84 px at density 3.
            _radiusPx = dp(radiusDp);
        }
    }

    /**
     * Alpha 0xB3 (179 of 255) gives a black about 70 % opaque.
     */
    private static final int DIM_COLOR = 0xB3000000;
    private static final long FADE_MS = 300;

    /**
     * Offscreen layer the size of this view; it is rebuilt when the size changes and recycled by
     * the immediate hide path.
     */
    public Bitmap bitmapBuffer;
    public boolean showing;
    public ShowcaseEventListener eventListener = ShowcaseEventListener.EMPTY;
    public final ShowcaseShotTracker shotTracker = new ShowcaseShotTracker();
    public ShowcaseTarget target = ShowcaseTarget.EMPTY;
    @Nullable
    public ShowcasePaints style;
    @Nullable
    public BubbleView hintView;
    @Nullable
    public View.OnClickListener buttonListener;
    public int hintGravity;
    public boolean blockTouches;
    /**
     * Stored in window coordinates, like the point the target gives.
     */
    private float clickX, clickY;
    /**
     * CLEAR mode zeroes the pixels it covers, which turns them fully transparent and cuts the
     * highlight out of the dim layer.
     */
    private final Paint eraser = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ShowcaseView(Context context) {
        super(context);
        setWillNotDraw(false);
        // Hidden until show runs, so the overlay neither draws nor takes touches before then.
        setVisibility(View.GONE);
        eraser.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    private static int dp(int dp) {
        // Uses the system display density rather than a context's, so the enum sizes need no
        // Context.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static void setStyle(ShowcaseView view, ShowcasePaints style) {
        view.style = style;
    }

    /** mode tells where the hint goes: 2, 4 and 5 are circle highlights (action bar), others rects. */
    public static void setHintGravity(ShowcaseView view, int mode) {
        view.hintGravity = mode;
    }

    public static void setBlockTouches(ShowcaseView view, boolean block) {
        view.blockTouches = block;
    }

    /** Adds the overlay over the whole parent at index and shows it once laid out. */
    public static void insertIntoParent(ShowcaseView view, ViewGroup parent, int index) {
        parent.addView(view, index, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.post(new ShowcaseDelayedShow(view, true));
    }

    public void setTarget(ShowcaseTarget target) {
        // Null becomes the EMPTY target, so getPoint and onShowcaseShown can be called without
        // checks; invalidate redraws the hole.
        this.target = target != null ? target : ShowcaseTarget.EMPTY;
        invalidate();
    }

    public void setOnShowcaseEventListener(ShowcaseEventListener listener) {
        eventListener = listener != null ? listener : ShowcaseEventListener.EMPTY;
    }

    public void setHintView(BubbleView hintView) {
        this.hintView = hintView;
    }

    /** Listener of the bubble's action button; null leaves the button to the overlay's click. */
    public void setButtonListener(@Nullable View.OnClickListener listener) {
        buttonListener = listener;
        // Only reaches the button if setHintView was called first; otherwise the listener is only
        // stored.
        if (hintView != null) {
            View button = hintView.bubbleView.findViewById(app.resources2.ViewIds.hint_action_button);
            if (button != null) {
                button.setOnClickListener(listener);
                // Turning clickability off for a null listener lets taps on the button reach the
                // overlay instead of being consumed.
                button.setClickable(listener != null);
            }
        }
    }

    public float getClickX() {
        return clickX;
    }

    public float getClickY() {
        return clickY;
    }

    public void show(boolean animate) {
        // A second call while showing does nothing, so onShowStart fires once.
        if (showing)
            return;
        showing = true;
        eventListener.onShowStart(this);
        if (animate) {
            // Starts fully transparent, so the fade runs from invisible to opaque over FADE_MS.
            setAlpha(0f);
            ObjectAnimator fade = ObjectAnimator.ofFloat(this, View.ALPHA, 0f, 1f).setDuration(FADE_MS);
            ShowcaseAnimConfig config = new ShowcaseAnimConfig();
            fade.setInterpolator(config.interpolator);
            fade.addListener(new ShowAnimStartListener(config, new ShowcaseStartHolder(this)));
            fade.start();
        } else {
            setVisibility(View.VISIBLE);
        }
        // The target is told at once, not when the fade ends.
        target.onShowcaseShown(this);
    }

    /** Hides the overlay (fading it out when animate), takes it out of its parent and reports the dismissal. */
    public void hide(boolean animate) {
        // A fade only runs while showing; hide(true) on an overlay never shown takes the immediate
        // path and detaches without onShowEnd.
        if (animate && showing) {
            ShowcaseAnimConfig config = new ShowcaseAnimConfig();
            ObjectAnimator fade = ObjectAnimator.ofFloat(this, View.ALPHA, getAlpha(), 0f).setDuration(FADE_MS);
            fade.setInterpolator(config.interpolator);
            fade.addListener(new HideAnimEndListener(config, new ShowcaseEndHolder(this)));
            fade.addListener(new android.animation.AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(android.animation.Animator animation) {
                    // Removal and onDismiss wait until the fade has finished.
                    detach();
                }
            });
            fade.start();
        } else {
            setVisibility(View.GONE);
            // Nulling the field after recycle makes the next dispatchDraw allocate a fresh bitmap.
            if (bitmapBuffer != null && !bitmapBuffer.isRecycled())
                bitmapBuffer.recycle();
            bitmapBuffer = null;
            boolean wasShowing = showing;
            showing = false;
            if (wasShowing)
                eventListener.onShowEnd(this);
            detach();
        }
    }

    @Override
    public void dismiss() {
        hide(true);
    }

    private void detach() {
        // The parent is null if the view was already removed; onDismiss is still reported.
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null)
            parent.removeView(this);
        eventListener.onDismiss(this);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        positionHint();
    }

    /**
     * Puts the bubble below the highlight, or above it when there is no room below. RelativeLayout
     * places its children while measuring, so a bubble whose margins change asks for another pass.
     */
    private void positionHint() {
        Point p = targetPointInView();
        if (hintView == null || p == null)
            return;
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) hintView.bubbleView.getLayoutParams();
        if (lp == null)
            return;
        int half = highlightHalfHeight();
        int width = Math.max(hintView.bubbleWidth, 0);
        int left = lp.leftMargin, top = lp.topMargin;
        // Centres on the target but keeps the bubble inside the view, e.g. width 800, bubble 300,
        // x 700: 700 − 150 = 550 is capped to 800 − 300 = 500.
        lp.leftMargin = Math.max(0, Math.min(getWidth() - width, p.x - width / 2));
        int bubbleHeight = hintView.bubbleView.getMeasuredHeight();
        int below = p.y + half + hintView.offset;
        // E.g. height 1000, y 800, half 50, offset 16, bubble 200: below = 866 and 866 + 200 >
        // 1000, so top = 800 − 50 − 16 − 200 = 534.
        lp.topMargin = below + bubbleHeight <= getHeight() ? below : Math.max(0, p.y - half - hintView.offset - bubbleHeight);
        // Asking for layout only on a change stops onLayout from asking for passes without end.
        if (lp.leftMargin != left || lp.topMargin != top)
            hintView.bubbleView.requestLayout();
    }

    private int highlightHalfHeight() {
        if (style == null)
            return 0;
        // A circle uses its radius; a rect uses half its height.
        return style.radius > 0 ? (int) style.radius : style.height / 2;
    }

    @Nullable
    private Point targetPointInView() {
        Point p = target.getPoint();
        if (p == null)
            return null;
        int[] own = new int[2];
        getLocationInWindow(own);
        // The target gives window coordinates; subtracting this view's window origin makes them
        // local for drawing and layout.
        return new Point(p.x - own[0], p.y - own[1]);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        if (w > 0 && h > 0) {
            // Reallocating only on a size change avoids creating a bitmap on every frame.
            if (bitmapBuffer == null || bitmapBuffer.getWidth() != w || bitmapBuffer.getHeight() != h) {
                if (bitmapBuffer != null)
                    bitmapBuffer.recycle();
                bitmapBuffer = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            }
            // Refilling the whole bitmap each draw also removes the hole drawn at the previous
            // target position.
            bitmapBuffer.eraseColor(DIM_COLOR);
            Point p = targetPointInView();
            if (p != null && style != null) {
                Canvas c = new Canvas(bitmapBuffer);
                if (style.radius > 0) {
                    c.drawCircle(p.x, p.y, style.radius, eraser);
                } else {
                    float hw = style.width / 2f, hh = style.height / 2f;
                    c.drawRect(p.x - hw, p.y - hh, p.x + hw, p.y + hh, eraser);
                }
            }
            // The dim layer is drawn before the children, so the bubble appears above it.
            canvas.drawBitmap(bitmapBuffer, 0, 0, null);
        }
        super.dispatchDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int[] own = new int[2];
        getLocationInWindow(own);
        // Converted to window coordinates so callers can compare them with the target's point.
        clickX = event.getX() + own[0];
        clickY = event.getY() + own[1];
        eventListener.onTouch(event);
        boolean handled = super.onTouchEvent(event);
        // With blockTouches every event is consumed, so views under the overlay get no touches.
        return blockTouches || handled;
    }
}
