/*
 * A variant of the banner container that reads the tag flag admobFBUseNativeAdvanced on every
 * provider query. It picks a native advanced ad when the flag is set and a banner otherwise. The
 * flag is stored in useNativeAdvanced and read later by createAdView, so the provider query must
 * run before createAdView for the view type to match the result. Clicks on the fallback image
 * report a separate placement name.
 */
package com.fenlerel.android.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import com.fenlerel.android.ads.AdLogic.AdResult;
import com.fenlerel.tagmanager.TagManagerUtils;

public class AdContainerFB extends AdContainer
{
    /**
     * Written by getAdProviderResult, which may run on a pool thread during inflation, and read by
     * createAdView on the main thread.
     */
    boolean useNativeAdvanced = false;

    public AdContainerFB(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public AdContainerFB(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public AdContainerFB(Context context)
    {
        super(context);
    }

    @Override
    protected AdResult getAdProviderResult()
    {
        // A missing or unparseable value gives false, which selects the banner path.
        useNativeAdvanced = TagManagerUtils.parseBoolean(TagManagerUtils.getString(
                "admobFBUseNativeAdvanced"), false);
        if (useNativeAdvanced)
            return AdLogicFactory.getFacebookNativeAdvancedAd();
        else
            return AdLogicFactory.getAdmobFBBannerAd();
    }

    @Override
    protected String getBannerPlace()
    {
        return "ad_banner_fb";
    }

    @Override
    protected final synchronized void createAdView(AdResult result)
    {
        if (useNativeAdvanced)
        {
            if (adLogic == null)
            {
                if (AdLogicFactory.adLogsEnabled)
                {
                    String tag = AdLogicFactory.logTag;
                }
                return;
            }
            if (!result.isValid())
            {
                if (AdLogicFactory.adLogsEnabled)
                {
                    String tag = AdLogicFactory.logTag;
                }
                return;
            }

            if (adView == null)
            {
                adListener = new BannerAdListener();

                adView = adLogic.createNativeAdViewAdvanced(getContext(), result, adListener, AdLogic.NativeAdPosition.BANNER);
                if (adView != null)
                {
                    if (AdLogicFactory.adLogsEnabled)
                    {
                        String tag = AdLogicFactory.logTag;
                    }
                    LayoutParams lp = new LayoutParams(
                            LayoutParams.MATCH_PARENT,
                            LayoutParams.WRAP_CONTENT, Gravity.CENTER);
                    // Index 0 keeps the fallback image child drawn above the native ad, as in the
                    // base class.
                    addView(adView, 0, lp);
                }
                else
                {
                    if (AdLogicFactory.adLogsEnabled)
                    {
                        String tag = AdLogicFactory.logTag;
                    }
                }
            }
        }//if (useNativeAdvanced)
        else
        {
            // When the flag is false, the base class builds the banner, including its network
            // check.
            super.createAdView(result);
        }
    }//createAdView
}
