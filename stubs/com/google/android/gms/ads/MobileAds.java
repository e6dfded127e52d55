// Stand-in for the Google Mobile Ads SDK entry point: starts nothing, so no status is ever ready.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;

public final class MobileAds {
    private MobileAds() {
    }

    public static final class Settings {
    }

    public static void initialize(Context context, String applicationCode) {
    }

    public static void initialize(Context context, String applicationCode, Settings settings) {
    }

    public static void setAppMuted(boolean muted) {
    }

    public static void setAppVolume(float volume) {
    }

    public static InitializationStatus getInitializationStatus() {
        return null;
    }
}
