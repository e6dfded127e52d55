/*
 * Loads and shows full-screen interstitial ads from AdMob and Facebook, tries them in an order
 * read from remote config, and passes their events to one AdListener2. create() reads the order
 * and both ad unit ids, asks adTypeToCreate() which network is due, and requests from it. On a
 * load error, the per-network listener either falls back to the other network when that network
 * comes second, or calls startOver(), which arms a 30-second timer that reruns create() on the
 * main handler. show() takes the first loaded ad in order via adTypeToShow() and then always calls
 * create() to begin the next load, while destroy() cancels the timer and drops both ads and the
 * listener.
 */
package com.fenlerel.android.ads;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import app.analytics.AnalyticsFactory;
import app.logging.Logger;
import app.util.AppUtils;
import app.util.DialogUtils;
import app.ui.AppContext;
import app.ui.AppHooks;
import app.ads.banner.AdListener2;
import app.ads.banner.ImmersiveHelper;
import app.ads.banner.FacebookAdsInit;
import app.tagmanager.RemoteConfig;
import app.storage.saf.SafHelper;

import com.PinkiePie;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkActivity;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.fenlerel.monetization.AdRequestTracking;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Holds at most one AdMob and one Facebook interstitial at a time, plus a request timestamp for
 * each that limits how often a network is asked again.
 */
public class SmartInterstitial implements ImmersiveHelper {
    public final String     TAG                                 = "SmartInterstitial";
    /**
     * Delay in milliseconds, 30 × 1000 = 30,000, before startOver() reruns create().
     */
    public static final int START_OVER_INTERVAL                 = 1000 * 30;
    /**
     * Remote config key for the order. Only the value "facebook", in any letter case, puts
     * Facebook first; any other value, including the default "admob", puts AdMob first.
     */
    public static String TAG_MANAGER_AD_MEDIATION_2_INTERSTITIAL         = "preferredProviderInterstitial";
    public static final String TAG_MANAGER_ADD_MEDIATION_2_INTERSTITIAL_FACEBOOK_ID = "adMediation2InterstitialFacebookId";
    public static String TAG_MANAGER_AD_MEDIATION_2_VAL_ADMOB                 = "admob";
    public static String TAG_MANAGER_AD_MEDIATION_2_VAL_FACEBOOK              = "facebook";
    /**
     * The two order values stored in _interstitialType. The switches in adTypeToCreate() and
     * adTypeToShow() match only these, so create() must set the field before either is used; a
     * null value in a string switch throws NullPointerException.
     */
    public static final String INTERSTITIAL_ADMOB_FACEBOOK                          = "AdMob Facebook";
    public static final String INTERSTITIAL_FACEBOOK_ADMOB                          = "Facebook AdMob";
    /**
     * Set by initializeSdks() and reported by isInitialized(); it keeps MobileAds.initialize from
     * running twice on this instance.
     */
    public boolean _isInitializedAdMob;
    public Context _context;
    public AdListener2 interstitialAdLogicListener;
    public InterstitialAd _interstitialAdMob;
    public com.facebook.ads.InterstitialAd _interstitialFacebook;
    public String _interstitialType;
    public String _adUnitIdAdMob;
    public String _adUnitIdFacebook;
    /**
     * Holds at most one pending retry. startOver() replaces it, and it is cancelled by destroy()
     * and by any create() not started from the timer.
     */
    public Timer _timer;
    /**
     * Zero until the first request, so the first shouldCreateAdMob()/shouldCreateFacebook() check
     * after construction sees a very large elapsed time.
     */
    public long _requestTimeAdMob;
    public long _requestTimeFacebook;
    public static final String FORCE_IMMERSIVE_FOR_INTERSTITIAL_ADS             = "forceImmersiveForInterstitialAds";
    /**
     * Minimum age in milliseconds of an unloaded request before the same network is asked again;
     * see shouldCreateAdMob().
     */
    public static final long MIN_REQUEST_INTERVAL                               = 5000L;

