/*
 * Decides whether ads are shown and which ad provider and unit ids each placement uses. The
 * provider number comes from AdSettings2, the ids from RemoteConfig with LicenseConstants as
 * defaults, and the license state from LicenseManager. The get...ProviderResult methods pack the
 * provider and ids into an AdProviderResult, whose isValid tells callers whether a request can be
 * made. createAdLogic turns a provider number into an AdLogic loaded by class name. Most lookups
 * start with isAdsEnabled, so ads turned off through the license give provider 0 and invalid
 * results.
 */
package com.fenlerel.android.ads;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;

import app.browser.LicenseConstants;
import app.resources2.AttrResources;
import app.logging.Logger;
import app.util.AppUtils;
import app.tagmanager.RemoteConfig;
import app.ui.AppContext;
import app.ui.AppHooks;
import app.ads.banner.AdContainerHost;
import app.config2.AdSettings2;
import app.inapp.googleplay.IntentUtils;
import app.inapp.googleplay.LicenseManager;

import com.fenlerel.debug.DebugFlags;
import com.fenlerel.monetization.MonetizationUtils;

public class AdLogicFactory {
	public static String TAG = "Ads";
	public static String logTag = TAG;
	/**
	 * Read once when the class initializes, so later changes to the flag are not seen.
	 */
	public static final boolean adLogsEnabled = DebugFlags.PRINT_AD_LOGS.on;

	/**
	 * For provider 5, getNativeAd sends the constant's name (for example LIST_VEIW) as the unit
	 * id, so renaming a constant changes the id that is sent.
	 */
	public enum NativeAdsType {
		NOTIFICATION_FC,
		RECENT_FILES_OS,
		LIST_VEIW,
		GRID_VIEW,
		HOME_SCREEN_FC,
		FULL_SCREEN_FC,
	}

	/**
	 * The native ad provider and unit id for one placement. The provider is 0 when native ads are
	 * off; AdMob (1) takes the "admobFBNative" unit, Facebook (5) the placement's name.
	 */
	public static AdLogic.AdResult getNativeAd(NativeAdsType type, boolean enabled) {
		// Provider 0 means native ads are off and gives an invalid result. Providers other than 1
		// and 5 get a null id and are invalid too.
		int provider = enabled && isAdsEnabled() ? AdSettings2.getAdProvider(AdvertisingApi.AdType.NATIVE) : 0;
		String id = null;
		if (provider == 1) {
			id = RemoteConfig.getString("admobFBNative", null);
		} else if (provider == 5) {
			id = type.toString();
		}
		return new AdProviderResult(provider, id, null);
	}

	/**
	 * This and the one-argument createAdLogic behave the same: both look up the provider
	 * configured for adType.
	 */
	public static AdLogic getAdLogic(AdvertisingApi.AdType adType) {
		return createAdLogic(adType, true);
	}

	public static AdLogic createAdLogic(AdvertisingApi.AdType adType) {
		return createAdLogic(adType, true);
	}

	public static boolean useMediation() {
		return isAdMediationEnabled();
	}

	/** The interstitial provider and ids, as an AdProviderResult. */
	public static AdLogic.AdResult getInterstitialConfig() {
		return getInterstitialProviderResult();
	}

	/** The default ad logic: the native ads' provider. */
	public static AdLogic createDefaultAdLogic() {
		return createAdLogic(AdvertisingApi.AdType.NATIVE);
	}

	public static boolean canShowAds() {
		return isAdsEnabled();
	}

	public static boolean isAdEnabled() {
		return isAdsEnabled();
	}

	public static boolean isAdLogicEnabled() {
		return isAdsEnabled();
	}

	public static boolean adsDisabled() {
		return !isAdsEnabled();
	}

	public static boolean isInterstitialEnabled() {
		return getInterstitialProviderResult().isValid();
	}

	public static boolean isBannerAdAvailable() {
		return getBannerProviderResult(true).isValid();
	}

	public static AdLogic.AdResult getProviderResult(boolean isBanner) {
		return getBannerProviderResult(isBanner);
	}

	/** The banner with the "FB" unit id of AdMob. */
	public static AdLogic.AdResult getAdmobFBBannerAd() {
		return getBannerProviderResult(true);
	}

