/*
 * A banner variant driven by the remote flag admobFBUseNativeAdvanced. getAdProviderResult reads
 * the flag on every call and stores it in nativeAdvancedEnabled, and showAd uses that value to
 * choose between a native advanced ad view and the base banner path. Every caller fetches a result
 * through getAdProviderResult before showAd, so the choice follows the latest flag. setPage stores
 * a page name that is passed on for provider 6.
 */
package app.ads.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.tagmanager.RemoteConfig;
import app.config2.AdSettings2;
import app.logging.Logger;

import com.fenlerel.android.ads.AdLogic;
import com.fenlerel.android.ads.AdLogicFactory;
import com.fenlerel.android.ads.AdvertisingApi;

public class FbAdBannerView extends AdBannerView
{
	public boolean nativeAdvancedEnabled = false;
	public String adPage = null;

	@Override
	public void showAd(AdLogic.AdResult bResult)
	{
		synchronized(this)
		{
			// For provider 6 the result is rebuilt with adPage as its third argument, so the page
			// given to setPage reaches the ad logic. Other providers pass through unchanged.
			if (((AdLogicFactory.AdProviderResult) bResult).adProvider == 6)
			{
				bResult = new AdLogicFactory.AdProviderResult(((AdLogicFactory.AdProviderResult) bResult).adProvider,
						((AdLogicFactory.AdProviderResult) bResult).adUnitId, adPage);
			}

			if (nativeAdvancedEnabled)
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

						// Unlike the base path, there is no network check here and no direct
						// failure callback; a null view is only logged.
						adView = adLogic.createNativeAdViewAdvanced(getContext(), res, adListener,
								AdLogic.NativeAdPosition.BANNER);

						if (adView != null)
						{
							Logger.log(Log.DEBUG, AdLogicFactory.TAG, "Show banner");

							FrameLayout.LayoutParams params =
									new FrameLayout.LayoutParams(
											ViewGroup.LayoutParams.MATCH_PARENT,
											ViewGroup.LayoutParams.WRAP_CONTENT,
											Gravity.CENTER);

							addView(adView, 0, params);
						}
						else
						{
							Logger.log(Log.DEBUG, AdLogicFactory.TAG, "Cannot show banner");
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
			else
			{
				super.showAd(bResult);
			}
		}
	}

	@Override
	public AdLogic.AdResult getAdProviderResult()
	{
		// Example with the flag on: if ads are enabled and the mode is 1, the unit id comes from
		// remote config. Any other mode gives that mode with a null id, and disabled ads give mode
		// 0 with a null id. With the flag off, the factory result is requested with true instead
		// of false.
		nativeAdvancedEnabled= RemoteConfig.getBoolean(
				"admobFBUseNativeAdvanced", false);

		if(nativeAdvancedEnabled)
		{
			int adLogicMode = 0;

			if(AdLogicFactory.isAdEnabled())
			{
				adLogicMode = AdSettings2.getAdMode(AdvertisingApi.AdType.BANNER);
			}
			else
			{
				Logger.log(Log.DEBUG, AdLogicFactory.TAG, "No banner adverts");
			}

			String adUnitId = null;

			if (adLogicMode == 1 &&
					AdLogicFactory.isAdEnabled())
			{
				adUnitId = RemoteConfig.getString(
						"admobFBNativeAdvancedId");

				Logger.log(Log.DEBUG, AdLogicFactory.TAG,
						"getAdmobFBNativeId available " +
								(adUnitId != null) +
								" - " + adUnitId);
			}

			if (adUnitId == null)
			{
				Logger.log(Log.DEBUG, AdLogicFactory.TAG, "adUnitId is null");
			}

			return new AdLogicFactory.AdProviderResult(
					adLogicMode,
					adUnitId, null);
		}
		else
		{
			return AdLogicFactory.getProviderResult(true);
		}
	}

	@Override
	public String getBannerPlace()
	{
		return "ad_banner_fb";
	}

	public FbAdBannerView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void setPage(String adPage)
	{
		this.adPage = adPage;

		// The ad is reloaded only in mode 6, the one provider whose result carries the page.
		int adLogicMode = AdSettings2.getAdMode(AdvertisingApi.AdType.BANNER);

		if (adLogicMode == 6)
		{
			reloadAd();
		}
	}
}
