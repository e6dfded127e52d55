/*
 * Shows one banner that tries AdMob and Facebook Audience Network in an order read from remote
 * config, with a blinking placeholder until a provider loads and a fail-back view when neither
 * does. The constructor picks the order and ad unit ids, but no provider view exists until
 * initIfNotInit() runs, and resume() returns early until then. resume() hands off to
 * resumeFacebook() or resumeAdMob(), and each of these passes to the other when its own id or view
 * is missing. The inner listeners show the view that loaded, or try the other provider, then the
 * fail-back view with a BannerResumeTimer scheduled. reload() rebuilds the provider views and
 * destroy() releases them and the timer.
 */
package com.fenlerel.android.ads;

import com.fenlerel.filemao.R;
import app.core.ads.AdBanner;
import app.core.ads.BannerClickListener;
import app.core.ads.BannerResumeTimer;
import app.util.AppUtils;
import app.ui.BaseApplication;
import app.logging.Logger;
import app.tagmanager.RemoteConfig;
import app.ui.common.ViewUtils;
import app.ads.banner.FacebookAdsInit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.PinkiePie;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.internal.settings.AdInternalSettings;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.MobileAds;
import com.fenlerel.android.ui.Debug;
import com.fenlerel.monetization.AdRequestTracking;
import com.fenlerel.monetization.MonetizationUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * Banner view that loads an AdMob or a Facebook banner in a configurable order
 * and falls back to an in-house view when neither loads.
 */
public class SmartAdBanner extends FrameLayout implements AdBanner {
    public static final String TAG = "SmartAdBanner";

    // Facebook banner views created so far; all of them are destroyed in destroy().

    public static List<AdView> _adViewListFacebook = new ArrayList<>();

    // Banner provider orders

    public static final String BANNER_NONE = "None";
    /**
     * Values of _bannerType: in the two mixed orders the provider named first is tried first. The
     * constructor only ever picks one of those two, while shouldShow() and resume() also handle
     * BANNER_NONE and BANNER_MS.
     */
    public static final String BANNER_FACEBOOK_ADMOB = "Facebook AdMob";
    public static final String BANNER_ADMOB_FACEBOOK = "AdMob Facebook";
    public static final String BANNER_MS = "MS";

    /**
     * A request that has not loaded may be repeated only once more than this has passed. Example:
     * a request at t=10000 blocks a resume at 11200 (1200 is not over 1500), but one at 11600
     * sends a new request.
     */
    public static final int MIN_RELOAD_INTERVAL = 1500; // millis
    /**
     * Delay of the retry timer that startOver() sets after the fail-back view is shown.
     */
    public static final int START_OVER_INTERVAL = 30000; // millis

    /**
     * Remote config value compared case-insensitively with "facebook" in the constructor; any
     * other value, or the "admob" default, puts AdMob first.
     */
    public static String TAG_MANAGER_AD_MEDIATION_2_BANNER = "preferredProviderBanner";
    /**
     * Remote config key for the Facebook placement id; with its empty default, Facebook is skipped
     * by every TextUtils.isEmpty check.
     */
    public static final String TAG_MANAGER_ADD_MEDIATION_2_BANNER_FACEBOOK_ID = "adMediation2BannerFacebookId";
    public static String TAG_MANAGER_AD_MEDIATION_2_VAL_ADMOB = "admob";
    public static String TAG_MANAGER_AD_MEDIATION_2_VAL_FACEBOOK = "facebook";
    /**
     * -1 means no request since construction or the last reload(); otherwise it is the wall-clock
     * millis of the last request, read by shouldReloadAdMob() and shouldReloadFacebook().
     */
    public long _lastRequestTimeAdMob;
    public long _lastRequestTimeFacebook;
    /**
     * Fail-back view from createMsAdView(); reload() replaces it with a new one.
     */
    public View _imageMsAdView;
    public @Nullable
    AdView _adViewFacebook;
    /**
     * Set true only by the listeners' onAdLoaded and reset by reload(); while true and a request
     * time is set, the matching shouldReload check returns false, so a loaded banner is not
     * requested again.
     */
    public boolean _adLoadedAdMob;
    public boolean _adLoadedFacebook;
    /**
     * Passed to AdLogicFactory and getFacebookUnitId() each time ids are loaded; while true the
     * Facebook id can be dropped by the type check in getFacebookUnitId().
     */
    public boolean _locationFb = true;

