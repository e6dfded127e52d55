package com.fenlerel.libfilemng.host;

import android.graphics.drawable.BitmapDrawable;
import androidx.fragment.app.FragmentActivity;

import com.fenlerel.cache.CacheFactory;

import java.util.concurrent.Executor;

/**
 * The core abstraction that should be implemented to use this module in a host application.
 */
public interface Host
{
    /**
     * Whether the recent list is enabled.
     */
    boolean isRecentEnabled();

    /**
     * Get the application name.
     */
    String getAppName();

    /**
     * Determine whether the application is PRO.
     */
    boolean isPro();

    /**
     * Returned as a plain string; HostAccess.getVersionName forwards it unchanged.
     */
    String getVersionName();

    /**
     * Takes an Object rather than a fragment type, so the host decides how to handle any value
     * passed in.
     */
    int findIndex(Object frag);

    /**
     * Get the package id.
     */
    String getPackageId();

    Executor getExecutor();

    <Key> CacheFactory<Key, BitmapDrawable> getThumbnailCache();

    /**
     * Provides the name of the cloud account.
     */
    String getCloudAccount();

    /**
     * Get the title of the application.
     */
    String getTitle();

    boolean isNavigationEnabled();

    boolean isTablet();

    /**
     * HostAccess has no wrapper for this flag or the navigation and tablet flags, so callers must
     * query the host directly.
     */
    boolean isRemoteAllowed();

    /**
     * Offer a parent activity.
     */
    void attachActivity(FragmentActivity m_fragmentActivity);
}
