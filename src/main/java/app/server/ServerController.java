/*
 * Starts and stops the PcftService on behalf of a host, which both methods cast to PcftActivity,
 * so any other host type throws. Stopping also sets the activity's stopRequested flag.
 */
package app.server;

import android.content.Intent;

import app.ui.AppContext;

import com.fenlerel.http_server.PcftActivity;
import com.fenlerel.http_server.PcftService;

public class ServerController {

    public ServerHost host;

    public ServerController(ServerHost host) {
        this.host = host;
    }

    public void startServer() {
        PcftActivity pcftHost = ((PcftActivity)host);

        Intent intent = new Intent(AppContext.get(), PcftService.class);
        pcftHost.startService(intent);
    }

    public void stopServer() {
        PcftActivity pcftHost = ((PcftActivity)host);

        Intent intent = new Intent(AppContext.get(), PcftService.class);
        pcftHost.stopService(intent);

        pcftHost.stopRequested = true;
    }
}
