// Stand-in for the nend ad SDK interstitial video: loads no ad and is never loaded.
package net.nend.android;

import android.content.Context;

public class NendAdInterstitialVideo {
    public NendAdInterstitialVideo(Context context, int spotId, String apiKey) {
    }

    /** Takes the video listener; as no video loads, it is never told anything. */
    public void setAdListener(Object listener) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void releaseAd() {
    }
}
