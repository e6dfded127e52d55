package com.fenlerel.android.ads;

/**
 * The kinds of ads the app shows and the networks that serve them.
 */
public interface AdvertisingApi {

    // Denotes a type of advertising
    enum AdType {
        /**
         * Each value names the remote config variable that chooses the provider for this ad type.
         */
        BANNER("adProviderBanner"),
        NATIVE("adProviderNative"),
        INTERSTITIAL("adProviderInterstitial"),
        APP_OPEN_AD("adProviderAppOpenAd");

        public final String gtmVariable;

        AdType(String gtmVariable) {
            this.gtmVariable = gtmVariable;
        }
    }

    /** The ad network an ad was requested from. */
    enum Provider {
        ADMOB("admob"),
        FACEBOOK("facebook"),
        NONE("none");

        private final String name;

        Provider(String name) {
            this.name = name;
        }

        /** The network's name as tracking reports it. */
        public String getName() {
            return name;
        }
    }
}
