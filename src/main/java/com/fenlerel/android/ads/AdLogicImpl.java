/*
 * Builds and manages Google Mobile Ads banners, interstitials and native ad containers behind the
 * AdLogic interface, starting the MobileAds SDK at most once through a static flag. Each create or
 * load path first rejects a null or invalid config, cast to AdLogicFactory.AdProviderResult, and
 * then calls initIfNeeded when AdLogicFactory reports deferred initialization; otherwise the
 * constructor has already done so. Native ads are loaded into an AdStateProvider by ArchiveUtils
 * and then wrapped in a NativeAdContainer whose view factory is picked by NativeAdPosition, with
 * several factories kept as static singletons created on first use. Listener wrappers forward SDK
 * callbacks to app listeners and swallow their exceptions, and the interstitial wrapper re-runs
 * certain load errors. A static analytics callback adds the initialization state of each adapter
 * to events.
 */
package com.fenlerel.android.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.tagmanager.RemoteConfig;
import app.ui.AppContext;
import app.ads.banner.AdListener2;
import app.ads.banner.AdLoadListener;
import app.ads.banner.nativead.NativeAdContainer;
import app.ads.banner.nativead.NativeAdViewFactory;
import app.ads.nativeviews.EmptyNativeAdFactory;
import app.ads.nativeviews.NullNativeAdFactory;
import app.ads.nativeviews.RecentNativeAdFactory;
import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsFactory;
import app.logging.Logger;
import app.util.AppUtils;
import archive.ArchiveUtils;

import com.PinkiePie;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;

import java.util.Locale;
import java.util.Map;

public class AdLogicImpl implements AdLogic {
	/**
	 * Holds the last interstitial built by createInterstitialAd. It is typed as Object, so
	 * showInterstitialAd tests it with instanceof, which also covers the null case before any
	 * interstitial exists.
	 */
	public Object _interstitialAd;

	/**
	 * Shared by all instances. Once true, initIfNeeded does nothing for the rest of the process.
	 */
	public static boolean initialized = false;

	/**
	 * When initialization is not deferred, the SDK starts here; otherwise each create or load
	 * method starts it on first use.
	 */
	public AdLogicImpl() {
		if (!AdLogicFactory.isDeferredInit())
			initIfNeeded();
	}

	/**
	 * Builds a default request with no targeting. Every create path gets its request here.
	 */
	public static AdRequest createAdRequest() {
		return new AdRequest.Builder().build();
	}

	/**
	 * Starts the SDK with the app context and the application id read from manifest meta-data,
	 * then sets the flag so later calls from the constructor or the create methods do nothing.
	 */
	public static void initIfNeeded() {
		if (!initialized) {
			MobileAds.initialize(AppContext.get(), AppUtils.getMetaDataString("com.google.android.gms.ads.APPLICATION_ID"));

			Logger.log(Log.DEBUG, "Ads", "MobileAds.initialize");
			initialized = true;
		}
	}

	/**
	 * Returns a placeholder only for list positions. Both recent-files positions share the files
	 * factory, the chats list uses a chats factory built with true on first use, and any other
	 * position, such as BANNER or OS_HOME_MODULE, yields null.
	 */
	@Override
	public View crateNativeAdViewPlaceholder(Context context,
			NativeAdPosition position) {
		View view = null;
		// A null position throws here, because equals is called on it.
		if (position.equals(NativeAdPosition.OS_RECENT_FILES_GRID)) {
			view = ((RecentNativeAdFactory) RecentNativeAdFactory.getFilesFactory()).createPlaceholderView(context);
		} else if (position.equals(NativeAdPosition.OS_RECENT_FILES_LIST)) {
			view = ((RecentNativeAdFactory) RecentNativeAdFactory.getFilesFactory()).createPlaceholderView(context);
		} else if(position.equals(NativeAdPosition.OS_CHATS_LIST)) {
			if(RecentNativeAdFactory.chatsInstance == null)
				RecentNativeAdFactory.chatsInstance = new RecentNativeAdFactory(true);
			
			view = RecentNativeAdFactory.chatsInstance.createPlaceholderView(context);
		}

		return view;
	}