	/** The native-advanced unit shown in the banner slot (AdMob only). */
	public static AdLogic.AdResult getFacebookNativeAdvancedAd() {
		// Reads the banner provider setting. Every provider except 1 gets a null id here, so its
		// result is invalid.
		int provider = isAdsEnabled() ? AdSettings2.getAdProvider(AdvertisingApi.AdType.BANNER) : 0;
		String id = provider == 1 ? RemoteConfig.getString("admobFBNativeAdvancedId", null) : null;
		return new AdProviderResult(provider, id, null);
	}

	public static AdLogic.AdResult getAdmobBannerAd() {
		return getBannerProviderResult(false);
	}

	public static String errorCodeToString(int errorCode) {
		return getErrorName(errorCode);
	}

	/** Asks the activity's ad slot to load its ads again. */
	public static void reloadAds(Activity activity, boolean forceRefresh) {
		// Activities without an ad slot are ignored.
		if (activity instanceof AdContainerHost)
			((AdContainerHost) activity).refreshAds(forceRefresh);
	}

	// With the init optimization on, the ad SDKs are set up on first use instead of at once.
	public static boolean isDeferredInit() {
		// isSdkInitialized and initAdMobLazily both return this same remote flag.
		return isInitOptimizationEnabled();
	}

	public static boolean isSdkInitialized() {
		return isDeferredInit();
	}

	public static boolean initAdMobLazily() {
		return isDeferredInit();
	}

	public static boolean isInitOptimizationEnabled() {
		return RemoteConfig.getBooleanOrDefault("adInitializationOptimizationEnabled", false);
	}

	public static boolean isAdMediationEnabled() {
		return AdSettings2.setAdsEnabled(false)
				&& RemoteConfig.getBooleanOrDefault("enableAdMediation2", false);
	}

	/**
	 * When checkAds is false, the settings lookup is skipped and provider 5 is forced; when true,
	 * the provider configured for adType is used. Returns null for provider 0, for any number
	 * without a case, and whenever loading or instantiating the class fails, so callers must
	 * handle null.
	 */
	public static AdLogic createAdLogic(AdvertisingApi.AdType adType, boolean checkAds) {
		int adProvider = 0;
		if (!checkAds) {
			if (AdSettings2.settingsProvider == null) {
				// throw null raises a NullPointerException, so a missing settings provider aborts
				// the call at this point; the same check appears throughout the file.
				throw null;
			}
			// provider 5 creates the Facebook ad logic
			adProvider = 5;
		} else {
			adProvider = AdSettings2.getAdProvider(adType);
		}

		AdLogic logic;
		switch (adProvider) {
			case 1: {
				final String className = "com.fenlerel.android.ads.AdLogicImpl";
				try {
					// Loading by name means this file has no compile-time reference to the
					// implementation. A missing class is logged as an error, and any other failure
					// prints its stack trace.
					Class cls = Class.forName(className);
					logic = (AdLogic) cls.newInstance();
				} catch (ClassNotFoundException e) {
					Log.e(TAG, e + "");
					logic = null;
				} catch (Throwable e) {
					e.printStackTrace();
					logic = null;
				}
				return logic;
			}
			case 2: {
				final String className = "com.fenlerel.android.ads.AmazonAdLogicImpl";
				try {
					Class cls = Class.forName(className);
					logic = (AdLogic) cls.newInstance();
				} catch (ClassNotFoundException e) {
					Log.e(TAG, e + "");
					logic = null;
				} catch (Throwable e) {
					logic = null;
					e.printStackTrace();
				}
				return logic;
			}
			case 3: {
				final String className = "com.fenlerel.android.ads.AppFloodAdLogicImpl";
				try {
					Class cls = Class.forName(className);
					logic = (AdLogic) cls.newInstance();
				} catch (ClassNotFoundException e) {
					Log.e(TAG, e + "");
					logic = null;
				} catch (Throwable e) {
					logic = null;
					e.printStackTrace();
				}
				return logic;
			}
			case 5: {
				// The classes for providers 5, 6 and 7 live in com.fenlerel.ads, not in
				// com.fenlerel.android.ads like the others.
				final String className = "com.fenlerel.ads.FacebookAdLogicImpl";
				try {
					Class cls = Class.forName(className);
					logic = (AdLogic) cls.newInstance();
				} catch (ClassNotFoundException e) {
					Log.e(TAG, "createFacebookAdLogic " + e);
					logic = null;
				} catch (Throwable e) {
					Log.e(TAG, "createFacebookAdLogic Throwable " + e);
					logic = null;
					e.printStackTrace();
				}
				return logic;
			}
			case 6: {
				final String className = "com.fenlerel.ads.KddiAdLogicImpl";
				try {
					Class cls = Class.forName(className);
					logic = (AdLogic) cls.newInstance();
				} catch (ClassNotFoundException e) {
					Log.e(TAG, e + "");
					logic = null;
				} catch (Throwable e) {
					logic = null;
					e.printStackTrace();
				}
				return logic;
			}
			case 7: {
				final String className = "com.fenlerel.ads.TapsellAdLogicImpl";
				try {
					Class cls = Class.forName(className);
					logic = (AdLogic) cls.newInstance();
				} catch (ClassNotFoundException e) {
					Log.e(TAG, e + "");
					logic = null;
				} catch (Throwable e) {
					logic = null;
					e.printStackTrace();
				}
				return logic;
			}
			case 8: {
				final String className = "com.fenlerel.android.ads.PrineRelImpl";
				try {
					Class cls = Class.forName(className);
					logic = (AdLogic) cls.newInstance();
				} catch (ClassNotFoundException e) {
					Log.e(TAG, e + "");
					logic = null;
				} catch (Throwable e) {
					logic = null;
					e.printStackTrace();
				}
				return logic;
			}
			default: {
				return null;
			}
		}
	}

