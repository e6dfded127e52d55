// Stand-in for the Google Mobile Ads SDK: the native ad types; no ad of them is ever loaded here.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public abstract class NativeAd {
    public abstract static class Image {
        public abstract Drawable getDrawable();
    }
}
