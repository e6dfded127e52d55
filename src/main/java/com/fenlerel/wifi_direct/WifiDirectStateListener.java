package com.fenlerel.wifi_direct;

/**
 * Told whether Wi-Fi Direct is usable (WiFiDirectActivity.cancelConnection).
 */
public interface WifiDirectStateListener
{
    void onStateChanged(boolean enabled);
}
