package com.fenlerel;

import android.app.Activity;
import android.util.Log;

import com.facebook.share.model.AppInviteContent;
import com.facebook.share.widget.AppInviteDialog;

public final class FacebookInviteUtils
{
    private static String logTag = "FacebookAppInvitesUtil";

    /**
	 * Shows App Invite dialog with the given preview image and app link. Does nothing when App Invites are not available.
     */
	public static void showAppInvite(Activity activity, String banner, String market)
	{
		try
		{
			if (AppInviteDialog.canShow())
			{
				// banner is the preview image URL and market is the app link.
				AppInviteContent content = new AppInviteContent.Builder()
						.setApplinkUrl(market)
						.setPreviewImageUrl(banner)
						.build();
				AppInviteDialog.show(activity, content);
			}
		}
		catch (Throwable err)
		{
			Log.e(logTag, "FacebookInvite: ", err);
		}
	}


}
