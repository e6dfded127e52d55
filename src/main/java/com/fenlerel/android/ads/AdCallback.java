package com.fenlerel.android.ads;

import app.ads.banner.AdLoadListener;

/** The ad load callback of this package: the same pair as AdLoadListener, which AdLogic takes. */
public interface AdCallback extends AdLoadListener
{
    void onAdLoaded();

    /**
     * i is an error code such as AdRequest.ERROR_CODE_INTERNAL_ERROR.
     */
    void onAdFailedToLoad(int i);

    /** Full-screen (interstitial, app-open) ad events; banners need none of them. */
    default void onAdShown() {
    }

    default void onAdDismissed() {
    }

    default void onAdClicked() {
    }
}
