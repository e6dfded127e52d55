/*
 * Keeps the signed-in account of a connect service in step with a token cached as JSON in the
 * connect preferences file. Sign-in, phone verification, exchange-code and connect-by-id calls
 * pass new tokens to storeUser. storeUser writes the cache, updates the device account, re-arms
 * the refresh timer and rebuilds currentUser through reloadUser. reloadUser also replaces
 * userPrefs and publishes a user key to UserChangedListener; ConnectEventListeners hear login,
 * logout, profile and enabled-state events. initialize must run first, because refreshProfile and
 * verifyNumber read the userPrefs that reloadUser creates. The class also caches bulk feature
 * answers with an expiry, saves country and language headers, starts the Facebook SDK once, and
 * sends push tokens and device info.
 */
package b.a.d0.a.account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.AppContext;
import app.net.rpc.ApiCall;
import app.net.rpc.ApiCallback;
import com.fenlerel.connect.client.auth.AuthenticatorUtilsKtKt;
import kotlin.Unit;
import app.net.rpc.ApiCallbackWrapper;
import app.net.rpc.ApiResponse;
import app.net.rpc.ApiResultHandler;
import app.net.rpc.ConnectApiClient;
import app.image.display.ConnectLogger;
import app.connect.login.ConnectLoginImpl;
import b.a.verify.ui.AccountUtils;
import b.a.verify.ui.SettingsDialog;
import app.login.LoginHost;
import app.login.SettingsBase;
import app.login.DialogCallbacks;
import app.login.LoginActivity;
import app.login.LoginPrefs;
import app.login.MainDrawerHelper;
import app.connect.login.AccountSyncBase;
import app.features.FeatureFlags;
import app.ui.TraceLog;
import b.a.verify.ui.SignInDialog;
import com.fenlerel.connect.common.io.CommandServer;
import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsFactory;
import app.logging.Logger;
import app.util.DialogUtils;
import app.syncprefs.PrefsHelper;
import archive.ArchiveUtils;

import com.facebook.FacebookSdk;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fenlerel.android.ui.Debug;
import com.fenlerel.connect.client.common.TimestampedBulkFeatureResult;
import com.fenlerel.connect.client.connect.ApiTokenAndExpiration;
import com.fenlerel.connect.client.connect.ConnectEvent;
import com.fenlerel.connect.client.connect.ConnectUserPhotos;
import com.fenlerel.connect.common.api.Applications;
import com.fenlerel.connect.common.api.Auth;
import com.fenlerel.connect.common.api.Connect;
import com.fenlerel.connect.common.api.Payments;
import com.fenlerel.connect.common.beans.ApiToken;
import com.fenlerel.connect.common.beans.ConnectType;
import com.fenlerel.connect.common.beans.UserProfile;
import com.fenlerel.connect.common.io.ApiErrorCode;
import com.fenlerel.connect.common.io.ApiException;
import com.fenlerel.connect.common.io.CommandClient;
import com.fenlerel.connect.common.io.CommandServer;
import com.fenlerel.login.ILogin;
import com.fenlerel.monetization.MonetizationUtils;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

/**
 * One object holds the session for the process, and getInstance reaches it through the app
 * component. In this class currentUser is assigned only in reloadUser, so the cache, the refresh
 * timer and the listeners stay consistent only if changes go through storeUser, reloadUser or
 * logout.
 */
public class ConnectLogin implements ILogin.LoginCallbacks, UserChangedListener.UserChangeListener {
    /**
     * Created in the static initializer, after the process-wide server error callback is
     * installed.
     */
    public static final AtomicInteger instanceCounter;
    public final LoginHost appSettings;
    /**
     * Wrapped as a synchronized list because notifyListeners locks it for the whole dispatch. Adds
     * and removes from other threads wait until every listener has been called.
     */
    public List<ConnectEventListener> listeners = Collections.synchronizedList(new ArrayList<>());
    /**
     * Held weakly so that keeping this manager alive does not keep the activity alive. When the
     * reference is unset or the activity has been collected, getLoginDialogHost gives null and
     * showLoginDialog shows nothing.
     */
    public WeakReference<LoginActivity> dialogHostRef;
    /**
     * Created once by initialize, under userPhotosLock, together with refreshReceiver.
     */
    public ApiErrorListener sessionHelper;
    public UserRefreshReceiver refreshReceiver;
    @Nullable
    public ConnectAccount currentUser;
    /**
     * Replaced on every reloadUser with a sync object bound to the reloaded account. It must exist
     * before refreshProfile or the signed-in branch of verifyNumber runs.
     */
    public AccountSyncBase userPrefs;
    public final SettingsBase featureFlags;
    /**
     * reloadUser publishes currentUser while holding this lock and then calls notifyAll. A thread
     * waiting on this lock therefore wakes only after the new user is in place.
     */
    public Object refreshLock = new Object();
    public ConnectPrefs settings;
    /**
     * Guards the one-time creation of helpers in initialize, so two concurrent calls build them
     * once.
     */
    public Object userPhotosLock = new Object();
    public ConnectUserPhotos userPhotos;
    /**
     * logout dismisses and clears this dialog. It shows a fresh sign-in dialog only when this
     * field was non-null at that moment.
     */
    public SettingsDialog progressDialog;
    /**
     * Keyed by the profile's connect type. logoutUser looks up the handler for the signed-out
     * account's type and calls its signOut.
     */
    public Map<Long, ConnectTypeHandler> connectListeners = new HashMap<>();
    public volatile PauseListener pauseListener;
    public volatile ILogin.LoginStateListener loginCallback;
    /**
     * The Android id read at construction. createUserClient and every ConnectAccount built in
     * reloadUser reuse it.
     */
    public String deviceId;
    /**
     * A single Runnable instance, so postRefreshApiAccess can remove it before posting it again.
     * This keeps at most one token refresh pending on the main handler.
     */
    public RefreshTokenTask refreshTask = new RefreshTokenTask();
    public boolean dialogShowing = false;
    /**
     * Set once the network work (connect-enabled check, user load) has been started.
     */
    public boolean started;

