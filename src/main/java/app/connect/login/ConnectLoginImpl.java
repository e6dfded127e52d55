/*
 * Adapts a ConnectLogin manager to the ILogin interface. Nearly every method reads the manager's
 * current session or dialog host, or builds an API call through one of its clients and hands the
 * response to a callback class. The constructor registers this object as an event listener on the
 * manager, so onConnectEvent receives its login and logout events. On logout it clears local
 * account data, and it relays every event on the main thread to the LoginListeners kept here. The
 * LoginActivity that hosts dialogs is held by the manager as a weak reference, which several
 * lifecycle methods refresh and which the dialog, photo and redirect flows read back.
 */
package app.connect.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.ConditionVariable;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.preference.PreferenceManager;

import app.attribution.Analytics;
import com.fenlerel.filemao.R;
import b.a.d0.a.account.CheckEnabledCallback;
import b.a.d0.a.account.ConnectAccount;
import b.a.d0.a.account.SignOutCallback;
import b.a.d0.a.account.ConnectLogin;
import b.a.d0.a.account.ConnectSession;
import b.a.d0.a.account.ConnectTypeHandler;
import b.a.d0.a.account.EnabledCheckCallback;
import b.a.d0.a.account.RemoteConfig;
import b.a.d0.a.account.SendLinkCallback;
import b.a.d0.a.account.ServerUrls;
import b.a.d0.a.account.SubscriptionCallback;
import b.a.d0.a.account.UserChangedListener;
import b.a.d0.a.account.VerifyCallback;
import app.net.rpc.ApiCall;
import app.net.rpc.ApiCallback;
import app.net.rpc.ApiCallbackWrapper;
import app.net.rpc.ApiResponse;
import app.net.rpc.ApiResultHandler;
import app.net.rpc.ConnectApiClient;
import app.image.display.ConnectLogger;
import callback.ConnectCallback;
import app.push.dispatch.PushHandler;
import app.push.dispatch.PushMessage;
import b.a.verify.ui.AccountUtils;
import b.a.verify.ui.IdentityValidator;
import b.a.verify.ui.SettingsDialog;
import app.ui.AppContext;
import app.ui.AppHooks;
import app.ui.BaseActivity;
import app.features.FeatureFlags;
import app.resources2.UriOps;
import app.inapp.googleplay.IntentUtils;
import app.inapp.googleplay.LicenseFetchTask;
import app.inapp.googleplay.LicenseManager;
import app.files2.FeedbackUtils;
import app.files2.FileExtUtils;
import com.fenlerel.util.FileUtils;
import app.login.DialogCallbacks;
import app.login.Callback;
import app.login.LoginActivity;
import app.login.LoginPrefs;
import app.login.LoginUiConfig;
import app.login.LoginCallback;
import app.login.MainDrawerHelper;
import app.login.group.ProfileHandle;
import app.login.files.UserInfoHandle;
import app.chat.util.ChatUtils;
import app.contacts.ui.SyncManager;
import app.fileitems.FileEntry;
import app.offline.KeyBuilder;
import app.logging.Logger;
import app.util.DialogUtils;
import app.syncprefs.PrefsHelper;
import app.util.AppUtils;
import b.a.d0.a.account.ApiErrorListener;
import archive.ArchiveUtils;
import app.promo.AppInitializer;
import app.promo.CacheCleaner2;
import app.analytics.AnalyticsFactory;
import app.files.DirPair;
import app.files.DirPairFactory;
import app.serial.util.StringUtils;
import app.async.BackgroundTask;

import com.google.firebase.messaging.RemoteMessage;
import com.fenlerel.android.ui.Debug;
import com.fenlerel.android.TrackingApplication;
import com.fenlerel.connect.BroadcastHelper;
import com.fenlerel.connect.client.common.ConnectLoginService;
import com.fenlerel.connect.client.connect.ApiTokenAndExpiration;
import com.fenlerel.connect.client.connect.ConnectEvent;
import com.fenlerel.connect.client.connect.ConnectUserPhotos;
import com.fenlerel.connect.common.api.Applications;
import com.fenlerel.connect.common.api.Auth;
import com.fenlerel.connect.common.api.Connect;
import com.fenlerel.connect.common.api.Subscriptions;
import com.fenlerel.connect.common.beans.Alias;
import com.fenlerel.connect.common.beans.ConnectType;
import com.fenlerel.connect.common.beans.PlatformsInfo;
import com.fenlerel.connect.common.beans.UserProfile;
import com.fenlerel.connect.common.io.ApiErrorCode;
import com.fenlerel.connect.common.io.ApiException;
import com.fenlerel.files.HelpAndFeedback;
import com.fenlerel.libfilemng.imagecropper.CropImageActivity;
import com.fenlerel.login.ILogin;
import com.fenlerel.office.ui.SubscriptionKeyDialog;

