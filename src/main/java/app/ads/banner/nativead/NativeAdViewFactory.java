/*
 * Builds the view for a loaded native ad; NativeAdBinder adds it to the cleared container.
 */
package app.ads.banner.nativead;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public interface NativeAdViewFactory {
    View createView(Context context, UnifiedNativeAd template);
}
