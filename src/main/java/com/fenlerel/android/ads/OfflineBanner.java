/*
 * Image banner that reapplies its height from the ad-height dimension resource and reloads its
 * banner drawable on each configuration change, so values chosen for the new configuration take
 * effect.
 */
package com.fenlerel.android.ads;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.util.DialogUtils;
import app.resources.strings2.Dimen;
import app.resources2.DrawableIds;

public class OfflineBanner extends ImageView {

    public OfflineBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        int bannerHeightPixel = getResources().getDimensionPixelSize(Dimen.native_ad_height);
        // The view must already have layout params, meaning it has a parent, or setting the height
        // fails.
        ViewGroup.LayoutParams resultParams = getLayoutParams();
        resultParams.height = bannerHeightPixel;
        setLayoutParams(resultParams);
        setImageDrawable(DialogUtils.getDrawable(getContext(), DrawableIds.ad_banner));
        invalidate();
    }
}
