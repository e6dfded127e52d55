/*
 * Supplies native ads from the Facebook Audience Network SDK behind the AdLogic interface; the
 * interstitial, banner, debug and view-lifecycle methods are empty or return null, false or 0. Two
 * static NativeAdsManager fields, one for the home-screen type and one for the full-screen type,
 * are shared by every instance and replaced whenever loadNativeAd or createNativeAdView builds a
 * manager for that type. createNativeAdView returns a hidden container and fills it once its
 * manager has loaded. loadNativeAd starts a background request and returns a NativeAdHolder, which
 * showNativeAdViewAdvanced later renders. Filled containers take colors from the theme through
 * getNativeAdViewAttributes, and load failures reach AdCallback through processAdError.
 */
package com.fenlerel.ads;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import androidx.core.content.ContextCompat;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdScrollView;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdViewAttributes;
import com.facebook.ads.NativeAdsManager;
import com.fenlerel.android.TrackingApplication;
import com.fenlerel.android.ads.AdCallback;
import app.ads.banner.AdListener2;
import app.ads.banner.AdLoadListener;
import com.fenlerel.android.ads.AdLogic;
import com.fenlerel.android.ads.AdLogicFactory.NativeAdsType;
import com.fenlerel.android.ads.AdReadyListener;
import com.fenlerel.office.logging.LogWriter;
import com.fenlerel.prefs.PrefsStore;
import app.res.AttrIds;
import core.app.office.res.LayoutIds;
import com.fenlerel.tagmanager.TagManagerUtils;

public class FacebookAdLogicImpl implements AdLogic {
    /**
     * Config key read in getHomeTemplateType to choose the template height of home-screen ads.
     */
    private static final String FACEBOOK_HOME_NATIVE_AD_VIEW_TYPE = "facebook_home_native_ad_view_type";
    private static final String SHARED_PREFS_NAME = "facebook_shared_prefs";
    /**
     * Preference flag written by setupNonAdUI; once it is true, later fills skip the onAdReady
     * notification.
     */
    private static final String IS_FB_AD_LOADED_IN_HOME = "is_fb_ad_loaded_in_home";
    /**
     * Marks an attached ad view so each setup method adds at most one view to a container; a
     * second call on the same root returns early.
     */
    private static final String AD_VIEW_TAG = "ad_view_tag";

    /**
     * The last manager created for a type replaces the previous one, and the setup methods always
     * read the current value.
     */
    private static NativeAdsManager sHomeManager;
    private static NativeAdsManager sFullScreenManager;

    /**
     * Audience Network error codes, translated into the app's own codes by processAdError.
     */
    private final static int ERROR_CODE_FB_NETWORK = 1000;
    private final static int ERROR_CODE_FB_NO_FILL = 1001;
    private final static int ERROR_CODE_FB_AD_LOAD_TOO_FREQUENTLY = 1002;
    private final static int ERROR_CODE_FB_SERVER_ERROR = 2000;
    private final static int ERROR_CODE_FB_INTERNAL_ERROR = 2001;

    public void createAndShowInterstitialAd(Context context, AdResult adResult) {

    }

    @Override
    public void createInterstitialAd(Context context, AdResult adResult, AdListener2 lifecycleListener) {

    }

    @Override
    public boolean showInterstitialAd() {
        return false;
    }

    public long getInterstitialAdActivityCreationTimeOut() {
        return 0;
    }

    @Override
    public View createAdView(Context context, AdResult adResult, AdLoadListener adCallback) {
        return null;
    }

    /**
     * Attaches a NativeAdScrollView that pages through the ads held by sHomeManager, using the
     * height from getHomeTemplateType. It is only reached after a home manager has been stored.
     */
    private void setupHomeAdView(Context context, ViewGroup rootView) {
        if (rootView.findViewWithTag(AD_VIEW_TAG) != null)
            return;

        NativeAdViewAttributes attrs = getNativeAdViewAttributes(context);
        NativeAdScrollView nativeAdScrollView = new NativeAdScrollView(context, sHomeManager, getHomeTemplateType(), attrs);
        nativeAdScrollView.setTag(AD_VIEW_TAG);

        rootView.addView(nativeAdScrollView);
        // createNativeAdView hid the root, so it is shown only now that it has content.
        rootView.setVisibility(View.VISIBLE);
        setupNonAdUI(context);
    }

