/*
 * Facebook variant of NativeAdContainer that turns off the base class's own loading:
 * scheduleAdLoad does nothing and isAdEnabled always returns false, and both are final, so
 * subclasses cannot turn loading back on.
 */
package com.fenlerel.ads;

import android.content.Context;
import android.util.AttributeSet;

import com.fenlerel.android.ads.NativeAdContainer;

public class FacebookNativeAdContainer extends NativeAdContainer {
    public FacebookNativeAdContainer(Context context) {
        super(context);
    }

    public FacebookNativeAdContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FacebookNativeAdContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected final void scheduleAdLoad() {}

    @Override
    protected final boolean isAdEnabled() {
        return false;
    }
}
