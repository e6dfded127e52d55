/*
 * A banner container that asks an ad-logic object for an ad view and adds it as the first child.
 * It switches between that ad, an animated placeholder and a fallback image as loads succeed or
 * fail. After inflation it waits for remote config, creates the ad logic and, if the provider
 * result is valid, sets up the placeholder and calls showAd, usually after a one-second delay on
 * the view's handler. The static helpers find the banner by ViewIds.ad_layout and drive pause,
 * resume, refresh and destroy; resume registers the receivers that pause unregisters. A null
 * adView is the shared signal that no ad is currently shown.
 */
package app.ads.banner;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import app.ui.AppContext;
import app.ui.AppHooks;
import app.ui.common.ViewUtils;
import app.tagmanager.RemoteConfig;
import app.inapp.googleplay.BannerReceiver;
import app.config2.AdSettings2;
import app.logging.Logger;
import app.resources.strings2.Dimen;
import app.resources2.LayoutRes;
import app.resources2.ViewIds;

import com.fenlerel.android.ads.AdLogic;
import com.fenlerel.android.ads.AdLogicFactory;
import com.fenlerel.android.ads.AdvertisingApi;
import com.fenlerel.connect.BroadcastHelper;

public class AdBannerView extends FrameLayout implements View.OnClickListener, BannerReceiver.PremiumStateListener
{
	/**
	 * Every provider lookup in this class goes through this method, so an override changes what
	 * showAd, updateAdState, the listener and the receivers all see.
	 */
	public AdLogic.AdResult getAdProviderResult()
	{
		return AdLogicFactory.getProviderResult(false);
	}

	/**
	 * Created fresh by showAd for each new ad view. showAd also calls it directly with code 2 when
	 * offline, and onMeasure calls it with code 0 when measuring throws.
	 */
	public class AdListener2 implements AdLoadListener
	{
		@Override
		public void onAdFailedToLoad(int errorCode)
		{
			// For provider 6 a failure is ignored, and the current views stay as they are.
			if (((AdLogicFactory.AdProviderResult) getAdProviderResult()).
					adProvider == 6)
			{
				return;
			}

			if (msImageView != null)
			{
				// The swap is queued on msImageView's message queue rather than run inside the
				// callback. Nothing happens if the fallback image was never set up.
				msImageView.post(hideViewsRunnable);
			}
			Logger.log(Log.DEBUG, AdLogicFactory.TAG, "Banner FailedToLoad " + AdLogicFactory.errorCodeToString(errorCode) + " " + errorCode);
		}

		@Override
		public void onAdLoaded()
		{
			AdLogic.AdResult res = getAdProviderResult();
			// If the result is no longer valid when the ad arrives, onLicenseChanged re-runs
			// updateAdState, which hides the banner and removes the ad view. The show runnable is
			// still posted afterwards.
			if (res == null || !((AdLogicFactory.AdProviderResult) res).isValid())
			{
				onLicenseChanged(false, -1);
				Logger.log(Log.DEBUG, AdLogicFactory.TAG, "onAdLoaded res.isValid = false !!!");
			}

			if (msImageView != null)
			{
				msImageView.post(showViewsRunnable);
			}
			Logger.log(Log.DEBUG, AdLogicFactory.TAG, "Banner loaded");
		}
	}

	/**
	 * Created once in the remote-config callback. Ad views are created, paused, resumed and
	 * destroyed through it, and most ad operations do nothing while it is null.
	 */
	public AdLogic adLogic = null;
	/**
	 * In this class it is only reset to null, by onLicenseChanged. Null lets updateAdState create
	 * an ad, true also forces the banner visible, and false blocks a new ad.
	 */
	public Boolean licenseValid;
	/**
	 * Changed by pauseBanner and resumeBanner only when an ad view exists. While it is true,
	 * handleOrientation skips reloads.
	 */
	public boolean paused = false;
	/**
	 * The orientation the current ad was created for. handleOrientation compares against it so
	 * that only a real change causes a reload.
	 */
	public int lastOrientation;
	public AdListener2 adListener = null;

	public View placeholderView;
	/**
	 * The fallback image found by ViewIds.ad_ms_image; clicks on it open the fallback.
	 */
	public View msImageView;
	/**
	 * Kept at child index 0; null means no ad is shown.
	 */
	public View adView;
	/**
	 * Runs on load failure. removeAdView re-shows the placeholder, so the placeholder must be
	 * hidden after that call, leaving only the fallback image visible.
	 */
	public Runnable hideViewsRunnable = new Runnable()
	{
		@Override
		public void run()
		{
			removeAdViewOf(AdBannerView.this);
			ViewUtils.show(msImageView);
			ViewUtils.hide(placeholderView);
		}
	};
	/**
	 * On a successful load both overlays are hidden, so only the ad view at index 0 can be seen.
	 */
	public Runnable showViewsRunnable = new Runnable()
	{
		@Override
		public void run()
		{
			ViewUtils.hide(msImageView);
			ViewUtils.hide(placeholderView);
		}
	};

