/*
 * Provides an ILogin in which nobody is ever signed in. Most getters return null, false or a fixed
 * value, no dialogs are created and most event hooks do nothing. The methods that do act fall into
 * three groups: some run their argument at once, some delegate to LoginHelper, whose methods
 * return null or do nothing, and the rest report an applicationNotFound ApiException to a callback
 * cast to a concrete type. KddiEmptyLogin extends this and overrides single hooks.
 */
package app.login;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.connect.login.ConnectAccountInfo;
import app.login.files.UserInfoHandle;
import app.login.group.ProfileHandle;
import app.ui.BaseActivity;
import com.fenlerel.connect.common.beans.UserProfile;

import com.google.firebase.messaging.RemoteMessage;
import com.fenlerel.connect.BroadcastHelper;
import com.fenlerel.connect.common.beans.PlatformsInfo;
import com.fenlerel.connect.common.io.ApiErrorCode;
import com.fenlerel.connect.common.io.ApiException;
import com.fenlerel.files.HelpAndFeedback;
import com.fenlerel.login.ILogin;
import com.fenlerel.office.ui.SubscriptionKeyDialog;
import com.fenlerel.web.CustomNotificationViewFragment;

public class DefaultLogin implements ILogin {

    /**
     * Created in the constructor and returned by getPreferences. The field is public, so it can be
     * replaced after construction.
     */
    public MainDrawerHelper config;

    public DefaultLogin() {
        this.config = new MainDrawerHelper.PreferencesImpl("a");
    }

    @Override
    public void runWhenLoggedIn(@Nullable Runnable runnable) {
        // Runs the runnable at once on the calling thread with no sign-in check, even though
        // isSignedIn is always false. A null runnable is ignored.
        if (runnable != null) {
            runnable.run();
        }
    }

    @Override
    public void addLogoutListener(LoginListener listener) {

    }

    @Override
    public String getSessionId() {
        // Returns the same fixed string on every call.
        return "en_US";
    }

    @Override
    public boolean isSignedIn() {
        // Always false, so when this is the active login, LoginActivity.onResume never dismisses
        // login dialogs.
        return false;
    }

    @Nullable
    @Override
    public String getDisplayName() {
        return null;
    }

    @Nullable
    @Override
    public String getFirstName() {
        return null;
    }

    @Nullable
    @Override
    public Drawable getIcon(int size) {
        return null;
    }

    @Override
    public PlatformsInfo getPlatformsInfo() {
        return null;
    }

    @Override
    public boolean shouldOpenChat() {
        return false;
    }

    @Nullable
    @Override
    public String getAvatarUrl() {
        // Delegates to LoginHelper.getSessionId, which returns null, so the result is null.
        return LoginHelper.getSessionId(this);
    }

    @Override
    public MainDrawerHelper getPreferences() {
        return this.config;
    }

    /**
     * Every dialog factory here returns null, so callers must handle a missing dialog.
     */
    @Override
    public Dialog createLoginDialog(
            boolean led,
            boolean led1,
            String s,
            int alphaAnimTime,
            DialogCallbacks dialogCallbacks,
            boolean led2
    ) {
        return null;
    }

    @Override
    public Dialog createAccountDialog(
            boolean led,
            boolean led1,
            String s,
            int alphaAnimTime,
            boolean led2
    ) {
        return null;
    }

    /**
     * A null result means LoginActivity.showLogin keeps _loginDialog null and attaches no dismiss
     * listener.
     */
    @Override
    public Dialog createSignInDialog(boolean needAccounts, int alphaAnimTime, boolean allProviders) {
        return null;
    }

    @Override
    public Dialog createUpgradeDialog(
            boolean showSkipButton,
            boolean showRetryButton,
            boolean requestUpgradeDialog
    ) {
        return null;
    }

    @Override
    public void handleActivityIntent(LoginActivity activity, Intent intent) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void pickGroupPhoto(long groupId, boolean clear) {

    }

    @Override
    public void startRedirect(Context context, LoginRedirectType redirectType,
            LoginCallback callback) {

    }

    @Override
    public void restoreState(LoginActivity activity, Bundle savedInstanceState) {

    }

    @Override
    public void saveState(Bundle outState) {

    }

    @Override
    public void onUserUpdated(LoginActivity activity) {

    }

    @Override
    public void loginWithListener(LoginActivity activity) {

    }

    @Override
    public void registerListener(LoginActivity activity) {

    }

