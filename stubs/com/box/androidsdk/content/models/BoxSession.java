// Stand-in for the Box Android content SDK (not served): the app's client settings and one user's sign-in.
package com.box.androidsdk.content.models;

import android.content.Context;

import com.box.androidsdk.content.BoxException;
import com.box.androidsdk.content.auth.BoxAuthentication;

import java.io.File;

public class BoxSession extends BoxObject implements BoxAuthentication.AuthListener {
    private transient Context applicationContext;
    private transient BoxAuthentication.AuthListener sessionAuthListener;
    private final String userId;
    private final String clientId;
    private final String clientSecret;
    private final String redirectUrl;
    private final BoxAuthentication.BoxAuthenticationInfo authInfo;
    private String accountEmail;
    private final boolean enableBoxAppAuthentication = true;

    public BoxSession(Context context, String userId, String clientId, String clientSecret, String redirectUrl) {
        this.applicationContext = context.getApplicationContext();
        this.userId = userId;
        this.clientId = clientId;
        this.clientSecret = clientSecret;
        this.redirectUrl = redirectUrl;
        // the user's sign-in as kept in the context's preferences, with the access token requests are sent with
        BoxAuthentication.BoxAuthenticationInfo stored = userId != null
                ? new BoxAuthentication.AuthStorage().loadAuthInfoMap(applicationContext).get(userId) : null;
        this.authInfo = stored != null ? stored : new BoxAuthentication.BoxAuthenticationInfo(userId, null);
    }

    public void setBoxAccountEmail(String email) {
        accountEmail = email;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

    public String getUserId() {
        return userId;
    }

    public String getClientId() {
        return clientId;
    }

    public String getClientSecret() {
        return clientSecret;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public boolean isEnabledBoxAppAuthentication() {
        return enableBoxAppAuthentication;
    }

    public BoxAuthentication.BoxAuthenticationInfo getAuthInfo() {
        return authInfo;
    }

    public File getCacheDir() {
        return new File(applicationContext.getCacheDir(), "BoxSDK");
    }

    public void setSessionAuthListener(BoxAuthentication.AuthListener listener) {
        sessionAuthListener = listener;
    }

    /** Registers the session for the sign-in events of its user. */
    public void setupSession() {
        BoxAuthentication.getInstance().addListener(this);
    }

    /** Box's sign-in pages have no stand-in in this build (see OAuthActivity): the sign-in fails at once. */
    public void startAuthenticationUI() {
        BoxAuthentication.getInstance().onAuthenticationFailure(authInfo,
                new BoxException("Box sign-in is not available" + (accountEmail != null ? " for " + accountEmail : "")));
    }

    /**
     * Unlike the SDK's session, which copies a refreshed or newly created sign-in of its own user
     * into its sign-in info before telling its listener, this stub only passes such events on, so
     * it never changes authInfo itself.
     */
    @Override
    public void onRefreshed(BoxAuthentication.BoxAuthenticationInfo info) {
        if (authInfo.equals(info) && sessionAuthListener != null)
            sessionAuthListener.onRefreshed(info);
    }

    @Override
    public void onAuthCreated(BoxAuthentication.BoxAuthenticationInfo info) {
        if (authInfo.equals(info) && sessionAuthListener != null)
            sessionAuthListener.onAuthCreated(info);
    }

    @Override
    public void onAuthFailure(BoxAuthentication.BoxAuthenticationInfo info, Exception ex) {
        if (authInfo.equals(info) && sessionAuthListener != null)
            sessionAuthListener.onAuthFailure(info, ex);
    }

    @Override
    public void onLoggedOut(BoxAuthentication.BoxAuthenticationInfo info, Exception ex) {
        if (authInfo.equals(info) && sessionAuthListener != null)
            sessionAuthListener.onLoggedOut(info, ex);
    }
}