	/**
	 * Codes 0 to 3 have names; every other code, negative ones included, maps to UNKNOWN.
	 */
	public static String getErrorName(int errorCode) {
		switch (errorCode) {
			case 0:
				return "INTERNAL_ERROR";
			case 1:
				return "INVALID_REQUEST";
			case 2:
				return "NETWORK_ERROR";
			case 3:
				return "NO_FILL";
			default:
				return "UNKNOWN";
		}
	}

	public static String getPrineRelAppId() {
		return RemoteConfig.getRawString("prineRelAppId");
	}

	public static AdLogic.AdResult getInterstitialProviderResult() {
		// Gives provider 0 while ads are off. Providers 5 and 6 have no case below, so they end
		// with null ids and an invalid result.
		final int provider = isAdsEnabled() ? AdSettings2.getAdProvider(AdvertisingApi.AdType.INTERSTITIAL) : 0;
		String id = null;
		String idFacebook = null;

		switch (provider) {
			case 1: {
				if (isAdsEnabled()) {
					if (AdSettings2.settingsProvider == null) {
						throw null;
					}
					id = RemoteConfig.resolveString("admobIdFullScreen", LicenseConstants.admobIdFullScreen);
					Logger.logMessage(Log.DEBUG, TAG, "admobIdFullScreen available " + (id != null) + " - " + id);
				}
				break;
			}
			case 2: {
				if (isAdsEnabled()) {
					if (AdSettings2.settingsProvider == null) {
						throw null;
					}
					id = RemoteConfig.resolveString("amazonAdAppKeyFullScreen", LicenseConstants.amazonAdAppKeyFullScreen);
				}
				break;
			}
			// The meaning of the second id depends on the provider: the secret key here, the app
			// key for 7, and the PrineRel app id for 8.
			case 3: {
				id = getAppFloodAdKey();
				idFacebook = getAppFloodSecretKey();
				break;
			}
			case 7: {
				if (AdSettings2.settingsProvider == null) {
					throw null;
				}
				id = LicenseConstants.tapsellKeyInterstitial;
				if (AdSettings2.settingsProvider == null) {
					throw null;
				}
				idFacebook = LicenseConstants.tapsellAppKey;
				break;
			}
			case 8: {
				// A missing prineRelInterstitialId leaves id null, which makes the result invalid.
				id = RemoteConfig.resolveString("prineRelInterstitialId", null);
				idFacebook = getPrineRelAppId();
				break;
			}
			default:
				break;
		}

		return new AdProviderResult(provider, id, idFacebook);
	}

	/**
	 * Holds a provider number and two ids and never changes after construction, apart from the
	 * lazily filled hash cache. adUnitId2 carries the provider-specific second key.
	 */
	public static class AdProviderResult implements AdLogic.AdResult {
		public final int adProvider;
		public final String adUnitId;
		public final String adUnitId2;

		/**
		 * Zero means the hash is not computed yet. A hash that happens to be 0 is recomputed on
		 * each call and gives the same value, since the fields are final.
		 */
		public int hashCache = 0;

		public AdProviderResult(int adProvider, String adUnitId, String adUnitId2) {
			this.adProvider = adProvider;
			this.adUnitId = adUnitId;
			this.adUnitId2 = adUnitId2;
		}

