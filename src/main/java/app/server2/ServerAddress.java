package app.server2;

import app.resources2.StringResources;

/**
 * Address of the apps server: the string resource, unless the config provider set an override.
 */
public class ServerAddress {
    public static final int address_rsc = StringResources.ms_applications_server;

    /**
     * Set by RemoteConfig.getAppsAddress when the config provider gives "apps-address".
     */
    public static String OVERRIDE_ADDRESS;
}
