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
import app.connect.account.ApiErrorReceiver;
import b.a.d0.a.account.CheckEnabledCallback;
import b.a.d0.a.account.ConnectAccount;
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
import app.push.dispatch.PushHandler;
import com.fenlerel.connect.common.push.PushMessage;
import b.a.verify.ui.AccountUtils;
import b.a.verify.ui.IdentityValidator;
import b.a.verify.ui.SettingsDialog;
import app.ui.AppContext;
import app.ui.AppHooks;
import app.ui.BaseActivity;
import app.features.FeatureFlags;
import app.fileops.SignInListener;
import app.resources2.UriOps;
import app.inapp.googleplay.IntentUtils;
import app.inapp.googleplay.LicenseFetchTask;
import app.inapp.googleplay.LicenseManager;
import app.files2.FeedbackUtils;
import app.files2.FileExtUtils;
import com.fenlerel.util.FileUtils;
import app.login.DialogCallbacks;
import app.login.FeedbackCallback;
import app.login.LoginActivity;
import app.login.LoginPrefs;
import app.login.LoginUiConfig;
import app.login.RedirectCallback;
import app.login.group.ProfileHandle;
import app.login.files.UserInfoHandle;
import app.chat.util.ChatUtils;
import app.contacts.ui.SyncManager;
import app.fileitems.FileEntry;
import app.offline.KeyBuilder;
import app.logging.Logger;
import app.office.util.AppExecutors;
import app.util.DialogUtils;
import app.prefs.PrefsUtils;
import archive.ArchiveUtils;
import app.promo.AppInitializer;
import app.promo.CacheCleaner;
import app.stats.UserProperties;
import app.files.DirPair;
import app.files.DirPairFactory;
import app.serial.util.StringUtils;
import app.async.BackgroundTask;

