/*
 * Static network-state queries that each hand their arguments straight to AppHooks and return its
 * answer.
 */
package com.fenlerel.util.net;

import app.ui.AppHooks;

public class BaseNetworkUtils
{
    public enum Connection
    {
        /**
         * The connection kinds that can be passed to isConnected.
         */
        WIFI, NON_CELLULAR, CELLULAR, VPN, ROAMING, ANY
    }

    /**
     * Whether the active network is of the given kind (see AppHooks.hasMatchingConnection).
     */
    public static boolean isConnected(Connection connection, boolean requireNotMetered, boolean requireNotRoaming)
    {
        return AppHooks.hasMatchingConnection(connection, requireNotMetered, requireNotRoaming);
    }

    public static boolean isNetworkAvailable()
    {
        return AppHooks.isAnyNetworkConnected();
    }

    public static boolean isWiFiNetwork()
    {
        return AppHooks.isWifiConnected();
    }
}
