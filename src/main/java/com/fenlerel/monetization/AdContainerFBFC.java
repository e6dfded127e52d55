/*
 * Banner ad view whose taps open the go-premium screen with the origin "Remove Ads banner". This
 * applies both to taps on the view itself and to the button on the fallback view.
 */
package com.fenlerel.monetization;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.ads.banner.FbAdBannerView;

import com.fenlerel.filemao.R;
import com.fenlerel.files.GoPremium.GoPremiumFC;

public class AdContainerFBFC extends FbAdBannerView {
    public AdContainerFBFC(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void openGoPremium(AdContainerFBFC adContainer) {
        GoPremiumFC.start(adContainer.getContext(), "Remove Ads banner");
    }

    @Override
    public void initFailbackView() {
        super.initFailbackView();
        // The button is looked up only after the base fallback setup has run.
        findViewById(R.id.failback_gopro_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openGoPremium(AdContainerFBFC.this);
            }
        });
    }

    @Override
    public void onClick(View v) {
        GoPremiumFC.start(getContext(), "Remove Ads banner");
    }
}
