/*
 * Adapts the PrineRel SDK to the AdLogic interface. Each ad entry point first calls init with the
 * request's second unit id; init configures and starts the SDK once under a class lock and may
 * also start Mobile Ads. Banners are wrapped in a FrameLayout that carries their PrineRelView as a
 * tag, so destroy, pause and resume can reach it later. Interstitials share one static holder,
 * whose state decides whether a newly attached listener gets the ready ad, triggers a reload, or
 * waits for the pending load. Purchase tracking polls on a background task until SDK init
 * completes.
 */
package com.fenlerel.android.ads;

import prinerel.sdk.PrineRelInterstitial;
import prinerel.sdk.PrineRelView;
import prinerel.sdk.base.PrineRel;
import prinerel.sdk.base.PrineRelConfiguration;
import prinerel.sdk.listener.PrineRelAdListener;
import prinerel.sdk.listener.PrineRelIAPCallback;
import prinerel.sdk.listener.PrineRelViewListener;
import prinerel.sdk.model.PrineRelServerException;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.logging.Logger;
import app.ads.banner.AdListener2;
import app.ads.banner.AdLoadListener;
import app.util.AppUtils;
import app.resources3.ResourceIds;

import com.fenlerel.debug.DebugFlags;
import app.tagmanager.RemoteConfig;
import app.async.BackgroundTask;
import app.ui.AppContext;

import com.PinkiePie;
import com.google.android.gms.ads.MobileAds;
import com.fenlerel.android.ui.Debug;
import com.fenlerel.monetization.MonetizationUtils;

import java.util.logging.Level;

/**
 * Ad provider backed by the PrineRel SDK. Banners and interstitials are supported; the native-ad
 * methods return null.
 */
public class PrineRelImpl implements AdLogic {
    /**
     * Set as soon as init has a non-null app id, before the SDK init call itself. It stays false
     * after a null-id call, so a later call can retry.
     */
    public static boolean initialized = false;
    public static String TAG = "PrineRelImpl";

    public PrineRelImpl() {
        // When Mobile Ads init is lazy, initIfNeeded is deferred to the first successful init call
        // instead of running at construction.
        if (!AdLogicFactory.initAdMobLazily()) {
            initIfNeeded();
        }
    }

    public static void init(Activity activity, String prineRelAppId) {
        // The class lock makes concurrent first calls configure and start the SDK only once.
        synchronized (PrineRelImpl.class) {
            if (!initialized) {
                if (prineRelAppId == null) {
                    Logger.log(Log.DEBUG, TAG, "init prineRelAppId = null");
                    return;
                }
                initialized = true;
                if (AdLogicFactory.initAdMobLazily()) {
                    initIfNeeded();
                }
                PrineRelConfiguration.Builder builder = new PrineRelConfiguration.Builder(activity, prineRelAppId);
                // In test, debug or logging modes, the builder also gets full log level, HTTP
                // logging and the user's consent flag.
                if (Debug.testMode || DebugFlags.enabled || Logger.enabled) {
                    builder.logLevel(Level.ALL);
                    builder.setHttpLoggingEnabled(true);
                    builder.setUserConsent(MonetizationUtils.hasUserConsent());
                }

                Logger.log(Log.DEBUG, TAG, "init started");
                PrineRel.getInstance().init(builder.build());
                // The campaign id comes from remote config under the key below; a null or empty
                // value leaves the SDK's campaign id unset.
                String prineRelCampaignId = RemoteConfig.getString(GTM_AD_MOST_CAMPAIGN_ID);
                if (!TextUtils.isEmpty(prineRelCampaignId))
                    PrineRel.getInstance().setClientCampaignId(prineRelCampaignId);
                Logger.log(Log.DEBUG, TAG, "init completed");
            } else {
                Logger.log(Log.DEBUG, TAG, "init already initialized");
            }
        }
    }

    public static String GTM_CACHE_BANNERS = "prineRelCacheBanners";
    public static String GTM_AD_MOST_CAMPAIGN_ID = "prineRelCampaignId";

