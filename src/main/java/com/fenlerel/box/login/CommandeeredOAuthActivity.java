/*
 * Opens the Box SDK OAuth screen as this subclass and reports a failed login if the screen closes
 * without success. launch copies the session and its client id, secret, redirect url, restricting
 * user id and Box-app login choice into intent extras; the session goes in as a Serializable.
 * dismissSpinnerAndFinishAuthenticate marks success on the UI thread before handing off to the
 * superclass. finish() uses that mark to send an authentication failure to the shared
 * BoxAuthentication when it was never set. Its cache directory is a subfolder of the base
 * activity's.
 */
package com.fenlerel.box.login;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.box.androidsdk.content.BoxException;
import com.box.androidsdk.content.auth.BoxAuthentication;
import com.box.androidsdk.content.auth.OAuthActivity;
import com.box.androidsdk.content.utils.SdkUtils;
import com.fenlerel.filemao.R;
import com.fenlerel.office.AccountAuthActivity;
import com.fenlerel.office.jalbeVex.AccountType;

import java.io.File;

public class CommandeeredOAuthActivity extends OAuthActivity {

    public static void launch(@NonNull final AccountAuthActivity launchingActivity, @NonNull final CommandeeredBoxSession session) {
        final String userId = session.getUserId();
        final String cliendId = session.getClientId();
        final String clientSecret = session.getClientSecret();
        final String redirectUrl = session.getRedirectUrl();
        // Login goes through the Box app only when the session enables it and that app is
        // available on the device.
        final boolean loginViaBoxApp = session.isEnabledBoxAppAuthentication() && BoxAuthentication.isBoxAuthAppAvailable(launchingActivity);
        final Intent intent = new Intent(launchingActivity, CommandeeredOAuthActivity.class);
        intent.putExtra("session", session);
        // The user restriction and the redirect uri are added only when non-empty; otherwise those
        // extras are absent.
        if (!SdkUtils.isEmptyString(userId)) {
            intent.putExtra("restrictToUserId", userId);
        }

        intent.putExtra("client_id", cliendId);
        intent.putExtra("client_secret", clientSecret);
        if (!SdkUtils.isEmptyString(redirectUrl)) {
            intent.putExtra("redirect_uri", redirectUrl);
        }

        intent.putExtra("loginviaboxapp", loginViaBoxApp);
        launchingActivity.startActivity(intent);
    }

    /**
     * Set only on a successful authentication; finish() treats false as a failed or abandoned
     * login.
     */
    public boolean authenticated = false;

    @Override
    public void dismissSpinnerAndFinishAuthenticate(final BoxAuthentication.BoxAuthenticationInfo info) {
        runOnUiThread(() -> {
            // Set before the superclass call so that any finish() it reaches sees the success.
            authenticated = true;
            super.dismissSpinnerAndFinishAuthenticate(info);
        });
    }

    @Override
    public void finish() {
        if (!authenticated) {
            // The failure carries the session's auth info and a BoxException with the app's
            // localized authentication-failure message.
            final CommandeeredBoxSession session = ((CommandeeredBoxSession) getIntent().getSerializableExtra("session"));
            final BoxAuthentication.BoxAuthenticationInfo authInfo = session.getAuthInfo();
            final String msg = getString(R.string.boxsdk_Authentication_fail);
            final BoxException appException = new BoxException(msg);
            BoxAuthentication.getInstance().onAuthenticationFailure(authInfo, appException);
        }

        super.finish();
    }

    @Override
    public File getCacheDir() {
        // subfolder of the parent's cache dir, named after our own authority
        return new File(super.getCacheDir(), AccountType.BoxNet.authority + ".oauth");
    }
}