		public boolean isValid() {
			// Only the first id counts, so a valid result may still have a null adUnitId2.
			return adProvider != 0 && adUnitId != null;
		}

		public String getAdUnitId() {
			return adUnitId;
		}

		/** Facebook (5) takes the placement's name as its unit id (see getNativeAd). */
		public String getAdType() {
			// Returns the same value as getAdUnitId.
			return adUnitId;
		}

		@Override
		public boolean equals(Object o) {
			// Any other type falls back to identity comparison, which is false because o cannot be
			// this object.
			if (!(o instanceof AdProviderResult))
				return super.equals(o);

			AdProviderResult other = (AdProviderResult) o;
			if (this.adProvider != other.adProvider)
				return false;

			if (this.adUnitId == null) {
				if (other.adUnitId != null) {
					return false;
				}
			} else {
				if (!this.adUnitId.equals(other.adUnitId)) {
					return false;
				}
			}

			if (this.adUnitId2 == null) {
				if (other.adUnitId2 != null) {
					return false;
				}
			} else {
				if (!this.adUnitId2.equals(other.adUnitId2)) {
					return false;
				}
			}

			return true;
		}

		@Override
		public int hashCode() {
			if (hashCache == 0) {
				// The provider is added at the start and again after adUnitId, and null ids are
				// skipped. Example: provider 1 with both ids null gives 1, then 31 * 1 + 1 = 32.
				int result = 31 * hashCache + adProvider;
				if (adUnitId != null) {
					result = 31 * result + adUnitId.hashCode();
				}
				result = 31 * result + adProvider;
				if (adUnitId2 != null) {
					result = 31 * result + adUnitId2.hashCode();
				}
				hashCache = result;
			}

			return hashCache;
		}

		@NonNull
		@Override
		public String toString() {
			StringBuilder sb = new StringBuilder("AdProviderResult(");
			sb.append("adProvider: ").append(adProvider).append(", ");
			sb.append("adUnitId: ");
			sb.append(adUnitId).append(", ").append("adUnitId2: ");
			sb.append(adUnitId2).append(", ").append("super: ");
			// Object's toString calls the overridden hashCode to build its class@hex form, so
			// printing fills the cache.
			return sb.append(super.toString()).append(")").toString();
		}
	}

	public static String getAdmobFBType() {
		final boolean isBetaTestsEnabled;
		// Only the debug flag turns on the remote admobFBType. Without it the type is always
		// BANNER, which keeps admobFBId in getBannerProviderResult.
		if (DebugFlags.FORCE_ENABLE_CHATS.on) {
			isBetaTestsEnabled = true;
		} else {
			if (AdSettings2.settingsProvider == null) {
				throw null;
			}
			isBetaTestsEnabled = false;
		}
		return isBetaTestsEnabled ? RemoteConfig.resolveString("admobFBType", "BANNER") : "BANNER";
	}

	/**
	 * Returns null while ads are off; getAppFloodSecretKey behaves the same way.
	 */
	public static String getAppFloodAdKey() {
		if (isAdsEnabled()) {
			if (AdSettings2.settingsProvider == null) {
				throw null;
			}
			return RemoteConfig.resolveString("appFloodAdKey", LicenseConstants.appFloodAdKey);
		}

		return null;
	}

	public static String getAppFloodSecretKey() {
		if (isAdsEnabled()) {
			if (AdSettings2.settingsProvider == null) {
				throw null;
			}
			return RemoteConfig.resolveString("appFloodAdSecretKey", LicenseConstants.appFloodAdSecretKey);
		}
		return null;
	}