    public AdBanner.Listener _failBackListener;

    /**
     * Set by initIfNotInit() and cleared by destroy(); resume paths and every listener callback do
     * nothing while it is false.
     */
    public boolean _isInitialised;
    /**
     * At most one pending retry: startOver() cancels any old timer before creating a new one, and
     * a direct resume() cancels it.
     */
    public Timer _timer;

    /**
     * Added in the constructor as the first child, so views added later are drawn over it.
     */
    public View _placeholder;

    public boolean _isInitializedAdMob = false;


    /**
     * Null when AdLogicFactory's init optimization is on and the AdMob id is empty; also null
     * after destroy().
     */
    public @Nullable
    com.google.android.gms.ads.AdView _adViewAdMob;

    public String _adUnitIdAdMob;
    public String _adUnitIdFacebook;

    /**
     * Drives the provider order in resume() and the fallback choice in both listeners.
     */
    public String _bannerType;

    /**
     * The banner starts GONE and becomes visible only if shouldShow() passes once ids are loaded;
     * provider views are not built here.
     */
    public SmartAdBanner(Context context) {
        super(context);
        // Test devices are registered only when app logging is enabled.
        if (BaseApplication.isLogsEnabled()) {
            AdInternalSettings.addTestDevice("YOUR_TEST_DEVICE_HASH_1");
            AdInternalSettings.addTestDevice("YOUR_TEST_DEVICE_HASH_2");
        }

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        setLayoutParams(params);
        setVisibility(View.GONE);

        // Opaque light grey behind the placeholder and the ads.
        setBackgroundColor(0xfff5f5f5);

        _adLoadedAdMob = false;
        _adLoadedFacebook = false;
        _lastRequestTimeAdMob = -1;
        _lastRequestTimeFacebook = -1;

        _placeholder = createPlaceholder(context, this);
        addView(_placeholder);

        // A missing or unknown remote value falls to AdMob first.
        if (RemoteConfig.getString(TAG_MANAGER_AD_MEDIATION_2_BANNER,
                TAG_MANAGER_AD_MEDIATION_2_VAL_ADMOB).equalsIgnoreCase(TAG_MANAGER_AD_MEDIATION_2_VAL_FACEBOOK)) {
            _bannerType = BANNER_FACEBOOK_ADMOB;
        } else {
            _bannerType = BANNER_ADMOB_FACEBOOK;
        }

        // Must run after _bannerType is set, because shouldShow() switches on it.
        loadAdUnitIds();   // set _adUnitIdAdMob and _adUnitIdFacebook

        if (shouldShow()) {
            setVisibility(View.VISIBLE);
        }
    }

    /**
     * All three child views share the single blinking animation from MonetizationUtils, which is
     * started here. The layout is inflated against the parent for its layout params but not
     * attached, so the caller adds it.
     */
    public View createPlaceholder(Context context, ViewGroup parent) {
        View placeholder = LayoutInflater.from(context).inflate(R.layout.ad_banner_placeholder, parent, false);
        placeholder.findViewById(R.id.button).setAnimation(MonetizationUtils.blinkAnimation);
        placeholder.findViewById(R.id.title).setAnimation(MonetizationUtils.blinkAnimation);
        placeholder.findViewById(R.id.subtitle).setAnimation(MonetizationUtils.blinkAnimation);
        MonetizationUtils.blinkAnimation.start();

        return placeholder;
    }

