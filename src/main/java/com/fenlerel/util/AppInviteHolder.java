/*
 * Declares only the callback type for sending an app invite from an activity.
 */
package com.fenlerel.util;

import android.app.Activity;

public final class AppInviteHolder
{
    public interface AppInviteListener
    {
        public void sendAppInvite(Activity activity, String title, String message, String messageHtml,
                String url);
    }
}
