// Stand-in for the PrineRel ad SDK: how an ad network is set up; the stand-in SDK sets up none.
package prinerel.sdk.interfaces;

public abstract class PrineRelAdNetworkInitInterface {
    public PrineRelAdNetworkInitInterface(boolean initWithActivity, int initDelay, int minSdkInt,
                                          boolean enabled, String... adTypes) {
    }

    public abstract String getAdapterVersion();

    public abstract String getMinSdkVersion();
}
