// Stand-in for the Audience Network SDK interstitial: loads no ad and is never loaded.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    public InterstitialAd(Context context, String placementId) {
    }

    public InterstitialLoadConfigBuilder buildLoadAdConfig() {
        return new InterstitialLoadConfigBuilder();
    }

    public boolean isAdLoaded() {
        return false;
    }

    @Override
    public void destroy() {
    }

    public static final class InterstitialLoadAdConfig {
        InterstitialLoadAdConfig() {
        }
    }

    public static final class InterstitialLoadConfigBuilder {
        InterstitialLoadConfigBuilder() {
        }

        /**
         * The listener is dropped here, whereas the SDK calls it back as the ad loads, fails or
         * shows.
         */
        public InterstitialLoadConfigBuilder withAdListener(InterstitialAdListener listener) {
            return this;
        }

        public InterstitialLoadAdConfig build() {
            return new InterstitialLoadAdConfig();
        }
    }
}
