/*
 * Lays out a SlidingPaneLayout with two fixed-width panes. The first child takes panelRatio of the
 * width; the second takes the full width minus miniWidth and starts miniWidth in from the start
 * edge. The constructor picks the ratio from the device layout mode and installs a shadow matching
 * the layout direction. onFinishInflate sets the second pane's margin and a listener that records
 * slideOffset and forwards each event to panelListeners. onMeasure uses slideOffset to pad one
 * side of the second pane so its content stays visible while it slides open.
 */
package com.fenlerel.android.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.slidingpanelayout.widget.SlidingPaneLayout;

import app.resources2.AttrResources;
import app.resources2.Dimens;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * This is a custom wrapper over {@link SlidingPaneLayout} to provide customization
 * over width and shadow. Default sliding width will be 32% we provide
 * alternate static value of 22%.
 **/
public class TwoPaneMaterialLayout extends SlidingPaneLayout {

    /**
     * Fraction of the total width given to the first pane: 0.22 in layout modes 0 and 8, 0.32
     * otherwise. It is set in the constructor and again on each configuration change.
     */
    public float panelRatio = 0f;

    /**
     * 0 when the second pane is closed and 1 when it is fully open; it scales the padding added in
     * onMeasure.
     */
    public float slideOffset = 0f;
    public boolean rightToLeft = false;
    /**
     * Extra listeners. SlidingPaneLayout's single listener slot is taken in onFinishInflate, so
     * other code registers here.
     */
    public List<SlidingPaneLayout.PanelSlideListener> panelListeners = new ArrayList<>();
    public int miniWidth;

    public TwoPaneMaterialLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        final int appCode = AppUtils.getDeviceLayoutMode();
        if((appCode == 0 || appCode == 8)) {
            panelRatio = 0.22f;
        } else {
            panelRatio = 0.32f;
        }
        miniWidth = getContext().getResources().getDimensionPixelSize(Dimens.fb_twopane_mini_width);

        int attrIds[] = new int[]{AttrResources.fb_twopane_shadow_drawable};
        // The shadow comes from a theme attribute, not from this view's XML attributes; the
        // TypedArray is recycled once the drawable is taken.
        TypedArray aris = getContext().obtainStyledAttributes(attrIds);
        Drawable shadow = aris.getDrawable(0);
        aris.recycle();

        Configuration configuration = getResources().getConfiguration();
        if (VersionCompatibilityUtils.getInstance().getConfigurationMode(configuration) ==
                View.LAYOUT_DIRECTION_RTL) {
            rightToLeft = true;
        }

        if (rightToLeft) {
            // In right-to-left layouts the shadow must be a GradientDrawable for this cast. mutate
            // gives this view its own drawable state, so flipping the gradient leaves other users
            // of the drawable unchanged.
            GradientDrawable drawable = (GradientDrawable) shadow.mutate();
            drawable.setOrientation(GradientDrawable.Orientation.RIGHT_LEFT);
            setShadowDrawableRight(drawable);
        } else {
            setShadowDrawableLeft(shadow);
        }

        // A transparent fade color keeps the first pane from being dimmed while the second covers
        // it.
        setSliderFadeColor(Color.TRANSPARENT);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        final int appCode = AppUtils.getDeviceLayoutMode();
        if((appCode == 0 || appCode == 8)) {
            panelRatio = 0.22f;
        } else {
            panelRatio = 0.32f;
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Needs a second child that is a ViewGroup; onMeasure also reads children 0 and 1, so both
        // must exist.
        ViewGroup right = (ViewGroup) getChildAt(1);
        MarginLayoutParams MP = (LayoutParams) right.getLayoutParams();
        MP.setMarginStart(miniWidth);
        right.setLayoutParams(MP);

        // setPanelSlideListener holds only one listener, so this one fans each event out to
        // panelListeners.
        setPanelSlideListener(new SimplePanelSlideListener() {
            @Override
            public void onPanelClosed(View panel) {
                super.onPanelClosed(panel);
                for(PanelSlideListener p: panelListeners){
                    p.onPanelClosed(panel);
                    slideOffset=0f;
                }
            }

            @Override
            public void onPanelOpened(View panel) {
                super.onPanelOpened(panel);
                for(PanelSlideListener p: panelListeners){
                    p.onPanelOpened(panel);
                    slideOffset=1f;
                }
            }

            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                super.onPanelSlide(panel, slideOffset);
                // The parameter shadows the field, so the outer field is named explicitly.
                TwoPaneMaterialLayout.this.slideOffset = slideOffset;
                for (PanelSlideListener panelListener : panelListeners) {
                    panelListener.onPanelSlide(panel, slideOffset);
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // An ArrayIndexOutOfBoundsException from SlidingPaneLayout's touch handling is printed and
        // treated as not intercepting, so the event goes on to the children.
        try {
            return super.onInterceptTouchEvent(event);
        } catch (ArrayIndexOutOfBoundsException exception) {
            exception.printStackTrace();
        }

        return false;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An open, slideable layout counts as fully slid, so the padding below uses the full
        // amount even if no open callback has set slideOffset.
        if(isSlideable() && isOpen()) {
            slideOffset = 1f;
        }

        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        // Example: a width of 1000, panelRatio 0.32 and a miniWidth of 64 give a 320px first pane
        // and a 936px second pane.
        int leftPanelWidth = (int) (widthSize * panelRatio);
        int rightPanelWidth = widthSize - miniWidth;

        View left = getChildAt(0);
        ViewGroup.LayoutParams leftParams = left.getLayoutParams();
        // The widths are written into the layout params as well as measured, so
        // SlidingPaneLayout's own pass in super.onMeasure uses the same sizes.
        leftParams.width = leftPanelWidth;

        View right = getChildAt(1);
        ViewGroup.LayoutParams rightParams = right.getLayoutParams();
        rightParams.width = rightPanelWidth;

        left.measure(MeasureSpec.makeMeasureSpec(leftPanelWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY));
        right.measure(MeasureSpec.makeMeasureSpec(rightPanelWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY));

        ViewGroup rightView = (ViewGroup) right;
        // With the example sizes and slideOffset 1 this is (320 - 64) * 1 = 256px. Left-to-right
        // layouts put it in the right padding and right-to-left layouts in the left padding; the
        // other side keeps its current value.
        int paddingLR = (int) ((leftPanelWidth - miniWidth) * slideOffset);
        int paddingStart = rightToLeft ? paddingLR : rightView.getPaddingLeft();
        int paddingEnd = rightToLeft ? rightView.getPaddingRight() : paddingLR;
        rightView.setPadding(paddingStart, rightView.getPaddingTop(),
                paddingEnd, rightView.getPaddingBottom());

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }





}
