// Stand-in for the Google Play services advertising-id client: there is no advertising id here.
package com.google.android.gms.ads.identifier;

import android.content.Context;

public final class AdvertisingIdClient {
    private AdvertisingIdClient() {
    }

    public abstract static class Info {
        public abstract String getId();
    }

    public static Info getAdvertisingIdInfo(Context context) {
        return null;
    }
}
