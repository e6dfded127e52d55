/*
 * Shows one native ad inside a FrameLayout, sized to the container itself. Each layout at a new
 * non-zero size posts a runnable that drops any current ad view and asks AdLogicFactory for a
 * native ad of the chosen type. It then either shows the ad after a short delay or hides the
 * container. The AdLogic made in the constructor builds the ad view from the container's size in
 * density-independent units and destroys it on removal. refreshAd, window-focus changes and failed
 * measuring act on the same adView field from outside that path.
 */
package com.fenlerel.android.ads;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.fenlerel.office.googleAnaliticsTracker.StatArg;
import com.fenlerel.office.googleAnaliticsTracker.StatManager;
import com.fenlerel.tagmanager.TagManagerUtils;

public class NativeAdContainer extends FrameLayout implements View.OnClickListener
{

    /**
     * Made once per instance. Every add and remove checks it for null, and while it is null no ad
     * view is ever added.
     */
    private final AdLogic adLogic;

    /**
     * The attached ad view, or null. refreshAd and the focus handler test this field to decide
     * whether an ad is showing.
     */
    private View adView;
    private View fallbackView;

    private boolean loaded = false;
    /**
     * Replaced by a new callback for each ad view that is built. onMeasure reports measuring
     * failures to the latest one.
     */
    private AdCallbackImpl adListener = null;

    /**
     * Starting at -1 means the first non-zero layout always counts as a change, since the computed
     * sizes are never negative.
     */
    private int lastWidth = -1;
    private int lastHeight = -1;

    /**
     * Read only when a load runs, so setAdType affects the next load, not the ad already shown.
     */
    private AdLogicFactory.NativeAdsType adType = AdLogicFactory.NativeAdsType.LIST_VEIW;

    public NativeAdContainer(Context context)
    {
        super(context);

        // isAdEnabled is called from the constructor, so a subclass override runs before that
        // subclass's own fields are initialized.
        this.adLogic = AdLogicFactory.createAdLogic(AdvertisingApi.AdType.NATIVE, isAdEnabled());
    }

    public NativeAdContainer(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        this.adLogic = AdLogicFactory.createAdLogic(AdvertisingApi.AdType.NATIVE, isAdEnabled());
    }

    public NativeAdContainer(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        this.adLogic = AdLogicFactory.createAdLogic(AdvertisingApi.AdType.NATIVE, isAdEnabled());
    }

    // Reloads the ad whenever the container gets a new non-zero size
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        super.onLayout(changed, l, t, r, b);

        // Taking the absolute difference gives the size whatever the argument order; for example,
        // l=0 and r=720 give 720.
        int width = Math.abs(l - r);
        int height = Math.abs(t - b);

