package app.core.welcome;

import app.server.ServerHost;

/**
 * The PC file transfer screen: it keeps the helper that its welcome and server fragments use.
 */
public interface WelcomeHost extends ServerHost
{
    WelcomeHelper getWelcomeHelper();
}
