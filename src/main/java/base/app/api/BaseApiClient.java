package base.app.api;

import b.a.d0.a.account.ServerUrls;

/**
 * Base of the clients of the applications server (MsAppsClient).
 */
public abstract class BaseApiClient
{
    /**
     * The applications server's address (ServerUrls.getAppsAddress: the "apps-address" setting or
     * the built-in address) followed by path.
     */
    public static String getMsApplicationsContextPath(String path)
    {
        return ServerUrls.getAppsAddress() + path;
    }
}
