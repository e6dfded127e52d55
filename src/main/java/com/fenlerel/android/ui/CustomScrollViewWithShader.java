/*
 * Draws fading bands over the top and bottom edges of a NestedScrollView, tinted with the theme's
 * fb_common_background colour, while content continues past that edge. The gradient shaders are
 * rebuilt from the visible rect on every layout and every invalidate. draw paints a band over each
 * edge that still has content beyond it, and onScrollChanged invalidates when the view reaches or
 * leaves an end. isAtBottom reads lastChild, so a child must be added before the first draw.
 */
package com.fenlerel.android.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.ColorUtils;
import androidx.core.widget.NestedScrollView;

import app.ui.AppHooks;

import com.fenlerel.filemao.R;

public class CustomScrollViewWithShader extends NestedScrollView {

    public Paint fadePaint = new Paint();
    public RectF fadeRect = new RectF();
    public Rect visibleRect = new Rect();
    public Shader bottomShader;
    public Shader topShader;
    public boolean wasAtBottom = false;
    public boolean wasAtTop = true;
    public View lastChild;
    /**
     * Height of each fade band: 42dp converted to pixels once, when the view is created.
     */
    public int fadeHeight = AppHooks.dpToPx(42f);

    public CustomScrollViewWithShader(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @ColorInt
    private int getBaseColor() {
        TypedValue typedValue = new TypedValue();
        getContext().getTheme().resolveAttribute(R.attr.fb_common_background, typedValue, true);
        return typedValue.data;
    }

    public final void updateShaders() {
        getLocalVisibleRect(visibleRect);
        // Alpha runs from 51 at the inner edge to fully opaque 255 at the bottom edge; CLAMP keeps
        // the end colours outside the gradient span.
        bottomShader = new LinearGradient(0, visibleRect.bottom - fadeHeight, 0, visibleRect.bottom, ColorUtils.setAlphaComponent(getBaseColor(), 51), ColorUtils.setAlphaComponent(getBaseColor(), 255), Shader.TileMode.CLAMP);
        // Mirror of the bottom gradient: it starts fadeHeight below the top and becomes opaque at
        // the top edge.
        topShader = new LinearGradient(0, visibleRect.top + fadeHeight, 0, visibleRect.top, ColorUtils.setAlphaComponent(getBaseColor(), 51), ColorUtils.setAlphaComponent(getBaseColor(), 255), Shader.TileMode.CLAMP);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // Records whichever child sits in the last position after insertion, which is not always
        // the one just added; e.g. a child inserted at index 0 leaves lastChild unchanged.
        lastChild = getChildAt(getChildCount() - 1);
    }

    /**
     * Example: child bottom 2000, height 800 and scroll 1200 give diff 0, so the view is at the
     * bottom; scroll 1100 gives diff 100, so it is not.
     */
    public final boolean isAtBottom() {
        //check if scrolled at the bottom
        int diff = (lastChild.getBottom() - (getHeight() + getScrollY()));
        // Any pixel of content left below the viewport keeps the bottom fade drawn.
        return diff <= 0;
    }

    @Override
    public void draw(Canvas canvas) {
        // Content is drawn first so that the fade rectangles land on top of it.
        super.draw(canvas);

        boolean atBottom = isAtBottom();
        if (!atBottom) {
            fadePaint.setShader(bottomShader);
            fadeRect.set(visibleRect);
            // The band covers the last fadeHeight pixels of the visible rect.
            fadeRect.top = fadeRect.bottom - fadeHeight;
            canvas.drawRect(fadeRect, fadePaint);
        }

        boolean atTop = getScrollY() == 0;
        if (!atTop) {
            fadePaint.setShader(topShader);
            fadeRect.set(visibleRect);
            fadeRect.bottom = fadeRect.top + fadeHeight;
            canvas.drawRect(fadeRect, fadePaint);
        }

    }

    @Override
    public void invalidate() {
        // Each invalidate also rebuilds both shaders, so their positions follow the current
        // visible rect.
        super.invalidate();
        updateShaders();
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        updateShaders();
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        boolean atBottom = isAtBottom();

        // Crossing the bottom boundary in either direction triggers a repaint, so the bottom band
        // appears or disappears right away.
        if (atBottom != wasAtBottom) {
            invalidate();
        }

        wasAtBottom = atBottom;
        // While at the bottom, every scroll event repaints as well, not only the change of state.
        if(atBottom)
            invalidate();
        boolean atTop = getScrollY() == 0;
        if (atTop != wasAtTop) {
            invalidate();
        }

        wasAtTop = atTop;
        if(atTop)
            invalidate();
    }
}