    /**
     * In debug builds, registers two test device ids with Facebook's AdSettings. Nothing is
     * requested until create() is called.
     */
    public SmartInterstitial(Context context, AdListener2 adLogicListener) {
        if (AppContext.isDebug()) {
            AdSettings.addTestDevice("e6623f200b1a8753cca5f339e22688d1");
            AdSettings.addTestDevice("0648eaea-f4d8-4ce3-8785-b55e5e4d1aa7");
        }

        _context = context;
        interstitialAdLogicListener = adLogicListener;
        _requestTimeAdMob = 0L;
        _requestTimeFacebook = 0L;
    }

    /**
     * Creates a new interstitial and automatically loads a new ad.
     *
     * @param context
     */
    @Override
    public void create(Context context) {
        create(context, false);
    }

    /**
     * fromTimer is true only when the retry posted by startOver() calls this method. Both the
     * order and the ids are read again on every call, so remote config changes take effect on the
     * next load.
     */
    private void create(Context context, boolean fromTimer) {
        AdvertisingApi.Provider provider = AdvertisingApi.Provider.NONE;

        if (!AdLogicFactory.isSdkInitialized())
            initializeSdks();

        Logger.log(Log.DEBUG, TAG, "Interstitial load resumed from timer " + new Boolean(fromTimer).toString());

        // read from preferences what interstitial type to use
        String interstitialOrder = RemoteConfig.getString(TAG_MANAGER_AD_MEDIATION_2_INTERSTITIAL,
                TAG_MANAGER_AD_MEDIATION_2_VAL_ADMOB);
        // For example, a config value of "Facebook" gives INTERSTITIAL_FACEBOOK_ADMOB, while
        // "admob" or "banner" gives INTERSTITIAL_ADMOB_FACEBOOK.
        _interstitialType = (interstitialOrder.equalsIgnoreCase(TAG_MANAGER_AD_MEDIATION_2_VAL_FACEBOOK) ? INTERSTITIAL_FACEBOOK_ADMOB : INTERSTITIAL_ADMOB_FACEBOOK);

        // A direct call cancels the pending retry so the timer cannot start a second request
        // later. A call from the timer keeps _timer, because that timer has already fired.
        if (!fromTimer && _timer != null) {
            _timer.cancel();
            _timer = null;

            Logger.log(Log.DEBUG, TAG, "Cancelling interstitial reload from timer");
        }

        // ADMOB
        AdLogicFactory.AdProviderResult logicConfig;
        logicConfig = (AdLogicFactory.AdProviderResult) AdLogicFactory.getInterstitialConfig();

        // An empty id from the config leaves the earlier AdMob id in place. The Facebook id below,
        // by contrast, is replaced on every call, even by an empty string.
        if (!TextUtils.isEmpty(logicConfig.adUnitId)) {
            _adUnitIdAdMob = logicConfig.adUnitId;
        }

        // FACEBOOK
        _adUnitIdFacebook = RemoteConfig.getString(TAG_MANAGER_ADD_MEDIATION_2_INTERSTITIAL_FACEBOOK_ID, "");

        Logger.log(Log.DEBUG, TAG, "AdMobId = " + _adUnitIdAdMob);
        Logger.log(Log.DEBUG, TAG, "FacebookId = " + _adUnitIdFacebook);

        // With no id for either network nothing can ever load. The listener is read before
        // destroy() clears it, so it is still notified of the failure.
        if (TextUtils.isEmpty(_adUnitIdAdMob) && TextUtils.isEmpty(_adUnitIdFacebook)) {
            AdListener2 listener = interstitialAdLogicListener;
            destroy();

            if (listener != null) {
                listener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
            }

            // Provider stays NONE here, so track() records "NO_ADS" with no ad unit id and an
            // elapsed time of 0.
            track(provider, 0L, "NO_ADS");
        } else {
            // Type.None covers three cases: ads are not allowed, both networks have a request
            // younger than 5 seconds, or both already hold a loaded or fresh ad.
            final Type type = adTypeToCreate();
            if (type == Type.Facebook) {
                createFacebook(context);
            } else if (type == Type.AdMob) {
                createAdMob(context);
            } else {
                // No provider is due yet, or ads are not allowed. A retry is only scheduled while
                // ad logic is enabled and a network is connected.
                if (!AdLogicFactory.isAdLogicEnabled()) {
                    track(provider, 0L, "NO_ADS");
                } else if (!AppHooks.isOfflineMode()) {
                    startOver(context);
                }
            }
        }
    }

