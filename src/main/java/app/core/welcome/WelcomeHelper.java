package app.core.welcome;

import android.app.Activity;

import app.account.ActivityHolder;
import app.server.ServerController;

/**
 * Holds the transfer screen for its fragments and starts or stops the server for it.
 */
public class WelcomeHelper extends ActivityHolder
{
    public final ServerController serverController;

    public <T extends Activity & WelcomeHost> WelcomeHelper(T host)
    {
        super(host);
        serverController = new ServerController(host);
    }

    public void startServer()
    {
        serverController.startServer();
    }

    public void stopServer()
    {
        serverController.stopServer();
    }
}