    /**
     * Uses the ad held by nativeAd when there is one, otherwise the next ad from the shared
     * full-screen manager. With neither, nothing is added and the root keeps its visibility.
     */
    private void setupFullScreenFcAdView(Context context, ViewGroup rootView, AdStateProvider nativeAd) {
        if (rootView.findViewWithTag(AD_VIEW_TAG) != null)
            return;

        NativeAdViewAttributes attrs = getNativeAdViewAttributes(context);
        NativeAd ad = null;

        // Any other AdStateProvider implementation is ignored here.
        if (nativeAd != null && nativeAd instanceof NativeAdHolder) {
            // The holder's ad stays null until its manager reports onAdsLoaded; in that case the
            // code falls through to the shared manager.
            ad = ((NativeAdHolder) nativeAd).ad;
        }

        if (ad == null && sFullScreenManager != null) {
            ad = sFullScreenManager.nextNativeAd();
        }

        if (ad != null) {
            // Full-screen ads always use the HEIGHT_400 template, whatever the home template
            // setting is.
            View nativeAdView = NativeAdView.render(context, ad, NativeAdView.Type.HEIGHT_400, attrs);
            nativeAdView.setTag(AD_VIEW_TAG);

            rootView.addView(nativeAdView);
            rootView.setVisibility(View.VISIBLE);
            setupNonAdUI(context);
        }
    }

    /* Remembers that a native ad has been shown and notifies the host
    * through AdReadyListener.onAdReady() the first time this happens. */
    private void setupNonAdUI(Context context) {
        PrefsStore prefsStore = PrefsStore.open(SHARED_PREFS_NAME);
        // The check and the write happen together, so onAdReady fires at most once for each stored
        // flag.
        if (!prefsStore.getBoolean(IS_FB_AD_LOADED_IN_HOME, false)) {
            PrefsStore.Editor editor = prefsStore.edit();
            editor.putBoolean(IS_FB_AD_LOADED_IN_HOME, true);
            editor.apply();
            // A context that does not implement AdReadyListener still sets the flag, so it is
            // never notified later.
            if (context instanceof AdReadyListener) {
                ((AdReadyListener) context).onAdReady();
            }
        }
    }

    private NativeAdView.Type getHomeTemplateType() {
        // An unset value gives null and HEIGHT_300. Matching is exact and case-sensitive, so a
        // value such as "height_120" or "HEIGHT_50" also ends at the final HEIGHT_300.
        String homeAdTemplateType = TagManagerUtils.getStringOrDefault(TagManagerUtils.getString(FACEBOOK_HOME_NATIVE_AD_VIEW_TYPE), null);
        if (homeAdTemplateType == null)
            return NativeAdView.Type.HEIGHT_300;

        if ("HEIGHT_300".equals(homeAdTemplateType)) {
            return NativeAdView.Type.HEIGHT_300;
        }

        if ("HEIGHT_400".equals(homeAdTemplateType)) {
            return NativeAdView.Type.HEIGHT_400;
        }

        if ("HEIGHT_120".equals(homeAdTemplateType)) {
            return NativeAdView.Type.HEIGHT_120;
        }

        if ("HEIGHT_100".equals(homeAdTemplateType)) {
            return NativeAdView.Type.HEIGHT_100;
        }

        return NativeAdView.Type.HEIGHT_300;
    }

    /** The native ads here come as templates; there is no placeholder view. */
    @Override
    public View crateNativeAdViewPlaceholder(Context context, NativeAdPosition pos) {
        return null;
    }

    @Override
    public void startDebugInterface(Activity context) {
    }

    @Override
    public void destroyAdView(View view) {

    }

    @Override
    public void resumeAdView(View view) {

    }

    @Override
    public void pauseAdView(View view) {

    }

    /**
     * Reads the one attribute fbStyleAttr from style fbStyleResId as a color resource id and
     * resolves it. If the attribute is absent, the id is 0, ContextCompat.getColor throws
     * NotFoundException, and the result stays Color.TRANSPARENT.
     */
    private int getColor(Context context, int fbStyleResId, int fbStyleAttr, String fbStyleNameStr, String systemStyleName) {
        int color = Color.TRANSPARENT;
        try {
            TypedArray array = context.obtainStyledAttributes(fbStyleResId, new int[]{fbStyleAttr});
            int colorResId = array.getResourceId(0, 0);
            // The array is recycled as soon as the id has been read, since nothing else needs it.
            array.recycle();
            color = ContextCompat.getColor(context, colorResId);
        } catch (Resources.NotFoundException ignored) {}
        return color;
    }

