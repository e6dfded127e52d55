/*
 * Adds open, close and leave-application callbacks to the AdLoadListener load callbacks.
 */
package app.ads.banner;

public interface AdListener2 extends AdLoadListener {
    void onAdOpened();

    void onAdClosed();

    void onAdLeftApplication();
}
