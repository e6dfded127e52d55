/*
 * Dropbox sign-in activity that passes the OAuth2 result to one waiting account. startAuth stores
 * the account and the current task id, enables this component and starts authentication.
 * onNewIntent hands a received token to the account, while finish reports a sign-in without a
 * token as null, returns to the saved task and disables the component again. The pending account
 * and task id are static, so only one sign-in is tracked at a time.
 */
package com.fenlerel.dropbox;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;

import app.ui.common.DeviceUtils;

import com.dropbox.core.android.Auth;
import com.dropbox.core.android.AuthActivity;
import com.fenlerel.android.TrackingApplication;
import com.fenlerel.android.ui.VersionCompatibilityUtils;
import com.fenlerel.office.jalbeVex.accounts.DropBoxAcc2;
import com.fenlerel.connect.client.ResourceIds;

public class MsDropboxAuthActivity extends AuthActivity {

    /**
     * Account waiting for a result; it is cleared once a token or a null result has been
     * delivered, so it is told at most once.
     */
    private static DropBoxAcc2 pendingAccount;
    /**
     * -1 means there is no task to return to; finish resets it after use.
     */
    private static int savedTaskId = -1;
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A token that arrives with no waiting account is still stored, on a new account built
        // with a null argument.
        if (pendingAccount != null || Auth.getOAuth2Token() != null) {
            if (pendingAccount == null) {
                pendingAccount = new DropBoxAcc2(null);
            }
            pendingAccount.setAccessToken(Auth.getOAuth2Token());
            pendingAccount = null;
        }
    }

    @Override
    public void startActivity(Intent intent) {
        // Where the login browser is in use (MSApp enables it in TV mode), http and https links
        // open in the separate login browser activity instead.
        if (DeviceUtils.isTvMode() && intent.getScheme() != null && intent.getScheme().startsWith("http")) {
            intent.setComponent(new ComponentName(TrackingApplication.get(), "com.fenlerel.web.DropboxLoginBrowser"));
        }
        super.startActivity(intent);
    }

    @Override
    public void finish() {
        super.finish();
        // A sign-in that ends without a token (refused or left) is reported to the waiting
        // account, so that a later request may start it again.
        if (pendingAccount != null && Auth.getOAuth2Token() == null) {
            pendingAccount.setAccessToken(null);
            pendingAccount = null;
        }
        // Only a positive id is moved to the front, so the -1 default is skipped.
        if (savedTaskId > 0)
            VersionCompatibilityUtils.get().moveTaskToFront(savedTaskId);
        savedTaskId = -1;
        // The component is enabled only from startAuth until finish.
        setAuthActivityEnabled(false);
    }

    public static void startAuth(DropBoxAcc2 account) {
        MsDropboxAuthActivity.pendingAccount = account;
        if(TrackingApplication.get().getCurrentActivity() != null){
            savedTaskId = TrackingApplication.get().getCurrentActivity().getTaskId();
        }
        setAuthActivityEnabled(true);
        Auth.startOAuth2Authentication(TrackingApplication.get(), DropBoxAcc2.getAppKey(TrackingApplication.get().getString(ResourceIds.StringIds.dropbox_app_key)));
        if (account != null) {
            account.onAuthenticationStarted();
        }
    }

    private static void setAuthActivityEnabled(boolean state) {
        TrackingApplication.get().getPackageManager().setComponentEnabledSetting(
                new ComponentName(TrackingApplication.get(), MsDropboxAuthActivity.class),
                state ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
    }
}