	public BannerReceiver broadcastReceiver;
	public ConnectivityReceiver connectivityReceiver;

	public AdBannerView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public static void removeAdViewOf(AdBannerView view)
	{
		view.removeAdView();
	}

	/**
	 * Only asks the ad logic to destroy the ad view; the adView field and the child view are left
	 * as they are.
	 */
	public static void destroyBanner(Activity activity)
	{
		AdBannerView banner = activity.findViewById(ViewIds.ad_layout);
		if (banner != null && banner.adView != null && banner.adLogic != null)
		{
			banner.adLogic.destroyAdView(banner.adView);
		}
	}

	/**
	 * reloadAd destroys the current ad and requests a new one with a freshly computed provider
	 * result.
	 */
	public static void refreshBanner(Activity activity)
	{
		AdBannerView banner = activity.findViewById(ViewIds.ad_layout);
		if (banner != null)
		{
			banner.reloadAd();
		}
	}

	/**
	 * Both receivers are unregistered and nulled, so the next resumeBanner registers new ones
	 * instead of adding duplicates.
	 */
	public static void pauseBanner(Activity activity)
	{
		AdBannerView banner = activity.findViewById(ViewIds.ad_layout);
		if (banner != null)
		{
			if (banner.broadcastReceiver != null)
			{
				BroadcastHelper.localBroadcastManager.unregisterReceiver(banner.broadcastReceiver);
				banner.broadcastReceiver = null;
			}

			int adLogicMode = AdSettings2.getAdMode(AdvertisingApi.AdType.BANNER);

			// The connectivity receiver is registered only in ad mode 3; it is unregistered
			// whenever one is held, since the mode may have changed since resume.
			if (banner.connectivityReceiver != null)
			{
				AppContext.unregisterReceiverSafe(banner.connectivityReceiver);
				banner.connectivityReceiver = null;
			}

			if (banner.adView != null && banner.adLogic != null)
			{
				banner.paused = true;
				banner.adLogic.pauseAdView(banner.adView);
			}
		}
	}

	/**
	 * Order matters. A stale ad is dropped first if ads were disabled while paused, the receivers
	 * are registered next, then an invalid result hides the banner, and updateAdState finally
	 * creates an ad if none exists.
	 */
	public static void resumeBanner(Activity activity)
	{
		AdBannerView banner = activity.findViewById(ViewIds.ad_layout);
		if (banner != null)
		{
			banner.clearAdIfUnavailable();

			banner.broadcastReceiver = new BannerReceiver(banner);
			banner.broadcastReceiver.register();

			int adLogicMode = AdSettings2.getAdMode(AdvertisingApi.AdType.BANNER);

			if (adLogicMode == 3)
			{
				banner.connectivityReceiver = banner.new ConnectivityReceiver();
				IntentFilter filter = new IntentFilter();
				filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
				AppContext.registerReceiverSafe(banner.connectivityReceiver, filter);
			}

			AdLogic.AdResult res = banner.getAdProviderResult();
			if (res == null || !((AdLogicFactory.AdProviderResult) res).isValid())
			{
				banner.onLicenseChanged(false, -1);
			}

			if (banner.adView != null && banner.adLogic != null)
			{
				// paused is cleared before handleOrientation because that method skips reloads
				// while paused. A rotation during the pause then causes a single reload here.
				banner.paused = false;
				banner.adLogic.resumeAdView(banner.adView);
				banner.handleOrientation(banner.getResources().getConfiguration());
			}

			// Runs even when there is no ad view, so a valid result creates one here.
			banner.updateAdState();
		}
	}

