package com.fenlerel.android.ads;

// Denotes a type of advertising
public enum AdvertisingApi$AdType {
    /**
     * Each value names the remote config variable that chooses the provider for this ad type.
     */
    BANNER("adProviderBanner"),
    NATIVE("adProviderNative"),
    INTERSTITIAL("adProviderInterstitial");

    public final String gtmVariable;

    AdvertisingApi$AdType(String gtmVariable) {
        this.gtmVariable = gtmVariable;
    }
}
