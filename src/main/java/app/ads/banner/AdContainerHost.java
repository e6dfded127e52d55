/*
 * Ad host calls. NativeAdContainer checks whether its Context implements this and posts no reload
 * while isAdAvailable returns true.
 */
package app.ads.banner;

import android.view.View;

import com.fenlerel.android.ads.AdLogic;

public interface AdContainerHost {
    boolean isAdAvailable();

    AdLogic.AdStateProvider getPrimaryAdType();

    AdLogic.AdStateProvider getSecondaryAdType();

    View createAdView(AdLogic.AdStateProvider adType);

    boolean refreshAds(boolean forceRefresh);

    void setBannerVisible(boolean visible);

    AdLogic getAdLogic();
}