    /**
     * A new InterstitialAd replaces any earlier one, and the old object gets no cleanup call. If
     * the AdMob id is empty, the request falls through to Facebook when Facebook is due.
     */
    private void createAdMob(Context context) {
        if (!TextUtils.isEmpty(_adUnitIdAdMob)) {
            if (AdLogicFactory.isSdkInitialized())
                initializeSdks();

            _interstitialAdMob = new InterstitialAd(context);
            // Sets the mute and zero-volume flags on MobileAds for the whole app before the
            // request.
            MobileAds.setAppMuted(true);
            MobileAds.setAppVolume(0.0f);
            _interstitialAdMob.setAdUnitId(_adUnitIdAdMob);
            _interstitialAdMob.setAdListener(new AdMobAdListener(this, _interstitialAdMob));
            // Uses the "immersiveInterstitials" config flag, which is a different key from
            // FORCE_IMMERSIVE_FOR_INTERSTITIAL_ADS used in processActivityForImmersiveMode().
            _interstitialAdMob.setImmersiveMode(RemoteConfig.getBoolean("immersiveInterstitials", false));
            AdRequest request = new AdRequest.Builder().build();
            PinkiePie.DianePie();
            // This timestamp feeds the 5-second check in shouldCreateAdMob(). The listener keeps
            // its own requestTime, which is used for tracking.
            _requestTimeAdMob = System.currentTimeMillis();

            Logger.log(Log.DEBUG, TAG, "Requesting AdMob interstitial");
        } else {
            if (shouldCreateFacebook()) {
                createFacebook(context);
            }
        }
    }

    /**
     * Relays AdMob callbacks to the owner's AdListener2, read through a weak reference; each
     * callback stops once that reference returns null.
     */
    public class AdMobAdListener extends com.google.android.gms.ads.AdListener {
        public InterstitialAd interstitialAd;
        public final long requestTime;

        public WeakReference<SmartInterstitial> owner;

        public AdMobAdListener(SmartInterstitial smartInterstitial, InterstitialAd ad) {
            owner = new WeakReference<>(smartInterstitial);

            interstitialAd = ad;

            // Captured just before the request is made, so the elapsed times passed to track()
            // measure how long the load took.
            requestTime = System.currentTimeMillis();
        }

        @Override
        public void onAdClosed() {
            super.onAdClosed();
            SmartInterstitial parent = owner.get();
            if (parent == null)
                return;

            AdRequest request = new AdRequest.Builder().build();
            PinkiePie.DianePie();
            if (parent.interstitialAdLogicListener != null) {
                parent.interstitialAdLogicListener.onAdClosed();
            }
        }

        /**
         * The failure is tracked before the owner check, so it is recorded even if the owner has
         * been collected.
         */
        @Override
        public void onAdFailedToLoad(int errorCode) {
            super.onAdFailedToLoad(errorCode);

            Logger.log(Log.DEBUG, TAG, "AdMob interstitial failed with error code " + new Integer(errorCode).toString());

            String message = AdLogicFactory.getErrorName(errorCode);
            final long timeElapsed = System.currentTimeMillis() - requestTime;
            track(AdvertisingApi.Provider.ADMOB, timeElapsed, errorCode + " " + message);

            SmartInterstitial parent = owner.get();
            if (parent == null)
                return;

            // Falls back to Facebook only when AdMob comes first and a Facebook id exists. In that
            // case the listener is not told of the failure, because the Facebook attempt decides
            // the outcome. In all other cases a retry is scheduled and the error code is passed
            // on.
            if (INTERSTITIAL_ADMOB_FACEBOOK.equals(_interstitialType) && !TextUtils.isEmpty(_adUnitIdFacebook)) {
                createFacebook(_context);
            } else {
                startOver(_context);
                // The owner is read again after startOver(), and only then is the listener called.
                parent = owner.get();
                if (parent == null)
                    return;

                if (parent.interstitialAdLogicListener != null) {
                    parent.interstitialAdLogicListener.onAdFailedToLoad(errorCode);
                }
            }
        }