	/**
	 * Returns null for a null or invalid config. Otherwise it builds an AdView with the config's
	 * unit id and a size chosen by device maker.
	 */
	@Override
	public View createAdView(Context context, AdResult config, AdLoadListener listener) {
		if (config == null || !((AdLogicFactory.AdProviderResult) config).isValid())
			return null;

		if (AdLogicFactory.isDeferredInit())
			initIfNeeded();

		AdView adView = new AdView(context);
		adView.setAdUnitId(((AdLogicFactory.AdProviderResult) config).adUnitId);
		boolean isAmazon = false;
		// Lower-casing with Locale.ENGLISH keeps the prefix test independent of the device locale,
		// and any failure leaves isAmazon false. For example, "Amazon" becomes "amazon" and gets
		// FULL_BANNER, while "Samsung" gets SMART_BANNER.
		try {
			isAmazon = Build.MANUFACTURER.toLowerCase(Locale.ENGLISH).startsWith(
					"amazon");
		}
		catch (Throwable e) {
			// Ignore
		}
		if (isAmazon)
			adView.setAdSize(AdSize.FULL_BANNER);
		else
			adView.setAdSize(AdSize.SMART_BANNER);
		// Without a listener no callbacks are wrapped, so the caller learns no load result.
		if (listener != null)
			adView.setAdListener(new AdListenerWrapper(listener));
		AdRequest adRequest = createAdRequest();
		PinkiePie.DianePie();
		return adView;
	}

	/**
	 * Does nothing for a null or invalid config, so _interstitialAd keeps any earlier
	 * interstitial. Otherwise it builds the ad and its retrying listener, mutes ad audio, and
	 * stores the ad for showInterstitialAd.
	 */
	@Override
	public void createInterstitialAd(Context context, AdResult config,
			AdListener2 listener) {
		if (config == null || !((AdLogicFactory.AdProviderResult) config).isValid())
			return;

		if (AdLogicFactory.isDeferredInit())
			initIfNeeded();

		
		final InterstitialAd interstitialAd = new InterstitialAd(context);
		interstitialAd.setAdUnitId(((AdLogicFactory.AdProviderResult) config).adUnitId);
		final AdRequest adRequest = createAdRequest();

		// Immersive mode comes from the remote config key immersiveInterstitials and defaults to
		// false when the key is absent.
		interstitialAd.setImmersiveMode(RemoteConfig.getBoolean("immersiveInterstitials", false));
		// The ad and the request are handed to the listener so its failure handling can act on
		// them.
		interstitialAd.setAdListener(new InterstitialAdListener2(listener,
				interstitialAd, adRequest));

		// Mute and volume are global MobileAds settings, so they apply to every ad in the app, not
		// only this interstitial.
		MobileAds.setAppMuted(true);
		MobileAds.setAppVolume(0.0f);
		PinkiePie.DianePie();
		
		_interstitialAd = interstitialAd;
	}

	/**
	 * Returns true only when a stored interstitial reports itself loaded. It returns false when
	 * none was created, creation was skipped, or loading is pending or failed.
	 */
	@Override
	public boolean showInterstitialAd() {
		if (_interstitialAd instanceof InterstitialAd
				&& ((InterstitialAd) _interstitialAd).isLoaded()) {
			PinkiePie.DianePie();
			return true;
		}
		return false;
	}
	/**
	 * Width and height are ignored; the ad always takes the advanced path at the BANNER position.
	 */
	@Override
	public View createNativeAdView(Context context, AdResult adResult, int width, int height, AdCallback adCallback) {
		return createNativeAdViewAdvanced(context, adResult, adCallback, NativeAdPosition.BANNER);
	}


	/**
	 * Returns null when loadNativeAd rejects the config, in which case the listener has already
	 * been told of the failure.
	 */
	@Override
	public View createNativeAdViewAdvanced(Context context, AdResult config,
			AdLoadListener listener, NativeAdPosition position) {
		AdStateProvider nativeAdHolder = loadNativeAd(config, listener);
		if(nativeAdHolder == null)
			return null;
		
		return showNativeAdViewAdvanced(context, nativeAdHolder, position);
	}

	/**
	 * Returns the constant 50, independent of any state or config.
	 */
	public long getInterstitialAdActivityCreationTimeOut(){
		return 50;
	}
	
	/**
	 * Only onAdLoaded does anything, and it defers its step to AppContext.mainHandler instead of
	 * running it inside the SDK callback.
	 */
	public void createAndShowInterstitialAd(Context context, AdResult config) {
		createInterstitialAd(context, config, new AdListener2() {
			@Override
			public void onAdOpened() {
			}

			@Override
			public void onAdLoaded() {
				AppContext.mainHandler.post(new Runnable() {
					
					@Override
					public void run() {
						PinkiePie.DianePieNull();
					}
				});
			}

			@Override
			public void onAdLeftApplication() {
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
			}

			@Override
			public void onAdClosed() {
			}
		});
	}

	public View createHomeView(LayoutInflater inflater, ViewGroup group) {
		return null;
	}
	
