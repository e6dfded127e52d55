package com.fenlerel.android.ads;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import app.ads.banner.AdListener2;
import app.ads.banner.AdLoadListener;

/**
 * Operations each ad provider implementation supplies. AdLogicFactory loads the implementations by
 * class name.
 */
public interface AdLogic {
    interface AdResult {
        /** Whether an ad can be requested: a provider and an ad unit id are set. */
        boolean isValid();

        String getAdUnitId();

        /** The placement the ad is for; providers that name their units by placement read it here. */
        String getAdType();
    }

    /**
     * An activity that shows interstitials: it loads the next one after one opens or closes.
     */
    interface InterstitialHost {
        void loadInterstitialAd();

        boolean hasAdCredits();
    }

    /**
     * A screen that shows an ad which may take the Back press (e.g. to close an expanded ad).
     */
    interface AdHost {
        /** Offers Back to the ad; true when the ad consumed it. */
        boolean handleBack(boolean clearFocus);
    }

    interface AdEventListener {
        void onAdEvent();
    }

    enum NativeAdPosition {
        @Deprecated
        BANNER(30),
        @Deprecated
        FC_CONVERT,
        @Deprecated
        FC_NOTIFICATION_ACTIVITY,
        OS_RECENT_FILES_GRID,
        OS_RECENT_FILES_LIST,
        OS_CHATS_LIST,
        @Deprecated
        OS_HOME_MODULE,
        FC_DELETE_DIALOG;

        /**
         * Delay in milliseconds. It stays 0 for positions declared without a delay.
         */
        public long _reloadDelay = 0;

        NativeAdPosition() {
            _reloadDelay = 0;
        }

        /**
         * Seconds are converted to milliseconds, so BANNER(30) gives 30000.
         */
        NativeAdPosition(long reloadDelaySeconds) {
            _reloadDelay = reloadDelaySeconds * 1000;
        }
    }

    View createAdView(Context context, AdResult adResult, AdLoadListener adLoadListener);

    void destroyAdView(View adView);

    void pauseAdView(View adView);
	void resumeAdView(View adView);

    View createNativeAdViewAdvanced(Context context, AdResult adResult, AdLoadListener adLoadListener, NativeAdPosition pos);

    View createNativeAdView(Context context, AdResult adResult, int width, int height, AdCallback adCallback);

    View crateNativeAdViewPlaceholder(Context context, NativeAdPosition pos);

    interface AdStateProvider {
        boolean isEnabled();
        boolean isShown();

        /** An advanced native ad is loaded (the native listeners report it as shown). */
        default boolean hasAdvancedAd() {
            return isShown();
        }

        /** The plain ad takes the slot (the listeners report this as enabled once native failed). */
        default boolean hasAd() {
            return isEnabled();
        }
    }

    View showNativeAdViewAdvanced(Context context, AdStateProvider stateProvider, NativeAdPosition pos);

    void createInterstitialAd(Context context, AdResult adResult, AdListener2 adListener);

    boolean showInterstitialAd();

	void startDebugInterface(Activity context);
}