    /**
     * Posted on AppContext.handler by postRefreshApiAccess. When the delay runs out it starts the
     * refresh flow in refreshApiAccess2.
     */
    public class RefreshTokenTask implements Runnable {
        public RefreshTokenTask() {
        }

        @Override
        public void run() {
            ConnectLogger.log("RefreshApiTokenRunnable.run");
            ConnectLogin.this.refreshApiAccess2();
        }
    }

    /**
     * Only stores its inputs and reads the device id. Token loading, helper creation and network
     * work wait for initialize.
     */
    public ConnectLogin(LoginHost appSettings, SettingsBase featureFlags) {
        this.appSettings = appSettings;
        this.featureFlags = featureFlags;
        this.deviceId = DialogUtils.getAndroidId();
    }

    @Deprecated
    @NonNull
    public static ConnectLogin getInstance() {
        // Casts the app component to ConnectLoginImpl, so a component of another type fails here
        // with a ClassCastException.
        return ((ConnectLoginImpl) AppContext.getComponent()).connectManager;
    }

    @NonNull
    public static ConnectApiClient createApiClient(String deviceId, String lang) {
        String baseUrl = RemoteConfig.getApiUrl();
        String apiKey = RemoteConfig.getMscClientId();
        return new ConnectApiClient(baseUrl, apiKey, deviceId, lang, null, null);
    }

    /**
     * Uses the apps address with "/events" appended and the device id from
     * DialogUtils.getDeviceId, not the Android id that the other factories receive.
     */
    public static ConnectApiClient createDefaultClient() {
        String baseUrl = RemoteConfig.getAppsAddress() + "/events";
        String apiKey = RemoteConfig.getMscClientId();
        String lang = ArchiveUtils.getLanguage();
        return new ConnectApiClient(baseUrl, apiKey, DialogUtils.getDeviceId(), lang, null, null);
    }

    public static ConnectApiClient createEventsClient(String deviceId, String lang) {
        // Same shape as createDefaultClient, but on the connect address, with the device id and
        // language that the caller passes in.
        String baseUrl = RemoteConfig.getConnectAddress() + "/events";
        String apiKey = RemoteConfig.getMscClientId();
        return new ConnectApiClient(baseUrl, apiKey, deviceId, lang, null, null);
    }

    /**
     * Returns null both when no token is stored and when the stored JSON cannot be read. A corrupt
     * cache therefore behaves exactly like being signed out in reloadUser and
     * postRefreshApiAccess.
     */
    public static ApiTokenAndExpiration loadApiToken() {
        ApiTokenAndExpiration api;
        String value = ArchiveUtils.getString("com.fenlerel.connect.client.connect.d", "com.fenlerel.connect.client.connect.ApiTokenAndExpiration", null);
        try {
            api = value != null ? CommandServer.MAPPER.readValue(value, ApiTokenAndExpiration.class) : null;
        } catch (JsonMappingException e) {
            ConnectLogger.log("error reading mapped value", e);
            api = null;
        } catch (JsonParseException e) {
            ConnectLogger.log("error reading mapped value", e);
            api = null;
        } catch (IOException e) {
            ConnectLogger.log("error reading mapped value", e);
            api = null;
        }

        return api;
    }

    /**
     * A null argument removes the cached entry, which is how logout clears the session. A failed
     * JSON write is only logged, so the previously stored token stays in place.
     */
    public static void saveTokenCache(ApiTokenAndExpiration api) {
        if (api == null) {
            PrefsHelper.getPreferences("com.fenlerel.connect.client.connect.d").edit().remove("com.fenlerel.connect.client.connect.ApiTokenAndExpiration").apply();
        } else {
            try {
                String apiString = CommandServer.MAPPER.writeValueAsString(api);
                ArchiveUtils.putString("com.fenlerel.connect.client.connect.d", "com.fenlerel.connect.client.connect.ApiTokenAndExpiration", apiString);
            } catch (IOException e) {
                ConnectLogger.log("error writing mapped object", e);
            }

        }
    }

    public boolean isSignedIn() {
        // Signed in requires a loaded user and a registered login callback together.
        return this.hasUser() && this.loginCallback != null;
    }

    /**
     * Returns null without creating a dialog when no host activity is available. Otherwise the
     * dialog is registered with DialogUtils before the host shows it. The callers in this class
     * pass no listener or callbacks.
     */
    @Nullable
    public SignInDialog showLoginDialog(boolean newAddAccount, int limitedScope, boolean canAddTrial, String existingUsername, String requiredEmail, String requiredMsg, ILogin.LoginStateListener loginCB, DialogCallbacks dialogCallbacks, boolean forceOldUI) {
        LoginActivity host = this.getLoginDialogHost();
        if (host == null) {
            return null;
        } else {
            ConnectLogger.log("showLogin");
            SignInDialog d = new SignInDialog(this, newAddAccount, limitedScope, canAddTrial, existingUsername, requiredEmail, requiredMsg, loginCB, dialogCallbacks);

            DialogUtils.registerDialog(d);
            // The analytics event is sent only for scope value 9, before the host receives the
            // dialog.
            if (limitedScope == 9) {
                AnalyticsEvent event = AnalyticsFactory.create("welcome_to_premium_shown");
                event.put("welcome_to_premium_shown", "welcome_on_sign_in_screen");
                event.send();
            }

            host.setLoginDialog(d);
            return d;
        }
    }

