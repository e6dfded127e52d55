/*
 * Contract for the account and login layer: implementers supply dialogs, sign-in and token calls,
 * account data, listener registration and activity lifecycle hooks. Many default methods are
 * aliases that forward to a single abstract method, such as getUserId and getAccountId to
 * getRefreshToken and isLoggedIn to isSignedIn. The nested callback types share FailureCallback,
 * which receives an ApiException. Two adapters map their own result and error methods onto
 * BulkFeatureCallback.
 */
package com.fenlerel.login;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.connect.login.ConnectAccountInfo;
import app.login.Callback;
import app.login.DialogCallbacks;
import app.login.LoginActivity;
import app.login.LoginCallback;
import app.login.LoginUiConfig;
import app.login.MainDrawerHelper;
import app.login.group.ProfileHandle;
import app.login.files.UserInfoHandle;

import com.google.firebase.messaging.RemoteMessage;
import com.fenlerel.connect.BroadcastHelper;
import com.fenlerel.connect.common.api.Payments;
import com.fenlerel.connect.common.beans.PlatformsInfo;
import com.fenlerel.connect.common.io.ApiException;

import java.util.Set;

/**
 * This is the API of the ILogin interface
 */

public interface ILogin {
    Dialog createAccountDialog(boolean showOffer, boolean auth, String FastSignupCode, int MessageID, boolean goPremium);

    /**
     * Alias that passes every argument unchanged to createAccountDialog.
     */
    default Dialog showLogin(boolean showOffer, boolean auth, String FastSignupCode, int MessageID, boolean goPremium) {
        return createAccountDialog(showOffer, auth, FastSignupCode, MessageID, goPremium);
    }
    Dialog createLoginDialog(boolean showFastSignUp, boolean showOffer, String FastSignupCode, int MessageID, DialogCallbacks callbacks, boolean goPremium);
    Dialog createSignInDialog(boolean showFastSignUp, int messageID, boolean showTitle);
    Dialog createUpgradeDialog(boolean showOffer, boolean auth, boolean goPremium);
    /**
     * The layout of the drawer's account header.
     */
    int getNavHeaderLayout();

    void loginWithToken(@NonNull String token, @NonNull Callbacks.VoidCallback callback);

    String getAccountEmail();

    /**
     * Returns exactly what getAccountEmail returns, so overriding getAccountEmail changes both.
     */
    default String getCountry() {
        return getAccountEmail();
    }
    boolean shouldOpenChat();
    UserInfoHandle getAccountInfo();

    void handleActivityIntent(LoginActivity activity, Intent intent);
    void runWhenLoggedIn(@Nullable Runnable runnable);

    /**
     * Callback types for asynchronous account calls. Each one extends FailureCallback, so any of
     * them receives an ApiException through onFailure.
     */
    interface Callbacks {

        interface FailureCallback {
            void onFailure(ApiException e);
        }

        /**
         * Success without a value is reported through onSuccess2.
         */
        interface VoidCallback extends FailureCallback {
            void onSuccess2();
        }

        /**
         * Turns a Payments.BulkFeatureResult into a long value.
         */
        interface BulkFeatureCallback extends FailureCallback {
            long getBulkFeatureValue(Payments.BulkFeatureResult result);
        }

        /**
         * Adds a cancel notice and a received sku string to the success/failure pair of
         * VoidCallback.
         */
        interface CancellableCallback extends VoidCallback {
            void onCancelled();

            void onValueReceived(String sku);
        }
    }

    /**
     * The account's payment operator (premium features, payments); null while there is none.
     */
    @Nullable
    LoginCallbacks getUserInfo();

    /**
     * Alias of getUserInfo, so it is null whenever getUserInfo is.
     */
    @Nullable
    default LoginCallbacks getLoginCallbacks() {
        return getUserInfo();
    }

    /**
     * Declares nothing itself and nests an adapter whose own method names are onFeaturesLoaded and
     * onError.
     */
    interface ConnectManager extends Callbacks {
        interface BulkFeaturesCallback extends Callbacks.BulkFeatureCallback {
            long onFeaturesLoaded(Payments.BulkFeatureResult result);

            void onError(ApiException e);

            /**
             * Routes the BulkFeatureCallback contract to onFeaturesLoaded, so implementers write
             * only onFeaturesLoaded and onError.
             */
            @Override
            default long getBulkFeatureValue(Payments.BulkFeatureResult result) {
                return onFeaturesLoaded(result);
            }

            @Override
            default void onFailure(ApiException e) {
                onError(e);
            }
        }
    }

    /**
     * Same adapter shape as ConnectManager, except that results arrive in onResult.
     */
    interface Session extends ConnectManager {
        interface FeaturesCallback extends Callbacks.BulkFeatureCallback {
            long onResult(Payments.BulkFeatureResult result);

            void onError(ApiException e);

            @Override
            default long getBulkFeatureValue(Payments.BulkFeatureResult result) {
                return onResult(result);
            }

            @Override
            default void onFailure(ApiException e) {
                onError(e);
            }
        }
    }

    /**
     * Declares nothing; through Session and ConnectManager it reaches Callbacks, and it is the
     * type getUserInfo returns.
     */
    interface LoginCallbacks extends Session {
    }
    void requestPasswordReset(@NonNull String email, @NonNull String countryCode, @Nullable String phone);

    /**
     * Success with a value of type T; failures still arrive through the inherited onFailure.
     */
    interface SuccessCallback<T> extends Callbacks.FailureCallback {
        void onSuccess(T value);
    }

    boolean isLicensed();
    void registerBroadcastReceiver(BroadcastHelper broadcastProcessor);
    void unregisterBroadcastReceiver(BroadcastHelper broadcastProcessor);

