package com.fenlerel.util.net;

public class BaseNetworkUtils
{
    /**
     * Connection kinds. The enum carries no data or behaviour of its own.
     */
    public enum Connection
    {
        WIFI, NON_CELLULAR, CELLULAR, VPN, ROAMING, ANY
    }
}
