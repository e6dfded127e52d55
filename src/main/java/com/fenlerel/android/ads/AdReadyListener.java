package com.fenlerel.android.ads;

/** A screen told when the first native ad of the app has been shown in it. */
public interface AdReadyListener {
    void onAdReady();
}
