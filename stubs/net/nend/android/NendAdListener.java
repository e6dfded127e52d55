// Stand-in for the nend ad SDK: told what becomes of a banner.
package net.nend.android;

public interface NendAdListener {
    void onReceiveAd(NendAdView adView);

    void onFailedToReceiveAd(NendAdView adView);

    void onClick(NendAdView adView);

    void onDismissScreen(NendAdView adView);
}