    /**
     * Alias of registerBroadcastReceiver; removeListener below mirrors it with
     * unregisterBroadcastReceiver.
     */
    default void addListener(BroadcastHelper broadcastProcessor) {
        registerBroadcastReceiver(broadcastProcessor);
    }

    default void removeListener(BroadcastHelper broadcastProcessor) {
        unregisterBroadcastReceiver(broadcastProcessor);
    }
    void onUserUpdated(LoginActivity activity);

    /**
     * The account changed outside the app (its password, in another app on the device): signs out
     * here, showLogin and markCancelAccount as the login's logout takes them, the reason logged; a
     * local sign-out leaves the server's token alone. The callback runs when it is done.
     */
    default void signOut(boolean showLogin, boolean markCancelAccount, @Nullable String reason, boolean local, @Nullable callback.ConnectCallback callback) {
    }

    /** The app's account was removed from the device: signs out here. */
    default void onAccountsRemoved(@Nullable callback.ConnectCallback callback) {
        // Asks signOut for a local sign-out with no login screen and no cancel mark. The default
        // signOut body is empty, so any effect and the callback call come from an implementation's
        // override.
        signOut(false, false, "device account removed", true, callback);
    }
    void onAccountRemoved(LoginActivity activity);
    void addLogoutListener(LoginListener listener);
    void pickGroupPhoto(long groupId, boolean clear);
    @Nullable
    String getDisplayName();

    /**
     * Alias of getDisplayName, so it is null whenever getDisplayName is.
     */
    @Nullable
    default String getLoginName() {
        return getDisplayName();
    }
    void showHelp(Callback helpCallback);
    @Nullable
    String getFirstName();
    @Nullable
    Drawable getIcon(int size);
    UserInfoHandle getSettings();

    /**
     * getUserInfoHandle and getApi below both return the same getSettings handle.
     */
    default UserInfoHandle getUserInfoHandle() {
        return getSettings();
    }

    default UserInfoHandle getApi() {
        return getSettings();
    }

    /**
     * The signed-in account's id; null when signed out.
     */
    @Nullable
    String getRefreshToken();

    /**
     * getUserId and getAccountId both return getRefreshToken's value, so they are null exactly
     * when it is.
     */
    @Nullable
    default String getUserId() {
        return getRefreshToken();
    }

    @Nullable
    default String getAccountId() {
        return getRefreshToken();
    }
    void saveState(Bundle outState);
    void onActivityResult(int requestCode, int resultCode, Intent data);
    ConnectAccountInfo getProfile();
    ProfileHandle getProfileHandle();
    void openAccount(String onAccountPageUripath, Context context);
    UserInfo getConfig();
    @Nullable
    String getAvatarUrl();
    void signInWithCredentials(@NonNull String email, @NonNull String password, @NonNull ErrorCallback callback, @Nullable String oneTimePassword);
    void clearSession();
    boolean hasFeature(String key);
    ProfileHandle getSignedInProfileHandle();
    SignInResult getSubscription();
    void refreshSession();
    void clearCache();

    /**
     * The default reaction to an accepted EULA is only a clearCache call.
     */
    default void onEulaAccepted() {
        clearCache();
    }

    MainDrawerHelper getPreferences();
    String getAuthToken();
    void requestToken(String token, Callbacks.VoidCallback callback);
    boolean isSignedIn();

    /**
     * Alias of isSignedIn.
     */
    default boolean isLoggedIn() {
        return isSignedIn();
    }

    /** Whether accounts are on here (Connect enabled): the drawer then heads its list with the sign-in header, signed in or not. */
    default boolean hasLoginInfo() {
        // Answers from isLicensed, so overriding isLicensed changes this too.
        return isLicensed();
    }
    void restoreState(LoginActivity activity, Bundle savedInstanceState);
    void loginWithListener(LoginActivity activity);
    void registerListener(LoginActivity activity);
    void unregisterListener(LoginListener listener);
    @Nullable
    PlatformsInfo getPlatformsInfo();
    void handlePushMessage(RemoteMessage message, Context context);
    LoginUiConfig getStorage();
    void startRedirect(Context context, LoginRedirectType type, LoginCallback callback);
    String getSessionId();
    void dismissDialogs(DismissDialogs dismissDialogs);
    /**
     * Unlike FailureCallback, this receives a message string next to the ApiException.
     * signInWithCredentials reports through it.
     */
    interface ErrorCallback {
        void onError(ApiException e, String message);
    }
    /**
     * Argument of dismissDialogs: every dialog or only the login one.
     */
    enum DismissDialogs {
        ALL,
        LOGIN;
    }
    /**
     * Argument of startRedirect choosing the target page.
     */
    enum LoginRedirectType {
        MYACCOUNT,
        DASHBOARD
    }

    /**
     * LoginStateListener, SignInResult (returned by getSubscription) and UserInfo (returned by
     * getConfig) declare no methods.
     */
    interface LoginStateListener {

    }

    interface SignInResult {

    }

    interface UserInfo {

    }

    /**
     * Every method has an empty default, so a listener overrides only the events it needs.
     * addLogoutListener and unregisterListener take this type.
     */
    interface LoginListener {
        default void onNameUpdated(@Nullable String username) {
        }

        default void onCancel() {
        }

        default void onRetry() {
        }

        default void onOfflineChanged(boolean isOffline) {
        }

        default void onEmailChanged(@Nullable String email) {
        }

        default void onPermissionsChanged(Set<String> enabledPermissions) {
        }

        default void onLogout() {
        }
    }

}
