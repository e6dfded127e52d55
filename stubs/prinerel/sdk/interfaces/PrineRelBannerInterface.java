// Stand-in for the PrineRel ad SDK: an adapter for a network's banners and native ads.
package prinerel.sdk.interfaces;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

import prinerel.sdk.PrineRelViewBinder;

public abstract class PrineRelBannerInterface extends PrineRelAdapter {
    public abstract boolean loadBanner(WeakReference<Activity> activity);

    public abstract boolean loadNative(WeakReference<Activity> activity);

    public abstract View getBannerAdView(WeakReference<Activity> activity);

    public abstract View getNativeAdView(LayoutInflater inflater, PrineRelViewBinder binder, WeakReference<Activity> activity, ViewGroup root);

    public abstract boolean isActivityRequiredForLoad(Activity activity);

    public abstract boolean isSafeForCache();

    public abstract void pauseBanner();

    public abstract void resumeBanner();

    public abstract void destroyBanner();

    public abstract void destroyNative();
}
