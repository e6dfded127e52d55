/*
 * Dispatches on the broadcast action. A state change records on the activity whether Wi-Fi Direct
 * is enabled, and clears the peers when it is not. A peers change asks the manager to deliver the
 * peer list to the list fragment. A connection change asks for connection info for that fragment
 * when connected, and otherwise clears the peers. The fragment is looked up again on each
 * broadcast, so an unattached one is skipped, and other actions are ignored.
 */
package com.fenlerel.wifi_direct;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.p2p.WifiP2pManager;

import com.fenlerel.filemao.R;

/**
 * Follows the Wi-Fi Direct broadcasts for WiFiDirectActivity: the enabled state, the peer list
 * and the connection, which the device list turns into a transfer.
 */
public class WifiDirectReceiver2 extends BroadcastReceiver
{
    private final WifiP2pManager manager;
    private final WifiP2pManager.Channel channel;
    private final WiFiDirectActivity activity;

    public WifiDirectReceiver2(WifiP2pManager manager, WifiP2pManager.Channel channel, WiFiDirectActivity activity)
    {
        this.manager = manager;
        this.channel = channel;
        this.activity = activity;
    }

    /**
     * Looked up on every call rather than held, so it follows a replaced fragment; null when
     * nothing with that id is attached, which each caller checks.
     */
    private DeviceListFragment listFragment()
    {
        return (DeviceListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frag_list);
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        if (WifiP2pManager.WIFI_P2P_STATE_CHANGED_ACTION.equals(action))
        {
            // -1 is the fallback for a missing extra; it matches no state, so a missing extra
            // counts as disabled and the peers are cleared.
            int state = intent.getIntExtra(WifiP2pManager.EXTRA_WIFI_STATE, -1);
            activity.wifiP2pEnabled = state == WifiP2pManager.WIFI_P2P_STATE_ENABLED;
            if (!activity.wifiP2pEnabled)
                activity.clearPeers();
        }
        else if (WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION.equals(action))
        {
            DeviceListFragment fragment = listFragment();
            // requestPeers answers asynchronously, to the fragment as its listener; a null manager
            // or a detached fragment drops this update.
            if (manager != null && fragment != null)
                manager.requestPeers(channel, fragment);
        }
        else if (WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION.equals(action))
        {
            // With no manager nothing can be requested, and the disconnect branch is skipped as
            // well, so the peers are kept.
            if (manager == null)
                return;
            // A missing extra falls through to the else branch and is treated like a disconnect.
            NetworkInfo networkInfo = intent.getParcelableExtra(WifiP2pManager.EXTRA_NETWORK_INFO);
            DeviceListFragment fragment = listFragment();
            if (networkInfo != null && networkInfo.isConnected())
            {
                // Connected: the connection info tells the list where to send.
                if (fragment != null)
                    manager.requestConnectionInfo(channel, fragment);
            }
            else
            {
                activity.clearPeers();
            }
        }
    }
}