	/**
	 * Synchronized on the view, the same monitor that setupPlaceholder uses. Because it returns
	 * early when adView is already set, repeated calls from updateAdState, the receivers and the
	 * delayed runnable create at most one ad view.
	 */
	public void showAd(AdLogic.AdResult bResult)
	{
		synchronized(this)
		{
			if (adLogic != null)
			{
				AdLogicFactory.AdProviderResult res = (AdLogicFactory.AdProviderResult) bResult;
				if (res.isValid())
				{
					if (adView != null)
					{
						return;
					}

					adListener = new AdListener2();

					if (AppHooks.isNetworkAvailable())
					{
						// If this returns null, nothing is added and adView stays null, so a later
						// call tries again.
						adView = adLogic.createAdView(getContext(), res, adListener);

						if (adView != null)
						{
							Logger.log(Log.DEBUG, AdLogicFactory.TAG, "Show banner");

							FrameLayout.LayoutParams params =
									new FrameLayout.LayoutParams(
											ViewGroup.LayoutParams.MATCH_PARENT,
											ViewGroup.LayoutParams.WRAP_CONTENT,
											Gravity.CENTER);

							// FrameLayout draws children in order, so index 0 puts the ad beneath
							// the placeholder and fallback image; showViewsRunnable must hide
							// those for the ad to be seen.
							addView(adView, 0, params);
						}
						else
						{
							Logger.log(Log.DEBUG, AdLogicFactory.TAG, "Cannot show banner");
						}
					}
					else
					{
						// No ad view is created offline. The direct failure call shows the
						// fallback image unless the provider is 6, and in mode 3 the connectivity
						// receiver retries later.
						adListener.onAdFailedToLoad(2);

						Logger.log(Log.DEBUG, AdLogicFactory.TAG, "No internet connection");
					}
				}
				else
				{
					Logger.log(Log.DEBUG, AdLogicFactory.TAG, "Skip banner");
				}
			}
			else
			{
				Logger.log(Log.DEBUG, AdLogicFactory.TAG, "Cannot create adLogic");
			}
		}
	}

	/**
	 * Example: lastOrientation is portrait (1) and the device turns to landscape (2) while not
	 * paused. The ad reloads once and 2 is stored, so a later change that keeps landscape does
	 * nothing.
	 */
	public void handleOrientation(Configuration newConfig)
	{
		if (adView != null && newConfig.orientation != lastOrientation &&
				!paused)
		{
			reloadAd();
			lastOrientation = newConfig.orientation;
		}
	}

	/**
	 * Acts only when ads are disabled. removeAllViews also detaches the placeholder and fallback
	 * image, but their fields keep pointing at them.
	 */
	public final void clearAdIfUnavailable()
	{
		if (adView != null)
		{
			if (!AdLogicFactory.isAdEnabled())
			{
				ViewUtils.hide(AdBannerView.this);

				removeAllViews();
				if (adView != null && adLogic != null)
				{
					adLogic.destroyAdView(adView);
					adView = null;
				}
			}
		}
		else
		{
			// only when the logo is already visible
			if (msImageView != null)
			{
				if (msImageView.getVisibility() != View.VISIBLE)
				{
					return;
				}
			}
			else
			{
				return;
			}

			// With no ad view, this point is reached only while the fallback image is visible; all
			// children are then removed and the image is hidden.
			if (!AdLogicFactory.isAdEnabled())
			{
				ViewUtils.hide(AdBannerView.this);

				removeAllViews();
				ViewUtils.hide(msImageView);
			}
		}
	}

	/**
	 * A 500 ms fade from full to half opacity that reverses forever, so one full-to-half-to-full
	 * cycle takes 1000 ms. One animation object is shared by three children, so they pulse
	 * together.
	 */
	public View createPlaceholderView()
	{
		float fromAlpha = 1.0f;
		float toAlpha = 0.5f;
		AlphaAnimation alphaAnim = new AlphaAnimation(fromAlpha, toAlpha);
		alphaAnim.setInterpolator(new FastOutSlowInInterpolator());
		alphaAnim.setDuration(500);
		alphaAnim.setRepeatMode(AlphaAnimation.REVERSE);
		alphaAnim.setRepeatCount(AlphaAnimation.INFINITE);

		// Inflated without attaching, so setupPlaceholder decides when to add it.
		View phv = LayoutInflater.from(getContext()).inflate(LayoutRes.ad_banner_placeholder, this, false);

		phv.findViewById(ViewIds.button).setAnimation(alphaAnim);
		phv.findViewById(ViewIds.title).setAnimation(alphaAnim);
		phv.findViewById(ViewIds.subtitle).setAnimation(alphaAnim);

		alphaAnim.start();

		return phv;
	}

	/**
	 * Assumes the layout has a view with ViewIds.ad_ms_image. The null check means repeated calls
	 * never stack more than one placeholder.
	 */
	public synchronized void setupPlaceholder()
	{
		msImageView = findViewById(ViewIds.ad_ms_image);

		msImageView.setClickable(true);
		msImageView.setOnClickListener(this);

		if (placeholderView == null)
		{
			placeholderView = createPlaceholderView();
			addView(placeholderView);
		}
	}

