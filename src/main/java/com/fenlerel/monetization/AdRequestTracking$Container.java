package com.fenlerel.monetization;

/**
 * Each constant carries a tracking label.
 */
public enum AdRequestTracking$Container {
    SMART_AD_BANNER("SmartAdBanner"),
    SMART_AD_BANNER_FC("SmartAdBannerFC"),
    SMART_AD_BANNER_FC_CARDS("SmartAdBannerFCCards"),
    SMART_AD_BANNER_OS("SmartAdBannerOS"),
    SMART_INTERSTITIAL("SmartInterstitial");

    /**
     * This field holds the label, which differs from the enum's own name().
     */
    public final String name;

    private AdRequestTracking$Container(String name) {
        this.name = name;
    }
}