import java.io.File;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ConnectLoginImpl implements ILogin, ConnectLogin.ConnectEventListener {

    /**
     * Shared manager holding the session, the weak dialog host reference, the photo helper, the
     * per-type handlers and the receivers; nearly every method here reads or changes it.
     */
    public ConnectLogin connectManager;
    /**
     * Set by createLoginDialog each time it runs and never cleared in this class; once true,
     * shouldOpenChat returns false.
     */
    public boolean settingsShown;
    /**
     * Listeners fed by dispatchConnectEvent, added by addLogoutListener and removed by
     * unregisterListener; as a plain list it keeps duplicates.
     */
    public List<LoginListener> listeners = new ArrayList<>();

    /**
     * Account-less handle cached by getSettings while signed out; it stays cached after sign-in
     * and is handed out again after a later sign-out.
     */
    public UserInfoHandle userInfoHandle;
    /**
     * Account-less store cached by getProfileHandle while signed out, kept and reused in the same
     * way as userInfoHandle.
     */
    public ProfileHandle profileHandle;

    public ConnectLoginImpl(ConnectLogin connectManager) {
        this.connectManager = connectManager;
        // This registration is what routes the manager's events into onConnectEvent; every new
        // instance adds itself again.
        connectManager.listeners.add(this);
    }

    @Override
    public void clearSession() {
        // Delegates to the manager's initialize, the same call registerBroadcastReceiver makes
        // before registering receivers.
        connectManager.initialize();
    }

    @Override
    public void openAccount(String token, Context context) {
        // Only the analytics call receives the token; the three calls before it take at most the
        // context.
        AppInitializer.refresh();
        IntentUtils.onUpswellTokenRefresh(context);
        CacheCleaner2.updateTopicSubscriptions();
        Analytics.setToken(token);
    }

    @Override
    public boolean isSignedIn() {
        return this.connectManager.hasUser();
    }

    /**
     * Returns null when a user is already logged in, since no dialog is needed, and when the
     * sign-in opened in the sign-in screen instead.
     */
    @Override
    public Dialog createSignInDialog(boolean cancelable, int screenType, boolean fullScreen) {
        if (this.connectManager.hasUser() || openSignInScreenWithoutHost()) {
            return null;
        }
        return this.connectManager.showDefaultLogin(cancelable, screenType, fullScreen, true);
    }

    /**
     * The sign-in and account dialogs need a LoginActivity host; a finishing one is none. Without
     * one (the main screen's drawer, AppUtils.startLoginActivity) they open over the screen in front
     * in the add-account screen, a LoginActivity that shows them. True when it did.
     */
    private boolean openSignInScreenWithoutHost() {
        LoginActivity host = this.connectManager.getLoginDialogHost();
        Activity screen = TrackingApplication.get().getGeneralActivity();
        if ((host != null && !host.isFinishing()) || screen == null) {
            return false;
        }
        ConnectLoginService.openSignInScreen(screen);
        return true;
    }

    @Override
    public void handleActivityIntent(LoginActivity loginActivity, Intent intent) {
        ConnectLogin connectLogin = this.connectManager;
        // Only stores the activity as the weak dialog host; the intent itself is not read.
        connectLogin.dialogHostRef = new WeakReference<>(loginActivity);
    }

    @Override
    public void pickGroupPhoto(long groupId, boolean clear) {
        // Opens the change-photo dialog for a group image; the picked picture returns through
        // onActivityResult, which crops and uploads it.
        this.connectManager.userPhotos.showChangePhotoDialog(ConnectUserPhotos.ChangeImageType.GROUP_IMAGE, groupId, clear);
    }

    @Override
    public void registerListener(LoginActivity currentLoginActivity) {
        // The ConnectType handlers take their activity from the dialog host.
        this.connectManager.dialogHostRef = new WeakReference<>(currentLoginActivity);
    }

    @Override
    public void unregisterListener(LoginListener loginListener) {
        // ArrayList removes only the first equal entry, so a listener added twice stays registered
        // once; an absent listener leaves the list unchanged.
        this.listeners.remove(loginListener);
    }

    @Override
    public void dismissDialogs(DismissDialogs dismissDialogs) {
        // LOGIN dismisses only the login dialog; every other value also dismisses the settings and
        // log-out dialogs. The host is fetched and null-checked before each call.
        if (DismissDialogs.LOGIN.equals(dismissDialogs)) {
            LoginActivity loginDialogHost = this.connectManager.getLoginDialogHost();
            if (loginDialogHost != null) {
                loginDialogHost.dismissLoginDialog();
            }
        } else {
            LoginActivity loginDialogHost2 = this.connectManager.getLoginDialogHost();
            if (loginDialogHost2 != null) {
                loginDialogHost2.dismissLoginDialog();
            }
            LoginActivity loginDialogHost3 = this.connectManager.getLoginDialogHost();
            if (loginDialogHost3 != null) {
                loginDialogHost3.dismissSettingsDialog();
            }
            LoginActivity loginDialogHost4 = this.connectManager.getLoginDialogHost();
            if (loginDialogHost4 != null) {
                loginDialogHost4.dismissLogOutDialog();
            }
        }
    }

    @Override
    public String getAccountEmail() {
        return ArchiveUtils.getString("com.fenlerel.connect.client.connect.d", "COUNTRY", "zz");
    }

    @Override
    public ConnectAccountInfo getProfile() {
        // Null when signed out; otherwise a new ConnectAccountInfo wrapping the current user on
        // each call.
        if (this.connectManager.getCurrentUser() == null) {
            return null;
        }
        return new ConnectAccountInfo(this.connectManager.getCurrentUser());
    }

    @Override
    public void requestToken(String email, Callbacks.VoidCallback callback) {
        ConnectLogin connectLogin = this.connectManager;
        // The client is built from the device id and language code alone rather than from the
        // current session's client.
        ConnectApiClient client = ConnectLogin.createApiClient(DialogUtils.getDeviceId(), ArchiveUtils.getLanguageCode());
        Applications applications = client.getService(Applications.class);
        // The service takes a set, so the single address goes into a one-element set;
        // SendLinkCallback receives the response together with the caller's callback.
        HashSet<String> emails = new HashSet<>(1);
        emails.add(email);
        ApiCall call = client.newCall(applications.sendWindowsDownloadLink(emails));
        SendLinkCallback sendLinkCallback = new SendLinkCallback(connectLogin, callback);
        call.enqueue(new ApiCallbackWrapper(call, sendLinkCallback));
    }

    @Override
    @Nullable
    public String getAuthToken() {
        // A missing user or a missing token pair both yield null rather than an exception.
        ConnectSession currentUser = this.connectManager.getCurrentUser();
        if (currentUser == null) {
            return null;
        }
        ApiTokenAndExpiration apiTokenAndExpiration = currentUser.tokenAndExpiration;
        if (apiTokenAndExpiration == null) {
            return null;
        }
        return apiTokenAndExpiration.getToken();
    }

    @Override
    public Dialog createAccountDialog(boolean cancelable, boolean fullScreen, String redirectKey, int screenType, boolean forceShow) {
        // Delegates to the full createLoginDialog with no auto-click provider, add-account
        // constants, listener or dialog callbacks.
        return createLoginDialog(cancelable, fullScreen, redirectKey, screenType, null, null, null, null, forceShow);
    }

    @Override
    public void runWhenLoggedIn(@Nullable Runnable runnable) {
        ConnectLogin connectLogin = this.connectManager;
        // The device id is stored on the manager before the client is created. The runnable goes
        // to CheckEnabledCallback together with the enabled-check response.
        connectLogin.deviceId = DialogUtils.getDeviceId();
        ConnectApiClient client = connectLogin.createUserClient();
        client.newCall(client.getService(Connect.class).checkConnectEnabled(null)).enqueue(new CheckEnabledCallback(connectLogin, runnable));
    }

    @Override
    public boolean isLicensed() {
        // Reads the enabled flag from the same settings object that clearCache loads from the
        // cache and hands to EnabledCheckCallback.
        return this.connectManager.getSettings().enabled;
    }

    /**
     * Signed in, the account's own handle; else the account-less store, created lazily and then reused.
     */
    @Override
    public ProfileHandle getProfileHandle() {
        if (this.connectManager.getCurrentUser() != null)
            return getSignedInProfileHandle();
        if (this.profileHandle == null) {
            this.profileHandle = new DefaultAccountStore();
        }
        return this.profileHandle;
    }

    @Override
    public boolean hasFeature(String alias) {
        // When signed in, the limit depends on the alias kind: a new phone is allowed while the
        // profile holds fewer than two phone aliases, and a new email while it holds fewer than
        // three email aliases. Example: two phone aliases plus a valid phone gives a count of 2,
        // so the result is false; one email alias plus a valid email gives 1 < 3, so it is true.
        boolean isPhone = AccountUtils.isValidPhone(alias);
        boolean isEmail = AccountUtils.isValidEmail(alias);
        if (this.connectManager.hasUser()) {
            List<Alias> aliases = this.connectManager.getCurrentUser().getProfile().getAliases();
            // The phone test runs first, so a string that passes both checks is counted against
            // the phone limit.
            if (AccountUtils.isValidPhone(alias)) {
                int phoneCount = 0;
                for (Alias existing : aliases) {
                    if (existing.getType().equals("phone")) {
                        phoneCount++;
                    }
                }
                if (phoneCount < 2) {
                    return true;
                }
                return false;
            } else if (AccountUtils.isValidEmail(alias)) {
                int emailCount = 0;
                for (Alias existing : aliases) {
                    if (existing.getType().equals("email")) {
                        emailCount++;
                    }
                }
                if (emailCount < 3) {
                    return true;
                }
                return false;
            }
        }
        // Reached when signed out, or when signed in with an alias that is neither a phone nor an
        // email. Then any valid phone or email is accepted and anything else refused.
        if (isPhone || isEmail) {
            return true;
        }
        return false;
    }

    @Override
    public boolean shouldOpenChat() {
        // True only while createLoginDialog has not run yet and a friend invite id is pending.
        return !this.settingsShown && !TextUtils.isEmpty(AccountUtils.getFriendInviteId());
    }

    @Override
    @Nullable
    public String getFirstName() {
        ConnectAccount currentUser = this.connectManager.getCurrentUser();
        if (currentUser == null) {
            return null;
        }
        // Returns the profile's name field, or null when signed out.
        return currentUser.getProfile().getName();
    }

    @Override
    public Drawable getIcon(int size) {
        // The drawable comes from the manager's photo helper at the requested size.
        return this.connectManager.userPhotos.getPictureDrawable(size);
    }

    @Override
    @Nullable
    public String getDisplayName() {
        // Null when signed out, when there is no profile, or when the profile reports no email;
        // the email is returned only when all three checks pass.
        if (this.connectManager.getCurrentUser() == null || this.connectManager.getCurrentUser().getProfile() == null || !this.connectManager.getCurrentUser().getProfile().getHasEmail()) {
            return null;
        }
        return this.connectManager.getCurrentUser().getProfile().getEmail();
    }

    /**
     * Logs, optionally notifies the server, and logs out locally when a user exists; the optional
     * callback runs on every path.
     */
    @Override
    public void signOut(boolean showLogin, boolean markCancelAccount, @Nullable String reason, boolean local, @Nullable ConnectCallback callback) {
        ConnectLogin connectLogin = this.connectManager;
        ConnectAccount user = connectLogin.getCurrentUser();
        // With no current user nothing is logged or sent, but the callback still runs below.
        if (user != null) {
            ConnectLogger.log("signOut", reason);
            // A non-local sign-out also calls the server, using the user captured before logout
            // clears the session; the response goes to SignOutCallback with no listener.
            if (!local) {
                user.wrapUser(user.api().signOut()).enqueue(new SignOutCallback(connectLogin, null));
            }
            // The local logout follows right after queuing, without waiting for the server's
            // answer.
            connectLogin.logout(showLogin, markCancelAccount);
        }
        if (callback != null) {
            callback.run();
        }
    }

    @Override
    public void addLogoutListener(LoginListener loginListener) {
        // No duplicate check: adding the same listener twice makes it receive each event twice.
        this.listeners.add(loginListener);
    }

    /**
     * The signed-in user's handle; signed out, one without a session, created lazily and then reused.
     */
    @Override
    public UserInfoHandle getSettings() {
        if (this.connectManager.getCurrentUser() != null)
            return getAccountInfo(); // the signed-in user's files go with the user's session
        if (this.userInfoHandle == null) {
            this.userInfoHandle = new ConnectUserInfo();
        }
        return this.userInfoHandle;
    }

    @Override
    public Dialog createUpgradeDialog(boolean cancelable, boolean fullScreen, boolean forceShow) {
        // Same as createAccountDialog with no redirect key and screen type 0.
        return createAccountDialog(cancelable, fullScreen, null, 0, forceShow);
    }

    @Override
    public void refreshSession() {
        this.connectManager.initFacebookSdk();
    }

    @Override
    public SignInResult getSubscription() {
        return new ConnectLogin.NoOpLoginCallback();
    }

    @Override
    public void onUserUpdated(LoginActivity loginActivity) {
        ConnectLogin connectLogin = this.connectManager;
        // Removes a pending refreshTask from the main handler before notifying pauseListener, so a
        // queued refresh does not run after the pause.
        AppContext.mainHandler.removeCallbacks(connectLogin.refreshTask);
        if (connectLogin.pauseListener != null) {
            connectLogin.pauseListener.onPause();
        }
    }

    @Override
    public void handlePushMessage(RemoteMessage remoteMessage, Context context) {
        // The same RemoteMessage goes first to the push dispatcher, wrapped in a PushMessage, and
        // then to IntentUtils.
        PushHandler.dispatch(context, new PushMessage(remoteMessage));
        IntentUtils.onUpswellMessageReceived(context, remoteMessage);
    }

    @Override
    public MainDrawerHelper getPreferences() {
        return this.connectManager.userPrefs;
    }

    @Override
    public void clearCache() {
        Debug.check(FeatureFlags.isEnabled(false));
        ConnectLogin connectLogin = this.connectManager;
        // This flag is written on every call, before the run-once block below.
        ArchiveUtils.putBoolean("com.fenlerel.connect.client.connect.d", "NETWORK_OPS_ENABLED", true);
        // The block runs once per manager. started is set only when a live dialog host exists, so
        // a call without a host leaves it false and a later call tries again.
        if (!connectLogin.started) {
            WeakReference<LoginActivity> hostRef = connectLogin.dialogHostRef;
            if (hostRef != null && hostRef.get() != null) {
                connectLogin.started = true;
                ConnectLogin.ConnectPrefs settings = connectLogin.getSettings();
                // The enabled default comes from FeatureFlags when the cache holds no value.
                settings.enabled = ArchiveUtils.getBoolean("com.fenlerel.connect.client.connect.d", "enabled", FeatureFlags.isEnabledByDefault());
                long expiration = PrefsHelper.getPreferences("com.fenlerel.connect.client.connect.d").getLong("expires", -1L);
                ConnectLogger.log("loading 'connection enabled' values from cache", "isConnectEnabled", settings.enabled,
                        "expiration", expiration);
                // An expires value of -1 means no cached mark. Example: a mark 1000 ms in the
                // future skips the server check; -1 or a past time sends the check when the
                // network is up, and with no network no check is made on this call.
                if (expiration != -1L && System.currentTimeMillis() < expiration) {
                    ConnectLogger.log("expiration mark not reached yet");
                } else if (!DialogUtils.isNetworkAvailable()) {
                    ConnectLogger.log("no nettwork access: will check connection access next time");
                } else {
                    ConnectApiClient client = connectLogin.createUserClient();
                    client.newCall(client.getService(Connect.class).checkConnectEnabled(null)).enqueue(new EnabledCheckCallback(settings));
                }
                // The user is reloaded whether or not the check was sent; the check's answer
                // arrives later through EnabledCheckCallback.
                connectLogin.reloadUser();
                // Resume a purchase that was waiting for the user to log in
                LicenseManager licenseManager = LicenseManager.getInstance();
                // A license fetch starts only when a license manager exists, its license is not
                // valid, no fetch is running and a purchase is pending. The operator comes from
                // the app-wide login's getUserInfo, and each null along the way is only logged.
                if (licenseManager != null && !licenseManager.isLicenseValid() && !LicenseManager.fetchInProgress && licenseManager.hasPendingPurchase()) {
                    ILogin login = AppContext.getLogin();
                    if (login != null) {
                        LoginCallbacks operator = login.getUserInfo();
                        if (operator != null) {
                            new LicenseFetchTask(licenseManager, operator).executeOnExecutor(AppUtils.backgroundExecutor);
                        } else {
                            LicenseManager.log(3, "Licenses", "onLoggedInPayment Operator is null");
                        }
                    } else {
                        Logger.log(3, "Licenses", "onLoggedInPayment login is null");
                    }
                }
            }
        }
    }

    @Override
    public UserInfo getConfig() {
        return new ConnectLogin.PushTokenListener();
    }

    /**
     * Maps the event type's ordinal to a listener callback, so the case numbers follow the
     * declaration order of the type's constants; reordering those constants changes which callback
     * each event reaches.
     */
    public void dispatchConnectEvent(ConnectEvent connectEvent) {
        for (LoginListener loginListener : this.listeners) {
            switch (connectEvent.type.ordinal()) {
                case 0:
                    loginListener.onEmailChanged((String) connectEvent.data);
                    break;
                case 1:
                    loginListener.onLogout();
                    break;
                case 2:
                    loginListener.onRetry();
                    break;
                case 3:
                    // The boolean carried in the event data is inverted before it reaches
                    // onOfflineChanged.
                    loginListener.onOfflineChanged(!(Boolean) connectEvent.data);
                    break;
                case 4:
                    // The data is passed on as a raw Set without any check of its element type.
                    loginListener.onPermissionsChanged((Set) connectEvent.data);
                    break;
                case 5:
                    loginListener.onCancel();
                    break;
                case 6:
                    loginListener.onNameUpdated((String) connectEvent.data);
                default:
                    break;
            }
        }
    }

    @Override
    public void unregisterBroadcastReceiver(BroadcastHelper helper) {
        ConnectLogin connectLogin = this.connectManager;
        // Locks the same receiver and session-helper objects that registerBroadcastReceiver locks,
        // so registering and unregistering each of these two types do not interleave; USER_CHANGED
        // is handled without a lock on both sides.
        synchronized (connectLogin.refreshReceiver) {
            ConnectLogger.log("unregister broadcast TOKEN_UPDATED");
            helper.unregisterReceiver(BroadcastHelper.Type.TOKEN_UPDATED);
        }
        synchronized (connectLogin.sessionHelper) {
            ConnectLogger.log("unregister broadcast API_ERROR");
            helper.unregisterReceiver(BroadcastHelper.Type.API_ERROR);
        }
        helper.unregisterReceiver(BroadcastHelper.Type.USER_CHANGED);
    }

    /**
     * Counterpart of saveState: creates the photo helper if needed, restores photoUri under the
     * same key, and makes the activity the dialog host.
     */
    @Override
    public void restoreState(LoginActivity loginActivity, Bundle bundle) {
        ConnectLogin connectLogin = this.connectManager;
        if (bundle != null) {
            bundle.getBoolean("initialize_facebook_sdk", true);
        }
        // The helper must exist before photoUri can be restored into it.
        if (connectLogin.userPhotos == null) {
            connectLogin.userPhotos = new ConnectUserPhotos(connectLogin);
        }
        ConnectUserPhotos connectUserPhotos = connectLogin.userPhotos;
        // photoUri survives activity recreation, so onActivityResult can fall back to it for
        // request code 5432 when the result intent carries no data.
        if (bundle != null && bundle.getParcelable("photoUri") != null) {
            connectUserPhotos.photoUri = (Uri) bundle.getParcelable("photoUri");
        }
        connectLogin.dialogHostRef = new WeakReference<>(loginActivity);
    }

    @Override
    public ProfileHandle getSignedInProfileHandle() {
        // A new bridge object is created on every call; null when signed out.
        return this.connectManager.getCurrentUser() == null ? null : new ConnectProfileBridge(this.connectManager.getCurrentUser());
    }

    @Override
    public UserInfoHandle getAccountInfo() {
        return this.connectManager.getCurrentUser() == null ? null : new ConnectUserInfoBridge(this.connectManager.getCurrentUser());
    }

    @Override
    @Nullable
    public LoginCallbacks getUserInfo() {
        // The manager itself serves as the callbacks object, but only when licensed and with the
        // feature flag on; clearCache treats a null result as no operator.
        if (isLicensed()) {
            if (FeatureFlags.isEnabled(false)) {
                return this.connectManager;
            }
        }
        return null;
    }

    @Override
    public void requestPasswordReset(@NonNull String userName, @NonNull String password, @Nullable String extra) {
        // Blocks the calling thread until signIn2's handler opens the variable; the error and flag
        // given to that handler are not passed on.
        ConditionVariable variable = new ConditionVariable();
        this.connectManager.signIn2(userName, password, (error, needsAuth) -> variable.open(), null);
        variable.block();
    }

    @Override
    public String getAvatarUrl() {
        ConnectAccount currentUser = this.connectManager.getCurrentUser();
        if (currentUser != null) {
            UserProfile profile = currentUser.getProfile();
            if (profile != null) {
                // Returns the profile's current alias, or null when signed out or when there is no
                // profile.
                return profile.getCurrentAlias();
            }
        }
        return null;
    }

    @Override
    public void signInWithCredentials(@NonNull String accountId, @NonNull String xchangeCode, @NonNull ErrorCallback loginCompleteListener, @Nullable String extra) {
        ConnectLogin connectLogin = this.connectManager;
        // The handler passes the error on with null as the second argument; the needsAuth flag is
        // dropped.
        ApiResultHandler resultHandler = (error, needsAuth) -> loginCompleteListener.onError(error, null);
        ConnectLogger.log("signInByXchange", accountId, xchangeCode);
        String deviceId = DialogUtils.getDeviceId();
        String localeLanguage = ArchiveUtils.getLanguageCode();
        String apiUrl = RemoteConfig.getApiUrl();
        String clientId = RemoteConfig.getMscClientId();
        // A standalone client is built for the given account id, from the remote-config URL and
        // client id plus the device id and language, instead of the session's client.
        ConnectApiClient apiClient = new ConnectApiClient(apiUrl, clientId, deviceId, localeLanguage, accountId, null);
        // The inner ConnectCallback is created on the manager instance, labelled "sign in", with
        // no extra listener.
        apiClient.newCall(apiClient.getService(Auth.class).signInByXChangeCode(xchangeCode)).enqueue(connectLogin.new ConnectCallback("sign in", resultHandler, null));
    }

    @Override
    public void registerBroadcastReceiver(BroadcastHelper helper) {
        ConnectLogin connectLogin = this.connectManager;
        // initialize runs before any receiver is registered.
        connectLogin.initialize();
        ConnectLogin.UserRefreshReceiver tokenUpdatedReceiver = connectLogin.refreshReceiver;
        // Both registrations hold the receiver's own lock, the same lock
        // unregisterBroadcastReceiver takes.
        synchronized (tokenUpdatedReceiver) {
            ConnectLogger.log("register broadcast TOKEN_UPDATED");
            helper.registerReceiver(BroadcastHelper.Type.TOKEN_UPDATED, tokenUpdatedReceiver);
        }
        ApiErrorListener apiErrorReceiver = connectLogin.sessionHelper;
        synchronized (apiErrorReceiver) {
            ConnectLogger.log("register broadcast API_ERROR");
            helper.registerReceiver(BroadcastHelper.Type.API_ERROR, apiErrorReceiver);
        }
        // A new UserChangedListener is made per registration; unregistering works by type, not by
        // instance.
        UserChangedListener userChangedListener = new UserChangedListener(connectLogin);
        Logger.log(3, "MSConnect", "register Broadcast user helper");
        helper.registerReceiver(BroadcastHelper.Type.USER_CHANGED, userChangedListener);
    }

    @Override
    public String getRefreshToken() {
        if (this.connectManager.getCurrentUser() == null) {
            return null;
        }
        return this.connectManager.getCurrentUser().getAccountId();
    }

    @Override
    @Nullable
    public PlatformsInfo getPlatformsInfo() {
        ConnectSession currentUser = this.connectManager.getCurrentUser();
        if (currentUser != null) {
            return currentUser.tokenAndExpiration.getApiToken().getPlatformsInfo();
        }
        return null;
    }

    /**
     * Passes the result to every per-type handler, then runs the two-step photo flow: a pick
     * result starts cropping, and the crop result is decoded and uploaded.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        ConnectLogin connectLogin = this.connectManager;
        ConnectLogger.log("FenleRelConnect onActivityResult", requestCode, resultCode, intent);
        // Every registered handler sees every result, whatever the request code; photo handling
        // comes after.
        for (long type : ConnectType.values()) {
            ConnectTypeHandler handler = connectLogin.connectListeners.get(type);
            if (handler != null) {
                handler.onActivityResult(requestCode, resultCode, intent);
            }
        }
        ConnectUserPhotos connectUserPhotos = connectLogin.userPhotos;
        try {
            if (connectUserPhotos != null) {
                // -1 is Activity.RESULT_OK. 6709 is the request code used below to start the crop
                // screen, so a successful 6709 result means the cropped image is waiting at
                // pendingUri.
                if (requestCode == 6709 && resultCode == -1) {
                    Bitmap bitmap;
                    // The stream is closed before uploading; the decoded bitmap is uploaded with
                    // the helper's stored changeImageType.
                    try (InputStream stream = connectUserPhotos.getContext().getContentResolver().openInputStream(connectUserPhotos.pendingUri)) {
                        bitmap = BitmapFactory.decodeStream(stream);
                    }
                    connectUserPhotos.uploadPicture(bitmap, connectUserPhotos.changeImageType);
                } else {
                    // A 6709 result carrying 5234 shows the invalid-image-size message and uploads
                    // nothing.
                    if (requestCode == 6709 && resultCode == 5234) {
                        Toast.makeText(connectUserPhotos.getContext(), R.string.invalid_group_image_size, Toast.LENGTH_SHORT).show();
                    }
                    // A successful 5432 or 5433 result starts cropping. The image comes from the
                    // result intent's data; only 5432 falls back to the saved photoUri when that
                    // data is missing, and with neither source the error is only logged.
                    if (resultCode == -1 && (requestCode == 5433 || requestCode == 5432)) {
                        Uri imageUri = intent == null ? null : intent.getData();
                        if (imageUri == null && requestCode == 5432) {
                            imageUri = connectUserPhotos.photoUri;
                        }
                        if (imageUri == null) {
                            ConnectLogger.log("error taking photo");
                        } else {
                            // Crop output goes to a new temp file in the app's files directory.
                            // Its URI becomes pendingUri, which the 6709 branch reads once
                            // cropping finishes.
                            File tempFile = File.createTempFile("UserPhoto", "png", AppContext.get().getFilesDir());
                            connectUserPhotos.tempFile = tempFile;
                            Uri outputUri = Uri.fromFile(tempFile);
                            connectUserPhotos.pendingUri = outputUri;
                            Intent cropIntent = new Intent();
                            cropIntent.setData(imageUri);
                            cropIntent.putExtra("output", outputUri);
                            // Asks for a 1:1 aspect ratio capped at 400 by 400.
                            cropIntent.putExtra("aspect_x", 1);
                            cropIntent.putExtra("aspect_y", 1);
                            cropIntent.putExtra("max_x", 400);
                            cropIntent.putExtra("max_y", 400);
                            // The crop screen is started from the dialog host so its result comes
                            // back through this method; with no host, setClass receives null and
                            // the resulting exception is caught below.
                            Activity activity = connectUserPhotos.login.getLoginDialogHost();
                            cropIntent.setClass(activity, CropImageActivity.class);
                            activity.startActivityForResult(cropIntent, 6709);
                        }
                    }
                }
            }
        } catch (Throwable error) {
            // Any failure in the photo flow, including I/O errors, is only logged; the caller is
            // not told.
            ConnectLogger.log("error handling on activity result for photo chooser", error);
        }
    }

    /**
     * Trades the session for a one-time web exchange code and opens the account page with it. The
     * optional callback completes on every path.
     */
    @Override
    public void startRedirect(Context context, LoginRedirectType loginRedirectType, LoginCallback callback) {
        ConnectAccount currentUser = this.connectManager.getCurrentUser();
        // Signed out: the server-unavailable message is shown and the callback, if any, completes
        // at once.
        if (currentUser == null) {
            AccountUtils.showMessageRes(this.connectManager.getLoginDialogHost(), 0, R.string.account_server_not_available_err_msg);
            if (callback != null) {
                callback.onDone();
                return;
            }
            return;
        }
        // Requests an exchange code for the web scope behind a progress indicator; isActive here
        // returns true unconditionally.
        ArchiveUtils.withProgress(context, currentUser.wrapUser(currentUser.api().issueXChangeCode("com.fenlerel.web"))).enqueue(new ApiCallback<String>() {
            @Override
            public void onResult(ApiResponse<String> apiResponse) {
                if (apiResponse.isSuccess()) {
                    String code = apiResponse.value;
                    // A success with an empty code is handled like an unavailable server.
                    if (TextUtils.isEmpty(code)) {
                        AccountUtils.showMessageRes(ConnectLoginImpl.this.connectManager.getLoginDialogHost(), 0, R.string.account_server_not_available_err_msg);
                        if (callback != null) {
                            callback.onDone();
                        }
                    } else {
                        String accountId = ConnectLoginImpl.this.connectManager.getAccountId2();
                        // Example: code abc and account id 42 give the web URL followed by
                        // /my-account/?xchange=abc&aid=42, which startActivitySafe opens with a
                        // VIEW intent from the dialog host.
                        Uri parse = Uri.parse(ServerUrls.getWebUrl() + "/my-account/?xchange=" + code + "&aid=" + accountId);
                        Intent intent = new Intent("android.intent.action.VIEW", parse);
                        IntentUtils.startActivitySafe(ConnectLoginImpl.this.connectManager.getLoginDialogHost(), intent);
                        if (callback != null) {
                            callback.onDone();
                        }
                    }
                } else {
                    // On failure the callback completes before any message is shown, and a
                    // response that needs authentication shows no message at all.
                    if (callback != null) {
                        callback.onDone();
                    }
                    if (!apiResponse.needsAuth) {
                        // An identity not yet validated triggers a resend of the validation
                        // message; client errors show the server-unavailable text; any other error
                        // shows the generic message with its code.
                        if (apiResponse.error.getApiErrorCode().in(ApiErrorCode.identityNotValidatedYet)) {
                            new IdentityValidator(ConnectLoginImpl.this.connectManager, ConnectLoginImpl.this.connectManager.getLoginDialogHost()).resendValidation(null);
                        } else if (apiResponse.error.getApiErrorCode().in(ApiErrorCode.clientError)) {
                            AccountUtils.showMessageRes(ConnectLoginImpl.this.connectManager.getLoginDialogHost(), 0, R.string.account_server_not_available_err_msg);
                        } else {
                            AccountUtils.showUnknownError(ConnectLoginImpl.this.connectManager.getLoginDialogHost(), apiResponse.getErrorCode());
                        }
                    }
                }
            }

            @Override
            public boolean isActive() {
                return true;
            }
        });
    }

    /**
     * The callback must be a HelpAndFeedback.SupportCallback, since every path casts it; a null
     * callback makes the method return at once.
     */
    @Override
    public void showHelp(@Nullable Callback callback) {
        if (callback == null) {
            return;
        }
        ConnectAccount currentUser = this.connectManager.getCurrentUser();
        // Being signed out, or a failed or empty exchange code, leads to onFailure; only a
        // non-empty code opens the support page.
        if (currentUser == null) {
            ((HelpAndFeedback.SupportCallback) callback).onFailure();
            return;
        }
        ArchiveUtils.withProgress(AppContext.get(), currentUser.wrapUser(currentUser.api().issueXChangeCode("com.fenlerel.web"))).enqueue(new ApiCallback<String>() {
            @Override
            public boolean isActive() {
                return true;
            }

            @Override
            public void onResult(ApiResponse<String> apiResponse) {
                if (apiResponse.isSuccess()) {
                    String code = apiResponse.value;
                    if (TextUtils.isEmpty(code)) {
                        ((HelpAndFeedback.SupportCallback) callback).onFailure();
                        return;
                    }
                    String accountId = ConnectLoginImpl.this.connectManager.getAccountId2();
                    HelpAndFeedback.SupportCallback feedbackCallback = (HelpAndFeedback.SupportCallback) callback;
                    // Opens the support page from the feedback screen's activity with the code and
                    // account id, then tells that screen the page opened.
                    FeedbackUtils.openSupportPage(feedbackCallback.helpAndFeedback.getActivity(), code, accountId);
                    HelpAndFeedback.onFeedbackPageOpened(feedbackCallback.helpAndFeedback, true);
                    return;
                }
                ((HelpAndFeedback.SupportCallback) callback).onFailure();
            }
        });
    }

    @Override
    public String getSessionId() {
        return ArchiveUtils.getString("com.fenlerel.connect.client.connect.d", "LANG_NORM", "en_US");
    }

    @Override
    public void saveState(Bundle bundle) {
        // Stores photoUri under the key restoreState reads; nothing is written when there is no
        // pending photo URI.
        Uri uri = this.connectManager.userPhotos.photoUri;
        if (uri != null) {
            bundle.putParcelable("photoUri", uri);
        }
    }

    @Override
    public void loginWithListener(LoginActivity loginActivity) {
        ConnectLogin connectLogin = this.connectManager;
        // Only replaces the dialog host reference.
        connectLogin.dialogHostRef = new WeakReference<>(loginActivity);
    }

    @Override
    public void onConnectEvent(ConnectEvent connectEvent) {
        // On login the analytics property is set to true and a local state-change broadcast is
        // sent; clearLocalAccountData sends the same broadcast with the property false on logout.
        if (ConnectEvent.Type.loggedIn == connectEvent.type) {
            AnalyticsFactory.setUserProperty("loggedInMSConnect ", String.valueOf(true));
            BroadcastHelper.localBroadcastManager.sendBroadcast(new Intent("com.fenlerel.login.state.change"));
        }
        if (ConnectEvent.Type.loggedOut == connectEvent.type) {
            // Clearing local data runs as a background task when allowed, otherwise inline on the
            // calling thread.
            if (AppHooks.isBackgroundAllowed()) {
                new BackgroundTask(() -> clearLocalAccountData(connectEvent)).start();
            } else {
                clearLocalAccountData(connectEvent);
            }
        }
        // Listeners are always notified on the main thread. The post happens after clearing
        // starts, so with a background task they may run before it finishes.
        AppContext.mainHandler.post(() -> dispatchConnectEvent(connectEvent));
    }

    @Override
    public Dialog createLoginDialog(boolean cancelable, boolean fullScreen, String redirectKey, int screenType, DialogCallbacks dialogCallbacks, boolean forceShow) {
        // Same delegation as createAccountDialog, except that the caller's dialog callbacks are
        // passed through.
        return createLoginDialog(cancelable, fullScreen, redirectKey, screenType, null, null, null, dialogCallbacks, forceShow);
    }

    @Override
    public void loginWithToken(@NonNull String subscriptionKey, @NonNull Callbacks.VoidCallback subscriptionUrlCallback) {
        // Signed out, the callback is cast to SubscriptionKeyDialog and receives an
        // accountNotFound error. Signed in, the subscription key is sent through the session's own
        // client, and SubscriptionCallback handles the reply.
        ConnectLogin connectLogin = this.connectManager;
        ConnectSession session = connectLogin.currentUser;
        if (session == null) {
            ApiException exception = new ApiException(ApiErrorCode.accountNotFound);
            ((SubscriptionKeyDialog) subscriptionUrlCallback).onError(exception);
        } else {
            ConnectApiClient client = session.credentials;
            client.newCall(client.getService(Subscriptions.class).createSubscription(subscriptionKey)).enqueue(new SubscriptionCallback(connectLogin, subscriptionUrlCallback));
        }
    }

    @Override
    public LoginUiConfig getStorage() {
        return ConnectUiConfig.INSTANCE;
    }

    @Override
    public int getNavHeaderLayout() {
        return R.layout.drawer_top_header_item_login;
    }

    /**
     * Makes the activity the dialog host, fills in missing per-type handlers, acts on a
     * verification link in the activity's intent, and reloads a showing settings dialog that was
     * resumed before.
     */
    @Override
    public void onAccountRemoved(LoginActivity loginActivity) {
        ConnectLogin connectLogin = this.connectManager;
        BaseActivity.assertSubclass(loginActivity);
        connectLogin.dialogHostRef = new WeakReference<>(loginActivity);
        // Handlers are added only for types that have none yet, so existing handlers and their
        // state survive repeated calls. Four type values get dedicated handler classes; every
        // other value gets NoopLogin.
        for (long type : ConnectType.values()) {
            if (!connectLogin.connectListeners.containsKey(type)) {
                connectLogin.connectListeners.put(type,
                        type == 2L ? new ConnectTypeHandler.FacebookLogin(connectLogin)
                        : type == 3L ? new ConnectTypeHandler.GoogleLogin(connectLogin)
                        : type == 6L ? new ConnectTypeHandler.HuaweiLogin(connectLogin)
                        : type == 5L ? new ConnectTypeHandler.AppleLogin(connectLogin)
                        : new ConnectTypeHandler.NoopLogin(connectLogin));
            }
        }
        // An account verification link carries the account id and the code
        Intent intent = loginActivity.getIntent();
        ConnectLogger.log("checkIfIntentVerify");
        // Only intent data starting with the connect address plus /vrf counts. The aid and code
        // query parameters are sent as they are, as null when absent, and VerifyCallback handles
        // the reply.
        if (intent != null && intent.getData() != null
                && intent.getData().toString().startsWith(RemoteConfig.getConnectAddress() + "/vrf")) {
            Uri data = intent.getData();
            String verifyAccountId = data.getQueryParameter("aid");
            String verifyCode = data.getQueryParameter("code");
            ConnectLogger.log("verify", verifyAccountId);
            ConnectApiClient client = connectLogin.createUserClient();
            client.newCall(client.getService(Auth.class).verify(verifyAccountId, verifyCode)).enqueue(new VerifyCallback(connectLogin));
        }
        SettingsDialog settingsDialog = connectLogin.progressDialog;
        if (settingsDialog != null) {
            // The first call only marks the dialog as resumed; from then on, a showing dialog
            // reloads its profile on the main thread.
            if (settingsDialog.resumedBefore && settingsDialog.isShowing()) {
                AppContext.mainHandler.post(() -> settingsDialog.loadProfile());
            }
            settingsDialog.resumedBefore = true;
        }
    }

    /**
     * Wipes local data after logout. The event data, when present, is the logged-out
     * ConnectAccount, whose id names the per-account preferences, download folder, account URI and
     * offline folder. With no id, the steps guarded by an empty-id check are skipped.
     */
    public final void clearLocalAccountData(ConnectEvent connectEvent) {
        String accountId = (connectEvent.data != null) ? ((ConnectAccount) connectEvent.data).getAccountId() : null;
        // Each cache directory lookup is wrapped so that an exception leaves the directory null
        // and skips its deletion.
        File externalCache = null;
        try {
            externalCache = AppContext.get().getExternalCacheDir();
        } catch (Exception ignored) {
        }
        if (externalCache != null) {
            FileUtils.deleteRecursively(externalCache);
        }
        File cacheDir = null;
        try {
            cacheDir = AppContext.get().getCacheDir();
        } catch (Exception ignored) {
        }
        if (cacheDir != null) {
            FileUtils.deleteRecursively(cacheDir);
        }
        // The shared_prefs folder is derived from the parent of the files directory, and it is
        // created if absent.
        String shPreffIndicator = AppContext.get().getFilesDir().getParent();
        String sharedPrefsFolder = StringUtils.join(StringUtils.stringOf(shPreffIndicator), File.separator, "shared_prefs");
        File sharedPrefs = new File(sharedPrefsFolder);
        sharedPrefs.mkdirs();
        File googleDriver = new File(sharedPrefs, "_tfp_gd");
        googleDriver.mkdirs();
        if (!TextUtils.isEmpty(accountId)) {
            // The preferences are cleared through the API before their xml and bak files are
            // deleted, so the in-memory copy the system keeps is emptied as well; commit writes
            // synchronously before the deletion.
            AppContext.get().getSharedPreferences(accountId, Context.MODE_PRIVATE).edit().clear().commit();
            File accountXmlPrefs = new File(sharedPrefs, accountId + ".xml");
            accountXmlPrefs.delete();
            Debug.check(!accountXmlPrefs.exists());
            File accountBakPrefs = new File(sharedPrefs, accountId + ".bak");
            accountBakPrefs.delete();
            Debug.check(!accountBakPrefs.exists());
        }
        // Every preferences name stored as a key in personal_shared_prefs_list is cleared, then
        // the list itself is cleared.
        SharedPreferences listPref = AppContext.get().getSharedPreferences("personal_shared_prefs_list", Context.MODE_PRIVATE);
        for (String key : listPref.getAll().keySet()) {
            AppContext.get().getSharedPreferences(key, Context.MODE_PRIVATE).edit().clear().commit();
        }
        listPref.edit().clear().commit();
        if (!TextUtils.isEmpty(accountId)) {
            try {
                // A failure deleting the account's download folder is ignored so the wipe
                // continues.
                File groupDownload = new File(FileExtUtils.getDownloadDir(), accountId);
                FileUtils.deleteRecursively(groupDownload);
            } catch (Throwable ignored) {
            }
        }
        Uri uri = FileEntry.rootUri.buildUpon().authority("dorleria").appendPath(accountId).build();
        UriOps.accountMethods.deleteAccount(uri);
        SyncManager.reset();
        // The account's offline folder is emptied child by child and then removed as a whole;
        // Debug.check asserts it is gone.
        DirPair backupDir = DirPairFactory.openFolder(KeyBuilder.build(accountId, "available_offline_files_"));
        File[] listFiles = backupDir.root.listFiles();
        if (listFiles != null) {
            for (File file : listFiles) {
                FileUtils.deleteRecursively(file);
            }
            backupDir.tempDir.mkdirs();
        }
        FileUtils.deleteRecursively(backupDir.root);
        Debug.check(!backupDir.root.exists());
        // Cached entry data is dropped and pending backup operations are flushed after the folder
        // deletion.
        UriOps.accountMethods.deleteAllCachedEntryData();
        UriOps.getBackupOps().flush();
        // Default preferences are cleared asynchronously with apply, unlike the synchronous
        // commits above.
        SharedPreferences shp = PreferenceManager.getDefaultSharedPreferences(AppContext.get());
        if (shp != null) {
            shp.edit().clear().apply();
        }
        // Ends with the same state-change broadcast as login, this time with the property false,
        // then resets chat state.
        AnalyticsFactory.setUserProperty("loggedInMSConnect ", String.valueOf(false));
        Intent stateIntent = new Intent("com.fenlerel.login.state.change");
        BroadcastHelper.localBroadcastManager.sendBroadcast(stateIntent);
        ChatUtils.resetChatsState();
    }

    /**
     * Opens the settings dialog when a user is logged in, otherwise the login dialog (with no login
     * host, the sign-in screen; see openSignInScreenWithoutHost). An explicit
     * redirect key always wins. With no key and pending chat data, the pending-chats key and
     * screen 4 are used instead. settingsShown is set either way, so shouldShowLogin stops
     * suggesting login afterwards.
     */
    public Dialog createLoginDialog(boolean cancelable, boolean fullScreen, String redirectKey, int screenType, String autoClickProvider, String addAccountConstants, LoginListener loginListener, DialogCallbacks dialogCallbacks, boolean forceShow) {
        String key;
        int screen;
        // Pending collaboration chats are opened once the user is logged in
        if (redirectKey != null || (TextUtils.isEmpty(null) && TextUtils.isEmpty(AccountUtils.getFriendInviteId()))) {
            key = redirectKey;
            screen = screenType;
        } else {
            key = "open_collaboration_chats_on_login_key";
            screen = 4;
        }
        this.settingsShown = true;
        // Signed in, the settings dialog is built only when a host exists; it is shown, stored on
        // both the manager and the host, and returned. With no host and no screen in front, the
        // result is null.
        if (this.connectManager.hasUser()) {
            if (openSignInScreenWithoutHost()) {
                return null;
            }
            ConnectLogin connectLogin = this.connectManager;
            LoginActivity dialogHost = connectLogin.getLoginDialogHost();
            SettingsDialog settingsDialog = null;
            if (dialogHost != null) {
                ConnectLogger.log("showSettings");
                connectLogin.progressDialog = new SettingsDialog(connectLogin, key, null, null, null);
                DialogUtils.showDialog(connectLogin.progressDialog);
                dialogHost.setSettingsDialog(connectLogin.progressDialog);
                settingsDialog = connectLogin.progressDialog;
            }
            return settingsDialog;
        }
        if (openSignInScreenWithoutHost()) {
            return null;
        }
        // Signed out with a live host, the manager's login dialog gets the chosen key and screen
        // along with the caller's flags and dialog callbacks.
        return this.connectManager.showLoginDialog(cancelable, screen, fullScreen, key, null, null, null, dialogCallbacks, forceShow);
    }
}