        @Override
        public void onAdLeftApplication() {
            super.onAdLeftApplication();
            SmartInterstitial parent = owner.get();
            if (parent == null)
                return;

            AdRequest request = new AdRequest.Builder().build();
            PinkiePie.DianePie();
            if (parent.interstitialAdLogicListener != null) {
                parent.interstitialAdLogicListener.onAdLeftApplication();
            }
        }

        /**
         * Tracks "OK" with the load latency; for example, a load that finishes 1,200 ms after the
         * listener was built is recorded as 1200.
         */
        @Override
        public void onAdLoaded() {
            super.onAdLoaded();

            final long timeElapsed = System.currentTimeMillis() - requestTime;
            track(AdvertisingApi.Provider.ADMOB, timeElapsed, "OK");

            Logger.log(Log.DEBUG, TAG, "AdMob interstitial loaded successfully!");

            SmartInterstitial parent = owner.get();
            if (parent == null)
                return;

            if (parent.interstitialAdLogicListener != null) {
                parent.interstitialAdLogicListener.onAdLoaded();
            }
        }

        @Override
        public void onAdOpened() {
            super.onAdOpened();
            SmartInterstitial parent = owner.get();
            if (parent == null)
                return;

            AdRequest request = new AdRequest.Builder().build();
            PinkiePie.DianePie();
            if (parent.interstitialAdLogicListener != null) {
                parent.interstitialAdLogicListener.onAdOpened();
            }
        }
    }

    /**
     * Any earlier Facebook ad is destroyed before it is replaced. An empty Facebook id falls
     * through to AdMob when AdMob is due.
     */
    private void createFacebook(Context context) {

        if (!TextUtils.isEmpty(_adUnitIdFacebook)) {

            if (_interstitialFacebook != null) {
                _interstitialFacebook.destroy();
            }
            // create an ad for FACEBOOK
            _interstitialFacebook = new com.facebook.ads.InterstitialAd(context, _adUnitIdFacebook);
            FacebookAdListener listener = new FacebookAdListener(this);
            // load it
            try {
                // The load waits for FacebookAdsInit to be ready. The field is checked again inside the
                // callback because destroy() may have cleared it in the meantime.
                FacebookAdsInit.initialize2(AppContext.get(), result -> {
                    if (_interstitialFacebook != null) {
                        _interstitialFacebook.buildLoadAdConfig().withAdListener(listener).build();
                        PinkiePie.DianePie();
                    }
                });
            } catch (Exception e) {
                // An exception thrown while starting the load goes to onError with INTERNAL_ERROR,
                // so it follows the same fallback and retry path as a network error. The Ad
                // argument is null, and onError never reads it.
                AdError error = AdError.INTERNAL_ERROR;
                listener.onError(null, error);
            }
            // The timestamp is taken when the load is scheduled, which may be before the
            // initialization callback actually runs.
            _requestTimeFacebook = System.currentTimeMillis();

            Logger.log(Log.DEBUG, TAG, "Requesting Facebook interstitial");

        } else {
            if (shouldCreateAdMob()) {
                createAdMob(context);
            }
        }
    }

    /**
     * Relays Facebook callbacks to the owner's AdListener2 under the same callback names the AdMob
     * listener uses, with the same weak-owner check.
     */
    public class FacebookAdListener implements InterstitialAdListener {

