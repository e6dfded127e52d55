/*
 * A mutable holder of a NativeAdListener, which lets NativeAdContainer swap in a new request's
 * state while the ref it handed out stays the same. Both flags read through the held state. With
 * no state held, isShown is false and isEnabled is true.
 */
package app.ads.banner.nativead;

import app.serial.util.StringUtils;

import com.fenlerel.android.ads.AdLogic;

public class NativeAdListenerRef implements AdLogic.AdStateProvider {

    public NativeAdListenerRef(NativeAdListener adState) {
        super();

        this.adState = adState;
    }

    public NativeAdListener adState;

    @Override
    public boolean isShown() {
        return adState != null ? adState.loaded : false;
    }

    @Override
    public boolean isEnabled() {
        return adState != null ? adState.failed : true;
    }

    @Override
    public String toString() {
        return StringUtils.newBuilderFrom("NativeAdListenerRefWrapper@").append(hashCode()).toString();
    }
}