	@Override
	public void onFinishInflate()
	{
		super.onFinishInflate();

		// Records the starting orientation so the first configuration change has something to
		// compare against.
		lastOrientation = getResources().getConfiguration().orientation;

		// the ad logic is set up later, through RemoteConfig
		RemoteConfig.runWhenReady(new Runnable()
		{
			@Override
			public void run()
			{
				// Keeps the existing ad logic if the callback runs more than once.
				if (adLogic == null)
				{
					adLogic = AdLogicFactory.createAdLogic(AdvertisingApi.AdType.BANNER, true);
				}

				if (!AdLogicFactory.adsDisabled())
				{
					AdLogic.AdResult bResult = getAdProviderResult();
					AdLogicFactory.AdProviderResult res = (AdLogicFactory.AdProviderResult) bResult;

					if (res.isValid())
					{
						// getHandler is null while the view is not attached to a window. In that
						// case the load runs at once; otherwise it is posted with a 1000 ms delay.
						// Any throwable is swallowed so the config callback never fails.
						final Handler handler = getHandler();

						if (handler == null)
						{
							// just try to load the ad
							try
							{
								setupPlaceholder();
								showAd(res);
							}
							catch (Throwable ignored)
							{
							}
						}
						else
						{
							try
							{
								handler.postDelayed(new AdLoadRunnable(res), 1000);
							}
							catch (Throwable ignored)
							{
								try
								{
									setupPlaceholder();
									showAd(res);
								}
								catch (Throwable ignoredAgain)
								{
								}
							}
						}
					}
					else
					{
						// An invalid provider result hides the whole banner, and no placeholder is
						// created.
						ViewUtils.hide(AdBannerView.this);
					}
				}
			}
		}, getContext());
	}

	/**
	 * Passed to openFailback as the placement name; subclasses override it.
	 */
	public String getBannerPlace()
	{
		return "ad_banner";
	}

	@Override
	public void onAttachedToWindow()
	{
		super.onAttachedToWindow();

		AdLogicFactory.applyPlaceholderStyle(this);
	}

	/**
	 * Both arguments are ignored. licenseValid goes back to unknown and the state is recomputed
	 * from the current provider result.
	 */
	@Override
	public void onLicenseChanged(boolean newValue, int extra)
	{
		licenseValid = null;
		updateAdState();
	}

	@Override
	public void onClick(View view)
	{
		if (view == msImageView)
		{
			String type = "FenlerelApps";
			// The fallback type is a fixed default unless the image is an AdBannerView2, which
			// supplies its own.
			if (msImageView instanceof AdBannerView2)
			{
				type = ((AdBannerView2) msImageView).getFailbackType();
			}
			AdLogicFactory.openFailback(ViewUtils.findActivity(getContext()),
					getBannerPlace(), type);
		}
	}

	/**
	 * With a valid result, an ad is requested when none exists and licenseValid is not false. With
	 * an invalid result, the banner is hidden and the ad removed, except when licenseValid is true
	 * and the banner is already not visible. Any exception, including from the provider lookup,
	 * leaves the state unchanged.
	 */
	public void updateAdState()
	{
		AdLogic.AdResult bResult;

		try
		{
			bResult = getAdProviderResult();
		}
		catch (Exception e)
		{
			return;
		}
		AdLogicFactory.AdProviderResult res = (AdLogicFactory.AdProviderResult) bResult;

		try
		{
			if (res.isValid())
			{
				if (adView == null && (licenseValid == null || licenseValid))
				{
					ViewUtils.show(AdBannerView.this);

					// msImageView being null marks the first call, when the placeholder has not
					// been set up yet.
					if (msImageView == null)
					{
						setupPlaceholder();
					}
					showAd(res);
				}
				if (licenseValid != null && licenseValid)
				{
					ViewUtils.show(AdBannerView.this);
				}
			}
			else
			{
				if (licenseValid == null || !licenseValid || getVisibility() == View.VISIBLE)
				{
					ViewUtils.hide(AdBannerView.this);

					if (adView != null)
					{
						removeAdView();
					}
				}
			}
		}
		catch (Exception e)
		{
			// ignore
		}
	}

	/**
	 * Children are walked from the last index down, so removeView never shifts an index still to
	 * be visited. The fallback image is hidden, the placeholder is shown, every other child
	 * (including the ad) is removed, and the ad is then destroyed.
	 */
	public final void removeAdView()
	{
		if (adView != null && adLogic != null)
		{
			for (int i = getChildCount() - 1; i >= 0; --i)
			{
				View child = getChildAt(i);
				if (child.getId() == ViewIds.ad_ms_image)
				{
					ViewUtils.hide(child);
				}
				else if (child.getId() == ViewIds.banner_placeholder)
				{
					ViewUtils.show(child);
				}
				else
				{
					removeView(child);
				}
			}
			adLogic.destroyAdView(adView);
			adView = null;
		}
	}

