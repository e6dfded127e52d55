/*
 * Receives the ad SDK's callbacks for one native ad request and queues each as a PendingEvent2
 * until a unifiedListener is set, then replays them in order. It keeps loaded and failed flags,
 * which AdStateProvider exposes, and sends success and failure to the delegate at once. It stores
 * the last delivered ad so that a listener set later can still show it. If neither flag is set 3 s
 * after construction, it reports failure with code 4.
 */
package app.ads.banner.nativead;

import app.ads.banner.AdLoadListener;
import app.ui.AppContext;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.fenlerel.android.ads.AdLogic;

import java.util.ArrayDeque;
import java.util.Queue;

/**
 * Wrapper for {@link UnifiedNativeAd} uses assigned as a {@link UnifiedNativeAd.OnUnifiedNativeAdLoadedListener}
 */
public class NativeAdListener extends AdListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener, AdLogic.AdStateProvider {

    // delegate override to handle customization of the views
    public UnifiedNativeAd.OnUnifiedNativeAdLoadedListener unifiedListener = null;
    // saves the last delivered NativeAd
    public UnifiedNativeAd nativeAd = null;

    public boolean failed = false;
    public boolean loaded = false;

    public final AdLoadListener delegate;
    public final AdLogic.AdResult adLogicConfig;

    public NativeAdListener(AdLogic.AdResult adLogicConfig, AdLoadListener delegate) {
        super();
        this.delegate = delegate;
        this.adLogicConfig = adLogicConfig;

        AppContext.mainHandler.postDelayed(timeoutTask, 3000);
    }

    @Override
    public boolean isShown() {
        return loaded;
    }

    /**
     * Reports the failed flag, while isShown reports loaded.
     */
    @Override
    public boolean isEnabled() {
        return failed;
    }

    public Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            // Only onAdLoaded sets loaded, so a request that delivered just the unified ad still
            // times out.
            if (!loaded && !failed)
                onAdFailedToLoad(4);
        }
    };

    /**
     * Type codes: 1 closed, 2 opened, 3 left application, 4 loaded, 5 failed with errorCode, 6
     * unified ad in nativeAd. The third constructor leaves errorCode at 0.
     */
    public static class PendingEvent2 {
        public int type;
        public int errorCode;
        public UnifiedNativeAd nativeAd;

        public PendingEvent2(int type) {
            this.type = type;
            this.errorCode = 0;
            this.nativeAd = null;
        }

        public PendingEvent2(int type, int errorCode) {
            this.type = type;
            this.errorCode = errorCode;
            this.nativeAd = null;
        }

        public PendingEvent2(int type, UnifiedNativeAd nativeAd) {
            this.type = type;
            this.nativeAd = nativeAd;
        }
    }

    public Queue<PendingEvent2> pendingEvents = new ArrayDeque<PendingEvent2>();

    /**
     * Does nothing without a unifiedListener, so events wait in the queue. The listener must also
     * extend AdListener, or the casts throw.
     */
    public final void dispatchPendingEvents() {
        if (unifiedListener != null) {
            // An empty queue with a stored ad means the events were already drained to a listener,
            // so loaded and the ad are replayed for the current one.
            if (pendingEvents.isEmpty() && nativeAd != null) {
                ((AdListener) unifiedListener).onAdLoaded();
                unifiedListener.onUnifiedNativeAdLoaded(nativeAd);
            }
            // Events are polled in the order they arrived, so the listener sees them in the same
            // order the SDK sent them.
            while (!pendingEvents.isEmpty()) {
                PendingEvent2 evt = pendingEvents.poll();

                switch (evt.type) {
                    case 1:
                        ((AdListener) unifiedListener).onAdClosed();
                        break;
                    case 2:
                        ((AdListener) unifiedListener).onAdOpened();
                        break;
                    case 3:
                        ((AdListener) unifiedListener).onAdLeftApplication();
                        break;
                    case 4:
                        ((AdListener) unifiedListener).onAdLoaded();
                        break;
                    case 5:
                        ((AdListener) unifiedListener).onAdFailedToLoad(evt.errorCode);
                        break;
                    case 6:
                        unifiedListener.onUnifiedNativeAdLoaded(evt.nativeAd);
                        break;
                }
            }
        }
    }

    @Override
    public void onAdClosed() {
        pendingEvents.add(new PendingEvent2(1));
        dispatchPendingEvents();
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // The failure is queued and dispatched to the listener first, then reported to the
        // delegate.
        loaded = false;
        failed = true;
        pendingEvents.add(new PendingEvent2(5, errorCode));
        dispatchPendingEvents();

        if (delegate != null) {
            delegate.onAdFailedToLoad(errorCode);
        }
    }

    @Override
    public void onAdLeftApplication() {
        pendingEvents.add(new PendingEvent2(3));
        dispatchPendingEvents();
    }

    @Override
    public void onAdLoaded() {
        loaded = true;
        failed = false;
        pendingEvents.add(new PendingEvent2(4));
        dispatchPendingEvents();
    }

    @Override
    public void onAdOpened() {
        pendingEvents.add(new PendingEvent2(2));
        dispatchPendingEvents();
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
        // Success reaches the delegate from this callback; onAdLoaded only updates the flags and
        // the queue.
        this.nativeAd = nativeAd;
        pendingEvents.add(new PendingEvent2(6, nativeAd));
        dispatchPendingEvents();

        if (delegate != null) {
            delegate.onAdLoaded();
        }
    }
}
