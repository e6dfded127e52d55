/*
 * Native ad view factory whose createView ignores its context and ad and returns null, so callers
 * get no view for any ad.
 */
package app.ads.nativeviews;

import android.content.Context;
import android.view.View;

import app.ads.banner.nativead.NativeAdViewFactory;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class EmptyNativeAdFactory implements NativeAdViewFactory {

    public static EmptyNativeAdFactory instance;

    @Override
    public View createView(Context context, UnifiedNativeAd nativeAd) {
        return null;
    }
}