	/**
	 * Only AdView instances are resumed. Other views, such as native containers, and null fail the
	 * instanceof test and are ignored.
	 */
	@Override
	public void resumeAdView(View adView) {
		if (adView instanceof AdView)
			((AdView) adView).resume();
	}

	/**
	 * Uses the same type filter as resumeAdView.
	 */
	@Override
	public void pauseAdView(View adView) {
		if (adView instanceof AdView)
			((AdView) adView).pause();
	}

	@Override
	public void destroyAdView(View adView) {
		// The listener is cleared before destroy, so no further callbacks reach the wrapped
		// AdLoadListener.
		if (adView instanceof AdView) {
			((AdView) adView).setAdListener(null);
			((AdView) adView).destroy();
		}
	}

	/**
	 * For a null or invalid config, a present listener gets ERROR_CODE_INVALID_REQUEST at once and
	 * null is returned. Otherwise the holder from ArchiveUtils is returned.
	 */
	public AdStateProvider loadNativeAd(AdResult config,
			AdLoadListener listener) {
		if (config == null || !((AdLogicFactory.AdProviderResult) config).isValid()) {
			if(listener != null) {
				listener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
			}
			return null;
		}

		if (AdLogicFactory.isDeferredInit())
			initIfNeeded();
		
		AdStateProvider mNativeAdHolder = ArchiveUtils
				.loadNativeAd(config, listener);
		// Calling toString here requires ArchiveUtils.loadNativeAd to return a non-null holder.
		Logger.log(Log.INFO, "INativeAdHolder", "nativeAdWrapper created: " + mNativeAdHolder.toString());
	
		return mNativeAdHolder;
	}

	/**
	 * A null holder returns null before the SDK is started. Otherwise the position picks the
	 * factory: BANNER, the chats list and the home module use static singletons built on first
	 * use, and both recent-files positions share getFilesFactory. Any other position returns null.
	 */
	@Override
	public View showNativeAdViewAdvanced(Context context, AdStateProvider nativeAdHolder,
			NativeAdPosition position) {
		if (nativeAdHolder == null)
			return null;

		if (AdLogicFactory.isDeferredInit())
			initIfNeeded();

		EmptyNativeAdFactory bannerAdProvider = null;
		RecentNativeAdFactory recentFilesAdProvider = null;
		
		if (position.equals(NativeAdPosition.BANNER)) {
			if(EmptyNativeAdFactory.instance == null)
				EmptyNativeAdFactory.instance = new EmptyNativeAdFactory();
			
			bannerAdProvider = EmptyNativeAdFactory.instance;
			return new NativeAdContainer(context, nativeAdHolder,
					bannerAdProvider, position);
		} else if (position.equals(NativeAdPosition.OS_RECENT_FILES_GRID)) {
			NativeAdViewFactory filesAdProvider = RecentNativeAdFactory.getFilesFactory();
			return new NativeAdContainer(context, nativeAdHolder,
					filesAdProvider, position);
		} else if (position.equals(NativeAdPosition.OS_RECENT_FILES_LIST)) {
			NativeAdViewFactory filesAdProvider = RecentNativeAdFactory.getFilesFactory();
			return new NativeAdContainer(context, nativeAdHolder,
					filesAdProvider, position);
		} else if(position.equals(NativeAdPosition.OS_CHATS_LIST)) {
			if(RecentNativeAdFactory.chatsInstance == null)
				RecentNativeAdFactory.chatsInstance = new RecentNativeAdFactory(true);
			
			recentFilesAdProvider = RecentNativeAdFactory.chatsInstance;
			return new NativeAdContainer(context, nativeAdHolder,
					recentFilesAdProvider, position);
		} else if (position.equals(NativeAdPosition.OS_HOME_MODULE)) {
			if(NullNativeAdFactory.instance == null)
				NullNativeAdFactory.instance = new NullNativeAdFactory();

			NativeAdViewFactory homeModuleAdProvider = NullNativeAdFactory.instance;
			return new NativeAdContainer(context, nativeAdHolder,
					homeModuleAdProvider, position);
		}

		return null;
	}

	@Override
	public void startDebugInterface(Activity atyActivity) {
	}

	/**
	 * Forwards only load success and failure to the AdLoadListener. Exceptions thrown by the app
	 * listener are caught, so they never reach the SDK callback.
	 */
	public static class AdListenerWrapper extends AdListener {
		public AdLoadListener listener;

		public AdListenerWrapper(AdLoadListener listener) {
			this.listener = listener;
		}