import com.google.firebase.messaging.RemoteMessage;
import com.fenlerel.android.ui.Debug;
import com.fenlerel.connect.BroadcastHelper;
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
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ConnectLoginImpl implements ILogin, ConnectLogin.ConnectEventListener {

    public ConnectLogin connectManager;
    public boolean settingsShown;
    public List<LoginListener> listeners = new ArrayList<>();

    public UserInfoHandle userInfoHandle;
    public ProfileHandle profileHandle;

    /**
     * Registers with the manager so ConnectLogin events reach onConnectEvent.
     */
    public ConnectLoginImpl(ConnectLogin connectManager) {
        this.connectManager = connectManager;
        connectManager.listeners.add(this);
    }

    @Override
    public void initialize() {
        connectManager.initialize();
    }

    /**
     * Refreshes startup state, cache and analytics so they follow the new push token.
     */
    @Override
    public void onNewToken(String token, Context context) {
        AppInitializer.refresh();
        IntentUtils.onNewToken(context);
        CacheCleaner.clean();
        Analytics.setToken(token);
    }

    @Override
    public boolean isLoggedIn() {
        return this.connectManager.hasUser();
    }

    /**
     * Returns null when a user is already logged in, since no dialog is needed.
     */
    @Override
    public Dialog showLoginIfNeeded(boolean cancelable, int screenType, boolean fullScreen) {
        if (this.connectManager.hasUser()) {
            return null;
        }
        return this.connectManager.showDefaultLogin(cancelable, screenType, fullScreen, true);
    }

    @Override
    public void onNewIntent(LoginActivity loginActivity, Intent intent) {
        ConnectLogin connectLogin = this.connectManager;
        connectLogin.dialogHostRef = new WeakReference<>(loginActivity);
    }

    @Override
    public void changeGroupImage(long groupId, boolean clear) {
        this.connectManager.userPhotos.changeImage(ConnectUserPhotos.ChangeImageType.GROUP_IMAGE, groupId, clear);
    }

    /**
     * Points every existing ConnectType handler at the new activity. Types without a handler are
     * created later in onResume.
     */
    @Override
    public void updateActivity(LoginActivity currentLoginActivity) {
        ConnectLogin connectLogin = this.connectManager;
        for (long type : ConnectType.values()) {
            ConnectTypeHandler activityLinker = connectLogin.connectListeners.get(type);
            if (activityLinker != null) {
                activityLinker.setActivity(currentLoginActivity);
            }
        }
    }

    @Override
    public void removeLoginListener(LoginListener loginListener) {
        this.listeners.remove(loginListener);
    }

    /**
     * LOGIN closes only the login dialog. Any other value closes the login, settings and logout
     * dialogs. The host is looked up again before each dismissal, and a missing host skips that
     * step.
     */
    @Override
    public void dismissDialogs(DismissDialogs dismissDialogs) {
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

    /**
     * Falls back to "zz" when no country is stored.
     */
    @Override
    public String getCountry() {
        return ArchiveUtils.getString("com.fenlerel.connect.client.connect.d", "COUNTRY", "zz");
    }

    @Override
    public ConnectProfileBridge getProfileBridge() {
        if (this.connectManager.getCurrentUser() == null) {
            return null;
        }
        return new ConnectProfileBridge(this.connectManager.getCurrentUser());
    }

    /**
     * Uses an anonymous client so the link can be sent without a logged-in user.
     */
    @Override
    public void sendDownloadLink(String email, PaymentOperator.RequestCallback callback) {
        ConnectLogin connectLogin = this.connectManager;
        ConnectApiClient client = ConnectLogin.createAnonymousClient(DialogUtils.getDeviceId(), ArchiveUtils.getLanguageCode());
        Applications applications = client.service(Applications.class);
        HashSet<String> emails = new HashSet<>(1);
        emails.add(email);
        ApiCall call = client.newCall(applications.sendWindowsDownloadLink(emails));
        SendLinkCallback sendLinkCallback = new SendLinkCallback(connectLogin, callback);
        call.enqueue(new ApiCallbackWrapper(call, sendLinkCallback));
    }

    /**
     * Null when there is no user or no token yet.
     */
    @Override
    @Nullable
    public String getToken() {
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
    public Dialog showLoginWithKey(boolean cancelable, boolean fullScreen, String redirectKey, int screenType, boolean forceShow) {
        return createLoginDialog(cancelable, fullScreen, redirectKey, screenType, null, null, null, null, forceShow);
    }

    /**
     * Stores the current device id before building the client, so the check carries it.
     */
    @Override
    public void checkConnectEnabled(@Nullable Runnable runnable) {
        ConnectLogin connectLogin = this.connectManager;
        connectLogin.deviceId = DialogUtils.getDeviceId();
        ConnectApiClient client = connectLogin.createUserClient();
        client.newCall(client.service(Connect.class).checkConnectEnabled(null)).enqueue(new CheckEnabledCallback(connectLogin, runnable));
    }

    @Override
    public boolean isConnectEnabled() {
        return this.connectManager.getSettings().enabled;
    }

    /**
     * Created lazily and then reused.
     */
    @Override
    public ProfileHandle getProfileHandle() {
        if (this.profileHandle == null) {
            this.profileHandle = new DefaultAccountStore();
        }
        return this.profileHandle;
    }

    /**
     * A logged-in user may hold at most 2 phone aliases and 3 email aliases. For example, with 2
     * phones already on file, another phone is refused. Without a user, any string that looks like
     * a phone number or email is accepted.
     */
    @Override
    public boolean canAddAlias(String alias) {
        boolean isPhone = AccountUtils.isPhone(alias);
        boolean isEmail = AccountUtils.isEmail(alias);
        if (this.connectManager.hasUser()) {
            List<Alias> aliases = this.connectManager.getCurrentUser().getProfile().getAliases();
            if (AccountUtils.isPhone(alias)) {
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
            } else if (AccountUtils.isEmail(alias)) {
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
        if (isPhone || isEmail) {
            return true;
        }
        return false;
    }

    @Override
    public boolean shouldShowLogin() {
        return !this.settingsShown && AccountUtils.isLoginSuggested();
    }

    @Override
    @Nullable
    public String getUserName() {
        ConnectAccount currentUser = this.connectManager.getCurrentUser();
        if (currentUser == null) {
            return null;
        }
        return currentUser.getProfile().getName();
    }

    @Override
    public Drawable getUserPhoto(int size) {
        return this.connectManager.userPhotos.getPhoto(size);
    }

    /**
     * Null unless the profile says the user has an email.
     */
    @Override
    @Nullable
    public String getUserEmail() {
        if (this.connectManager.getCurrentUser() == null || this.connectManager.getCurrentUser().getProfile() == null || !this.connectManager.getCurrentUser().getProfile().getHasEmail()) {
            return null;
        }
        return this.connectManager.getCurrentUser().getProfile().getEmail();
    }

    @Override
    public void addLoginListener(LoginListener loginListener) {
        this.listeners.add(loginListener);
    }

    /**
     * Created lazily and then reused.
     */
    @Override
    public UserInfoHandle getUserInfoHandle() {
        if (this.userInfoHandle == null) {
            this.userInfoHandle = new ConnectUserInfo();
        }
        return this.userInfoHandle;
    }

    @Override
    public Dialog showLogin(boolean cancelable, boolean fullScreen, boolean forceShow) {
        return showLoginWithKey(cancelable, fullScreen, null, 0, forceShow);
    }

    @Override
    public void initFacebookSdk() {
        this.connectManager.initFacebookSdk();
    }

    @Override
    public LoginCallback createLoginCallback() {
        return new ConnectLogin.NoOpLoginCallback();
    }

    /**
     * Cancels the pending refresh so it does not run while the activity is paused.
     */
    @Override
    public void onPause(LoginActivity loginActivity) {
        ConnectLogin connectLogin = this.connectManager;
        AppContext.mainHandler.removeCallbacks(connectLogin.refreshTask);
        if (connectLogin.pauseListener != null) {
            connectLogin.pauseListener.onPause();
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage, Context context) {
        PushHandler.handle(context, new PushMessage(remoteMessage));
        IntentUtils.onMessageReceived(context, remoteMessage);
    }

    @Override
    public LoginPrefs getLoginPrefs() {
        return this.connectManager.userPrefs;
    }

    /**
     * Runs the one-time startup of network work: it loads the cached "connect enabled" state,
     * refreshes it from the server when needed, and loads the user. The started flag is only set
     * once a live dialog host exists. If the host is gone, a later call retries.
     */
    @Override
    public void enableNetworkOperations() {
        Debug.check(FeatureFlags.isEnabled(false));
        ConnectLogin connectLogin = this.connectManager;
        ArchiveUtils.putBoolean("com.fenlerel.connect.client.connect.d", "NETWORK_OPS_ENABLED", true);
        if (!connectLogin.started) {
            WeakReference<LoginActivity> hostRef = connectLogin.dialogHostRef;
            if (hostRef != null && hostRef.get() != null) {
                connectLogin.started = true;
                ConnectLogin.ConnectSettings settings = connectLogin.getSettings();
                settings.enabled = ArchiveUtils.getBoolean("com.fenlerel.connect.client.connect.d", "enabled", FeatureFlags.isEnabledByDefault());
                // An expiration of -1 means no cached check exists. While the cached mark is still
                // in the future, the server is not asked again. Without a network, the check is
                // postponed to the next start.
                long expiration = PrefsUtils.getPreferences("com.fenlerel.connect.client.connect.d").getLong("expires", -1L);
                ConnectLogger.log("loading 'connection enabled' values from cache", "isConnectEnabled", settings.enabled,
                        "expiration", expiration);
                if (expiration != -1L && System.currentTimeMillis() < expiration) {
                    ConnectLogger.log("expiration mark not reached yet");
                } else if (!DialogUtils.isNetworkAvailable()) {
                    ConnectLogger.log("no nettwork access: will check connection access next time");
                } else {
                    ConnectApiClient client = connectLogin.createUserClient();
                    client.newCall(client.service(Connect.class).checkConnectEnabled(null)).enqueue(new EnabledCheckCallback(settings));
                }
                connectLogin.loadUser();
                // Resume a purchase that was waiting for the user to log in
                LicenseManager licenseManager = LicenseManager.getInstance();
                // A pending purchase is resumed only when there is no valid license and no fetch
                // is already running, which avoids starting two fetch tasks.
                if (licenseManager != null && !licenseManager.isLicenseValid() && !LicenseManager.fetchInProgress && licenseManager.hasPendingPurchase()) {
                    ILogin login = AppContext.getLogin();
                    if (login != null) {
                        PaymentOperator operator = login.getPaymentOperator();
                        if (operator != null) {
                            new LicenseFetchTask(licenseManager, operator).executeOnExecutor(AppExecutors.background, new Void[0]);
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
    public TokenListener createTokenListener() {
        return new ConnectLogin.PushTokenListener();
    }

    /**
     * Maps the event type ordinal to a listener method, so the case numbers depend on the
     * declaration order of ConnectEvent.Type. Reordering that enum changes which callback fires.
     * The data casts assume each type carries the matching payload: a String, Boolean, or Set.
     */
    public void dispatchConnectEvent(ConnectEvent connectEvent) {
        for (LoginListener loginListener : this.listeners) {
            switch (connectEvent.type.ordinal()) {
                case 0:
                    loginListener.onLoggedIn((String) connectEvent.data);
                    break;
                case 1:
                    loginListener.onLoggedOut();
                    break;
                case 2:
                    loginListener.onUserChanged();
                    break;
                case 3:
                    loginListener.onConnectEnabledChanged((Boolean) connectEvent.data);
                    break;
                case 4:
                    loginListener.onLicensesChanged((Set) connectEvent.data);
                    break;
                case 5:
                    loginListener.onProfileUpdated();
                    break;
                case 6:
                    // The last case, so falling through into default does nothing extra.
                    loginListener.onAliasAdded((String) connectEvent.data);
                default:
                    break;
            }
        }
    }

    /**
     * Mirrors registerReceivers and uses the same locks.
     */
    @Override
    public void unregisterReceivers(BroadcastHelper helper) {
        ConnectLogin connectLogin = this.connectManager;
        synchronized (connectLogin.tokenUpdatedReceiver) {
            ConnectLogger.log("unregister broadcast TOKEN_UPDATED");
            helper.unregister(BroadcastHelper.Type.TOKEN_UPDATED);
        }
        synchronized (connectLogin.apiErrorReceiver) {
            ConnectLogger.log("unregister broadcast API_ERROR");
            helper.unregister(BroadcastHelper.Type.API_ERROR);
        }
        helper.unregister(BroadcastHelper.Type.USER_CHANGED);
    }

    /**
     * Restores the camera output Uri saved in onSaveInstanceState, so a photo taken before the
     * activity was recreated can still be found.
     */
    @Override
    public void onCreate(LoginActivity loginActivity, Bundle bundle) {
        ConnectLogin connectLogin = this.connectManager;
        if (bundle != null) {
            bundle.getBoolean("initialize_facebook_sdk", true);
        }
        if (connectLogin.userPhotos == null) {
            connectLogin.userPhotos = new ConnectUserPhotos(connectLogin);
        }
        ConnectUserPhotos connectUserPhotos = connectLogin.userPhotos;
        if (bundle != null && bundle.getParcelable("photoUri") != null) {
            connectUserPhotos.photoUri = (Uri) bundle.getParcelable("photoUri");
        }
        connectLogin.dialogHostRef = new WeakReference<>(loginActivity);
    }

    @Override
    public ProfileHandle getUserProfileHandle() {
        return this.connectManager.getCurrentUser() == null ? null : new UserProfileHandle(this.connectManager.getCurrentUser());
    }

    @Override
    public UserInfoHandle getUserAccountInfo() {
        return this.connectManager.getCurrentUser() == null ? null : new UserAccountInfo(this.connectManager.getCurrentUser());
    }

    /**
     * Payments go through ConnectLogin only when Connect is enabled and the feature flag is on,
     * otherwise null.
     */
    @Override
    @Nullable
    public PaymentOperator getPaymentOperator() {
        if (isConnectEnabled()) {
            if (FeatureFlags.isEnabled(false)) {
                return this.connectManager;
            }
        }
        return null;
    }

    /**
     * Blocks the calling thread until the sign-in callback opens the condition variable. It must
     * not be called on the thread that delivers that callback, or it waits forever.
     */
    @Override
    public void signInAndWait(@NonNull String userName, @NonNull String password, @Nullable String extra) {
        ConditionVariable variable = new ConditionVariable();
        this.connectManager.signIn(userName, password, (error, success) -> {
            SignInListener signInListener = AppContext.signInListener;
            if (signInListener != null) {
                signInListener.onSignInResult(error, success);
            }
            variable.open();
        }, null);
        variable.block();
    }

    @Override
    public String getCurrentAlias() {
        ConnectAccount currentUser = this.connectManager.getCurrentUser();
        if (currentUser != null) {
            UserProfile profile = currentUser.getProfile();
            if (profile != null) {
                return profile.getCurrentAlias();
            }
        }
        return null;
    }

    /**
     * Uses a fresh client bound to the given account, because there may be no session yet. The
     * listener always gets a null second argument.
     */
    @Override
    public void signInByXchange(@NonNull String accountId, @NonNull String xchangeCode, @NonNull LoginCompleteListener loginCompleteListener, @Nullable String extra) {
        ConnectLogin connectLogin = this.connectManager;
        ApiResultHandler resultHandler = (error, success) -> {
            SignInListener signInListener = AppContext.signInListener;
            if (signInListener != null) {
                signInListener.onSignInResult(error, success);
            }
            loginCompleteListener.onComplete(error, null);
        };
        ConnectLogger.log("signInByXchange", accountId, xchangeCode);
        String deviceId = DialogUtils.getDeviceId();
        String localeLanguage = ArchiveUtils.getLanguageCode();
        String clientId = RemoteConfig.getClientId();
        String clientSecret = RemoteConfig.getClientSecret();
        ConnectApiClient apiClient = new ConnectApiClient(clientId, clientSecret, localeLanguage, deviceId, accountId, null);
        apiClient.newCall(apiClient.service(Auth.class).signInByXChangeCode(xchangeCode)).enqueue(connectLogin.new SignInCallback("sign in", resultHandler, null, null));
    }

    /**
     * Initializes ConnectLogin before registering, so the receivers exist. Each registration holds
     * that receiver's lock, the same lock unregisterReceivers takes, so a register and an
     * unregister of one receiver do not interleave.
     */
    @Override
    public void registerReceivers(BroadcastHelper helper) {
        ConnectLogin connectLogin = this.connectManager;
        connectLogin.initialize();
        ConnectLogin.TokenUpdatedReceiver tokenUpdatedReceiver = connectLogin.tokenUpdatedReceiver;
        synchronized (tokenUpdatedReceiver) {
            ConnectLogger.log("register broadcast TOKEN_UPDATED");
            helper.register(BroadcastHelper.Type.TOKEN_UPDATED, tokenUpdatedReceiver);
        }
        ApiErrorReceiver apiErrorReceiver = connectLogin.apiErrorReceiver;
        synchronized (apiErrorReceiver) {
            ConnectLogger.log("register broadcast API_ERROR");
            helper.register(BroadcastHelper.Type.API_ERROR, apiErrorReceiver);
        }
        UserChangedListener userChangedListener = new UserChangedListener(connectLogin);
        Logger.log(3, "MSConnect", "register Broadcast user helper");
        helper.register(BroadcastHelper.Type.USER_CHANGED, userChangedListener);
    }

    @Override
    public String getAccountId() {
        if (this.connectManager.getCurrentUser() == null) {
            return null;
        }
        return this.connectManager.getCurrentUser().getAccountId();
    }

    @Override
    @Nullable
    public PlatformsInfo getPlatformsInfo() {
        // Assumes a logged-in session always has a token.
        ConnectSession currentUser = this.connectManager.getCurrentUser();
        if (currentUser != null) {
            return currentUser.tokenAndExpiration.getApiToken().getPlatformsInfo();
        }
        return null;
    }

    /**
     * Every registered ConnectType handler sees each result first. Then the photo flow is handled:
     * after a successful pick or capture, the image is copied into a temp file via a square 1:1
     * crop capped at 400x400. When the crop returns with -1 (RESULT_OK), the cropped file is
     * decoded and uploaded.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        ConnectLogin connectLogin = this.connectManager;
        ConnectLogger.log("FenleRelConnect onActivityResult", requestCode, resultCode, intent);
        for (long type : ConnectType.values()) {
            ConnectTypeHandler handler = connectLogin.connectListeners.get(type);
            if (handler != null) {
                handler.onActivityResult(requestCode, resultCode, intent);
            }
        }
        ConnectUserPhotos connectUserPhotos = connectLogin.userPhotos;
        // Any failure, such as an unreadable stream or a missing host activity, is only logged so
        // that result handling never crashes the caller.
        try {
            if (connectUserPhotos != null) {
                if (requestCode == 6709 && resultCode == -1) {
                    Bitmap bitmap = BitmapFactory.decodeStream(connectUserPhotos.getContext().getContentResolver().openInputStream(connectUserPhotos.cropUri));
                    connectUserPhotos.uploadImage(bitmap, connectUserPhotos.changeType);
                } else {
                    if (requestCode == 6709 && resultCode == 5234) {
                        Toast.makeText(connectUserPhotos.getContext(), R.string.invalid_group_image_size, Toast.LENGTH_SHORT).show();
                    }
                    if (resultCode == -1 && (requestCode == 5433 || requestCode == 5432)) {
                        Uri imageUri = intent == null ? null : intent.getData();
                        // For this request code the capture writes to photoUri instead of
                        // returning data, so the saved Uri is used as a fallback.
                        if (imageUri == null && requestCode == 5432) {
                            imageUri = connectUserPhotos.photoUri;
                        }
                        if (imageUri == null) {
                            ConnectLogger.log("error taking photo");
                        } else {
                            File tempFile = File.createTempFile("UserPhoto", "png", AppContext.get().getFilesDir());
                            connectUserPhotos.cropFile = tempFile;
                            Uri outputUri = Uri.fromFile(tempFile);
                            connectUserPhotos.cropUri = outputUri;
                            Intent cropIntent = new Intent();
                            cropIntent.setData(imageUri);
                            cropIntent.putExtra("output", outputUri);
                            cropIntent.putExtra("aspect_x", 1);
                            cropIntent.putExtra("aspect_y", 1);
                            cropIntent.putExtra("max_x", 400);
                            cropIntent.putExtra("max_y", 400);
                            Activity activity = connectUserPhotos.connect.getLoginDialogHost();
                            cropIntent.setClass(activity, CropImageActivity.class);
                            activity.startActivityForResult(cropIntent, 6709);
                        }
                    }
                }
            }
        } catch (Throwable error) {
            ConnectLogger.log("error handling on activity result for photo chooser", error);
        }
    }

    @Override
    public void openMyAccount(Context context, LoginRedirectType loginRedirectType, RedirectCallback callback) {
        ConnectAccount currentUser = this.connectManager.getCurrentUser();
        if (currentUser == null) {
            AccountUtils.showMessage(this.connectManager.getLoginDialogHost(), 0, R.string.account_server_not_available_err_msg);
            if (callback != null) {
                callback.onDone();
                return;
            }
            return;
        }
        // Exchanges the session for a one-time code so the web account page opens already signed
        // in. The callback, when given, is called exactly once on every path.
        ArchiveUtils.withProgress(context, currentUser.newCall(currentUser.auth().issueXChangeCode("com.fenlerel.web"))).enqueue(new ApiCallback<String>() {
            @Override
            public void onResult(ApiResponse<String> apiResponse) {
                if (apiResponse.isSuccessful()) {
                    String code = apiResponse.result;
                    if (TextUtils.isEmpty(code)) {
                        AccountUtils.showMessage(ConnectLoginImpl.this.connectManager.getLoginDialogHost(), 0, R.string.account_server_not_available_err_msg);
                        if (callback != null) {
                            callback.onDone();
                        }
                    } else {
                        String accountId = ConnectLoginImpl.this.connectManager.getAccountId();
                        Uri parse = Uri.parse(ServerUrls.getWebUrl() + "/my-account/?xchange=" + code + "&aid=" + accountId);
                        Intent intent = new Intent("android.intent.action.VIEW", parse);
                        ((IntentUtils) null).openIntent(ConnectLoginImpl.this.connectManager.getLoginDialogHost(), intent);
                        if (callback != null) {
                            callback.onDone();
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onDone();
                    }
                    if (!apiResponse.handled) {
                        // An identity that is not yet validated starts the validation flow. A
                        // client error shows the generic server message, and anything else shows
                        // the server's own message. Responses already handled elsewhere are
                        // skipped.
                        if (apiResponse.error.getApiErrorCode().in(ApiErrorCode.identityNotValidatedYet)) {
                            new IdentityValidator(ConnectLoginImpl.this.connectManager, ConnectLoginImpl.this.connectManager.getLoginDialogHost()).run(null);
                        } else if (apiResponse.error.getApiErrorCode().in(ApiErrorCode.clientError)) {
                            AccountUtils.showMessage(ConnectLoginImpl.this.connectManager.getLoginDialogHost(), 0, R.string.account_server_not_available_err_msg);
                        } else {
                            AccountUtils.showError(ConnectLoginImpl.this.connectManager.getLoginDialogHost(), apiResponse.getErrorMessage());
                        }
                    }
                }
            }

            @Override
            public boolean onCancel() {
                return true;
            }
        });
    }

    /**
     * Without a callback there is nobody to report to, so nothing is requested. Every failure
     * path, including cancel, reports onFailure.
     */
    @Override
    public void openFeedback(@Nullable FeedbackCallback callback) {
        if (callback == null) {
            return;
        }
        ConnectAccount currentUser = this.connectManager.getCurrentUser();
        if (currentUser == null) {
            ((HelpAndFeedback.CodeCallback) callback).onFailure();
            return;
        }
        ArchiveUtils.withProgress(AppContext.get(), currentUser.newCall(currentUser.auth().issueXChangeCode("com.fenlerel.web"))).enqueue(new ApiCallback<String>() {
            @Override
            public boolean onCancel() {
                ((HelpAndFeedback.CodeCallback) callback).onFailure();
                return true;
            }

            @Override
            public void onResult(ApiResponse<String> apiResponse) {
                if (apiResponse.isSuccessful()) {
                    String code = apiResponse.result;
                    if (TextUtils.isEmpty(code)) {
                        ((HelpAndFeedback.CodeCallback) callback).onFailure();
                        return;
                    }
                    String accountId = ConnectLoginImpl.this.connectManager.getAccountId();
                    HelpAndFeedback.CodeCallback feedbackCallback = (HelpAndFeedback.CodeCallback) callback;
                    FeedbackUtils.showFeedback(feedbackCallback.owner.getActivity(), code, accountId);
                    HelpAndFeedback.onFeedbackPageOpened(feedbackCallback.owner, true);
                    return;
                }
                ((HelpAndFeedback.CodeCallback) callback).onFailure();
            }
        });
    }

    /**
     * Falls back to en_US when no normalized language is stored.
     */
    @Override
    public String getLanguage() {
        return ArchiveUtils.getString("com.fenlerel.connect.client.connect.d", "LANG_NORM", "en_US");
    }

    /**
     * Assumes userPhotos was already created in onCreate.
     */
    @Override
    public void onSaveInstanceState(Bundle bundle) {
        Uri uri = this.connectManager.userPhotos.photoUri;
        if (uri != null) {
            bundle.putParcelable("photoUri", uri);
        }
    }

    @Override
    public void onStart(LoginActivity loginActivity) {
        ConnectLogin connectLogin = this.connectManager;
        connectLogin.dialogHostRef = new WeakReference<>(loginActivity);
    }

    /**
     * Listener for ConnectLogin events. Login and logout side effects happen here, before the
     * event reaches the app's LoginListeners. Dispatch is always posted to the main handler, so
     * listeners run on the UI thread even when this is called from a network callback.
     */
    @Override
    public void onConnectEvent(ConnectEvent connectEvent) {
        if (ConnectEvent.Type.loggedIn == connectEvent.type) {
            UserProperties.set("loggedInMSConnect ", Boolean.TRUE);
            BroadcastHelper.broadcastManager.sendBroadcast(new Intent("com.fenlerel.login.state.change"));
        }
        if (ConnectEvent.Type.loggedOut == connectEvent.type) {
            if (AppHooks.isBackgroundAllowed()) {
                // Cache and file deletion can be slow, so it runs off the main thread when
                // background work is allowed.
                new BackgroundTask(() -> clearLocalAccountData(connectEvent)).start();
            } else {
                clearLocalAccountData(connectEvent);
            }
        }
        AppContext.mainHandler.post(() -> dispatchConnectEvent(connectEvent));
    }

    @Override
    public Dialog showLoginWithCallbacks(boolean cancelable, boolean fullScreen, String redirectKey, int screenType, DialogCallbacks dialogCallbacks, boolean forceShow) {
        return createLoginDialog(cancelable, fullScreen, redirectKey, screenType, null, null, null, dialogCallbacks, forceShow);
    }

    /**
     * Without a session the request fails at once with accountNotFound, and no call is made.
     */
    @Override
    public void createSubscription(@NonNull String subscriptionKey, @NonNull PaymentOperator.RequestCallback subscriptionUrlCallback) {
        ConnectLogin connectLogin = this.connectManager;
        ConnectSession session = connectLogin.session;
        if (session == null) {
            ApiException exception = new ApiException(ApiErrorCode.accountNotFound);
            ((SubscriptionKeyDialog) subscriptionUrlCallback).onError(exception);
        } else {
            ConnectApiClient client = session.client;
            client.newCall(client.service(Subscriptions.class).createSubscription(subscriptionKey)).enqueue(new SubscriptionCallback(connectLogin, subscriptionUrlCallback));
        }
    }

    @Override
    public LoginUiConfig getUiConfig() {
        return ConnectUiConfig.INSTANCE;
    }

    @Override
    public int getLoginItemId() {
        return R.id.drawer_top_header_item_login;
    }

    /**
     * Makes this activity the dialog host and lazily creates one handler per ConnectType; existing
     * handlers are kept. It also starts a verification call when the activity was opened from a
     * verification link.
     */
    @Override
    public void onResume(LoginActivity loginActivity) {
        ConnectLogin connectLogin = this.connectManager;
        ConnectLogin.VerifyRequest verifyRequest = null;
        BaseActivity.assertSubclass(loginActivity);
        connectLogin.dialogHostRef = new WeakReference<>(loginActivity);
        for (long type : ConnectType.values()) {
            if (!connectLogin.connectListeners.containsKey(type)) {
                connectLogin.connectListeners.put(type,
                        type == 2L ? new ConnectTypeHandler.TypeTwoHandler(connectLogin)
                        : type == 3L ? new ConnectTypeHandler.TypeThreeHandler(connectLogin)
                        : type == 6L ? new ConnectTypeHandler.TypeSixHandler(connectLogin)
                        : type == 5L ? new ConnectTypeHandler.TypeFiveHandler(connectLogin)
                        : new ConnectTypeHandler.DefaultHandler(connectLogin));
            }
        }
        // An account verification link carries the account id and the code
        Intent intent = loginActivity.getIntent();
        ConnectLogger.log("checkIfIntentVerify");
        // Only links under the server's /vrf path count. Missing aid or code parameters come
        // through as null.
        if (intent != null && intent.getData() != null
                && intent.getData().toString().startsWith(RemoteConfig.getServerUrl() + "/vrf")) {
            Uri data = intent.getData();
            verifyRequest = new ConnectLogin.VerifyRequest(data.getQueryParameter("aid"), data.getQueryParameter("code"));
        }
        ConnectLogger.log(verifyRequest);
        if (verifyRequest != null) {
            ConnectApiClient client = connectLogin.createUserClient();
            client.newCall(client.service(Auth.class).verify(verifyRequest.accountId, verifyRequest.code)).enqueue(new VerifyCallback(connectLogin));
        }
        SettingsDialog settingsDialog = connectLogin.progressDialog;
        if (settingsDialog != null) {
            // resumedBefore skips the refresh on the dialog's first resume, so the dialog is only
            // reloaded when returning to it.
            if (settingsDialog.resumedBefore && settingsDialog.isShowing()) {
                AppContext.mainHandler.post(() -> settingsDialog.refresh());
            }
            settingsDialog.resumedBefore = true;
        }
    }

    /**
     * Runs on logout, on a background task when AppHooks allows it, or else on the calling thread.
     * It wipes everything stored locally for the account that just logged out. The logged-out
     * account is read from the event data, which may be null, so every account-specific step is
     * guarded by an empty accountId check.
     */
    public final void clearLocalAccountData(ConnectEvent connectEvent) {
        String accountId = (connectEvent.data != null) ? ((ConnectAccount) connectEvent.data).getAccountId() : null;
        File externalCache = null;
        try {
            externalCache = AppContext.get().getExternalCacheDir();
        } catch (Exception ignored) {
        }
        if (externalCache != null) {
            FileUtils.delete(externalCache);
        }
        File cacheDir = null;
        try {
            cacheDir = AppContext.get().getCacheDir();
        } catch (Exception ignored) {
        }
        if (cacheDir != null) {
            FileUtils.delete(cacheDir);
        }
        String shPreffIndicator = AppContext.get().getFilesDir().getParent();
        String sharedPrefsFolder = StringUtils.join(StringUtils.stringOf(shPreffIndicator), File.separator, "shared_prefs");
        File sharedPrefs = new File(sharedPrefsFolder);
        sharedPrefs.mkdirs();
        File googleDriver = new File(sharedPrefs, "_tfp_gd");
        googleDriver.mkdirs();
        // Per-account preferences are cleared through the API first and then deleted as files.
        // This way neither the in-memory copy nor the XML and its .bak backup survive. The Debug
        // checks assert that both files are really gone.
        if (!TextUtils.isEmpty(accountId)) {
            AppContext.get().getSharedPreferences(accountId, 0).edit().clear().commit();
            File accountXmlPrefs = new File(sharedPrefs, accountId + ".xml");
            accountXmlPrefs.delete();
            Debug.check(!accountXmlPrefs.exists());
            File accountBakPrefs = new File(sharedPrefs, accountId + ".bak");
            accountBakPrefs.delete();
            Debug.check(!accountBakPrefs.exists());
        }
        // This list holds the names of per-user preference files. Each listed file is cleared
        // before the list itself is emptied, so no name is lost while its file still holds data.
        SharedPreferences listPref = AppContext.get().getSharedPreferences("personal_shared_prefs_list", 0);
        for (String key : listPref.getAll().keySet()) {
            AppContext.get().getSharedPreferences(key, 0).edit().clear().commit();
        }
        listPref.edit().clear().commit();
        if (!TextUtils.isEmpty(accountId)) {
            try {
                File groupDownload = new File(FileExtUtils.getDownloadDir(), accountId);
                FileUtils.delete(groupDownload);
            } catch (Throwable ignored) {
            }
        }
        // The account id can be null here, in which case appendPath receives null for the cloud
        // root's path.
        Uri uri = FileEntry.rootUri.buildUpon().authority("dorleria").appendPath(accountId).build();
        UriOps.accountMethods.deleteAccount(uri);
        SyncManager.reset();
        DirPair backupDir = DirPairFactory.create(KeyBuilder.build(accountId, "available_offline_files_"));
        // listFiles returns null when the directory is missing or unreadable, so the loop and the
        // altDir creation are skipped in that case. The directory itself is still deleted
        // afterwards.
        File[] listFiles = backupDir.dir.listFiles();
        if (listFiles != null) {
            for (File file : listFiles) {
                FileUtils.delete(file);
            }
            backupDir.altDir.mkdirs();
        }
        FileUtils.delete(backupDir.dir);
        Debug.check(!backupDir.dir.exists());
        UriOps.accountMethods.deleteAllCachedEntryData();
        UriOps.getBackupOps().flush();
        // Clearing the default preferences wipes app-wide settings as well, not only account data.
        // apply() writes asynchronously, unlike the commit() calls above.
        SharedPreferences shp = PreferenceManager.getDefaultSharedPreferences(AppContext.get());
        if (shp != null) {
            shp.edit().clear().apply();
        }
        // The property key contains a trailing space, and it must match the key set in
        // onConnectEvent exactly.
        UserProperties.set("loggedInMSConnect ", Boolean.FALSE);
        Intent stateIntent = new Intent("com.fenlerel.login.state.change");
        BroadcastHelper.broadcastManager.sendBroadcast(stateIntent);
        ChatUtils.resetChatsState();
    }

    /**
     * Opens the settings dialog when a user is logged in, otherwise the login dialog. An explicit
     * redirect key always wins. With no key and pending chat data, the pending-chats key and
     * screen 4 are used instead. settingsShown is set either way, so shouldShowLogin stops
     * suggesting login afterwards.
     */
    public Dialog createLoginDialog(boolean cancelable, boolean fullScreen, String redirectKey, int screenType, String autoClickProvider, String addAccountConstants, SettingsListener loginListener, DialogCallbacks dialogCallbacks, boolean forceShow) {
        String key;
        int screen;
        // Pending collaboration chats are opened once the user is logged in
        if (redirectKey != null || (TextUtils.isEmpty(null) && TextUtils.isEmpty(AccountUtils.getPendingChatsData()))) {
            key = redirectKey;
            screen = screenType;
        } else {
            key = "open_collaboration_chats_on_login_key";
            screen = 4;
        }
        this.settingsShown = true;
        if (this.connectManager.hasUser()) {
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
            // Returns null when there is no dialog host to show settings on.
            return settingsDialog;
        }
        return this.connectManager.showLoginDialog(cancelable, screen, fullScreen, key, null, null, null, dialogCallbacks, forceShow);
    }
}
