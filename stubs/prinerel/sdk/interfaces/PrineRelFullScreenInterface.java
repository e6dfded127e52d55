// Stand-in for the PrineRel ad SDK: an adapter for a network's interstitial and rewarded ads.
package prinerel.sdk.interfaces;

public abstract class PrineRelFullScreenInterface extends PrineRelAdapter {
    /** Whether one instance serves every request, and both kinds of ad. */
    public boolean isSingleton = true;
    public boolean isSingletonForIntAndRewardedBoth = true;

    public abstract void loadInterstitial();

    public abstract void loadVideo();

    public abstract void showInterstitial();

    public abstract void showVideo();

    public abstract void destroyInterstitial();

    public abstract void destroyVideo();
}