    private NativeAdViewAttributes getNativeAdViewAttributes(Context context) {
        Resources.Theme theme = context.getTheme();

        TypedValue typedValue = new TypedValue();
        theme.resolveAttribute(AttrIds.facebook_native_ad, typedValue, true);
        // The resolved value of the facebook_native_ad theme attribute is used as the style
        // resource id for every getColor call below.
        int fbStyleResId = typedValue.data;
        // The button fill and border share one color, taken from the style's background attribute.
        int buttonColor = getColor(context, fbStyleResId, android.R.attr.background, "facebook_native_ad", "android:background");

        return new NativeAdViewAttributes()
                .setBackgroundColor(getColor(context, fbStyleResId, android.R.attr.windowBackground, "facebook_native_ad", "android:windowBackground"))
                .setTitleTextColor(getColor(context, fbStyleResId, android.R.attr.textColorPrimary, "facebook_native_ad", "android:textColorPrimary"))
                .setDescriptionTextColor(getColor(context, fbStyleResId, android.R.attr.textColorSecondary, "facebook_native_ad", "android:textColorSecondary"))
                .setButtonColor(buttonColor)
                .setButtonBorderColor(buttonColor)
                .setButtonTextColor(getColor(context, fbStyleResId, android.R.attr.textColorTertiary, "facebook_native_ad", "android:textColorTertiary"));
    }

    /**
     * Always returns the hidden root at once. It is filled now if the type's manager has already
     * loaded, or later from onAdsLoaded if a new manager is created. An existing manager that has
     * not finished loading leaves it hidden, because that branch attaches no listener.
     */
    public View createNativeAdView(Context context, AdResult adResult, int backgroundBorderColorId, int backgroundColorId, AdCallback adCallback) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent; the caller attaches the returned view.
        ViewGroup rootView = (ViewGroup) layoutInflater.inflate(LayoutIds.facebook_native_ad_unit, null, false);
        // Stays hidden until an ad view is attached
        rootView.setVisibility(View.GONE);

        NativeAdsManager nativeAdsManager = null;
        // Any other ad type leaves nativeAdsManager null, so the code below builds a new manager
        // but stores it in neither static field.
        if (NativeAdsType.HOME_SCREEN_FC.toString().equals(adResult.getAdType())) {
            nativeAdsManager = sHomeManager;
        } else if (NativeAdsType.FULL_SCREEN_FC.toString().equals(adResult.getAdType())) {
            nativeAdsManager = sFullScreenManager;
        }

        if (nativeAdsManager == null) {
            // Requests up to 10 ads so the home scroll view can page through several. The
            // application context keeps the static field from referencing the calling Activity.
            final NativeAdsManager manager = new NativeAdsManager(context.getApplicationContext(), adResult.getAdUnitId(), 10);
            if (NativeAdsType.HOME_SCREEN_FC.toString().equals(adResult.getAdType())) {
                sHomeManager = manager;
            } else if (NativeAdsType.FULL_SCREEN_FC.toString().equals(adResult.getAdType())) {
                sFullScreenManager = manager;
            }
            manager.setListener(new NativeAdsManager.Listener() {
                @Override
                public void onAdsLoaded() {
                    // The listener is cleared so this manager's callbacks act on this root only
                    // once.
                    manager.setListener(null);
                    // onAdLoaded is signalled before the ad view is attached to the root.
                    adCallback.onAdLoaded();
                    if (NativeAdsType.HOME_SCREEN_FC.toString().equals(adResult.getAdType())) {
                        setupHomeAdView(context, rootView);
                    } else if (NativeAdsType.FULL_SCREEN_FC.toString().equals(adResult.getAdType())) {
                        setupFullScreenFcAdView(context, rootView, null);
                    }
                }

                @Override
                public void onAdError(AdError adError) {
                    manager.setListener(null);
                    processAdError(adError, adCallback);
                }
            });
            // MediaCacheFlag.ALL asks the SDK to cache the ads' media before it reports them as
            // loaded.
            manager.loadAds(NativeAd.MediaCacheFlag.ALL);
        } else if (nativeAdsManager.isLoaded()) {
            if (NativeAdsType.HOME_SCREEN_FC.toString().equals(adResult.getAdType())) {
                setupHomeAdView(context, rootView);
            } else if (NativeAdsType.FULL_SCREEN_FC.toString().equals(adResult.getAdType())) {
                setupFullScreenFcAdView(context, rootView, null);
            }
        }