		@Override
		public void onAdFailedToLoad(int errorCode) {
			super.onAdFailedToLoad(errorCode);
			try {
				if (listener != null)
					listener.onAdFailedToLoad(errorCode);
			} catch (Exception e) {
			}
		}

		@Override
		public void onAdLoaded() {
			super.onAdLoaded();
			try {
				if (listener != null)
					listener.onAdLoaded();
			} catch (Exception e) {
			}
		}

	}
	
	/**
	 * Casting the stored listener to AdListener2 holds because this constructor accepts only an
	 * AdListener2.
	 */
	public static class InterstitialAdListener2 extends AdListenerWrapper {
        public InterstitialAd interstitialAd;
        public AdRequest adRequest;
        
        /**
         * Counts every failure this listener sees, whether or not it was re-run, and is never
         * reset, even after a later successful load.
         */
        public int retryCount = 0;
        
		public InterstitialAdListener2(AdListener2 listener,InterstitialAd interstitialAd,AdRequest adRequest) {
			super(listener);
			this.interstitialAd = interstitialAd;
			this.adRequest = adRequest;
		}

		@Override
		public void onAdLeftApplication() {
			super.onAdLeftApplication();
			try {
                if (listener != null)
                    ((AdListener2) listener).onAdLeftApplication();
            } catch (Exception e) {
            }
		}
		
		@Override
		public void onAdClosed() {
			super.onAdClosed();
			try {
                if (listener != null)
                    ((AdListener2)listener).onAdClosed();
            } catch (Exception e) {
            }
		}
		
		@Override
		public void onAdOpened() {
			super.onAdOpened();
			try {
                if (listener != null)
                    ((AdListener2)listener).onAdOpened();
            } catch (Exception e) {
            }
		}
		
		// Retries up to 10 times on transient load errors before reporting the failure
		@Override
		public void onAdFailedToLoad(int errorType) {
			// Incrementing before the check lets failures 1 to 10 re-run and passes the eleventh
			// on. For example, eleven NO_FILL errors in a row re-run ten times, and the eleventh
			// reaches the app listener. Any other error code is reported at once.
			retryCount ++;
			if(retryCount <= 10 
					&& this.interstitialAd != null
					&& this.adRequest != null
					&& 
					(errorType == AdRequest.ERROR_CODE_NETWORK_ERROR 
					|| errorType == AdRequest.ERROR_CODE_INTERNAL_ERROR 
					|| errorType == AdRequest.ERROR_CODE_NO_FILL 
					)
				) {
				PinkiePie.DianePie();
				// Returning here keeps the failure from the app listener.
				return;
			}
			
			// Goes to AdListenerWrapper, which notifies the SDK base class and then the app
			// listener.
			super.onAdFailedToLoad(errorType);
		}
	}

	// Reports the initialization state of each mediation adapter, with keys and values trimmed
	public static AnalyticsFactory.AnalyticsCallback INITIALIZATION_STATE = new AnalyticsFactory.AnalyticsCallback() {
		// When the status or its map is null or empty, only a single providerStatus param is
		// added, saying why; otherwise one param is added per adapter.
		@Override
		public void onEvent(AnalyticsEvent event) {
			InitializationStatus initializationStatus = MobileAds.getInitializationStatus();
			if (initializationStatus == null) {
				event.addParam("providerStatus", "InitializationStatus = null");
				return;
			}

			Map<String, AdapterStatus> adapterStatusMap = initializationStatus.getAdapterStatusMap();
			if (adapterStatusMap == null) {
				event.addParam("providerStatus", "adapterStatusMap = null");
				return;
			}
			else if (adapterStatusMap.size() == 0) {
				event.addParam("providerStatus", "adapterStatusMap.size() = 0");
				return;
			}

			for (Map.Entry<String, AdapterStatus> entry : adapterStatusMap.entrySet()) {
				AdapterStatus adapterStatus = entry.getValue();
				// A null adapter status is recorded as the text "null" rather than skipped.
				String value;
				if (adapterStatus != null)
					value = adapterStatus.getInitializationState() + " -> " + adapterStatus.getDescription();
				else
					value = "null";

				String key = entry.getKey();
				// Keeps the last 40 characters of the key, then replaces dots with underscores.
				// For example, a 50-character key loses its first 10 characters.
				if (key.length() > 40)
					key = key.substring(key.length() - 40);
				key = key.replace('.', '_');

				// A value longer than 100 characters keeps only its last 100, so a long
				// description pushes out its beginning, including the state prefix.
				if (value.length() > 100)
					value = value.substring(value.length() - 100);

				event.addParam(key, value);
			}
		}
	};
}
