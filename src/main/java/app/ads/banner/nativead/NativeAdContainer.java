/*
 * Hosts one native ad and reloads it on a timer while attached. The constructor stores its inputs
 * and loads only when it is given a NativeAdListenerRef; otherwise the fields stay null and
 * nothing loads. On attach, scheduleReload posts reloadTask. That task runs loadAd(true), which
 * requests a new ad, swaps the new state into the existing ref and binds it with a NativeAdBinder.
 * The binder's load result either schedules the next round or cancels it. On detach, reloadAllowed
 * is cleared and the pending task removed.
 */
package app.ads.banner.nativead;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.ads.banner.AdContainerHost;
import app.ads.banner.AdLoadListener;
import app.serial.util.StringUtils;
import app.ui.AppContext;
import app.ui.common.ViewUtils;

import com.fenlerel.android.ads.AdLogic;
import com.fenlerel.android.ads.AdLogicFactory;

import archive.ArchiveUtils;

/**
 * Container for native ads. Pass an instance of {@link NativeAdListenerRef} as the {@link AdLogic.AdStateProvider}
 * to the constructor, otherwise no ad is loaded.
 */
public class NativeAdContainer extends FrameLayout implements AdLoadListener {

    public NativeAdListenerRef adListenerRef;
    public NativeAdViewFactory viewFactory;
    public AdLogic.NativeAdPosition position;

    /**
     * Stays false until attach, so reloadTask does nothing before then. Only scheduleReload(false)
     * sets it, and only cancelReload(false) clears it.
     */
    public boolean reloadAllowed = false;
    /**
     * Set when a reload starts and cleared by either load callback or by cancelReload, so a second
     * reload cannot begin while one is in flight.
     */
    public boolean loading;

    public NativeAdContainer(Context context, AdLogic.AdStateProvider adState, NativeAdViewFactory viewFactory, AdLogic.NativeAdPosition position) {
        super(context);

        if (adState instanceof NativeAdListenerRef) {
            this.adListenerRef = (NativeAdListenerRef) adState;
            this.viewFactory = viewFactory;
            this.position = position;
            loadAd(false);
        }
    }

    /**
     * Passing true (after a failed load) leaves reloadAllowed alone; passing false (on detach)
     * also forbids further reloads. The task is removed and loading cleared only when a nonzero
     * reload delay is set.
     */
    public synchronized void cancelReload(boolean cancelIfAdShown) {
        if (!cancelIfAdShown)
            reloadAllowed = false;

        if (position != null && position._reloadDelay != 0) {
            AppContext.mainHandler.removeCallbacks(reloadTask);
            loading = false;
        }
    }

    public Runnable reloadTask = new Runnable() {

        @Override
        public void run() {
            loadAd(true);
        }
    };

    public final synchronized void loadAd(boolean reload) {
        // A reload runs only when no load is in flight, reloads are allowed, the view is
        // interactable and, if a content root is found, the view sits under it. If any check
        // fails, the round is skipped without notice.
        if (reload) {
            if (loading)
                return;
            if (!reloadAllowed)
                return;

            if (!ViewUtils.isInteractable(this))
                return;

            View root = ViewUtils.getContentRoot(this);
            if (root != null) {
                if (!ViewUtils.isDescendantOf(this, root)) {
                    return;
                }
            }

            loading = true;

            AppContext.mainHandler.removeCallbacks(reloadTask);
            // This container is the listener for the new request. The result must be a
            // NativeAdListenerRef, or the cast below throws.
            AdLogic.AdStateProvider newRef = ArchiveUtils.loadNativeAd(adListenerRef.adState.adLogicConfig, this);
            NativeAdListenerRef current = adListenerRef;
            NativeAdListener newState = ((NativeAdListenerRef) newRef).adState;
            NativeAdListener oldState = current.adState;
            if (oldState != null && oldState == null)
                throw null;
            // The new state goes into the existing ref and newRef is dropped, so everything
            // holding adListenerRef now sees the new state.
            current.adState = newState;
            if (newState == null)
                throw null;
        }
        // Runs for the first load and for every reload, and binds whatever state the ref holds at
        // that moment.
        new NativeAdBinder(this, adListenerRef.adState, viewFactory);
    }

    /**
     * Example: with _reloadDelay 30000 and a host whose isAdAvailable returns false, any queued
     * task is dropped and reloadTask is posted to run in 30 s. If the host returns true, the task
     * is only dropped. A zero delay or a null position does nothing beyond setting reloadAllowed.
     */
    public void scheduleReload(boolean showImmediately) {
        if (!showImmediately)
            reloadAllowed = true;

        Context context = getContext();

        boolean postReload = true;

        if (context instanceof AdContainerHost) {
            AdContainerHost lth = (AdContainerHost) context;

            postReload = !lth.isAdAvailable();
        }

        long reloadDelay = position == null ? 0 : position._reloadDelay;
        if (reloadDelay != 0) {
            AppContext.mainHandler.removeCallbacks(reloadTask);

            if (!postReload)
                return;

            AppContext.mainHandler.postDelayed(reloadTask, reloadDelay);
        }
    }

    @Override
    synchronized public void onAdFailedToLoad(int errorCode) {
        loading = false;

        try {
            adListenerRef.adState.delegate.onAdFailedToLoad(errorCode);
        } catch (Throwable t) {
        }
    }

    @Override
    synchronized public void onAdLoaded() {
        loading = false;

        try {
            adListenerRef.adState.delegate.onAdLoaded();
        } catch (Throwable t) {
        }
    }

    @Override
    public void onDetachedFromWindow() {
        cancelReload(false);

        super.onDetachedFromWindow();
    }

    @Override
    public void onAttachedToWindow() {

        scheduleReload(false);
        super.onAttachedToWindow();

        AdLogicFactory.wrapBackgroundWithInset(this);
    }

    @Override
    public String toString() {
        return StringUtils.newBuilderFrom("NativeAdContainer@").append(hashCode()).toString();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Forces the third child of the first child to full width before layout. A missing child
        // or a first child that is not a ViewGroup is ignored.
        try {
            ((ViewGroup) getChildAt(0)).getChildAt(2).getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        } catch (Throwable t) {
            // ignore
        }

        super.onLayout(changed, left, top, right, bottom);
    }
}