        return rootView;
    }

    @Override
    public View createNativeAdViewAdvanced(Context context, AdResult adLogic, AdLoadListener adCallback, NativeAdPosition nativeAdPosition) {
        return null;
    }

    /**
     * Returns null for a null or invalid adResult. Otherwise it returns an empty holder at once,
     * and the holder is filled or marked failed when the request finishes. The new one-ad manager
     * also replaces the static manager for its type, so a later createNativeAdView of that type
     * reuses it.
     */
    public AdStateProvider loadNativeAd(final AdResult adResult, final AdCallback adCallback) {
        if (adResult != null && adResult.isValid()) {

            // Registers a device hash string with AdSettings as a test device before every load.
            AdSettings.addTestDevice("TEST_DEVICE_HASH_PLACEHOLDER");

            final NativeAdHolder nativeAdHolder = new NativeAdHolder();

            // Requests a single ad, which onAdsLoaded moves into the holder.
            final NativeAdsManager manager = new NativeAdsManager(TrackingApplication.get(), adResult.getAdUnitId(), 1);
            if (NativeAdsType.HOME_SCREEN_FC.toString().equals(adResult.getAdType())) {
                sHomeManager = manager;
            } else if (NativeAdsType.FULL_SCREEN_FC.toString().equals(adResult.getAdType())) {
                sFullScreenManager = manager;
            }
            manager.setListener(new NativeAdsManager.Listener() {
                @Override
                public void onAdsLoaded() {
                    // Unlike createNativeAdView, this listener is not cleared after it fires.
                    nativeAdHolder.ad = manager.nextNativeAd();
                    adCallback.onAdLoaded();
                }

                @Override
                public void onAdError(AdError adError) {
                    nativeAdHolder.failed = true;
                    processAdError(adError, adCallback);
                }
            });
            // loadAds runs later on TrackingApplication.mainHandler, after the holder has been
            // returned; the listener is already in place by then.
            TrackingApplication.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    manager.loadAds(NativeAd.MediaCacheFlag.ALL);
                }
            });

            return nativeAdHolder;
        } else {
            return null;
        }
    }

    /**
     * Maps SDK codes to app codes: 1000 (network) gives 2; 1001, 1002 and 2000 give 3; 2001 and
     * any unlisted code give 0. For example, a no-fill error 1001 reaches onAdFailedToLoad as 3,
     * after the message is logged at INFO.
     */
    private void processAdError(AdError adError, AdCallback adCallback) {
        int errorCode = 0;
        int fbErrorCode = adError.getErrorCode();
        if (fbErrorCode == ERROR_CODE_FB_NETWORK) {
            errorCode = 2;
        } else if (fbErrorCode == ERROR_CODE_FB_NO_FILL ||
                fbErrorCode == ERROR_CODE_FB_AD_LOAD_TOO_FREQUENTLY ||
                fbErrorCode == ERROR_CODE_FB_SERVER_ERROR) {
            errorCode = 3;
        } else if (fbErrorCode == ERROR_CODE_FB_INTERNAL_ERROR) {
            errorCode = 0;
        }
        LogWriter.log(Log.INFO, "FacebookAdLogicImpl", "AdError: " + adError.getErrorMessage());
        adCallback.onAdFailedToLoad(errorCode);
    }

    @Override
    public View showNativeAdViewAdvanced(Context context, AdStateProvider nativeAd, NativeAdPosition nativeAdPosition) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Unlike createNativeAdView, the root is not set to GONE first, so when no ad is available
        // it keeps the visibility its layout gives it.
        ViewGroup rootView = (ViewGroup) layoutInflater.inflate(LayoutIds.facebook_native_ad_unit, null, false);

        setupFullScreenFcAdView(context, rootView, nativeAd);

        return rootView;
    }

    /**
     * isShown becomes true once an ad has been taken from the manager, and isEnabled reports the
     * failed flag, which onAdError sets to true.
     */
    private final class NativeAdHolder implements AdStateProvider {
        NativeAd ad;
        boolean failed;

        @Override
        public boolean isShown() {
            return ad != null;
        }

        @Override
        public boolean isEnabled() {
            return failed;
        }
    }
}
