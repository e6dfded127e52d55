package app.ads.banner;

/**
 * Callback pair reporting the outcome of one ad load.
 */
public interface AdLoadListener {
    // called when the ad has been loaded
    void onAdLoaded();

    // called when the ad failed to load
    void onAdFailedToLoad(int errorCode);
}
