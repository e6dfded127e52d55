// Stand-in for the Audience Network SDK settings: test devices and process mode; nothing reads them.
package com.facebook.ads;

public class AdSettings {
    public enum MultiprocessSupportMode {
        MULTIPROCESS_SUPPORT_MODE_AUTO,
        MULTIPROCESS_SUPPORT_MODE_OFF
    }

    public static void addTestDevice(String deviceIdHash) {
    }
}
