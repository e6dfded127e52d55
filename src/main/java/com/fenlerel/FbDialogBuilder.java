/*
 * Entry points for Facebook App Invites. One method starts the invite screen with a banner and
 * link, one sends an invite directly, and one reports whether invites can be shown at all.
 */
package com.fenlerel;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import com.facebook.FacebookSdk;
import com.facebook.share.widget.AppInviteDialog;
import com.fenlerel.android.TrackingApplication;
import com.fenlerel.util.AppInviteHolder;

public class FbDialogBuilder implements AppInviteHolder.AppInviteListener
{
    private static final String TAG = "FbDialogBuilder";

    public void showAppInvitesActivity(Activity activity, String banner, String market)
    {
        if (activity != null)
        {
            try
            {
                Intent it = new Intent(activity, FacebookInviteActivity.class);
                it.putExtra("banner", banner);
                it.putExtra("market", market);
                activity.startActivity(it);
            }
            catch (Throwable err)
            {
                Log.e(TAG, "FacebookInvite: ", err);
            }
        }
    }

    @Override
    public void sendAppInvite(Activity activity, String imageUrl, String appLinkUrl, String appId, String restoreAppId)
    {
        // The SDK application id is swapped for this call and afterwards set to restoreAppId.
        // showAppInvite catches its own errors, so the restore step is still reached. A null id
        // skips the matching step.
        if (appId != null)
            FacebookSdk.setApplicationId(appId);
        FacebookInviteUtils.showAppInvite(activity, imageUrl, appLinkUrl);
        if (restoreAppId != null)
        FacebookSdk.setApplicationId(restoreAppId);
    }

    public boolean canShowAppInvites()
    {
        boolean canShow = false;
        // The SDK is initialized and asked only when the Facebook app is installed. Any error
        // leaves the result false.
        if (isFacebookAppInstalled())
        {
            try
            {
                FacebookSdk.sdkInitialize(TrackingApplication.get());
                canShow = AppInviteDialog.canShow();
            }
            catch (Throwable err)
            {
                Log.e(TAG, "FacebookInvite: ", err);
            }
        }
        return canShow;
    }

    private boolean isFacebookAppInstalled()
    {
        boolean rv = true;
        try
        {
            // getPackageInfo throws NameNotFoundException for a package that is not installed, and
            // the catch turns that into false.
            TrackingApplication.get().getPackageManager().getPackageInfo("com.facebook.katana", PackageManager.GET_ACTIVITIES);
        }
        catch (Throwable err)
        {
            rv = false;
        }
        return rv;
    }
}