    // 90 for tall screens, 50 otherwise
    public static int getBannerType(Context context) {
        int metrics = context.getResources().getConfiguration().screenHeightDp;
        // Example: screenHeightDp 701 gives 90, while exactly 700 gives 50. createAdView uses the
        // result both as the banner type and to pick a unit id.
        return metrics > 700 ? 90 : 50;
    }

    // Maps PrineRel error codes to the listener's error codes
    public static int decodeError(int error) {
        // Example: 300, 301, 401 and 501 map to 1, 400 to 3, and 500 to 2. Any other code, such as
        // 200, falls through to 0.
        switch (error) {
            case 300:
            case 301:
            case 401:
            case 501:
                return 1;
            case 400:
                return 3;
            case 500:
                return 2;
        }
        return 0;
    }

    @Override
    public View createAdView(final Context context, final AdResult request, final AdLoadListener listener) {
        if (request == null)
            return null;
        // Every request reaching this provider is cast to AdProviderResult; an invalid one yields
        // no view.
        final AdLogicFactory.AdProviderResult aar = (AdLogicFactory.AdProviderResult) request;
        if (!aar.isValid())
            return null;
        // The context must be an Activity, since both init and PrineRelView cast it.
        init((Activity) context, aar.adUnitId2);
        final FrameLayout container = new FrameLayout(context);
        int bannerType = getBannerType(context);
        int bannerTag = ResourceIds.prineRelTag;
        String adUnitId = aar.adUnitId;
        // A unit id of the form "small|tall" picks a part by banner type: "small" for type 50 and
        // "tall" for type 90. With fewer than two parts, for example "abc|", which splits to one
        // element, the whole string is kept.
        if (adUnitId.indexOf('|') >= 0) {
            String adUnitIds[] = adUnitId.split("\\|");
            if (adUnitIds.length >= 2) {
                switch (bannerType) {
                    case 50:
                        adUnitId = adUnitIds[0];
                        break;
                    case 90:
                        adUnitId = adUnitIds[1];
                        break;
                }
            }
        }
        Logger.log(-1, TAG, "createAdView: " + request);
        // The view starts loading as soon as load is called; results arrive only through this
        // listener, which reports to the caller's AdLoadListener.
        PrineRelView prinerelView = new PrineRelView((Activity) context, adUnitId,
                bannerType, new PrineRelViewListener() {
            @Override
            public void onFail(int error) {
                Logger.log(-1, TAG, "createAdView onFail: " + request);
                listener.onAdFailedToLoad(decodeError(error));
            }

            @Override
            public void onReady(String network, int eCPM, View view) {
                Logger.log(-1, TAG, "createAdView onReady: " + request + " network: " + network);
                listener.onAdLoaded();
                // Clearing the container first keeps only the latest view if the SDK reports ready
                // more than once.
                container.removeAllViews();
                container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }

            @Override
            public void onClick(final String network) {
            }
        }, null);
        prinerelView.load();
        // The PrineRelView is stored under the tag id, so the lookups in destroy, pause
        // and resume find it on views made here.
        container.setTag(bannerTag, prinerelView);
        return container;
    }

    @Override
    public void destroyAdView(View adView) {
        if (adView == null)
            return;
        // Views not made by createAdView lack this tag, so the instanceof check makes this call,
        // like pause and resume, do nothing for them.
        Object tag = adView.getTag(ResourceIds.prineRelTag);
        if (tag instanceof PrineRelView)
            ((PrineRelView)tag).destroy();
    }

    @Override
    public void pauseAdView(View adView) {
        if (adView == null)
            return;
        Object tag = adView.getTag(ResourceIds.prineRelTag);
        if (tag instanceof PrineRelView)
            ((PrineRelView)tag).pause();
    }

    @Override
    public void resumeAdView(View adView) {
        if (adView == null)
            return;
        Object tag = adView.getTag(ResourceIds.prineRelTag);
        if (tag instanceof PrineRelView)
            ((PrineRelView)tag).resume();
    }

    /**
     * One static holder is reused by every createInterstitialAd call, so only one interstitial is
     * tracked at a time across all instances.
     */
    public static PrineRelAdvancedAdHolder interstitialAdHolder;