    @Override
    public void unregisterListener(LoginListener listener) {

    }

    @Override
    public void onAccountRemoved(LoginActivity activity) {
        // Passes the activity to BaseActivity.assertSubclass. LoginActivity calls this at the
        // start of onResume.
        BaseActivity.assertSubclass(activity);
    }

    @Override
    public void dismissDialogs(DismissDialogs dismissCode) {

    }

    @Override
    public void handlePushMessage(RemoteMessage remoteMessage, Context context) {
        // LoginHelper.handleRemoteMessage has an empty body, so push messages are dropped unless a
        // subclass overrides this method.
        LoginHelper.handleRemoteMessage(this, remoteMessage, context);
    }

    @Override
    public boolean hasFeature(String alias) {
        return false;
    }

    @Override
    public void openAccount(String accountId, Context context) {
        // Passes accountId as the token to LoginHelper.handleNewToken, which does nothing.
        LoginHelper.handleNewToken(this, accountId, context);
    }

    /**
     * callback must be a HelpAndFeedback.SupportCallback or the cast throws ClassCastException. It
     * runs immediately.
     */
    @Override
    public void showHelp(Callback callback) {
        ((HelpAndFeedback.SupportCallback) callback).run();
    }

    @Override
    public void registerBroadcastReceiver(BroadcastHelper receiver) {

    }

    @Override
    public void unregisterBroadcastReceiver(BroadcastHelper receiver) {

    }

    @Override
    public String getRefreshToken() {
        return null;
    }

    @Override
    public UserInfo getConfig() {
        return null;
    }

    @Override
    public ILogin.LoginCallbacks getUserInfo() {
        return null;
    }

    @Override
    public ProfileHandle getSignedInProfileHandle() {
        return null;
    }

    @Override
    public ProfileHandle getProfileHandle() {
        return null;
    }

    @Override
    public boolean isLicensed() {
        return false;
    }

    @Override
    public UserInfoHandle getSettings() {
        return null;
    }

    @Override
    public void requestPasswordReset(@NonNull String email,
            @NonNull String recaptchaToken,
            @Nullable String captchaAuthUserId) {

    }

    @Override
    public void loginWithToken(@NonNull String code,
            @NonNull ILogin.Callbacks.VoidCallback callback) {
        // Never logs in: the callback gets an applicationNotFound ApiException at once. The
        // callback must be a SubscriptionKeyDialog, or the cast throws ClassCastException.
        ApiException e = new ApiException(ApiErrorCode.applicationNotFound);
        ((SubscriptionKeyDialog) callback).onError(e);
    }

    @Override
    public int getNavHeaderLayout() {
        // 0 is not a valid Android resource id.
        return 0;
    }

    @Override
    public ConnectAccountInfo getProfile() {
        return null;
    }

    @Override
    public String getAccountEmail() {
        // Returns the same fixed string on every call; no account is read.
        return "zz";
    }

    @Override
    public void signInWithCredentials(
            @NonNull String login,
            @NonNull String passWord,
            @NonNull ErrorCallback cb,
            @Nullable String captchaAuthUserId
    ) {
        // LoginHelper.handleLoginResult has an empty body, so cb is never called back.
        LoginHelper.handleLoginResult(this, login, passWord, cb, captchaAuthUserId);
    }

    @Override
    public void requestToken(String sessionId, ILogin.Callbacks.VoidCallback callback) {
        // Fails at once in the same way as loginWithToken. The callback must be a
        // CustomNotificationViewFragment.TokenCallback, or the cast throws.
        ApiException e = new ApiException(ApiErrorCode.applicationNotFound);
        ((CustomNotificationViewFragment.TokenCallback) callback).onError(e);
    }

    @Override
    public LoginUiConfig getStorage() {
        // LoginHelper.getState returns null, so this returns null.
        return LoginHelper.getState(this);
    }

    @Override
    public void refreshSession() {
        // LoginHelper.logout does nothing, so no session state changes.
        LoginHelper.logout(this);
    }

    @Override
    public void clearSession() {

    }

    @Override
    public String getAuthToken() {
        // LoginHelper.getAuthToken returns null, so there is never a token.
        return LoginHelper.getAuthToken(this);
    }

    @Override
    public UserInfoHandle getAccountInfo() {
        return null;
    }

    @Override
    public ILogin.SignInResult getSubscription() {
        return null;
    }

    @Override
    public void clearCache() {

    }
}