    /**
     * Leaves the username, required email, message, state listener and dialog callbacks null.
     */
    public SignInDialog showDefaultLogin(boolean newAddAccount, int limitedScope, boolean canAddTrial, boolean forceOldUI) {
        return this.showLoginDialog(newAddAccount, limitedScope, canAddTrial, null, null, null, null, null, forceOldUI);
    }

    /**
     * The log line only says whether a token exists and never prints the token itself.
     */
    public ConnectAccount getCurrentUser() {
        if (this.currentUser == null) {
            ConnectLogger.log("get user", "tkn=null");
        } else {
            ConnectLogger.log("get user", "tkn=<hidden>");
        }

        return this.currentUser;
    }

    public String getAccountId2() {
        // Null when signed out; otherwise the account id comes from the API token held by the
        // current account.
        return this.getCurrentUser() == null ? null : this.getCurrentUser().tokenAndExpiration.getApiToken().getAccountId();
    }

    @Nullable
    public LoginActivity getLoginDialogHost() {
        return this.dialogHostRef == null ? null : this.dialogHostRef.get();
    }

    /**
     * The app is initialized first. The helper objects are created only once, but reloadUser runs
     * on every call.
     */
    public final void initialize() {
        AppContext.ensureInitialized();
        // Holding the lock here makes the null checks and the reloadUser call atomic with respect
        // to another initialize. getSettings is reached only through this lock on this path.
        synchronized (this.userPhotosLock) {
            this.getSettings();
            if (this.userPhotos == null) {
                this.userPhotos = new ConnectUserPhotos(this);
            }

            this.reloadUser();
            if (this.refreshReceiver == null) {
                this.refreshReceiver = new UserRefreshReceiver();
            }

            if (this.sessionHelper == null) {
                this.sessionHelper = new ApiErrorListener();
            }
        }

        // Called outside the lock; its own stored flag keeps the SDK setup to a single run.
        this.initFacebookSdk();
    }

    public boolean isSyncEnabled() {
        // Sync counts as on when the flag has never been stored.
        return ArchiveUtils.getBoolean("com.fenlerel.connect.client.connect.d", "sync", true);
    }

    /**
     * Lazily creates the holder, which reads the stored enabled flag once at construction. The
     * method has no lock of its own.
     */
    public final ConnectPrefs getSettings() {
        if (this.settings == null) {
            this.settings = new ConnectPrefs();
        }

        return this.settings;
    }

    public boolean hasUser() {
        return this.getCurrentUser() != null;
    }

