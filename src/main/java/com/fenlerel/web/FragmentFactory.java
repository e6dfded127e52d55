/*
 * Maps a string key to a new fragment for the web screens. Matching is exact and case-sensitive,
 * and any unknown or null key yields a plain WebViewFragment, so create never returns null.
 */
package com.fenlerel.web;

import androidx.fragment.app.Fragment;

import com.fenlerel.kddi.KddiWebFragment;

public final class FragmentFactory
{
    public static Fragment create(String fragmentKey)
    {
        Fragment fragment;

        if ("help_web_fragment".equals(fragmentKey))
        {
            fragment = new HelpWebFragment();
        }
        else if ("custom_notification_fragment".equals(fragmentKey))
        {
            fragment = new CustomNotificationFragment();
        }
        else if("CUSTOM_BROWSER_WEB_FRAGMENT".equals(fragmentKey))
        {
            fragment = new CustomBrowserFragment();
        }
        else if("custom_notification_fragment_fullscreen".equals(fragmentKey))
        {
            fragment = new CustomNotificationFullScreenFragment();
        }
		else if ("kddi_web_fragment".equals(fragmentKey))
		{
			fragment = new KddiWebFragment();
		}
        else
        {
            fragment = new WebViewFragment();
        }

        return fragment;
    }
}
