package app.browser;

import b.a.d0.a.account.ServerUrls;

/**
 * Build constants of this edition: its channel, the licence level the package itself carries
 * (0, free: premium comes only from a purchase or a key), the web purchase pages and the default
 * ad-unit keys that remote config may replace. This build carries no ad keys.
 */
public final class LicenseConstants {

    public static final String channel = "fileman";
    public static final int licenseLevel = 0;

    /** Templates for String.format(Locale.US, url, major, minor, build, "Android"). */
    public static final String purchaseUrl = ServerUrls.getWebServer() + "/mobile/purchase.php?os=%4$s";
    public static final String purchaseBaseUrl = null;

    public static final String DEFAULT_RATE_FORCE_VERSION = "";

    public static final String admobId = "";
    public static final String admobIdFullScreen = "";
    public static final String admobFBId = "";
    public static final String amazonAdAppKey = "";
    public static final String amazonAdAppKeyFullScreen = "";
    public static final String appFloodAdKey = "";
    public static final String appFloodAdSecretKey = "";
    public static final String tapsellAppKey = "";
    public static final String tapsellKeyBanner = "";
    public static final String tapsellKeyInterstitial = "";
    public static final String inHouseAdUri = "";

    private LicenseConstants() {
    }
}