    public void logout(boolean showLoginDialog, boolean markCancelAccount) {
        String newAccountPrefilledValue = null;
        if (this.currentUser != null && markCancelAccount) {
            UserProfile profile = this.currentUser.getProfile();
            if (profile != null) {
                newAccountPrefilledValue = profile.getPhoneNumber();
                if (!AccountUtils.isValidPhone(newAccountPrefilledValue)) {
                    newAccountPrefilledValue = profile.getEmail();
                }
            }
        }

        ConnectAccount oldUser = this.currentUser;
        // Clears the cached token and the device account token. postRefreshApiAccess cancels any
        // pending refresh and posts none, since the cache is now empty. reloadUser then sets
        // currentUser to null.
        this.storeUser(null);
        this.notifyListeners(ConnectEvent.Type.loggedOut, oldUser);
        // A new sign-in dialog is possible only when a progress dialog was open. Without one,
        // logout stops after the event.
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
            this.progressDialog = null;
            if (showLoginDialog) {
                SignInDialog ld = this.showDefaultLogin(false, 0, LoginPrefs.isLoginMandatory(), true);
                // The sign-in form offers the signed-out account's phone or email again.
                if (ld != null && newAccountPrefilledValue != null) {
                    // The prefill is saved through the phone or email store depending on which
                    // kind of value was kept.
                    if (AccountUtils.isValidPhone(newAccountPrefilledValue)) {
                        AccountUtils.saveEnteredPhone(newAccountPrefilledValue);
                    } else {
                        AccountUtils.saveEnteredEmail(newAccountPrefilledValue);
                    }
                }
            }
        }

    }

    /**
     * Needs a current user with a profile. The connect type is read before logout because logout
     * clears currentUser.
     */
    public void logoutUser() {
        long connectType = this.getCurrentUser().getProfile().getConnectType();
        ConnectLogger.log("logout user event before execution ");
        this.logout(false, true);
        // Runs after the local logout, so the type handler signs out an account that is already
        // gone here.
        ConnectTypeHandler listener = this.connectListeners.get(connectType);
        if (listener != null) {
            listener.signOut();
        }

    }

    /**
     * Copies the country and lang_norm extras into the connect preferences. A new country also
     * asks remote config to refresh. A null response or missing extras leave the stored values
     * untouched.
     */
    public final void applyResponseHeaders(ApiResponse<?> response) {
        if (response != null) {
            String country = null;
            String langNorm = null;
            if (response.extras != null) {
                country = response.extras.get("country");
            }

            ConnectLogger.log("got country : ", country);
            if (country != null) {
                ArchiveUtils.putString("com.fenlerel.connect.client.connect.d", "COUNTRY", country);
                app.tagmanager.RemoteConfig.refreshIfNeeded(true);
            }

            if (response.extras != null) {
                langNorm = response.extras.get("lang_norm");
            }

            ConnectLogger.log("got lang_norm : ", langNorm);
            if (langNorm != null) {
                ArchiveUtils.putString("com.fenlerel.connect.client.connect.d", "LANG_NORM", langNorm);
            }
        }

    }

    /**
     * Any pending refresh is removed first, and a new one is posted only when a token is cached. A
     * delay of -1 means the token's own about-to-expire delta. refreshApiAccess2 passes 60000
     * while offline, which retries in one minute.
     */
    public final void postRefreshApiAccess(long delay) {
        ConnectLogger.log("postRefreshApiAccess");
        AppContext.handler.removeCallbacks(this.refreshTask);
        ApiTokenAndExpiration api = loadApiToken();
        ConnectLogger.log("loaded token from cache", api);
        if (api != null) {
            if (delay == -1L) {
                delay = api.computeAboutToExpireDelta();
            }

            AppContext.handler.postDelayed(this.refreshTask, delay);
        }
    }

    /**
     * Three outcomes. An already expired token logs out without a dialog. No network retries in a
     * minute. Otherwise the server is asked for a new token. Any Throwable thrown while starting
     * these steps is logged and swallowed.
     */
    public final void refreshApiAccess2() {
        try {
            ConnectAccount user = this.getCurrentUser();
            ConnectLogger.log("refreshApiAccess", user);
            if (user == null) {
                return;
            }

            if (!user.tokenAndExpiration.isExpired()) {
                if (!DialogUtils.isNetworkAvailable()) {
                    this.postRefreshApiAccess(60000L);
                    return;
                }

                // The call is wrapped by the account itself, so it runs with the current session's
                // credentials.
                user.wrapUser(user.api().refreshApiAccess()).enqueue(new ApiCallback<ApiToken>() {
                    @Override
                    public boolean isActive() {
                        return false;
                    }

                    @Override
                    public void onResult(ApiResponse<ApiToken> response) {
                        ConnectLogger.log("refreshApiAccess", response, response.isSuccess());
                        ConnectLogin.this.applyResponseHeaders(response);
                        if (response.isSuccess()) {
                            // Storing the returned token writes the cache, re-arms the timer from
                            // the new expiry and rebuilds currentUser before the profile refresh
                            // starts.
                            ConnectLogin.this.storeUser(response.value);
                            if (ConnectLogin.this.isSyncEnabled()) {
                                ConnectLogin.refreshProfile(ConnectLogin.this, false, null);
                            }
                        } else if (!ApiErrorCode.clientError.equals(response.getErrorCode())) {
                            // A client error leaves the session as it is. Any other failure logs
                            // out and may reopen the sign-in dialog.
                            ConnectLogin.this.logout(true, true);
                        }

                    }
                });
            } else {
                this.logout(false, true);
            }
        } catch (Throwable e) {
            ConnectLogger.log("refreshApiAccess", e);
        }

    }

    /**
     * Delegates to the current userPrefs. The third argument travels as the mail used for the
     * profile picture, and ConnectCallback passes its tag in that slot.
     */
    public static void refreshProfile(ConnectLogin that, boolean showToastOnError, String mailForProfilePicture) {
        that.userPrefs.setAccountState(false, showToastOnError, mailForProfilePicture);
    }

    /**
     * Builds a new ConnectAccount from the cached token on every call, even when the token is
     * unchanged. It then publishes the account under refreshLock, replaces userPrefs and sends the
     * user key. The log lines mark the token as hidden and never print it.
     */
    public final void reloadUser() {
        ApiTokenAndExpiration api = loadApiToken();
        ConnectLogger.log("refreshUser : loadTokenFromCache", "" + api + " tkn=" + (api == null ? "NULL" : "<hidden>"));
        Logger.log(3, "refreshUser", "loadTokenFromCache");

        ConnectAccount user;
        if (api != null) {
            String lang = ArchiveUtils.getLanguage();
            String baseUrl = RemoteConfig.getApiUrl();
            String apiKey = RemoteConfig.getMscClientId();
            user = new ConnectAccount(baseUrl, apiKey, this.deviceId, api, lang);
            ConnectLogger.log("refreshUser : user created", api + " tkn=<hidden>");
            Logger.log(3, "refreshUser", "user created");
        } else {
            user = null;
            ConnectLogger.log("refreshUser : user null", "" + api + " tkn=" + (api == null ? "NULL" : "<hidden>"));
            Logger.log(3, "refreshUser", "user null");
        }

        synchronized(this.refreshLock) {
            this.currentUser = user;
            Logger.log(3, "refreshUser", "reloadUserExecuted = true tkn=" + (api == null ? "NULL" : "<hidden>"));
            this.refreshLock.notifyAll();
        }

        this.userPrefs = new AccountSyncBase.RemoteAccountSync(this);
        this.getCurrentUser();
        this.getAccountId2();
        UserChangedListener.sendUserChanged(this.buildUserKey());
    }

    public final String buildUserKey() {
        String key = null;
        ConnectAccount user = this.currentUser;
        if (user != null) {
            UserProfile profile = user.getProfile();
            boolean profileMissing = Debug.checkFalse(profile == null);
            key = "null";
            if (!profileMissing) {
                Debug.assertTrue(profile.getEmail() != null);
                if (profile.getEmail() != null) {
                    key = profile.getEmail();
                }

                StringBuilder sb = (new StringBuilder(key)).append('_');
                sb.append(profile.getName());
                sb.append('_');
                sb.append(profile.isVerified());
                sb.append('_');
                sb.append(profile.getConnectType());
                key = sb.toString();
            }
        }

        return key;
    }

    /**
     * The refreshed profile is written into the cached token so that the following reloadUser
     * builds an account carrying it. With no cached token, saveTokenCache(null) just removes the
     * already absent entry.
     */
    public void onProfileRefreshed(UserProfile profile) {
        ConnectLogger.log("FenleRelConnect profileRefreshed", profile);
        ApiTokenAndExpiration api = loadApiToken();
        if (api != null) {
            api.getApiToken().setProfile(profile);
        }

        saveTokenCache(api);
        this.reloadUser();
        this.notifyEvent(ConnectEvent.Type.profileChanged);
        UserChangedListener.sendUserChanged(this.buildUserKey());
    }

    /**
     * The order matters. The cache is written first because postRefreshApiAccess and reloadUser
     * both read the token back from it. Passing null is the logout path.
     */
    public final void storeUser(ApiToken apiToken) {
        ConnectLogger.log("store user", apiToken);
        ApiTokenAndExpiration api = apiToken == null ? null : new ApiTokenAndExpiration(apiToken);
        saveTokenCache(api);
        // the device's account follows: it holds the new token, or goes with the user
        AuthenticatorUtilsKtKt.launchSetToken(this, api, false, token -> Unit.INSTANCE);
        this.postRefreshApiAccess(-1L);
        this.reloadUser();
        // Only a token flagged as belonging to a new user triggers the copy of the signed-out
        // preferences into the new account's preferences.
        if (this.currentUser != null && this.currentUser.tokenAndExpiration.getApiToken().isUserNew()) {
            // copy the anonymous preferences over to the new user's preferences
            AccountSyncBase sourceUserPrefs = new AccountSyncBase.RemoteAccountSync(this, null, null);
            AccountSyncBase targetUserPrefs = this.userPrefs;
            Set<String> sourceKeys = sourceUserPrefs.getKeys();
            MainDrawerHelper.Editor editor = targetUserPrefs.edit();
            // First every key already in the target is removed, then each source entry is written
            // with its value and original update time. The target ends as a copy of the source,
            // committed once.
            Iterator<String> keyIterator = targetUserPrefs.getKeys().iterator();

            String sourceKey;
            while(keyIterator.hasNext()) {
                sourceKey = keyIterator.next();
                editor.remove(sourceKey);
            }

            keyIterator = sourceKeys.iterator();

            while(keyIterator.hasNext()) {
                sourceKey = keyIterator.next();
                MainDrawerHelper.PreferencesImpl.Entry sourceValueDate = sourceUserPrefs.getEntry(sourceKey);
                String sourceValue = sourceValueDate.value;
                // The source timestamp is kept rather than the current time, so the copied entries
                // keep the dates they had before sign-in.
                long sourceDate = sourceValueDate.updated.getTime();
                ((AccountSyncBase.SyncEditor) editor).putValue(sourceKey, sourceValue, sourceDate);
            }

            editor.commit();
        }

    }

    /**
     * Another app on the device changed the account: signed out here, the device account's token
     * signs in; then the user is reloaded and the callback runs.
     */
    public void refreshAccount(@Nullable Runnable callback) {
        // The callback runs only after reloadUser, inside the completion of the automatic sign-in;
        // a null callback is allowed.
        AuthenticatorUtilsKtKt.launchAutoSignIn(this, () -> {
            reloadUser();
            if (callback != null) {
                callback.run();
            }
        });
    }

    public final void notifyEvent(ConnectEvent.Type type) {
        // Listeners receive a null parameter for these events.
        this.notifyListeners(type, null);
    }

    /**
     * Each listener gets its own ConnectEvent and runs on the caller's thread while the list lock
     * is held. A listener must not add or remove listeners on this thread during dispatch, since
     * the list's iterator is already in use.
     */
    public final void notifyListeners(ConnectEvent.Type type, Object param) {
        ConnectLogger.log("will trigger fenlerel connect event", type);
        synchronized(this.listeners) {
            Iterator<ConnectEventListener> iterator = this.listeners.iterator();

            while(iterator.hasNext()) {
                ConnectEventListener l = iterator.next();
                l.onConnectEvent(new ConnectEvent(type, param));
            }

        }
    }

    /**
     * Uses an unauthenticated client and shows progress on the dialog host. ConnectCallback stores
     * the returned token and announces the login.
     */
    public void signIn2(String emailOrPhone, String password, ApiResultHandler callback, String selectedCountryCodeTag) {
        ConnectLogger.log("signin", emailOrPhone);
        ConnectApiClient apiClient = this.createUserClient();
        Auth auth = apiClient.getService(Auth.class);
        ApiCall call = apiClient.newCall(auth.signIn(emailOrPhone, password));
        ArchiveUtils.wrapWithProgress(this.getLoginDialogHost(), call).enqueue(new ConnectCallback("sign in", callback, selectedCountryCodeTag));
    }

    /**
     * When signed in, the number is verified against the current account. Otherwise an
     * unauthenticated verification runs, and its returned token signs the user in through
     * ConnectCallback.
     */
    public void verifyNumber(String phoneNumber, String verificationToken, ApiResultHandler callback, String selectedCountryCodeTag) {
        ConnectLogger.log("verification", phoneNumber);
        ApiCall call;
        if (this.hasUser()) {
            call = this.userPrefs.account.wrapUser(this.userPrefs.account.api().verifyNumberAfterSave(phoneNumber, verificationToken));
        } else {
            ConnectApiClient apiClient = this.createUserClient();
            Auth auth = apiClient.getService(Auth.class);
            call = apiClient.newCall(auth.verifyPhoneNumber(phoneNumber, verificationToken));
        }

        ArchiveUtils.wrapWithProgress(this.getLoginDialogHost(), call).enqueue(new ConnectCallback("sign up", callback, selectedCountryCodeTag));
    }

    /**
     * Type 3 needs a signed-in user and resends for a saved alias. Types 2 and 1 use an
     * unauthenticated client for a plain resend and a resend after password reset.
     */
    public void resendValidation(String email, ApiResultHandler callback, int type) {
        ConnectLogger.log("resendValidation");
        ApiCall call = null;
        if (type == 3) {
            ConnectAccount user = this.getCurrentUser();
            call = user.wrapUser(user.api().resendValidationAfterSaveAlias(email));
        } else {
            ConnectApiClient apiClient = this.createUserClient();
            Auth auth = apiClient.getService(Auth.class);
            if (type == 2) {
                call = apiClient.newCall(auth.resendValidation(email));
            } else if (type == 1) {
                call = apiClient.newCall(auth.resendValidationAfterReset(email));
            }
        }

        call = ArchiveUtils.wrapWithProgress(this.getLoginDialogHost(), call);
        call.enqueue(new ApiCallbackWrapper(call, callback));
    }

    /**
     * Reads the current language on each call, so a language change reaches the next request.
     */
    public final ConnectApiClient createUserClient() {
        return createApiClient(this.deviceId, ArchiveUtils.getLanguage());
    }

    /**
     * Runs synchronously on the calling thread. It returns true only after the token is stored and
     * loggedIn is sent with the source. A failed response or any Throwable gives false.
     */
    public boolean connectById2(long connectId, String token, String source) {
        try {
            ConnectLogger.log("connectById", connectId, token);
            ConnectApiClient apiClient = this.createUserClient();
            Connect api = apiClient.getService(Connect.class);
            ApiResponse<ApiToken> response = apiClient.newCall(api.connectById(connectId, token)).execute(false);
            ConnectLogger.log("connect.connectById.result", response, response.isSuccess());
            this.applyResponseHeaders(response);
            if (response.isSuccess()) {
                this.storeUser(response.value);
                this.notifyListeners(ConnectEvent.Type.loggedIn, source);
                if (this.isSyncEnabled()) {
                    this.userPrefs.setAccountState(false, false, null);
                }

                return true;
            }
        } catch (Throwable e) {
            ConnectLogger.log("connectById failed", e);
        }

        return false;
    }

    /**
     * The canceleable flag selects the web exchange endpoint. Either call is enqueued, and
     * ConnectCallback carries source as its tag.
     */
    public void connectByXchangeCode(long accountId, String code, boolean canceleable, ApiResultHandler callback, String source) {
        try {
            ConnectLogger.log("connectByXchangeCode", accountId, code);
            ConnectApiClient apiClient = this.createUserClient();
            Connect api = apiClient.getService(Connect.class);
            (canceleable ? apiClient.newCall(api.connectByWebXchangeCode(accountId, code)) : apiClient.newCall(api.connectByXchangeCode(accountId, code))).enqueue(new ConnectCallback("xchange", callback, source));
        } catch (Throwable e) {
            ConnectLogger.log("connectByXchangeCode failed", e);
        }

    }

    /**
     * The cache key is the signature followed by the account id or "user=null", then ";feature"
     * per entry. For example, signature S, signed out, features a and b gives "Suser=null;a;b".
     * Signed-in and signed-out answers live in separate caches.
     */
    public final void queryBulkFeatures(final String signature, @Nullable List<String> featuresList, final ILogin.Callbacks.BulkFeatureCallback callback, boolean runInBackground) {
        TraceLog.logTrace("start");
        final StringBuilder keyBuilder = new StringBuilder(signature);
        final ConnectApiClient client;
        final boolean loggedIn;
        if (this.currentUser == null) {
            client = this.createUserClient();
            keyBuilder.append("user=null");
            loggedIn = false;
        } else {
            client = this.currentUser.credentials;
            keyBuilder.append(this.currentUser.getAccountId());
            loggedIn = true;
        }

        List query;
        if (featuresList == null) {
            query = new ArrayList();
        } else {
            query = featuresList;
        }

        // Signed out with no features, or with only this app's package name, the answer is an
        // empty result with no request and no cache. The queryTrivialPremium flag turns this
        // shortcut off.
        if (!loggedIn && (query.size() == 0 || query.size() == 1 && AppContext.get().getPackageName().equals(query.get(0))) && !FeatureFlags.isEnabled("queryTrivialPremium")) {
            callback.getBulkFeatureValue(new Payments.BulkFeatureResult(null, null));
            ConnectLogger.log("SKIP!!! trivial payments found com.fenlerel.connect.common.api.Payments.getBulkFeatures");
            TraceLog.endSection("skip");
        } else {
            Iterator featureIterator = query.iterator();

            while(featureIterator.hasNext()) {
                String x = (String)featureIterator.next();
                keyBuilder.append(";");
                keyBuilder.append(x);
            }

            final String cacheKey = keyBuilder.toString();
            SharedPreferences cache = MonetizationUtils.getBulkFeaturesCache(loggedIn);
            String cachedValue = cache.getString(cacheKey, null);
            TimestampedBulkFeatureResult tbfCache = null;
            if (cachedValue != null) {
                try {
                    tbfCache = (TimestampedBulkFeatureResult) CommandServer.getMapper().readValue(cachedValue, TimestampedBulkFeatureResult.class);
                } catch (Throwable e) {
                    Debug.reportNonFatal(e, "Cannot get data from getBulkFeaturesCache");
                }
            }

            // The first value of the cached pair is the expiry in epoch milliseconds. The cached
            // answer is used while now is before it, and the callback's returned expiry is ignored
            // on this path.
            if (tbfCache != null && System.currentTimeMillis() < (Long) tbfCache.first) {
                ConnectLogger.log("SKIP!!! cached result used for com.fenlerel.connect.common.api.Payments.getBulkFeatures");
                callback.getBulkFeatureValue((Payments.BulkFeatureResult) tbfCache.second);
                TraceLog.endSection("skip cached");
            } else {
                ApiCallback<Payments.BulkFeatureResult> callbackX = new ApiCallback<Payments.BulkFeatureResult>() {
                    @Override
                    public boolean isActive() {
                        return true;
                    }

                    @Override
                    public void onResult(ApiResponse<Payments.BulkFeatureResult> response) {
                        TraceLog.logTrace("query completed");
                        // An unsuccessful response and a successful one without a value are both
                        // passed on as a failure, and neither is cached.
                        if (!response.isSuccess()) {
                            callback.onFailure(response.error);
                        } else if (response.value == null) {
                            callback.onFailure(response.error);
                        } else {
                            long currentTimeMillis = System.currentTimeMillis();
                            MonetizationUtils.getBulkFeaturesCache(loggedIn).edit().putLong("getBulkFeaturesCacheLastUpdated", currentTimeMillis).commit();
                            // The callback's return value is the expiry the caller wants, with -1
                            // meaning none.
                            long expires = callback.getBulkFeatureValue((Payments.BulkFeatureResult) response.value);
                            // the lifetime is configured in days
                            long deltaFreshness = (long) (app.tagmanager.RemoteConfig.getFloat("getBulkFeaturesCacheLifetime", 30.0F) * 8.64E07F);
                            // The default lifetime is 30 days times 86,400,000 ms, or
                            // 2,592,000,000 ms. A -1 expiry becomes now plus that, and any other
                            // expiry is capped to it.
                            if (expires == -1L) {
                                expires = System.currentTimeMillis() + deltaFreshness;
                            } else {
                                expires = Math.min(expires, System.currentTimeMillis() + deltaFreshness);
                            }

                            // An expiry already in the past is reported and replaced by now plus
                            // one day, so the entry is still cached.
                            if (expires < System.currentTimeMillis()) {
                                Debug.reportNonFatal("expires before now: " + keyBuilder + " expires: " + new Date(expires) + " now: " + new Date());
                                expires = System.currentTimeMillis() + TimeUnit.DAYS.toMillis(1L);
                            }

                            try {
                                String value = CommandServer.getMapper().writeValueAsString(new TimestampedBulkFeatureResult(Long.valueOf(expires), (Payments.BulkFeatureResult) response.value));
                                PrefsHelper.putString(MonetizationUtils.getBulkFeaturesCache(loggedIn), cacheKey, value);
                                ConnectLogger.log("cached result written for com.fenlerel.connect.common.api.Payments.getBulkFeatures expires: " + new Date(expires));
                            } catch (Throwable e) {
                                Debug.reportNonFatal(e, "Cannot put data to getBulkFeaturesCache");
                            }

                            TraceLog.endSection("query result");
                        }
                    }
                };
                // In the background the call is enqueued. Otherwise it executes on the calling
                // thread and the same onResult handles the response directly.
                if (runInBackground) {
                    client.newCall(client.getService(Payments.class).getBulkFeatures(signature, query)).enqueue(callbackX);
                } else {
                    callbackX.onResult(client.newCall(client.getService(Payments.class).getBulkFeatures(signature, query)).execute(callbackX.isActive()));
                }
            }

        }
    }

    public void initFacebookSdk() {
        // Runs at most once per install. Setup happens only when it has not been done yet and
        // network operations are enabled, and the done flag is written after it. With network
        // operations off, each initialize checks again.
        if (!ArchiveUtils.getBoolean("com.fenlerel.connect.client.connect.d", "FACEBOOK_AUTO_ENABLED", false)) {
            if (ArchiveUtils.getBoolean("com.fenlerel.connect.client.connect.d", "NETWORK_OPS_ENABLED", false)) {
                ConnectLogger.log("Facebook SDK init once");

                FacebookSdk.setAutoInitEnabled(true);
                FacebookSdk.sdkInitialize(AppContext.get());
                FacebookSdk.fullyInitialize();
                FacebookSdk.setAutoLogAppEventsEnabled(true);
                FacebookSdk.setAdvertiserIDCollectionEnabled(true);
                ArchiveUtils.putBoolean("com.fenlerel.connect.client.connect.d", "FACEBOOK_AUTO_ENABLED", true);
            }
        }
    }

    static {
        // Installed once for the process when the class loads. Every server error reported by the
        // command client becomes a debug assertion failure that carries the error code, method,
        // headers and body.
        CommandClient.setServerErrorCb(new CommandClient.IServerErrorCb() {
            @Override
            public void onServerError(@NonNull Method m, @NonNull JSONObject ref, @NonNull ApiErrorCode errorCode, @NonNull Map<String, String> headers, String body) {
                String errorInfo = errorCode + " " + m + "\n" + headers + "\n" + body;
                Debug.failAssertWith(errorInfo);
            }
        });
        instanceCounter = new AtomicInteger(0);
    }

    public interface ConnectEventListener {
        void onConnectEvent(ConnectEvent event);
    }

    /**
     * On success it stores the token and sends loggedIn with the tag. It then either starts a
     * profile sync, passing the tag as the picture mail, or announces loginSyncComplete directly
     * when sync is off.
     */
    public class ConnectCallback implements ApiCallback<ApiToken> {
        public String tag;
        public String label;
        public ApiResultHandler callback;

        public ConnectCallback(String label, ApiResultHandler callback, String tag) {
            this.label = label;
            this.callback = callback;
            this.tag = tag;
        }

        @Override
        public boolean isActive() {
            return true;
        }

        @Override
        public void onResult(ApiResponse<ApiToken> response) {
            ConnectLogger.log(this.getClass().getSimpleName(), this.label, response, response.getErrorCode());
            if (response.isSuccess()) {
                ApiToken token = response.value;
                ConnectLogin.this.storeUser(token);
                ConnectType.getTypeAsString(token.getProfile().getConnectType());
                ConnectLogin.this.notifyListeners(ConnectEvent.Type.loggedIn, this.tag);
                if (ConnectLogin.this.isSyncEnabled()) {
                    ConnectLogin.refreshProfile(ConnectLogin.this, true, this.tag);
                } else {
                    ConnectLogin.this.notifyListeners(ConnectEvent.Type.loginSyncComplete, this.tag);
                }
            }

            // The handler's onError is the single completion hook and runs after both outcomes,
            // with the response's error and needs-auth flag. The handler in PushTokenListener
            // treats a null error code as success.
            this.callback.onError(response.error, response.needsAuth);
        }
    }

    /**
     * The enabled flag starts from the stored value, or from the feature default when none is
     * stored.
     */
    public class ConnectPrefs {
        public boolean enabled;

        public ConnectPrefs() {
            this.enabled = ArchiveUtils.getBoolean("com.fenlerel.connect.client.connect.d", "enabled", FeatureFlags.isEnabledByDefault());
        }

        /**
         * The server's answer to check-connect-enabled: stored, and announced when it changed.
         */
        public void onResult(ApiResponse<Boolean> response) {
            // Headers are applied even when the call fails. A null value or an unchanged value
            // causes no write and no event. For example, stored false and an answer of true stores
            // true and sends loginEnabledChanged with true.
            ConnectLogin.this.applyResponseHeaders(response);
            if (response.isSuccess() && response.value != null && response.value != this.enabled) {
                this.enabled = response.value;
                ArchiveUtils.putBoolean("com.fenlerel.connect.client.connect.d", "enabled", this.enabled);
                ConnectLogin.this.notifyListeners(ConnectEvent.Type.loginEnabledChanged, this.enabled);
            }
        }
    }

    /**
     * Reloads the user and compares the account before and after. Both absent does nothing, and
     * both present only refreshes the profile. A lost account sends loggedOut with the old
     * account, a new one sends loggedIn; then the profile is refreshed when sync is on.
     */
    public class UserRefreshReceiver extends BroadcastReceiver {
        public UserRefreshReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectLogger.log("UserRefreshedBroadcastReceiver.onReceive");
            ConnectAccount before = ConnectLogin.this.getCurrentUser();
            ConnectLogin.this.reloadUser();
            ConnectAccount after = ConnectLogin.this.getCurrentUser();
            if (before != null || after != null) {
                if (before != null && after != null) {
                    if (ConnectLogin.this.isSyncEnabled()) {
                        ConnectLogin.refreshProfile(ConnectLogin.this, false, null);
                    }
                } else {
                    if (after == null) {
                        ConnectLogin.this.notifyListeners(ConnectEvent.Type.loggedOut, before);
                    } else {
                        ConnectLogin.this.notifyListeners(ConnectEvent.Type.loggedIn, null);
                    }

                    if (ConnectLogin.this.isSyncEnabled()) {
                        ConnectLogin.refreshProfile(ConnectLogin.this, false, null);
                    }
                }
            }

        }
    }

    public interface PauseListener {
        void onPause();
    }

    public static class StringPair {
        public String first;
        public String second;

        public StringPair(String first, String second) {
            this.first = first;
            this.second = second;
        }
    }

    public static class NoOpLoginCallback implements ILogin.SignInResult {
    }

    /**
     * Sends a push token only when it is non-empty and differs from the last one sent. The last
     * token is recorded only after a successful call, so a failed send is retried when the same
     * token arrives again.
     */
    public static class PushTokenListener implements ILogin.UserInfo {

        public void onNewToken(String token) {
            if (!TextUtils.isEmpty(token)) {
                final SharedPreferences apiPrefs = PrefsHelper.getPreferences("FirebasePreferences");
                String lastToken = apiPrefs.getString("FirebaseLastSentToken", "");
                if (!lastToken.equals(token)) {
                    ConnectApiClient apiClient = ConnectLogin.createApiClient(DialogUtils.getAndroidId(), ArchiveUtils.getLanguage());
                    Applications applications = apiClient.getService(Applications.class);
                    ApiCall call = apiClient.newCall(applications.updateNotificationToken(token));
                    final String newToken = token;
                    ApiResultHandler handler = new ApiResultHandler() {
                        @Override
                        public void onError(ApiException exception, boolean needsAuth) {
                            ApiErrorCode errorCode = ApiResponse.errorCodeOf(exception);
                            if (errorCode != null) {
                                ConnectLogger.log("updateNotificationToken execution error: ", errorCode);
                            } else {
                                ConnectLogger.log("updateNotificationToken execution success");
                                apiPrefs.edit().putString("FirebaseLastSentToken", newToken).apply();
                            }

                        }
                    };
                    call.enqueue(new ApiCallbackWrapper(call, handler));
                }
            }
        }

        /**
         * Sends the device info map with an unauthenticated client built on the Android id and
         * current language; ProfileUpdateCallback handles the result.
         */
        public void saveDeviceInfo2(HashMap<String, String> deviceInfo) {
            String lang = ArchiveUtils.getLanguage();
            ConnectApiClient apiClient = ConnectLogin.createApiClient(DialogUtils.getAndroidId(), lang);
            Applications applications = apiClient.getService(Applications.class);
            ApiCall call = apiClient.newCall(applications.saveDeviceInfo(deviceInfo));
            ApiResultHandler handler = new ProfileUpdateCallback(this);
            call.enqueue(new ApiCallbackWrapper(call, handler));
        }
    }
}
