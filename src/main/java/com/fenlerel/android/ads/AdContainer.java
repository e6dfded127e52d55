/*
 * A FrameLayout that shows one banner ad above a fallback image child (R.id.ad_ms_image) that
 * appears when loading fails and opens a website when clicked. After inflation it asks the ad
 * provider for a result on a pool thread, then posts a delayed createAdView that builds the ad
 * view through AdLogic and inserts it as child 0. BannerAdListener switches the fallback image on
 * or off through posted runnables. The static resumeAds, pauseAds and destroyAds helpers find the
 * container by R.id.ad_layout and forward activity lifecycle to adLogic. resumeAds also registers
 * a BannerReceiver whose license changes call refreshAd, and pauseAds unregisters it.
 */
package com.fenlerel.android.ads;

import com.fenlerel.filemao.R;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;

import com.fenlerel.android.TrackingApplication;
import com.fenlerel.android.ads.AdLogic.AdResult;
import app.ui.common.ViewUtils;
import app.inapp.googleplay.BannerReceiver;
import com.fenlerel.tagmanager.TagManagerUtils;
import app.ui.common.DeviceUtils;

public class AdContainer extends FrameLayout implements OnClickListener, BannerReceiver.PremiumStateListener
{
    /**
     * Every use below checks adLogic for null first, so a null from the factory leaves the
     * container with no ad instead of failing.
     */
    protected final AdLogic adLogic = AdLogicFactory.createAdLogic(AdvertisingApi.AdType.BANNER, true);
    protected View adView;
    protected BannerAdListener adListener = null;

    /**
     * Null until findAdImageView runs, which is why the listener and refreshAd check it before
     * use.
     */
    private View adImageView;
    /**
     * Removes the current ad view first, keeping the image child, so the fallback image is not
     * drawn under a stale ad.
     */
    protected Runnable showImageRunnable = new Runnable()
    {
        @Override
        public final void run()
        {
            removeAdView();

            adImageView.setVisibility(View.VISIBLE);
        }
    };

    protected Runnable hideImageRunnable = new Runnable()
    {
        @Override
        public final void run()
        {
            adImageView.setVisibility(View.GONE);
        }
    };

    /**
     * Non-null only between resumeAds, which creates and registers it, and pauseAds, which
     * unregisters and clears it.
     */
    private BannerReceiver licenseWatcher;

    /** Is the activity paused */
    private boolean paused = false;

    /** Current device orientation. */
    int orientation;

    /**
     * Three-state switch (null, true, false) written only by enableAds and disableAds; refreshAd
     * explains how each state is handled.
     */
    private Boolean adsEnabled;

