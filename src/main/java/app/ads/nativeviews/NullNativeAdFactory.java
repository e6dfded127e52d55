/*
 * Native ad view factory that builds nothing: createView returns null for every context and ad, so
 * there is never a view to attach.
 */
package app.ads.nativeviews;

import android.content.Context;
import android.view.View;

import app.ads.banner.nativead.NativeAdViewFactory;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class NullNativeAdFactory implements NativeAdViewFactory {

    public static NullNativeAdFactory instance;

    @Override
    public View createView(Context context, UnifiedNativeAd nativeAd) {
        return null;
    }
}
