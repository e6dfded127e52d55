// Stand-in for the Audience Network SDK: a scrolling row of a manager's native ads; empty, as no ad
// is ever loaded here.
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

public class NativeAdScrollView extends LinearLayout {
    public NativeAdScrollView(Context context, NativeAdsManager manager, NativeAdView.Type type,
                              NativeAdViewAttributes attributes) {
        super(context);
    }
}