    /**
     * Inflated with a null root, so the caller must add it; it starts GONE and is shown through
     * setFailBackVisibility(true). Clicks go to a BannerClickListener bound to this banner.
     */
    public View createMsAdView(Context context, ViewGroup parent) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View v = layoutInflater.inflate(R.layout.ad_layout_failback, null);
        v.setOnClickListener(new BannerClickListener(this));
        v.setVisibility(View.GONE);
        return v;
    }


    /**
     * Only with init optimization on does an empty id give null and MobileAds get initialised when
     * _isInitializedAdMob is false; otherwise a view is always built. The view is a centered smart
     * banner with the AdMob listener attached.
     */
    private @Nullable
    com.google.android.gms.ads.AdView createAdMobView(Context context) {
        if (AdLogicFactory.isInitOptimizationEnabled()){
            if (TextUtils.isEmpty(_adUnitIdAdMob)) {
                return null;
            }

            if (!_isInitializedAdMob) {
                MobileAds.initialize(BaseApplication.instance, AppUtils.getMetaDataString("com.google.android.gms.ads.APPLICATION_ID"),null);
            }
        }

        com.google.android.gms.ads.AdView adMobView = new com.google.android.gms.ads.AdView(context);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        adMobView.setLayoutParams(params);

        adMobView.setAdSize(AdSize.SMART_BANNER);
        adMobView.setAdUnitId(_adUnitIdAdMob);

        adMobView.setAdListener((new AdMobBannerListener(this)));

        return adMobView;
    }

    /**
     * Returns null for an empty id only when init optimization is on. Every view built here is
     * also added to the static list, so destroy() can release views that reload() has already
     * removed.
     */
    private @Nullable
    AdView createAdViewFacebook(Context context){
        if (AdLogicFactory.isInitOptimizationEnabled()) {
            if (TextUtils.isEmpty(_adUnitIdFacebook)) {
                return null;
            }
        }

        AdView adView;

        // Use 90dp height instead of 50dp on tall screens
        if (shouldUse90dpHeight()) {
            adView = new AdView(context, _adUnitIdFacebook, com.facebook.ads.AdSize.BANNER_HEIGHT_90);
        } else {
            adView = new AdView(context, _adUnitIdFacebook, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        }
        adView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        adView.setAdListener(new FacebookBannerListener(this));

        _adViewListFacebook.add(adView);

        return adView;
    }

    /**
     * Example: a screen 731dp tall gets the 90dp banner; 640dp, or exactly 700dp, gets the 50dp
     * one.
     */
    private boolean shouldUse90dpHeight() {
        return getResources().getConfiguration().screenHeightDp > 700;
    }

    /**
     * Dimension resources are read again because they can differ per configuration; the
     * placeholder height, its top and bottom padding, and the button width are reset from them.
     */
    private void fixPlaceholderSizes(Configuration newConfig) {
        View placeholder = _placeholder;

        ViewGroup.LayoutParams params = placeholder.getLayoutParams();

        int height = placeholder.getResources().getDimensionPixelSize(R.dimen.placeholder_ad_space_top_bottom);

        params.height = placeholder.getResources().getDimensionPixelSize(R.dimen.native_ad_height);
        placeholder.setLayoutParams(params);

        placeholder.setPadding(
                placeholder.getPaddingLeft(),
                height,
                placeholder.getPaddingRight(),
                height
        );
        placeholder.postInvalidate();

        View button = placeholder.findViewById(R.id.button);
        params = button.getLayoutParams();
        params.width = button.getResources().getDimensionPixelSize(R.dimen.placeholder_ad_button_width);
        button.setLayoutParams(params);
        button.postInvalidate();

        // Both limits are strict: 360x640dp shows the margin and subtitle, while a 320dp-wide
        // screen hides them.
        if (newConfig.screenWidthDp > 320 && newConfig.screenHeightDp > 380) {
            ViewUtils.show(placeholder.findViewById(R.id.margin));
            ViewUtils.show(placeholder.findViewById(R.id.subtitle));
        } else {
            ViewUtils.hide(placeholder.findViewById(R.id.margin));
            ViewUtils.hide(placeholder.findViewById(R.id.subtitle));
        }
    }

    /** The container this banner's ad requests are tracked under; each variant names its own. */
    public AdRequestTracking.Container getAdRequestContainer() {
        return AdRequestTracking.Container.SMART_AD_BANNER;
    }

    /**
     * The AdMob id is replaced only when the provider result is valid, so an earlier id survives
     * an invalid result; the Facebook id is always replaced.
     */
    public void loadAdUnitIds() {
        AdLogicFactory.AdProviderResult result = (AdLogicFactory.AdProviderResult) AdLogicFactory.getBannerProviderResult(_locationFb);

        if (result.isValid()) {
            _adUnitIdAdMob = result.adUnitId;
        }
        _adUnitIdFacebook = getFacebookUnitId(_locationFb);
        Logger.log(3, TAG, "AdMobId = " + _adUnitIdAdMob);
        Logger.log(3, TAG, "FacebookId = " + _adUnitIdFacebook);
    }

    /**
     * With locationFb, a non-empty admob FB type that lacks "BANNER" clears the id. Example:
     * "INTERSTITIAL" gives an empty id, while "BANNER_X" or an empty type keeps the remote value.
     */
    public static String getFacebookUnitId(boolean locationFb) {
        String facebookUnitId = RemoteConfig.getString(TAG_MANAGER_ADD_MEDIATION_2_BANNER_FACEBOOK_ID, "");
        Logger.log(3, TAG, "facebookUnitId available " + !TextUtils.isEmpty(facebookUnitId) + " - " + facebookUnitId);

        if (locationFb) {
            String admobFBType = AdLogicFactory.getAdmobFBType();
            if (!TextUtils.isEmpty(admobFBType) && !admobFBType.contains("BANNER")) {
                Logger.log(3, TAG, "admobFBType: " + admobFBType + " => DISABLE facebookUnitId");
                facebookUnitId = "";
            }
        }
        return facebookUnitId;
    }

    public void setAdFailedListener(AdBanner.Listener listener) {
        // Intentionally ignored.
    }

    @Override
    public void setBannerCardsEnabled(boolean enabled) {
        // Intentionally ignored.
    }

    /**
     * Ids are read again but views are not rebuilt, and each view got its id when created, so the
     * new ids reach ads only after reload(). Visibility is only ever raised here, never lowered.
     */
    public void setLocationFb(boolean location) {
        _locationFb = location;
        loadAdUnitIds();
        if (shouldShow()) {
            setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns at once on later calls until destroy() clears _isInitialised.
     */
    @Override
    public void initIfNotInit() {
        if (_isInitialised) {
            return;
        }

        // turn off Audience Network multiprocess support
        AdInternalSettings.sMultiprocessSupportMode = AdSettings.MultiprocessSupportMode.MULTIPROCESS_SUPPORT_MODE_OFF;

        loadAdUnitIds();
        if (shouldShow()) {
            setVisibility(View.VISIBLE);
        }

        // Set before views are built so listener callbacks that arrive after creation are not
        // ignored.
        _isInitialised = true;

        _adViewAdMob = createAdMobView(getContext());
        _adViewFacebook = createAdViewFacebook(getContext());

        _imageMsAdView = createMsAdView(getContext(), this);

        // The fail-back view goes in before the provider views, so an ad view is drawn above it
        // when both are visible.
        addView(_imageMsAdView);
        if (_adViewAdMob != null) {
            addView(_adViewAdMob);
        }
        if (_adViewFacebook != null) {
            addView(_adViewFacebook);
        }
    }

    @Override
    public boolean isBannerAttached() {
        return getParent() != null;
    }

    /**
     * A reload happens only after initialisation, but the placeholder is resized on every
     * configuration change.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (_isInitialised) {
            reload();
        }

        fixPlaceholderSizes(newConfig);
    }

    /**
     * Only the AdMob view is paused; the Facebook view has no pause call here.
     */
    @Override
    public void pause() {
        if (_adViewAdMob != null) {
            _adViewAdMob.pause();
        }
    }

    /**
     * Listeners are detached before the old views are removed, so late callbacks from them cannot
     * change the new state. The old AdMob view is destroyed here. Old Facebook views stay in
     * the static list until destroy().
     */
    @Override
    public void reload() {
        // pause current view
        if (_adViewAdMob != null) {
            _adViewAdMob.pause();
        }

        // clear times
        _lastRequestTimeAdMob = -1;
        _lastRequestTimeFacebook = -1;
        _adLoadedAdMob = false;
        _adLoadedFacebook= false;

        // create a new view to replace the old one
        if (_adViewAdMob != null) {
            _adViewAdMob.setAdListener(null);
            removeView(_adViewAdMob);
            _adViewAdMob.destroy();
        }
        if (_adViewFacebook != null) {
            _adViewFacebook.setAdListener(null);
            removeView(_adViewFacebook);
        }

        // The placeholder is shown again and stays until a provider loads or resumeMsAd() hides
        // it.
        removeView(_imageMsAdView);
        ViewUtils.show(_placeholder);

        // Ids are read again so remote config changes reach the new views.
        loadAdUnitIds();

        _imageMsAdView = createMsAdView(getContext(), this);
        addView(_imageMsAdView);

        _adViewAdMob = createAdMobView(getContext());
        if (_adViewAdMob != null) {
            addView(_adViewAdMob);
        }
        _adViewFacebook = createAdViewFacebook(getContext());
        if (_adViewFacebook != null) {
            addView(_adViewFacebook);
        }

        // resume
        resume();
    }

    /**
     * The fail-back view and placeholder stay attached; a later initIfNotInit() builds new
     * provider views because _isInitialised is false again.
     */
    @Override
    public void destroy() {
        Logger.log(3, TAG, "Destroying ad banner views");
        _isInitialised = false;
        if (_timer != null) {
            _timer.cancel();
            _timer = null;
        }
        for (AdView adView : _adViewListFacebook) {
            if (adView != null) {
                adView.destroy();
            }
        }
        if (_adViewAdMob != null) {
            _adViewAdMob.destroy();
        }
        _adViewListFacebook.clear();
        _adViewAdMob = null;
        _adViewFacebook = null;
    }

    @Override
    public void resume() {
        resume(false);
    }

    /**
     * Calls from the timer keep _timer, while direct calls cancel any pending retry before
     * loading.
     */
    public void resume(boolean isFromTimer) {
        if (!_isInitialised) {
            return;
        }
        Logger.log(3, TAG, "Banner load resumed from timer " + new Boolean(isFromTimer).toString());
        if (!isFromTimer && _timer != null) {
            _timer.cancel();
            _timer = null;
            Logger.log(3, TAG, "Cancelling banner reload from timer");
        }

        // With neither id, the banner hides and no provider is tried.
        if (TextUtils.isEmpty(_adUnitIdAdMob) &&
                TextUtils.isEmpty(_adUnitIdFacebook)) {
            setVisibility(View.GONE);
            return;
        }

        if (shouldShow()) {
            setVisibility(View.VISIBLE);
            // When this check is false the fail-back view is shown and a retry is scheduled
            // instead of any ad request.
            if (AppUtils.checkShowDialogSuperNova()) {
                if (_bannerType.equals(BANNER_FACEBOOK_ADMOB)) {
                    resumeFacebook(); // Attempt loading Facebook Banner
                } else if (_bannerType.equals(BANNER_ADMOB_FACEBOOK)) {
                    resumeAdMob(); // Attempt loading AdMob Banner
                } else {
                    resumeMsAd(); // Show fail back view
                }
            } else {
                resumeMsAd(); // Show fail back view
                startOver();
            }
        } else {
            // With shouldShow() false the container is hidden and AdMob paused; the fail-back is
            // still marked visible inside it.
            setVisibility(View.GONE);
            pause();
            setFailBackVisibility(true);
        }

    }

    /**
     * Example: "AdMob Facebook" with an empty AdMob id and a non-empty Facebook id returns true,
     * because either id is enough.
     */
    public boolean shouldShow() {
        if (!AdLogicFactory.isBannerAdAvailable()) {
            return false;
        }

        switch (_bannerType) {
            case BANNER_NONE:
                return false;
            case BANNER_MS:
                return true;
            case BANNER_ADMOB_FACEBOOK:
            case BANNER_FACEBOOK_ADMOB:
                return !TextUtils.isEmpty(_adUnitIdAdMob) ||
                        !TextUtils.isEmpty(_adUnitIdFacebook);
        }
        return false;
    }

    /**
     * Hides both provider views and the placeholder and shows the fail-back view. Only the AdMob
     * loaded flag is cleared; the Facebook one keeps its value.
     */
    private void resumeMsAd() {
        _adLoadedAdMob = false;

        ViewUtils.hide(_adViewFacebook);
        ViewUtils.hide(_adViewAdMob);
        if (_adViewAdMob != null) {
            _adViewAdMob.pause();
        }

        setFailBackVisibility(true);
        ViewUtils.hide(_placeholder);

    }

    /**
     * Hands off to resumeAdMob() when there is no Facebook id or no Facebook view.
     */
    public void resumeFacebook() {
        if (!_isInitialised) {
            return;
        }

        // AdMob is paused so only one provider is active while Facebook is requested.
        if (!TextUtils.isEmpty(_adUnitIdFacebook) && _adViewFacebook != null) {
            if (_adViewAdMob != null) {
                _adViewAdMob.pause();
            }

            if (shouldReloadFacebook()) {
                Logger.log(3, TAG, "Requesting Facebook Banner");
                // The time is recorded before the SDK init callback, so a second resume within
                // MIN_RELOAD_INTERVAL sends no new request even if the first has not answered.
                _lastRequestTimeFacebook = System.currentTimeMillis();
                try {
                    FacebookAdsInit.initialize2(BaseApplication.instance, (AudienceNetworkAds.InitListener) result -> {
                        // destroy() can clear the view before the init callback runs; the callback
                        // then does nothing.
                        if (_adViewFacebook == null) {
                            return;
                        }
                        PinkiePie.DianePie();
                    });
                } catch (Throwable t) {
                    Debug.wtf(t);
                }
            }

        } else {
            resumeAdMob();
        }
    }

    @SuppressLint("MissingPermission")
    public void resumeAdMob() {
        if (!_isInitialised) {
            return;
        }

        // With an empty AdMob id or no view, control passes to resumeFacebook().
        if (!TextUtils.isEmpty(_adUnitIdAdMob) && _adViewAdMob != null) {
            if (_adViewAdMob != null) {
                _adViewAdMob.resume();
            }

            if (shouldReloadAdMob()) {
                Logger.log(3, TAG, "Requesting AdMob Banner");
                // Recorded before the request so shouldReloadAdMob() blocks repeats for
                // MIN_RELOAD_INTERVAL.
                _lastRequestTimeAdMob = System.currentTimeMillis();
                try {
                    new AdRequest.Builder().build();
                    PinkiePie.DianePie();
                } catch (Throwable t) {
                    Debug.wtf(t);
                }
            }
        } else {
            resumeFacebook();
        }
    }

    /**
     * True for the first request after construction or reload(), or for an unloaded banner whose
     * last request is over MIN_RELOAD_INTERVAL old. Example: loaded true and time 5000 gives false
     * at any later time.
     */
    private boolean shouldReloadAdMob() {
        return _lastRequestTimeAdMob == -1 ||
                (!_adLoadedAdMob &&
                        (System.currentTimeMillis() - _lastRequestTimeAdMob) > MIN_RELOAD_INTERVAL);
    }
    private boolean shouldReloadFacebook() {
        return _lastRequestTimeFacebook == -1 ||
                (!_adLoadedFacebook &&
                        (System.currentTimeMillis() - _lastRequestTimeFacebook) > MIN_RELOAD_INTERVAL);
    }

    /**
     * Schedules one BannerResumeTimer START_OVER_INTERVAL after now, replacing any earlier timer
     * so only one retry is pending.
     */
    private void startOver() {
        Logger.log(3, TAG, "Setting timer to reload banner after 30 seconds");
        if (_timer != null) {
            _timer.cancel();
        }
        _timer = new Timer();
        _timer.schedule(new BannerResumeTimer(this), START_OVER_INTERVAL);
    }



    private void setFailBackVisibility(boolean visible) {
        if (visible) {
            ViewUtils.show(_imageMsAdView);
        } else {
            ViewUtils.hide(_imageMsAdView);
        }
    }

    private boolean hasAdLoadedAdMob() {
        return _adLoadedAdMob;
    }

    private boolean hasAdLoadedFacebook() {
        return _adLoadedFacebook;
    }

    /**
     * Loads the banner weakly and checks it, but the view fields it reads are the outer banner's;
     * every callback returns without change unless the banner is initialised and both provider
     * views exist.
     */
    private class AdMobBannerListener extends com.google.android.gms.ads.AdListener {
        public WeakReference<SmartAdBanner> banner;

        public AdMobBannerListener(SmartAdBanner banner) {
            this.banner = new WeakReference<>(banner);
        }

        @Override
        public void onAdLoaded() {
            Logger.log(3, TAG, "AdMob Banner loaded successfully!");

            if (banner.get() == null) {
                return;
            }

            if (!_isInitialised ||
                    !Debug.assrt(_adViewAdMob != null &&
                            _adViewFacebook != null
                    )
            ) {
                return;
            }
            // The AdMob view wins: Facebook, fail-back and placeholder are hidden.
            ViewUtils.show(_adViewAdMob);
            ViewUtils.hide(_adViewFacebook);
            ViewUtils.hide(_imageMsAdView);
            ViewUtils.hide(_placeholder);
            _adLoadedAdMob = true;
        }

        @Override
        public void onAdFailedToLoad(int i) {
            String reason = AdLogicFactory.getErrorName(i);
            Logger.log(3, TAG, "AdMob Banner failed with error code " + new Integer(i).toString() + " (" + reason + ")");


            if (banner.get() == null) {
                return;
            }


            if (!_isInitialised ||
                    !Debug.assrt(_adViewAdMob != null &&
                            _adViewFacebook != null
                    )
            ) {
                return;
            }

            // Facebook is tried only when AdMob went first and a Facebook id exists. Example: in
            // Facebook-first order Facebook has already failed, so an AdMob failure shows the
            // fail-back view and schedules a retry.
            if (_bannerType.equals(BANNER_ADMOB_FACEBOOK) && !TextUtils.isEmpty(_adUnitIdFacebook)) {
                resumeFacebook();
            } else {
                resumeMsAd();
                startOver();
            }
        }
    }

    /**
     * Mirrors the AdMob listener with the providers swapped, under the same initialisation and
     * both-views checks.
     */
    private class FacebookBannerListener implements com.facebook.ads.AdListener {
        public WeakReference<SmartAdBanner> banner;

        public FacebookBannerListener(SmartAdBanner banner) {
            this.banner = new WeakReference<>(banner);
        }

        @Override
        public void onAdLoaded(Ad ad) {
            Logger.log(3, TAG, "Facebook Banner loaded successfully!");

            if (banner.get() == null) {
                return;
            }

            if (!_isInitialised ||
                    !Debug.assrt(_adViewAdMob != null &&
                            _adViewFacebook != null
                    )
            ) {
                return;
            }
            // The Facebook view wins: fail-back, AdMob and placeholder are hidden.
            ViewUtils.show(_adViewFacebook);
            ViewUtils.hide(_imageMsAdView);
            ViewUtils.hide(_adViewAdMob);
            ViewUtils.hide(_placeholder);
            _adLoadedFacebook = true;
        }

        @Override
        public void onError(Ad ad, AdError adError) {
            Logger.log(3, TAG, "Facebook Banner failed with message " + adError.getErrorMessage());

            if (banner.get() == null) {
                return;
            }

            if (!_isInitialised ||
                    !Debug.assrt(_adViewAdMob != null &&
                            _adViewFacebook != null
                    )
            ) {
                return;
            }

            // AdMob is tried only when Facebook went first and an AdMob id exists; otherwise the
            // fail-back view is shown and a retry is scheduled.
            if (_bannerType.equals(BANNER_FACEBOOK_ADMOB) && !TextUtils.isEmpty(_adUnitIdAdMob)) {
                resumeAdMob();
            } else {
                resumeMsAd();
                startOver();
            }
        }

        @Override
        public void onAdClicked(Ad ad) {
        }

        @Override
        public void onLoggingImpression(Ad ad) {
        }
    }
}
