/*
 * Quick Settings tile that starts or stops PcftService and shows whether it is running. The tile
 * has three looks: unavailable when no non-cellular network is up, otherwise active or inactive
 * according to PcftService.isServerRunning. While listening, the connected flag is kept current by
 * a connectivity broadcast receiver below Android P and by a network callback from P on, and a
 * server-state broadcast triggers a redraw. Both are registered in onStartListening and removed in
 * onStopListening, so those two methods must stay paired.
 */
package com.fenlerel.http_server;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Icon;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.IBinder;
import android.service.quicksettings.Tile;
import android.service.quicksettings.TileService;

import androidx.annotation.RequiresApi;

import app.ui.AppContext;
import app.ui.AppHooks;
import app.util.AppUtils;

import com.fenlerel.android.ui.Debug;
import com.fenlerel.filemao.R;
import com.fenlerel.util.net.BaseNetworkUtils;

import java.util.HashSet;
import java.util.Set;

@RequiresApi(api = Build.VERSION_CODES.N)
public class HttpServerTileService extends TileService {

    public ServerStateReceiver serverStateReceiver = new ServerStateReceiver();
    public ConnectivityReceiver connectivityReceiver = new ConnectivityReceiver();
    /**
     * Starts false, so the tile shows unavailable until a connectivity update sets it.
     */
    public boolean connected;
    /**
     * Networks reported by networkCallback that are still up, guarded by its own lock since both
     * the callback and onStartListening change it.
     */
    private final Set<Network> availableNetworks = new HashSet<>();

    @Override
    public void onTileAdded() {
        super.onTileAdded();
    }

    @Override
    public void onTileRemoved() {
        super.onTileRemoved();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Any failure in the base binding is logged and null is returned instead of a binder.
        try {
            return super.onBind(intent);
        } catch (Throwable e) {
            Debug.logThrowable(e);
            return null;
        }
    }

    @Override
    public void onStartListening() {
        super.onStartListening();

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P)
            AppContext.registerAppReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        else {
            ConnectivityManager connectivityManager = (ConnectivityManager) AppContext.get().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkRequest.Builder builder = new NetworkRequest.Builder();
            // Matches validated internet networks over Wi-Fi, Wi-Fi Aware, Ethernet or VPN;
            // removing NOT_VPN lets VPNs match, and cellular is left out, in line with the
            // NON_CELLULAR check used before P.
            builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            builder.addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
            builder.removeCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN);
            builder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
            builder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI_AWARE);
            builder.addTransportType(NetworkCapabilities.TRANSPORT_VPN);
            builder.addTransportType(NetworkCapabilities.TRANSPORT_ETHERNET);
            synchronized (availableNetworks) {
                // Cleared before registering so networks from an earlier listening session cannot
                // keep connected true; registration reports the matching networks that are up now.
                availableNetworks.clear();
            }
            connectivityManager.registerNetworkCallback(builder.build(), networkCallback);
        }

        AppContext.registerAppReceiver(serverStateReceiver, new IntentFilter("com.fenlerel.action_server_state_changed"));

        // Draws the tile at once with the current flag; the callbacks may redraw it shortly after.
        updateTile();
    }

    @Override
    public void onStopListening() {
        super.onStopListening();

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P)
            AppContext.unregisterAppReceiver(connectivityReceiver);
        else {
            ((ConnectivityManager) AppContext.get().getSystemService(Context.CONNECTIVITY_SERVICE))
                    .unregisterNetworkCallback(networkCallback);
        }

        AppContext.unregisterAppReceiver(serverStateReceiver);
    }

    @Override
    public void onClick()
    {
        super.onClick();

        // The tile is redrawn right away though the service start or stop may still be in
        // progress; a later server-state broadcast redraws it through ServerStateReceiver.
        boolean isServerRunning = PcftService.isServerRunning();
        if (isServerRunning)
            stopService(new Intent(getApplicationContext(), PcftService.class));
        else
            AppUtils.startService(new Intent(getApplicationContext(), PcftService.class));

        updateTile();
    }

    public final void updateTile() {
        Tile tile = getQsTile();
        // Nothing to draw when the system provides no tile.
        if (Debug.checkFalse(tile == null))
            return;

        if (connected) {
            if (PcftService.isServerRunning()) {
                tile.setState(Tile.STATE_ACTIVE);
                tile.setIcon(Icon.createWithResource(this, R.drawable.ic_pc_file_transfer_quick_setting_on_icon));
            } else {
                tile.setState(Tile.STATE_INACTIVE);
                tile.setIcon(Icon.createWithResource(this, R.drawable.ic_pc_file_transfer_quick_setting_off_icon));
            }
            tile.setLabel(getString(R.string.http_server_feature_title));
        } else {
            tile.setState(Tile.STATE_UNAVAILABLE);
            tile.setLabel(getString(R.string.pc_file_transfer_quick_setting_no_wifi));
            tile.setIcon(Icon.createWithResource(this, R.drawable.ic_pc_file_transfer_quick_setting_no_wifi_icon));
        }
        tile.updateTile();
    }

    public class ServerStateReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateTile();
        }
    }

    public class ConnectivityReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Below P the flag is recomputed from scratch on each connectivity broadcast.
            connected = BaseNetworkUtils.isConnected(BaseNetworkUtils.Connection.NON_CELLULAR, true, true);
            updateTile();
        }
    }

    public final ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(Network network) {
            synchronized (availableNetworks) {
                availableNetworks.add(network);
            }
            // Any matching network makes the device count as connected.
            connected = true;
            updateTile();
        }
        @Override
        public void onLost(Network network) {
            // The flag is cleared only when no matching network is still up.
            synchronized (availableNetworks) {
                // Example: with Wi-Fi and Ethernet both up, losing Wi-Fi leaves Ethernet in the
                // set, so connected stays true.
                availableNetworks.remove(network);
                connected = !availableNetworks.isEmpty();
            }
            updateTile();
        }
    };
}