	/**
	 * If the new result is invalid, showAd only logs, so the placeholder left by removeAdView
	 * stays shown.
	 */
	public void reloadAd()
	{
		removeAdView();
		showAd(getAdProviderResult());
	}

	/**
	 * If measuring throws, the banner collapses to 0 by 0 and reports a code 0 failure, which
	 * swaps in the fallback image.
	 */
	@Override
	public void onMeasure(int widthM, int heightM)
	{
		try
		{
			super.onMeasure(widthM, heightM);
		}
		catch (Exception e)
		{
			setMeasuredDimension(0, 0);
			Logger.log(Log.DEBUG, AdLogicFactory.TAG, "Banner measurement failed");
			if (adListener != null)
			{
				adListener.onAdFailedToLoad(0);
			}
		}
	}

	/**
	 * The orientation reload runs first. The placeholder sizes are then read again from resources,
	 * which can differ between configurations.
	 */
	@Override
	public void onConfigurationChanged(final Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);

		handleOrientation(newConfig);

		if (placeholderView != null)
		{
			final int padding = getResources().getDimensionPixelSize(Dimen.placeholder_ad_space_top_bottom);
			final ViewGroup.LayoutParams viewLp = placeholderView.getLayoutParams();
			viewLp.height = getResources().getDimensionPixelSize(Dimen.native_ad_height);
			placeholderView.setLayoutParams(viewLp);
			placeholderView.setPadding(placeholderView.getPaddingLeft(),
					padding,
					placeholderView.getPaddingRight(),
					padding);
			placeholderView.postInvalidate();

			final View buttonView = placeholderView.findViewById(ViewIds.button);
			final ViewGroup.LayoutParams buttinLp = buttonView.getLayoutParams();
			buttinLp.width = getResources().getDimensionPixelSize(Dimen.placeholder_ad_button_width);
			buttonView.setLayoutParams(buttinLp);
			buttonView.postInvalidate();

			// Example: a 360 by 640 dp screen shows the margin and subtitle. A width of exactly
			// 320 dp hides them, because both limits are strict.
			if (newConfig.screenWidthDp > 320 && newConfig.screenHeightDp > 480)
			{
				ViewUtils.show(placeholderView.findViewById(ViewIds.margin));
				ViewUtils.show(placeholderView.findViewById(ViewIds.subtitle));
			}
			else
			{
				ViewUtils.hide(placeholderView.findViewById(ViewIds.margin));
				ViewUtils.hide(placeholderView.findViewById(ViewIds.subtitle));
			}

		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus)
	{
		super.onWindowFocusChanged(hasWindowFocus);
		// Regaining focus rechecks whether ads were disabled in the meantime.
		if(hasWindowFocus)
			clearAdIfUnavailable();
	}

	/**
	 * Holds the result captured when it was posted, so the load uses that result even if
	 * configuration changes during the 1000 ms delay.
	 */
	public class AdLoadRunnable implements Runnable
	{
		public AdLogic.AdResult providerResult = null;

		public AdLoadRunnable(AdLogic.AdResult providerResult)
		{
			this.providerResult = providerResult;
		}

		@Override
		public void run()
		{
			try
			{
				setupPlaceholder();
				showAd(providerResult);
			}
			catch (Throwable ignored)
			{
			}
		}
	}

	/**
	 * Registered only while the banner is resumed in mode 3. It retries an ad on each connectivity
	 * broadcast when the ad logic exists, no ad is shown and the network is available.
	 */
	public class ConnectivityReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			try
			{
				if (adLogic == null || adView != null)
				{
					return;
				}

				ConnectivityManager connMgr = (ConnectivityManager)
						context.getSystemService(Context.CONNECTIVITY_SERVICE);

				if (!AppHooks.isNetworkAvailable())
				{
					return;
				}

				AdLogic.AdResult bResult = getAdProviderResult();
				AdLogicFactory.AdProviderResult res = (AdLogicFactory.AdProviderResult) bResult;

				if (res.isValid())
				{
					// The orientation is recorded before showAd so handleOrientation does not
					// reload the new ad at once.
					lastOrientation = getResources().getConfiguration().orientation;
					showAd(res);
				}
			}
			catch (Throwable t)
			{
				t.printStackTrace();
			}
		}
	}
}