        public WeakReference<SmartInterstitial> owner;
        public final long requestTime;

        public FacebookAdListener(SmartInterstitial smartInterstitial) {
            owner = new WeakReference<>(smartInterstitial);
            requestTime = System.currentTimeMillis();
        }

        @Override
        public void onAdLoaded(Ad ad) {
            final long timeElapsed = System.currentTimeMillis() - requestTime;
            track(AdvertisingApi.Provider.FACEBOOK, timeElapsed, "OK");

            Logger.log(Log.DEBUG, TAG, "Facebook interstitial loaded successfully!");

            SmartInterstitial parent = owner.get();
            if (parent == null)
                return;

            if (parent.interstitialAdLogicListener != null) {
                parent.interstitialAdLogicListener.onAdLoaded();
            }
        }

        /**
         * A click is reported as onAdLeftApplication, which matches the AdMob event for the same
         * user action.
         */
        @Override
        public void onAdClicked(Ad ad) {
            SmartInterstitial parent = owner.get();
            if (parent == null)
                return;

            if (parent.interstitialAdLogicListener != null) {
                parent.interstitialAdLogicListener.onAdLeftApplication();
            }
        }

        /**
         * Mirrors the AdMob failure handling: AdMob is tried next only when Facebook comes first
         * and an AdMob id exists; otherwise a retry is scheduled and the listener gets a converted
         * error code.
         */
        @Override
        public void onError(Ad ad, AdError error) {

            Logger.log(Log.DEBUG, TAG, "Facebook interstitial failed with message " + error.getErrorMessage());

            final long timeElapsed = System.currentTimeMillis() - requestTime;
            track(AdvertisingApi.Provider.FACEBOOK, timeElapsed, error.getErrorCode() + " " + error.getErrorMessage());

            SmartInterstitial parent = owner.get();
            if (parent == null)
                return;

            if (INTERSTITIAL_FACEBOOK_ADMOB.equals(_interstitialType) && !TextUtils.isEmpty(_adUnitIdAdMob)) {
                createAdMob(_context);
            } else {
                startOver(_context);
                parent = owner.get();
                if (parent == null)
                    return;

                if (parent.interstitialAdLogicListener != null) {
                    // map the Facebook error code to an AdMob error code
                    int errorCode = 0;
                    int facebookErrorCode = error.getErrorCode();
                    // The conversion goes as follows: 1000 becomes 2, and 1001, 1002 or 2000
                    // become 3. Any other Facebook code reaches the listener as 0.
                    if (facebookErrorCode == 1000) {
                        errorCode = 2;
                    } else if (facebookErrorCode == 1001 || facebookErrorCode == 1002 || facebookErrorCode == 2000) {
                        errorCode = 3;
                    }
                    Logger.log(Log.INFO, "FacebookAd", "AdError-processAdError: " + error.getErrorMessage());
                    parent.interstitialAdLogicListener.onAdFailedToLoad(errorCode);
                }
            }
        }

        /**
         * Left empty because onLoggingImpression reports the open instead.
         */
        @Override
        public void onInterstitialDisplayed(Ad ad) {
        }

        /**
         * Dismissal is reported as onAdClosed. Unlike the AdMob path, this callback has no request
         * call of its own before notifying the listener.
         */
        @Override
        public void onInterstitialDismissed(Ad ad) {
            SmartInterstitial parent = owner.get();
            if (parent == null)
                return;

            if (parent.interstitialAdLogicListener != null) {
                parent.interstitialAdLogicListener.onAdClosed();
            }
        }

        @Override
        public void onLoggingImpression(Ad ad) {
            SmartInterstitial parent = owner.get();
            if (parent == null)
                return;

            if (parent.interstitialAdLogicListener != null) {
                parent.interstitialAdLogicListener.onAdOpened();
            }
        }
    }