    // Holds the interstitial ad and forwards its events to the current listener
    public static class PrineRelAdvancedAdHolder implements PrineRelAdListener {
        public PrineRelInterstitial interstitial;
        public AdListener2 listener;
        public final AdResult request;
        /**
         * Moves from loading to ready on onReady, to used on onFail or onShown, and from used back
         * to loading in updateListener.
         */
        public State state = null;

        public enum State {
            loading,
            ready,
            used
        }

        public PrineRelAdvancedAdHolder(PrineRelInterstitial interstitial,
                                      AdResult request, AdListener2 listener) {
            this.request = request;
            this.listener = listener;
            this.interstitial = interstitial;
            state = State.loading;
            // The listener is set before refreshAd, so the holder receives the very first load
            // result.
            interstitial.setListener(this);
            interstitial.refreshAd(false);
        }

        public void updateListener(AdListener2 listener) {
            // Locking the holder keeps the listener swap and state check together against onReady,
            // onFail and onShown, which lock it too.
            synchronized (this) {
                this.listener = listener;
                if (state == State.ready) {
// shown ready before
                    onReady("reuse loaded ad", 0);
                } else if (state == State.used) {
                    Logger.log(-1, TAG, "createInterstitialAd load new: " + request);
// it was used before - load new ad
                    state = State.loading;
                    // After a failure or a shown ad, the same interstitial object is refreshed,
                    // and its result goes to the listener just set.
                    interstitial.refreshAd(false);
                } else {
// it is loading
                    Logger.log(-1, TAG, "createInterstitialAd old one is loading - use it: " + request);
                    // While loading, nothing is restarted; the pending result reaches the listener
                    // just assigned.
                    Debug.checkFalse(!interstitial.isLoading());
                }
            }
        }

        @Override
        public void onReady(String network, int eCPM) {
            synchronized (this) {
                state = State.ready;
                Logger.log(-1, TAG, "createInterstitialAd onReady: " + request + " network: " + network);
                listener.onAdLoaded();
            }
        }

        @Override
        public synchronized void onFail(int error) {
            state = State.used;
            Logger.log(-1, TAG, "createInterstitialAd onFail: " + request);
            listener.onAdFailedToLoad(decodeError(error));
        }

        @Override
        public void onShown(String network) {
            synchronized (this) {
                state = State.used;
                listener.onAdOpened();
            }
        }

        @Override
        public void onClicked(String network) {
            // Clicks and dismissals are only forwarded and leave the state unchanged.
            listener.onAdLeftApplication();
        }

        @Override
        public void onDismiss(String network) {
            listener.onAdClosed();
        }

        @Override
        public void onComplete(String network) {
        }

        @Override
        public void onStatusChanged(int status) {
        }
    }

    public static boolean initializedAdMob;
    /**
     * Guarded by initializedAdMob, so later calls skip it; the Mobile Ads app id is read from the
     * manifest metadata key shown.
     */
    public static void initIfNeeded() {
        if (!initializedAdMob) {
            MobileAds.initialize(AppContext.get(), AppUtils.getMetaData("com.google.android.gms.ads.APPLICATION_ID"));
            Logger.log(Log.DEBUG, "Ads", "prineRel MobileAds.initialize");
            initializedAdMob = true;
        }
    }

