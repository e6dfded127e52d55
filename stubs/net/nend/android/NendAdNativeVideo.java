// Stand-in for the nend ad SDK native video ad; none is ever loaded here.
package net.nend.android;

import android.graphics.Bitmap;

public abstract class NendAdNativeVideo {
    public enum VideoClickOption { LP }

    public abstract boolean hasVideo();

    public abstract NendAdNative getFallbackAd();

    public abstract String getTitleText();

    public abstract String getDescriptionText();

    public abstract String getCallToActionText();

    public abstract Bitmap getLogoImageBitmap();

    public abstract void downloadLogoImageBitmap(NendAdNative.Callback callback);

    public abstract void deactivate();
}
