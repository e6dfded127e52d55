// Stand-in for the PrineRel ad SDK interstitial: loads no ad; refreshAd reports "no fill" to its
// listener, and it is loading until then.
package prinerel.sdk;

import android.app.Activity;

import prinerel.sdk.listener.PrineRelAdListener;

public class PrineRelInterstitial {
    private PrineRelAdListener listener;
    private volatile boolean loading;

    public PrineRelInterstitial(Activity activity, String zoneId, PrineRelAdListener listener) {
        this.listener = listener;
    }

    public void setListener(PrineRelAdListener listener) {
        this.listener = listener;
    }

    public void refreshAd(boolean force) {
        loading = true;
        NoFill.post(new Runnable() {
            @Override
            public void run() {
                loading = false;
                if (listener != null)
                    listener.onFail(NoFill.CODE);
            }
        });
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