    /**
     * The AdMob application id is read from the manifest meta-data entry named in the call. The
     * flag is set afterwards, so later calls skip the initialization.
     */
    @SuppressLint("MissingPermission")
    private void initializeSdks() {
        if (!_isInitializedAdMob) {
            MobileAds.initialize(AppContext.get(), AppUtils.getMetaData("com.google.android.gms.ads.APPLICATION_ID"));
        }

        _isInitializedAdMob = true;
    }

    /**
     * Any earlier timer is cancelled first, so only one retry is ever pending. The task runs on
     * the Timer's background thread and posts to the main handler, so create() runs on the main
     * thread. It uses the stored _context, not the context argument.
     */
    private void startOver(final Context context) {
        Logger.log(Log.DEBUG, TAG, "Setting timer to reload interstitial after 30 seconds");

        if (_timer != null) {
            _timer.cancel();
        }

        _timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                Handler handler = AppContext.mainHandler;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        create(_context, true);
                    }
                });
            }
        };
        _timer.schedule(timerTask, START_OVER_INTERVAL);
    }

    /**
     * Only the Facebook ad gets a destroy() call; the AdMob ad reference is simply dropped.
     * Clearing the listener means later callbacks from requests still in flight reach no listener.
     */
    @Override
    public void destroy() {
        if (_timer != null) {
            _timer.cancel();
            _timer = null;
        }
        if (_interstitialFacebook != null) {
            _interstitialFacebook.destroy();
        }
        _interstitialAdMob = null;
        _interstitialFacebook = null;
        this.interstitialAdLogicListener = null;
    }

    /**
     * Forces immersive full-screen mode on the ad activities when enabled in the remote config.
     *
     * @param activity
     */
    @Override
    public void processActivityForImmersiveMode(Activity activity) {
        // Applies only to the Facebook and AdMob ad activities, and only when the remote config
        // flag is true.
        if ((activity instanceof AudienceNetworkActivity || activity instanceof AdActivity)
            && RemoteConfig.getBoolean(FORCE_IMMERSIVE_FOR_INTERSTITIAL_ADS, false)) {
            View decorView = activity.getWindow().getDecorView();
            decorView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                            | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
            );
        }
    }

    public enum Type {
        AdMob,
        Facebook,
        None,
    }

    /**
     * Tries the networks in the stored order and returns the first one that shouldCreate allows.
     * For example, with AdMob first, an AdMob ad already loaded and no Facebook ad,
     * shouldCreateAdMob() is false, so Facebook is returned. An unrecognised order value ends in
     * None.
     */
    private Type adTypeToCreate() {
        if (!DialogUtils.isAdsAllowed() || !AdLogicFactory.isAdLogicEnabled()) {
            return Type.None;
        }
        switch (_interstitialType) {
            case INTERSTITIAL_ADMOB_FACEBOOK:
                if (shouldCreateAdMob()) {
                    return Type.AdMob;
                }
                if (shouldCreateFacebook()) {
                    return Type.Facebook;
                }
                break;
            case INTERSTITIAL_FACEBOOK_ADMOB:
                if (shouldCreateFacebook()) {
                    return Type.Facebook;
                }
                if (shouldCreateAdMob()) {
                    return Type.AdMob;
                }
                break;
        }
        return Type.None;
    }

    /**
     * Checks the same order, but on loaded ads: the first network whose ad exists and reports
     * loaded wins. Returns None when ads are not allowed or neither ad is loaded.
     */
    private Type adTypeToShow() {
        if (!DialogUtils.isAdsAllowed() || !AdLogicFactory.isAdLogicEnabled()) {
            return Type.None;
        }
        switch (_interstitialType) {
            case INTERSTITIAL_ADMOB_FACEBOOK:
                // admob first, facebook second
                if (_interstitialAdMob != null && _interstitialAdMob.isLoaded()) {
                    return Type.AdMob;
                }
                if (_interstitialFacebook != null && _interstitialFacebook.isAdLoaded()) {
                    return Type.Facebook;
                }
                break;
            case INTERSTITIAL_FACEBOOK_ADMOB:
                // facebook first, admob second
                if (_interstitialFacebook != null && _interstitialFacebook.isAdLoaded()) {
                    return Type.Facebook;
                }
                if (_interstitialAdMob != null && _interstitialAdMob.isLoaded()) {
                    return Type.AdMob;
                }
                break;
        }
        return Type.None;
    }

    /**
     * True when there is no AdMob ad, or when the ad is unloaded and its last request is older
     * than 5 seconds. For example, with a request at t=0 and no load yet, this is false at t=3,000
     * and true at t=6,000. A loaded ad always gives false, whatever its age.
     */
    private boolean shouldCreateAdMob() {
        final long timeElapsed = System.currentTimeMillis() - _requestTimeAdMob;
        boolean objectNull = _interstitialAdMob == null;
        boolean notLoadedDueLastRequest = _interstitialAdMob != null && !_interstitialAdMob.isLoaded() &&
                                              timeElapsed > MIN_REQUEST_INTERVAL;
        return (objectNull || notLoadedDueLastRequest);
    }

    /**
     * Same rule as shouldCreateAdMob(), applied to the Facebook ad and its request timestamp.
     */
    private boolean shouldCreateFacebook() {
        final long timeElapsed = System.currentTimeMillis() - _requestTimeFacebook;
        boolean objectNull = _interstitialFacebook == null;
        boolean notLoadedDueLastRequest = _interstitialFacebook != null && !_interstitialFacebook.isAdLoaded() &&
                                              timeElapsed > MIN_REQUEST_INTERVAL;
        return (objectNull || notLoadedDueLastRequest);
    }

    /**
     * Shows the loaded interstitial ad, if any, and
     * automatically starts loading a new ad when show is called.
     *
     * @return <code>true</code> if the ad was shown; <code>false</code> otherwise.
     */
    @Override
    public boolean show(Context context) {
        // When nothing can be shown, destroy() drops both ads before create() runs. The listener
        // is kept, so later load callbacks still reach it.
        boolean ret = false;
        // The return value is true whenever adTypeToShow() picked a network whose ad field is
        // non-null. The non-null checks repeat the ones in adTypeToShow().
        final Type type = adTypeToShow();
        if (type == Type.AdMob && _interstitialAdMob != null) {
            PinkiePie.DianePie();
            ret = true;
        } else if (type == Type.Facebook && _interstitialFacebook != null) {
            PinkiePie.DianePieNull();
            ret = true;
        } else {
            AdListener2 listener = interstitialAdLogicListener;
            destroy();
            interstitialAdLogicListener = listener;
        }
        // continue to load the next ad when show is called
        this.create(context);

        return ret;
    }

    @Override
    public boolean isInitialized() {
        return _isInitializedAdMob;
    }


    /**
     * Chooses the analytics callback and ad unit id for the provider. For NONE both stay null, so
     * that event has no id and no callback. The current order string is sent with every event.
     */
    private void track(AdvertisingApi.Provider provider, long timeElapsed, String statusCode) {
        AnalyticsFactory.AnalyticsCallback analyticsCallback = null;
        String adUnitId = null;

        if (provider == AdvertisingApi.Provider.FACEBOOK) {
            analyticsCallback = FacebookAdsInit.debugProvider;
            adUnitId = _adUnitIdFacebook;
        } else if (provider == AdvertisingApi.Provider.ADMOB) {
            analyticsCallback = AdLogicImpl.INITIALIZATION_STATE;
            adUnitId = _adUnitIdAdMob;
        }

        SafHelper.trackAdRequest(
                provider,
                AdvertisingApi.AdType.INTERSTITIAL,
                AdRequestTracking.Container.SMART_INTERSTITIAL,
                adUnitId,
                statusCode,
                timeElapsed,
                _interstitialType,
                AdRequestTracking.Size.ONE_SIZE,
                analyticsCallback == null ? null : analyticsCallback::onEvent);
    }
}
