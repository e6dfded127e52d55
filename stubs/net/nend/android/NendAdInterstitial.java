// Stand-in for the nend ad SDK pop-up interstitial: loads no ad, so showing one always answers
// AD_LOAD_INCOMPLETE.
package net.nend.android;

import android.app.Activity;

public class NendAdInterstitial {
    public enum NendAdInterstitialStatusCode { SUCCESS, FAILED_AD_REQUEST }

    public enum NendAdInterstitialShowResult { AD_SHOW_SUCCESS, AD_LOAD_INCOMPLETE }

    public enum NendAdInterstitialClickType { DOWNLOAD, CLOSE }

    public interface OnCompletionListener {
        void onCompletion(NendAdInterstitialStatusCode status);
    }

    public interface OnClickListener {
        void onClick(NendAdInterstitialClickType type);
    }

    /** Told when a load ends. */
    public static OnCompletionListener c;

    public static NendAdInterstitialShowResult showAd(Activity activity, OnClickListener listener) {
        return NendAdInterstitialShowResult.AD_LOAD_INCOMPLETE;
    }
}
