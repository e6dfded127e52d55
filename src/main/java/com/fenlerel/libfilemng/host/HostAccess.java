/*
 * Forwards a few Host queries to the Host instance in the public static field host. That field
 * must be assigned before any method here runs, or each call throws NullPointerException.
 */
package com.fenlerel.libfilemng.host;

import androidx.fragment.app.FragmentActivity;

public final class HostAccess
{
	public static Host host;

    public static boolean isRecentEnabled() {
        return host.isRecentEnabled();
    }

    public static boolean isPro() {
        return host.isPro();
    }

    public static String getAppName() {
        return host.getAppName();
    }

    public static String getVersionName() {
        return host.getVersionName();
    }

    public static String getPackageId() {
        return host.getPackageId();
    }

    public static String getCloudAccount() {
        return host.getCloudAccount();
    }

    public static void attachActivity(FragmentActivity f) {
        host.attachActivity(f);
    }
}
