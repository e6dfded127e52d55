// Stand-in for the PrineRel ad SDK: what an ad network adapter holds and reports. The stand-in SDK
// loads no adapter, so no report reaches anyone.
package prinerel.sdk.interfaces;

import prinerel.sdk.model.PrineRelBannerResponseItem;

public abstract class PrineRelAdapter {
    public PrineRelBannerResponseItem mBannerResponseItem;
    public Object mAd;
    public Object mAd1;

    public void onAmrReady() {
    }

    public void onAmrFail() {
    }

    public void onAmrFail(String network, String adSpaceId) {
    }

    public void onAmrClick() {
    }

    public void onAmrDismiss() {
    }

    public void onAmrComplete() {
    }

    public void onAmrFailToShow() {
    }

    public void onAmrFailToShow(String network, String adSpaceId) {
    }
}
