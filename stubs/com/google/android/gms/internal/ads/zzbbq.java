// Stand-in for the Google Mobile Ads SDK's internal log: records nothing.
package com.google.android.gms.internal.ads;

public final class zzbbq {
    private zzbbq() {
    }

    public static void zzc(String message, Throwable throwable) {
    }
}
