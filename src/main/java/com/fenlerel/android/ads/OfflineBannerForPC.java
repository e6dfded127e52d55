/*
 * Lays out an offline banner for larger screens. Once inflation has found its text and button
 * children, and again on each configuration change, updateLayout sets the banner height from a
 * dimension resource. It then picks roomy or compact margins and button size from that height, and
 * shows either a horizontal or a vertical text block depending on display height. The view fields
 * are filled in onFinishInflate, which must run before updateLayout.
 */
package com.fenlerel.android.ads;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.resources.strings2.Dimen;
import app.resources2.ViewIds;

import app.ui.AppHooks;
import app.ui.common.ViewUtils;

public class OfflineBannerForPC extends LinearLayout {

    public LinearLayout verticalTextLayout;
    public LinearLayout horizontalTextLayout;

    public TextView titleView;
    public TextView subtitleView;
    public View buttonView;

    /**
     * The context must be an Activity, since the display metrics come from its window manager.
     */
    public final void updateLayout() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        float densityDpi = getResources().getDisplayMetrics().density;

        // Display height in dp; for example, 1920 px at density 3.0 gives 640 dp, which selects
        // the horizontal text block below.
        float heightInDp = displayMetrics.heightPixels / densityDpi;

        int bannerHeightPixel = getResources().getDimensionPixelSize(Dimen.native_ad_height);
        ViewGroup.LayoutParams resultParams = getLayoutParams();
        // buttonView must already be set here, so this method only works after onFinishInflate has
        // run.
        ViewGroup.LayoutParams buttonParams = buttonView.getLayoutParams();

        // Layout params are null until the view has a parent; in that case only the text block
        // switch below runs.
        if (resultParams != null) {

            resultParams.height = bannerHeightPixel;
            setLayoutParams(resultParams);

            //Layout params
            ViewGroup.MarginLayoutParams titleViewParams = (MarginLayoutParams) titleView.getLayoutParams();
            ViewGroup.MarginLayoutParams subtitleViewParams = (MarginLayoutParams) subtitleView.getLayoutParams();
            ViewGroup.MarginLayoutParams buttonViewParams = (MarginLayoutParams) buttonView.getLayoutParams();

            final int titleSubtitleSpace;
            final int titleTopSpace;
            final int buttonSize;
            final int buttonTopSpace;

            float heightInDP = resultParams.height / densityDpi;
            // Example: a 90 dp banner takes the roomy branch with a 54 dp button. Exactly 50 dp
            // takes the compact branch with a 38 dp button and no bottom margin under the title.
            if (heightInDP > 50) {
                titleSubtitleSpace = AppHooks.dpToPx(23);
                titleTopSpace = AppHooks.dpToPx(18);
                buttonSize = AppHooks.dpToPx(54);
                buttonTopSpace = AppHooks.dpToPx(10);

            } else {
                titleSubtitleSpace = AppHooks.dpToPx(7);
                titleTopSpace = AppHooks.dpToPx(4);
                buttonSize = AppHooks.dpToPx(38);
                buttonTopSpace = 0;
            }
            final int buttonEndMargin = titleSubtitleSpace;
            titleViewParams.setMarginStart(titleSubtitleSpace);
            subtitleViewParams.setMarginStart(titleSubtitleSpace);
            buttonViewParams.setMarginEnd(buttonEndMargin);
            titleViewParams.setMargins(titleSubtitleSpace, titleTopSpace, 0, buttonTopSpace);
            subtitleViewParams.setMargins(titleSubtitleSpace, 0, 0, titleSubtitleSpace);
            // The button's top, end and bottom margins reuse the title spacing, so they shrink
            // together in the compact case.
            buttonViewParams.setMargins(0, titleSubtitleSpace, titleSubtitleSpace, titleSubtitleSpace);

            // button is always a square
            buttonParams.height = buttonSize;
            buttonParams.width = buttonSize;

            titleView.setLayoutParams(titleViewParams);
            subtitleView.setLayoutParams(subtitleViewParams);
            buttonView.setLayoutParams(buttonViewParams);
            buttonView.setLayoutParams(buttonParams);

            titleView.invalidate();
            subtitleView.invalidate();
            buttonView.invalidate();
        }

        // At 480 dp or more the horizontal text block replaces the vertical one; below that, the
        // reverse.
        if (heightInDp >= 480) {
            ViewUtils.hide(verticalTextLayout);
            ViewUtils.show(horizontalTextLayout);
        } else {
            ViewUtils.hide(horizontalTextLayout);
            ViewUtils.show(verticalTextLayout);
        }

        requestLayout();
    }

    public OfflineBannerForPC(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateLayout();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        verticalTextLayout = findViewById(ViewIds.layout_vertical_text);
        horizontalTextLayout = findViewById(ViewIds.layout_horizontal_text);

        titleView = findViewById(ViewIds.title_message_vert);
        subtitleView = findViewById(ViewIds.subtitle_message_vert);
        buttonView = findViewById(ViewIds.button_vertical);

        // Runs once the children are found, so the first layout already has the right sizes and
        // text block.
        updateLayout();
    }
}
