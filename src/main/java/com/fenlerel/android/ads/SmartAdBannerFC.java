/*
 * Smart banner variant whose fallback view is an inflated go-premium layout. A tap on either the
 * whole view or its button opens the premium screen with a fixed source label. The view starts
 * hidden, and requests are tracked under the FC container.
 */
package com.fenlerel.android.ads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.premium.PremiumUtils;
import app.resources2.LayoutRes;
import app.resources2.ViewIds;

import com.fenlerel.monetization.AdRequestTracking;

public class SmartAdBannerFC extends SmartAdBanner {

    public SmartAdBannerFC(Context context) {
        super(context);
    }

    @Override
    public View createMsAdView(Context context, ViewGroup root) {
        View adView = LayoutInflater.from(context).inflate(LayoutRes.ad_layout_failback_gopro, root, false);
        // Both listeners are set, so a tap anywhere on the layout behaves like a tap on the
        // button.
        adView.setOnClickListener((view) -> openGoPremium());
        adView.findViewById(ViewIds.failback_gopro_btn).setOnClickListener((view -> openGoPremium()));
        // The view starts hidden.
        adView.setVisibility(View.GONE);
        return adView;
    }

    @Override
    public AdRequestTracking.Container getAdRequestContainer() {
        return AdRequestTracking.Container.SMART_AD_BANNER_FC;
    }

    public void openGoPremium() {
        PremiumUtils.startGoPremiumFCActivity(getContext(), "Remove Ads banner");
    }
}
