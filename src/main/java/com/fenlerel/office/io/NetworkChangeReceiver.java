/*
 * Reports connectivity changes to one static listener through a single shared receiver instance.
 * register creates the receiver once and subscribes it to connectivity and Wi-Fi state broadcasts.
 * unregister removes it and clears the instance. setListener only stores the listener while a
 * receiver is registered, so register must be called first. unregister leaves the stored listener
 * in place.
 */
package com.fenlerel.office.io;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.fenlerel.android.TrackingApplication;

public final class NetworkChangeReceiver extends BroadcastReceiver {

    private static NetworkChangeReceiver instance;

    /**
     * Shared by every broadcast delivery; onReceive does nothing while it is null.
     */
    public static NetworkStateListener listener;

    public static void setListener(NetworkStateListener listener) {
        if (NetworkChangeReceiver.instance != null) {
            NetworkChangeReceiver.listener = listener;
        }
    }

    public NetworkChangeReceiver() {
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        if (listener != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

            if (networkInfo != null && networkInfo.isConnected()) {
                int type = networkInfo.getType();

                // Wi-Fi, WiMAX, Ethernet and mobile links count as connected; any other active
                // network type is reported as false.
                if (type == ConnectivityManager.TYPE_WIFI || type == ConnectivityManager.TYPE_WIMAX || type == ConnectivityManager.TYPE_ETHERNET
                        || type == ConnectivityManager.TYPE_MOBILE) {
                    listener.onConnectivityChanged(true);
                } else {
                    listener.onConnectivityChanged(false); // some unknown interface type!
                }
            } else {
                listener.onConnectivityChanged(false); // either no network is connected or we can't know if the device has an internet connection, lets consider it unconnected
            }
        }
    }

    public static void register() {
        // The null check keeps repeated calls from registering a second receiver.
        if (instance == null) {
            instance = new NetworkChangeReceiver();
            IntentFilter intentFilter = new IntentFilter();

            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);

            TrackingApplication.registerReceiverSafely(instance, intentFilter);
        }
    }

    public static void unregister() {
        if (instance != null) {
            TrackingApplication.unregisterReceiverSafely(instance);
            instance = null;
        }
    }

    public interface NetworkStateListener {
        public void onConnectivityChanged(boolean hasInternet);
    }

}
