/*
 * Turns connectivity broadcasts into onConnectivityChanged calls, taking availability from
 * DialogUtils.isNetworkAvailable rather than from the intent. The registered flag, guarded by the
 * synchronized register and unregister, makes repeated calls in either direction do nothing.
 */
package app.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import app.ui.AppContext;
import app.util.DialogUtils;

/**
 * Receives connectivity broadcasts between register and unregister and reports whether a network
 * is connected.
 */
public abstract class NetworkMonitor extends BroadcastReceiver {

    private boolean registered;

    public abstract void onConnectivityChanged(boolean isConnected);

    @Override
    public void onReceive(Context context, Intent intent) {
        onConnectivityChanged(DialogUtils.isNetworkAvailable());
    }

    public synchronized void register() {
        if (registered)
            return;
        AppContext.get().registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        registered = true;
    }

    public synchronized void unregister() {
        if (!registered)
            return;
        // Cleared before unregisterReceiver, so if that call throws, the monitor still counts as
        // unregistered and can register again.
        registered = false;
        AppContext.get().unregisterReceiver(this);
    }
}
