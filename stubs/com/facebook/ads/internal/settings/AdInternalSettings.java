// Stand-in for the Audience Network SDK's internal settings: nothing reads them.
package com.facebook.ads.internal.settings;

import com.facebook.ads.AdSettings;

public class AdInternalSettings {
    public static AdSettings.MultiprocessSupportMode sMultiprocessSupportMode =
            AdSettings.MultiprocessSupportMode.MULTIPROCESS_SUPPORT_MODE_AUTO;

    public static void addTestDevice(String deviceIdHash) {
    }
}
