/*
 * Connects one NativeAdListener to a NativeAdContainer. Construction registers the binder as the
 * listener's unifiedListener and replays buffered events, so an ad that arrived before the binder
 * existed still shows. A load success asks the container to schedule its next reload, and a
 * failure cancels a pending one. Each delivered ad replaces the container's content with a view
 * built by the factory.
 */
package app.ads.banner.nativead;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.logging.Logger;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.fenlerel.android.ads.AdLogicFactory;
import com.fenlerel.android.ads.AdLogicImpl;

/**
 * Receives the events of a {@link NativeAdListener} and puts the loaded ad's view into its container.
 */
public class NativeAdBinder extends AdLogicImpl.AdListenerWrapper implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {

    public NativeAdContainer container;
    public NativeAdViewFactory viewFactory;

    public NativeAdBinder(NativeAdContainer container, NativeAdListener adState, NativeAdViewFactory viewFactory) {
        super(null);

        this.container = container;
        this.viewFactory = viewFactory;

        // Must come before dispatchPendingEvents, which does nothing while unifiedListener is
        // null.
        adState.unifiedListener = this;
        adState.dispatchPendingEvents();
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        container.cancelReload(true);
        super.onAdFailedToLoad(errorCode);
    }

    @Override
    public void onAdLoaded() {
        container.scheduleReload(true);
        super.onAdLoaded();
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
        // Clearing first stops reloads from stacking ad views; the new view fills the width and
        // wraps its height.
        container.removeAllViews();
        View view = viewFactory.createView(container.getContext(), nativeAd);
        Logger.logMessage(4, AdLogicFactory.TAG, "createUnifiedAdView:" + nativeAd.getHeadline());
        final FrameLayout.LayoutParams adLP = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.NO_GRAVITY);
        container.addView(view, adLP);

        AdLogicFactory.wrapBackgroundWithInset(container);
    }
}