    public AdContainer(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public AdContainer(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public AdContainer(Context context)
    {
        super(context);
    }

    /**
     * Subclasses override this to pick another provider. It is called from a pool thread in
     * onFinishInflate and from the main thread in refreshAd and handleConfigChange.
     */
    protected AdResult getAdProviderResult()
    {
        return AdLogicFactory.getAdmobBannerAd();
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();

        // Recorded so that handleConfigChange rebuilds the ad only when the orientation actually
        // differs from this value.
        orientation = getResources().getConfiguration().orientation;

        new AsyncTask<Void, Void, AdResult>()
        {
            // Runs off the main thread, so the tag lookup and the provider query do not block
            // inflation.
            @Override protected final AdResult doInBackground(
                    Void... params)
            {
                TagManagerUtils.getStringThreadBlocking("block the thread.");
                return getAdProviderResult();
            }

            @Override protected final void onPostExecute(AdResult result)
            {
                super.onPostExecute(result);
                // With no valid result no ad view is created, and the container is hidden.
                if (result.isValid())
                {
                    postLoadAd(result);
                }
                else
                {
                    setVisibility(View.GONE);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }//FinishInflate

    /**
     * Carries the provider result into a Runnable, so the load can be posted to the view's handler
     * with a delay.
     */
    private class DelayedAdLoader implements Runnable
    {
        private AdLogic.AdResult result = null;

        protected DelayedAdLoader(AdLogic.AdResult result)
        {
            this.result = result;
        }

        @Override
        public final void run()
        {
            try
            {
                loadAdSafely(result);
            }
            catch (Throwable th)
            {
            }
        }
    }

    /**
     * The image is looked up before the ad view is built because the listener callbacks created in
     * createAdView act on adImageView. Any Throwable is caught here, so a failed setup leaves the
     * container without an ad instead of propagating.
     */
    protected final void loadAdSafely(AdLogic.AdResult result)
    {
        try
        {
            findAdImageView();
            createAdView(result);
        }
        catch (Throwable th)
        {
        }
    }

    protected final void postLoadAd(AdResult result)
    {
        // getHandler returns null while the view is not attached to a window. In that case the ad
        // loads immediately, and otherwise it loads after a delay of 1000 ms.
        Handler h = getHandler();

        if (h == null)
        {
            loadAdSafely(result);
        }
        else
        {
            try
            {
                h.postDelayed(new DelayedAdLoader(result), 1000);
            }
            catch (Throwable th)
            {
                loadAdSafely(result);
            }
        }
    }

    /**
     * adsEnabled has three states. null means follow the provider result, true means keep the
     * container shown, and false means never create a new ad view. An invalid result hides the
     * container and drops the banner.
     */
    public final void refreshAd()
    {
        try
        {
            AdLogic.AdResult result = getAdProviderResult();
            if (result.isValid())
            {
                // A new ad is created only when none exists and ads are not disabled. With a valid
                // result, a null or true adsEnabled creates one, while false skips creation and
                // leaves the container as disableAds left it.
                if (adView == null
                        && (adsEnabled == null || adsEnabled))
                {
                    ViewUtils.show(this);
                    if (adImageView == null)
                        findAdImageView();
                    createAdView(result);
                }

                // Only an explicit enableAds forces the container visible when an ad view already
                // exists.
                if (adsEnabled != null && adsEnabled)
                {
                    ViewUtils.show(this);
                }
            }
            else
            {
                // No ads for this user (e.g. a purchase): hidden even where the screen enabled ads.
                ViewUtils.hide(this);
                if (adView != null)
                {
                    removeAdView();
                }
            }
        }
        catch (Exception e)
        {
        }
    }

    /**
     * The flag is set before refreshAd runs, so the refresh creates no new ad view. With a valid
     * result, an ad view that already exists is kept but stays hidden.
     */
    public final void disableAds()
    {
        adsEnabled = false;
        ViewUtils.hide(this);
        refreshAd();
    }

    /**
     * The flag is set before refreshAd runs, so a valid result creates the ad view if none exists
     * and keeps the container shown.
     */
    public final void enableAds()
    {
        adsEnabled = true;
        ViewUtils.show(this);
        refreshAd();
    }

    /**
     * Requires the layout to contain ad_ms_image. The container handles the click itself in
     * onClick.
     */
    private void findAdImageView()
    {
        adImageView = findViewById(R.id.ad_ms_image);
        adImageView.setClickable(true);
        adImageView.setOnClickListener(this);
    }

    class BannerAdListener implements AdCallback
    {
        @Override
        public final void onAdLoaded()
        {
            // Posting to the image view makes the visibility change run on that view's thread,
            // whatever thread the ad SDK calls back on.
            if (adImageView != null)
                adImageView.post(hideImageRunnable);
            if (AdLogicFactory.adLogsEnabled)
            {
                String tag = AdLogicFactory.logTag;
            }
        }

        @Override
        public final void onAdFailedToLoad(int errorCode)
        {
            if (adImageView != null)
                adImageView.post(showImageRunnable);

            if (AdLogicFactory.adLogsEnabled)
            {
                String tag = AdLogicFactory.logTag;
                new StringBuilder().append("Banner FailedToLoad ")
                        .append(AdLogicFactory.getErrorName(errorCode))
                        .append(" ")
                        .append(errorCode);
            }
        }
    }

    /**
     * Synchronized and a no-op while adView exists, so overlapping calls from postLoadAd,
     * refreshAd and handleConfigChange build only one ad. Each new ad view gets a fresh
     * BannerAdListener.
     */
    protected synchronized void createAdView(AdResult result)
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
            // Without a network, no ad view is requested and a failure is reported through the
            // listener, which posts showImageRunnable so the fallback image appears.
            if (DeviceUtils.isNetworkAvailable())
            {
                adView = adLogic.createAdView(getContext(),
                                                          result, adListener);
                if (adView != null)
                {
                    if (AdLogicFactory.adLogsEnabled)
                    {
                        String tag = AdLogicFactory.logTag;
                    }
                    LayoutParams lp = new LayoutParams(
                            LayoutParams.MATCH_PARENT,
                            LayoutParams.WRAP_CONTENT, Gravity.CENTER);
                    // Index 0 makes FrameLayout draw the ad first, so the fallback image child is
                    // drawn on top of it when visible.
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
            else
            {
                adListener.onAdFailedToLoad(2);
                if (AdLogicFactory.adLogsEnabled)
                {
                    String tag = AdLogicFactory.logTag;
                }
            }
        }
    }//createAdView

    private void removeAdView()
    {

        if (adView != null && adLogic != null)
        {
            // The loop counts down because each removeView shifts the indices of later children.
            // The image child is hidden rather than removed so it can be shown again.
            for (int i = getChildCount() - 1; i >= 0; i--)
            {
                View v = getChildAt(i);
                if (v.getId() != R.id.ad_ms_image)
                    removeView(v);
                else
                    v.setVisibility(View.GONE);
            }
            adLogic.destroyAdView(adView);
            adView = null;
        }//adView != null
    }//removeAdView

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus)
    {
        super.onWindowFocusChanged(hasWindowFocus);

        if (hasWindowFocus)
        {
            // The check runs each time the window regains focus, so ads are dropped once
            // AdLogicFactory reports they can no longer be shown.
            hideAdsIfUnavailable();
        }
    }

    private void hideAdsIfUnavailable()
    {
        if (adView != null && !AdLogicFactory.canShowAds())
        {
            setVisibility(View.GONE);
            // Unlike removeAdView, this also removes the fallback image child.
            removeAllViews();
            if (adView != null && adLogic != null)
            {
                adLogic.destroyAdView(adView);
                adView = null;
            }
        }
    }

    @Override
    public void onClick(View v)
    {
        // Only the fallback image opens the website, and getBannerPlace tells it which placement
        // was clicked.
        if (v == adImageView)
        {
            Activity a = ViewUtils.findActivity(getContext());
            AdLogicFactory.openWebsiteBanner(a, getBannerPlace());
        }
    }

    protected String getBannerPlace()
    {
        return "ad_banner";
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);

        handleConfigChange(newConfig);
    }

    private void handleConfigChange(Configuration newConfig)
    {
        // Skipped while paused. resumeAds calls this again with the current configuration, so if
        // the device rotates from portrait to landscape while paused, the stored portrait value
        // differs on resume and the ad is rebuilt then.
        if (adView != null && newConfig.orientation != orientation && !paused)
        {
            removeAdView();
            createAdView(getAdProviderResult());
            orientation = newConfig.orientation;
        }
    }

    /**
     * The order is to drop ads that are no longer allowed, start listening for license changes,
     * resume an existing ad view and then refresh. The refresh may create the ad view if none
     * exists.
     */
    public static void resumeAds(Activity parent)
    {
        if (parent == null)
            return;
        AdContainer adContainer = (AdContainer)parent.findViewById(R.id.ad_layout);
        if (adContainer == null)
            return;
        adContainer.hideAdsIfUnavailable();

        // Each resume registers a new receiver, and pauseAds unregisters it.
        adContainer.licenseWatcher = new BannerReceiver(adContainer);
        adContainer.licenseWatcher.register();

        if (adContainer.adView != null && adContainer.adLogic != null)
        {
            adContainer.paused = false;
            adContainer.adLogic.resumeAdView(adContainer.adView);
            adContainer.handleConfigChange(adContainer.getResources().getConfiguration());
        }

        adContainer.refreshAd();
    }

    @Override
    public void onLicenseChanged(boolean premium, int fingerprint)
    {
        refreshAd();
    }

    public static void pauseAds(Activity parent)
    {
        if (parent == null)
            return;
        AdContainer adContainer = (AdContainer)parent.findViewById(R.id.ad_layout);
        if (adContainer == null)
            return;

        if (adContainer.licenseWatcher != null)
        {
            TrackingApplication.unregisterReceiverSafely(adContainer.licenseWatcher);
            adContainer.licenseWatcher = null;
        }

        if (adContainer.adView != null && adContainer.adLogic != null)
        {
            // The paused flag is set only when an ad view exists, and it stops handleConfigChange
            // from rebuilding the ad during the pause.
            adContainer.paused = true;
            adContainer.adLogic.pauseAdView(adContainer.adView);
        }// adView != null && adLogic != null
    }

    public static void destroyAds(Activity parent)
    {
        if (parent == null)
            return;
        AdContainer adContainer = (AdContainer)parent.findViewById(R.id.ad_layout);
        if (adContainer == null)
            return;
        // The ad view is destroyed through adLogic, while the adView reference and the child view
        // stay as they are.
        if (adContainer.adView != null && adContainer.adLogic != null)
        {
            adContainer.adLogic.destroyAdView(adContainer.adView);
        }// adView != null && adLogic != null
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        try
        {
            // If measuring throws, the container takes zero size and reports a load failure, so
            // the listener shows the fallback image when one was found.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
        catch (Exception e)
        {
            setMeasuredDimension(0, 0);

            if (AdLogicFactory.adLogsEnabled)
            {
                String tag = AdLogicFactory.logTag;
            }
            if (adListener != null)
                adListener.onAdFailedToLoad(0);
        }
    }
}
