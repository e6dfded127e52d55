/*
 * Feeds the tile service's network callback two fake networks by hand and checks the tile after
 * each loss; onStopListening closes the listening that onStartListening opened.
 */
package com.fenlerel.http_server;

import static org.junit.Assert.assertEquals;

import android.net.Network;
import android.service.quicksettings.Tile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetwork;

/** The quick-settings tile of the PC file transfer: it offers the server while a suitable network is up. */
@RunWith(RobolectricTestRunner.class)
public class HttpServerTileServiceTest {
    @Test
    public void tileStaysUsableWhileOneOfTwoNetworksRemains() {
        HttpServerTileService service = Robolectric.setupService(HttpServerTileService.class);
        service.onStartListening();
        Network wifi = ShadowNetwork.newInstance(1);
        Network vpn = ShadowNetwork.newInstance(2);
        service.networkCallback.onAvailable(wifi);
        service.networkCallback.onAvailable(vpn);
        // Losing the VPN still leaves Wi-Fi up, so the tile stays inactive (off but offered)
        // rather than unavailable; only losing the last network makes it unavailable.
        service.networkCallback.onLost(vpn);
        assertEquals(Tile.STATE_INACTIVE, service.getQsTile().getState());
        service.networkCallback.onLost(wifi);
        assertEquals(Tile.STATE_UNAVAILABLE, service.getQsTile().getState());
        service.onStopListening();
    }
}