        // A zero dimension is neither loaded nor recorded. So 720x200, then 0x0, then 720x200
        // again triggers no reload, because the last recorded size still matches.
        if (lastWidth != width || lastHeight != height)
        {
            if (width != 0 && height != 0)
            {
                lastWidth = width;
                lastHeight = height;

                scheduleAdLoad();
            }
        }
    }

    private Runnable layoutRunnable = new Runnable()
    {
        @Override
        public final void run()
        {
            // Removing first keeps at most one ad view attached before the new result is shown.
            if (adView != null)
            {
                removeAdView();
            }

            AdLogic.AdResult ai = AdLogicFactory.getNativeAd(adType, isAdEnabled());

            if (ai.isValid())
            {
                showAdDelayed(ai);
            } else
            {
                // This path only hides the container; only refreshAd sets it visible again.
                setVisibility(View.GONE);
            }
        }
    };

    protected void scheduleAdLoad()
    {
        // Posting defers the load past the current layout pass instead of adding children from
        // inside onLayout.
        post(layoutRunnable);
    }

    /**
     * Carries the ad result captured at scheduling time. Any throwable is swallowed so a failing
     * ad view cannot escape the posted runnable.
     */
    final class AdLoadRunnable implements Runnable
    {
        private AdLogic.AdResult adInfo = null;

        protected AdLoadRunnable(AdLogic.AdResult ai)
        {
            this.adInfo = ai;
        }

        @Override
        public final void run()
        {
            try
            {
                showAd(adInfo);
            } catch (Throwable t)
            {
            }
        }
    }

    protected final void showAd(AdLogic.AdResult ai)
    {
        try
        {
            // Any current ad view is detached and destroyed before the new one is added.
            removeAdView();

            fallbackView = null;

            if (fallbackView != null)
            {
                fallbackView.setClickable(true);
                fallbackView.setOnClickListener(this);
            }

            addAdView(ai);
        } catch (Throwable t)
        {
        }
    }

    protected final void showAdDelayed(final AdLogic.AdResult ai)
    {
        // getHandler returns null while the view is not attached to a window, so the ad is shown
        // synchronously in that case.
        Handler h = getHandler();

        if (h == null)
        {
            showAd(ai);
        }

        else
        {
            try
            {
                // The ad is added 100 ms later; if posting throws, it is shown at once instead.
                h.postDelayed(new AdLoadRunnable(ai), 100);
            } catch (Throwable t)
            {
                showAd(ai);
            }
        }
    }

    /**
     * Unlike the layout path, an existing ad view is kept as it is: a new one is added only when
     * none is attached, and the current one is removed when the result is invalid.
     */
    public final void refreshAd()
    {
        try
        {
            AdLogic.AdResult ai = AdLogicFactory.getNativeAd(adType, isAdEnabled());

            if (ai.isValid())
            {
                if (adView == null)
                {
                    setVisibility(View.VISIBLE);
                    addAdView(ai);
                }
            } else
            {
                if (adView != null)
                {
                    removeAdView();
                }
            }
        } catch (Exception ignored)
        {
        }
    }

    final class AdCallbackImpl implements AdCallback
    {

        @Override
        public final void onAdLoaded()
        {
            if (fallbackView != null)
            {
                fallbackView.setVisibility(View.GONE);
            }

            if (AdLogicFactory.adLogsEnabled)
            {
                String tag = AdLogicFactory.logTag;
            }
        }

        @Override
        public final void onAdFailedToLoad(int error)
        {
            if (fallbackView != null)
            {
                fallbackView.setVisibility(View.VISIBLE);
            }

            // The event is reported only when the tag manager value parses as true, with false
            // passed as parseBoolean's default.
            if (TagManagerUtils.parseBoolean(TagManagerUtils.getString(
                                            "enable_reporting_iOS_banner_show"),
                                            false))
            {
                StatManager.reportEvent(
                        StatArg.Category.ModuleType.NORMAL,
                        "native_ad_iOS_banner",
                        "show");
            }

            if (AdLogicFactory.adLogsEnabled)
            {
                String tag = AdLogicFactory.logTag;
                String strError = AdLogicFactory.getErrorName(error);
                String message = "Native ad FailedToLoad " + strError;
            }
        }
    }

    @Override
    public void onClick(View v)
    {
    }

    private void addAdView(AdLogic.AdResult ai)
    {
        if (adLogic != null)
        {
            if (ai.isValid())
            {
                this.adListener = new AdCallbackImpl();

                // These are pixels; dividing by densityDpi/160 turns them into dp. For example,
                // 1080 px at 480 dpi gives a density of 3.0 and a width of 360. If reading the
                // metrics throws, density stays 1.0 and pixels pass unchanged. The int cast
                // truncates.
                double width = getWidth();
                double height = getHeight();

                double density = 1.0;
                try
                {
                    DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
                    density = dm.densityDpi / 160.0;
                } catch (Exception ignored)
                {
                }

                width /= density;
                height /= density;

                adView = adLogic.createNativeAdView(getContext(), ai, (int) width, (int) height, adListener);

                if (adView != null)
                {
                    if (AdLogicFactory.adLogsEnabled)
                    {
                        String tag = AdLogicFactory.logTag;
                    }

                    // Full width, wrapped height, centered. Index 0 puts the ad beneath any other
                    // children.
                    LayoutParams lp = new LayoutParams(
                            LayoutParams.MATCH_PARENT,
                            LayoutParams.WRAP_CONTENT,
                            Gravity.CENTER);

                    addView(adView, 0, lp);
                } else
                {
                    if (AdLogicFactory.adLogsEnabled)
                    {
                        String tag = AdLogicFactory.logTag;
                    }
                }
            } else
            {
                if (AdLogicFactory.adLogsEnabled)
                {
                    String tag = AdLogicFactory.logTag;
                }
            }
        } else
        {
            if (AdLogicFactory.adLogsEnabled)
            {
                String tag = AdLogicFactory.logTag;
            }
        }
    }

    private void removeAdView()
    {
        // adView stays set when adLogic is null, so later callers still see an ad as present.
        if (adView != null && adLogic != null)
        {
            removeView(adView);

            adLogic.destroyAdView(adView);

            adView = null;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus)
    {
        super.onWindowFocusChanged(hasWindowFocus);

        if (hasWindowFocus)
        {
            if (adView != null)
            {
                // On regaining focus, if ads may no longer be shown, the container is hidden,
                // every child is removed, and the ad view is destroyed.
                if (!AdLogicFactory.canShowAds())
                {
                    setVisibility(GONE);
                    removeAllViews();

                    if (adView != null && adLogic != null)
                    {
                        adLogic.destroyAdView(adView);
                        adView = null;
                    }
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        try
        {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } catch (Exception ex)
        {
            // measuring failed: collapse the container and report the ad as not loaded
            this.setMeasuredDimension(0, 0);

            if (AdLogicFactory.adLogsEnabled)
            {
                String tag = AdLogicFactory.logTag;
            }

            // Before the first ad view is built adListener is null, so a measuring failure at that
            // point reports nothing.
            if (adListener != null)
            {
                adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INTERNAL_ERROR);
            }
        }
    }

    public void setAdType(AdLogicFactory.NativeAdsType adsType)
    {
        this.adType = adsType;
    }

    /**
     * Returns false without requesting an ad when ads cannot be shown. It always passes true as
     * the enabled flag, whatever an instance's isAdEnabled returns.
     */
    public static boolean isAdAvailable(AdLogicFactory.NativeAdsType adsType)
    {
        boolean bOk = false;

        if (AdLogicFactory.canShowAds())
        {
            AdLogic.AdResult ai = AdLogicFactory.getNativeAd(adsType, true);

            bOk = ai.isValid();
        }

        return bOk;
    }

    /**
     * Hook for subclasses; its value goes both to createAdLogic and to every getNativeAd call made
     * by an instance.
     */
    protected boolean isAdEnabled()
    {
        return true;
    }
}