	/**
	 * For AdMob, isBanner chooses the "FB" id over the plain admobId. For PrineRel, the plain banner
	 * id is passed as the default for the FB id.
	 */
	public static AdLogic.AdResult getBannerProviderResult(boolean isBanner) {
		final int provider;
		if (isAdsEnabled()) {
			AdvertisingApi.AdType type = AdvertisingApi.AdType.BANNER;
			provider = AdSettings2.getAdProvider(type);
		} else {
			Logger.logMessage(Log.DEBUG, TAG, "No banner adverts");
			provider = 0;
		}

		String id = null;
		String idFacebook = null;

		// Example for provider 1 with isBanner true: admobFBId is resolved, then dropped if
		// admobFBType is non-empty and lacks BANNER, as with a value such as NATIVE. With isBanner
		// false, the plain admobId is used.
		if (provider == 1) {
			if (isBanner) {
				if (isAdsEnabled()) {
					if (AdSettings2.settingsProvider == null) {
						throw null;
					}
					id = RemoteConfig.resolveString("admobFBId", LicenseConstants.admobFBId);
					Logger.logMessage(Log.DEBUG, TAG, "admobFBId available " + (id != null) + " - " + id);

					String admobFBType = getAdmobFBType();
					if (!TextUtils.isEmpty(admobFBType) && !admobFBType.contains("BANNER")) {
						Logger.logMessage(Log.DEBUG, TAG, "admobFBType: " + admobFBType + " => DISABLE admobFBId");
						id = null;
					}
				}
			} else {
				if (isAdsEnabled()) {
					if (AdSettings2.settingsProvider == null) {
						throw null;
					}
					id = RemoteConfig.resolveString("admobId", LicenseConstants.admobId);
					Logger.logMessage(Log.DEBUG, TAG, "admobId available " + (id != null) + " - " + id);
				}
			}
		} else if (provider == 2) {
			if (isAdsEnabled()) {
				if (AdSettings2.settingsProvider == null) {
					throw null;
				}
				id = RemoteConfig.resolveString("amazonAdAppKey", LicenseConstants.amazonAdAppKey);
			}
		} else if (provider == 3) {
			id = getAppFloodAdKey();
			idFacebook = getAppFloodSecretKey();
		} else if (provider == 7) {
			if (AdSettings2.settingsProvider == null) {
				throw null;
			}
			id = LicenseConstants.tapsellKeyBanner;
			if (AdSettings2.settingsProvider == null) {
				throw null;
			}
			idFacebook = LicenseConstants.tapsellAppKey;
		} else if (provider == 6) {
			if (isBanner) {
				if (isAdsEnabled()) {
					// For provider 6, banners get a fixed text id, which makes isValid true. With
					// isBanner false its id stays null.
					id = "fake ID => has ads";
				}
			}
		} else if (provider == 8) {
			id = RemoteConfig.resolveString("prineRelBannerId", null);

			if (isBanner) {
				id = RemoteConfig.resolveString("prineRelBannerFBId", id);
			}
			idFacebook = getPrineRelAppId();
		}

		if (id == null) {
			Logger.logMessage(Log.DEBUG, TAG, "adUnitId is null");
		}

		return new AdProviderResult(provider, id, idFacebook);
	}

	/** Opens the in-house ad a banner slot (place) shows when no network ad loaded. */
	public static void openWebsiteBanner(Activity activity, String place) {
		openAdFiller(activity, place, "FenlerelApps");
	}

	/** The fallback logo shown when no ad fills was tapped: opens what its type promotes. */
	public static void openFailback(Activity activity, String bannerPlace, String failbackType) {
		openAdFiller(activity, bannerPlace, failbackType);
	}

	public static void openAdFiller(Activity context, String url, String campaignName) {
		// Campaign names are compared ignoring case. Any name other than the two handled here does
		// nothing.
		if ("OfficeSuiteForPC".equalsIgnoreCase(campaignName)) {
			try {
				IntentUtils.startActivitySafely(context, MonetizationUtils.createWindowsPromoIntent("OfficeSuiteForPCAdFiller"));
			} catch (Throwable e) {
				e.printStackTrace();
			}
		} else if ("FenlerelApps".equalsIgnoreCase(campaignName)) {
			if (AdSettings2.settingsProvider == null) {
				throw null;
			}
			// The url parameter becomes openUrl's third argument; when called from
			// openWebsiteBanner, it holds the banner place.
			AppUtils.openUrl(RemoteConfig.resolveString("inHouseAdUri", LicenseConstants.inHouseAdUri), context, url);
		}
	}

	// true when ads are enabled and either the interstitial or the banner result is usable
	public static boolean isAnyAdAvailable() {
		if (!isAdsEnabled()) {
			return false;
		}
		// Each check builds a fresh result, so the settings and license are read again each time.
		// The casts hold because both methods construct AdProviderResult.
		if (((AdProviderResult) getInterstitialProviderResult()).isValid()) {
			return true;
		}
		if (((AdProviderResult) getBannerProviderResult(true)).isValid()) {
			return true;
		}
		return false;
	}

	public static boolean areAdsEnabled() {
		return isAdsEnabled();
	}