    public void createAndShowInterstitialAd(final Context context, final AdResult request) {
        // Only onAdLoaded acts, posting its work to AppContext.handler; every other event is
        // ignored.
        AdListener2 listener = new AdListener2() {
            @Override
            public void onAdLoaded() {
                AppContext.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        PinkiePie.DianePieNull();
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdLeftApplication() {
            }
        };
        createInterstitialAd(context, request, listener);
    }

    @Override
    public synchronized void createInterstitialAd(Context context, AdResult request, AdListener2 listener) {
        Logger.log(-1, TAG, "createInterstitialAd: " + request);
        // Null or invalid requests are ignored without calling the listener.
        if (request != null && ((AdLogicFactory.AdProviderResult) request).isValid()) {

            init((Activity)context, ((AdLogicFactory.AdProviderResult)request).adUnitId2);

            // The first valid request creates the holder with that request's unit id. Later
            // requests only swap in their listener, so a different unit id in a later request
            // leaves the interstitial unchanged.
            if (interstitialAdHolder == null) {
                interstitialAdHolder = new PrineRelAdvancedAdHolder(
                        new PrineRelInterstitial((Activity)context,
                                ((AdLogicFactory.AdProviderResult)request).adUnitId, null),
                        request,
                        listener);
            } else {
                // use pending loader
                interstitialAdHolder.updateListener(listener);
            }
        }
    }

    @Override
    public boolean showInterstitialAd() {
        // Returns false without showing when no holder exists or its ad has not loaded; the state
        // becomes used only once the SDK reports onShown.
        if (interstitialAdHolder != null && interstitialAdHolder.interstitial.isLoaded()) {
            interstitialAdHolder.interstitial.show();
            return true;
        }
        return false;
    }

    public long getInterstitialAdActivityCreationTimeOut() {
        return 0;
    }

    @Override
    public View showNativeAdViewAdvanced(Context context, AdStateProvider nativeAd,
                                         NativeAdPosition position) {
        return null;
    }

    @Override
    public View crateNativeAdViewPlaceholder(Context c,
                                             NativeAdPosition nativeAdPosition) {
        return null;
    }
    @Override
    public View createNativeAdView(Context context, AdResult adResult, int width, int height, AdCallback adCallback) {
        // Delegates with the BANNER position, so it returns null like the other native methods.
        return createNativeAdViewAdvanced(context, adResult, adCallback, NativeAdPosition.BANNER);
    }


    @Override
    public View createNativeAdViewAdvanced(Context context, AdResult request,
                                           AdLoadListener listener, NativeAdPosition position) {
        return null;
    }

    public AdStateProvider loadNativeAd(AdResult request, AdLoadListener listener) {
        return null;
    }

    public View createHomeView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    @Override
    public void startDebugInterface(Activity activity) {
        // The test suite opens only after init succeeds; with a null app id this returns quietly.
        init(activity, AdLogicFactory.getPrineRelAppId());
        if (!initialized)
            return;
        PrineRel prineRel = PrineRel.getInstance();
        prineRel.startTestSuite();
    }

    public static void trackPurchaseGooglePlay(Activity activity, final String productId, final String inAppPrice, final String inAppCurrency) {
        // If the configured app id is null, init leaves the SDK uninitialized and nothing is
        // tracked.
        init(activity, AdLogicFactory.getPrineRelAppId());
        if (!initialized) {
            Logger.log(Log.DEBUG, TAG, "trackPurchaseGooglePlay skip, not inited yet");
            return;
        }
        Logger.log(Log.DEBUG, TAG, "trackPurchaseGooglePlay start trackPurchase");

        final Object initListener = new Object();
        final PrineRelIAPCallback callback = new PrineRelIAPCallback() {
            @Override
            public void onValidationFail(PrineRelServerException e) {
                Logger.log(Log.DEBUG, TAG, "trackPurchase onValidationFail\n" +
                        Log.getStackTraceString(e));
            }

            @Override
            public void onValidationSuccess() {
                Logger.log(Log.DEBUG, TAG, "trackPurchase onValidationSuccess");
            }

            @Override
            public void onException() {
                Logger.log(Log.DEBUG, TAG, "trackPurchase onException");
            }
        };

        // Polling runs on a background task because init may complete after init returns, and
        // waiting here would block the caller.
        new BackgroundTask(new Runnable() {
            @Override
            public void run() {
                PrineRel prineRel = PrineRel.getInstance();
                while (!prineRel.isInitCompleted()) {
                    Logger.log(Log.DEBUG, TAG, "trackPurchaseGooglePlay init not completed - wait");
                    try {
                        synchronized (initListener) {
                            // initListener is local and never notified, so each wait acts as a 500
                            // ms pause between checks of isInitCompleted.
                            initListener.wait(500);
                        }
                    } catch (InterruptedException e) {
                        // An interrupt is reported and the loop keeps polling rather than giving
                        // up.
                        Debug.checkThrowable(e);
                    }
                }
                Logger.log(Log.DEBUG, TAG, "trackPurchaseGooglePlay init completed - trackPurchase");
                // The callbacks above only log whether validation succeeded, failed or threw.
                prineRel.trackPurchase(productId, inAppPrice, inAppCurrency, callback, false);
            }
        }).start();
    }
}