	/** The card promoting the ad-free offer is shown to users who get ads. */
	public static boolean shouldShowAdFreeAnnouncement() {
		return isAdsEnabled();
	}

	/** The "remove ads" go-pro card is offered only while ads are shown. */
	public static boolean shouldShowGoProCards() {
		return isAdsEnabled();
	}

	public static boolean isAdsEnabled() {
		// Provider 6 for banners means ads are on whatever the license state.
		int adProvider = AdSettings2.getAdProvider(AdvertisingApi.AdType.BANNER);

		if (adProvider == 6) {
			return true;
		}

		LicenseManager.ensureInitialized();
		LicenseManager licenseManager = LicenseManager.peekInstance();
		// Ads are off when there is no license manager instance. Otherwise they are on when the
		// license is not valid, or when a valid license still allows ads.
		return licenseManager != null && (!licenseManager.isLicenseValid() || licenseManager.allowsAds());
	}

	public static void applyAdVisibility(Object o, boolean shown) {
		if (o instanceof AdContainerHost)
			((AdContainerHost) o).setBannerVisible(shown);
	}

	public static boolean shouldShowInterstitialOnOpen() {
		final Context context = AppContext.get();
		SharedPreferences prefs = context.getSharedPreferences("INTERSTITIAL_AD_PREFS", Context.MODE_MULTI_PROCESS);
		// Trace: an absent counter reads as -1, so the first call sees 0, shows the ad and stores
		// 0. The next call sees 1, which also passes and resets the counter to 0. With a stored -1
		// or 0, every call returns true; only a stored value below -1 gives false.
		int timesOpened = prefs.getInt("INTERSTITIAL_AD_TIMES_OPENED", -1);
		boolean showInterstitial = false;
		timesOpened++;

		if (AdSettings2.settingsProvider == null) {
			throw null;
		}

		if (timesOpened == 0 || timesOpened >= 1) {
			timesOpened = 0;
			showInterstitial = true;
		}
		// A failure while writing is ignored; the return value does not depend on the write.
		try {
			SharedPreferences.Editor edit = prefs.edit();
			edit.putInt("INTERSTITIAL_AD_TIMES_OPENED", timesOpened);
			edit.apply();
		} catch (Exception ignored) {
		}

		return showInterstitial;
	}

	public static void applyPlaceholderStyle(View view) {
		// Sets an opaque gray background and a 2 dp top padding only, whereas
		// wrapBackgroundWithInset pads both top and bottom.
		view.setBackgroundColor(0xFFC5C5C5);
		int dp2Padding = AppHooks.dpToPx(2.0F);
		view.setPadding(0, dp2Padding, 0, 0);
	}

	/**
	 * Layer 0 is a solid color and layer 1 is the content, inset by topInset and bottomInset, so
	 * the color shows as strips above and below the content.
	 */
	public static class InsetBackgroundDrawable extends LayerDrawable {
		public InsetBackgroundDrawable(@NonNull Drawable content, int color, int topInset, int bottomInset) {
			super(new Drawable[]{new ColorDrawable(color), content});
			this.setLayerInset(1, 0, topInset, 0, bottomInset);
		}
	}

	static public void wrapBackgroundWithInset(View view) {
		final int dp2Padding = AppHooks.dpToPx(2.0F);
		// Padding is applied on every call, before the early return, so a view that is already
		// wrapped still gets it.
		view.setPadding(0, dp2Padding, 0, dp2Padding);

		Drawable background = view.getBackground();
		// Returning here keeps repeated calls from nesting inset drawables.
		if (background instanceof InsetBackgroundDrawable) {
			return;
		}

		int color;
		int[] attrs = new int[]{AttrResources.isLightTheme};
		TypedArray ta = view.getContext().obtainStyledAttributes(attrs);
		// A theme that lacks the attribute is treated as light.
		boolean isLightTheme = ta.getBoolean(0, true);
		ta.recycle();

		if (isLightTheme) {
			color = 0xFFE2E2E2;
		} else {
			color = 0xFF242424;
		}

		Drawable content;
		// Without a background, a transparent ColorDrawable becomes the content layer.
		if (background == null) {
			//sets full size drawable
			content = new ColorDrawable(0);
		} else {
			content = background;
		}

		// The insets match the padding, so the colored strips line up with the padded edges.
		view.setBackground(new InsetBackgroundDrawable(content, color, dp2Padding, dp2Padding));
		view.postInvalidate();
		view.requestLayout();
	}
}
