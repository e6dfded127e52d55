/*
 * Signs the user in to the connect backend through several external identity providers, with one
 * nested ConnectTypeHandler subclass per provider plus a variant that does nothing. All subclasses
 * share a ConnectLogin host, which supplies the current activity and makes the backend connect
 * calls. A caller invokes signIn with an ApiCallback. The Google and Huawei variants start an
 * activity for result and continue in onActivityResult, the Facebook variant routes results
 * through the SDK CallbackManager, and the Apple variant opens a web dialog. Google, Apple and
 * Huawei keep static maps from request codes to pending requests, and they keep tokens in
 * per-provider SharedPreferences that the resume steps read back before exchanging them with the
 * backend.
 */
package b.a.d0.a.account;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.Nullable;

import app.async.RunnableTask;
import app.ui.AppContext;
import app.res.StringRes;
import app.net.rpc.ApiCall;
import app.net.rpc.ApiCallback;
import app.net.rpc.ApiResponse;
import app.net.rpc.ApiResultHandler;
import app.net.rpc.ConnectApiClient;
import b.a.verify.ui.AppleSignInDialog;
import b.a.verify.ui.SignInDialog;
import app.image.display.ConnectLogger;
import app.image.display.WaitDialog;
import app.syncprefs.PrefsHelper;
import app.util.DialogUtils;
import app.serial.util.StringUtils;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.fenlerel.android.ui.Debug;
import com.fenlerel.connect.common.api.Connect;
import com.fenlerel.connect.common.io.ApiErrorCode;
import com.fenlerel.connect.common.io.ApiException;
import com.fenlerel.googlesignin.GoogleSignInActivity;

import archive.ArchiveUtils;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Base of the per-provider handlers: holds the shared host and this handler's wait dialog, and
 * declares the lifecycle and sign-in hooks each provider fills in.
 */
public abstract class ConnectTypeHandler {
    public final ConnectLogin host;

    @Nullable
    public Activity getActivity() {
        // May return null; showProgress and dismissProgress do nothing in that case.
        return host.getLoginDialogHost();
    }

    /**
     * The wait dialog currently shown, or null. It is written only inside the runOnUiThread blocks
     * of showProgress and dismissProgress, so creating and clearing it happen in order on the UI
     * thread.
     */
    public WaitDialog progressDialog;

    public ConnectTypeHandler(ConnectLogin host) {
        this.host = host;
    }

    /**
     * Posts to the UI thread, so it can be called from executor threads such as resumeLogin. The
     * null check inside makes repeated calls keep a single dialog.
     */
    public void showProgress() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (progressDialog == null) {
                        progressDialog = new WaitDialog(activity);
                        progressDialog.show();
                    }
                }
            });
        }
    }

    /**
     * Dismisses and clears the dialog on the given activity's UI thread, whichever activity
     * created it. Passing a null activity leaves the dialog untouched.
     */
    public void dismissProgress(Activity activity) {
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                }
            });
        }
    }

    public abstract void signOut();

    public abstract void onActivityStopped(Activity activity);

    /**
     * Called by the host with forwarded activity results; the second argument is the result code.
     */
    public abstract void onActivityResult(int requestCode, int i, Intent intent);

    /**
     * Starts a sign-in attempt; implementations report the outcome to callback as an ApiResponse
     * of Boolean.
     */
    public abstract void signIn(ApiCallback<Boolean> callback);

    /**
     * Handler whose hooks all do nothing; its signIn never calls the callback.
     */
    public static class NoopLogin extends ConnectTypeHandler {

        public NoopLogin(ConnectLogin host) {
            super(host);
        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivityResult(int requestCode, int i, Intent data) {

        }

        @Override
        public void signOut() {

        }

        @Override
        public void signIn(ApiCallback<Boolean> callback) {

        }
    }

    /**
     * Sign-in through GoogleSignInActivity. signIn registers a GoogleRequest and launches the
     * picker with its picker code. onActivityResult stores what the picker returns, then runs
     * resumeLogin on the DialogUtils executor to reach the backend.
     */
    public static class GoogleLogin extends ConnectTypeHandler {

        /**
         * Every GoogleLogin uses the same preferences file; the argument is ignored.
         */
        public static SharedPreferences getPrefs(GoogleLogin googleLogin) {
            return PrefsHelper.getPrefs("GoogleAlt");
        }

        public GoogleLogin(ConnectLogin host) {
            super(host);
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // When the activity that owns the dialog stops, the dialog is dismissed and shown
            // again. Both steps run in order on the UI thread, so the new dialog is built on
            // whatever activity getActivity returns at that point.
            if (progressDialog != null && progressDialog.context.equals(activity)) {
                dismissProgress(activity);
                showProgress();
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // The dialog is dismissed first, even for request codes this handler did not register.
            dismissProgress(getActivity());
            // Results are matched through the static sessions map; a code not registered by a
            // GoogleRequest is ignored.
            GoogleRequest request = sessions.get(requestCode);
            if (request != null) {
                ConnectLogger.log("onActivityResult", requestCode, resultCode, data);
                if (resultCode == Activity.RESULT_CANCELED) {
                    ConnectLogger.log("will clear saved account name");
                    // Forgets the remembered account, so the next signIn passes a null accountName
                    // extra, then reports failure with clientError.
                    getPrefs(request.outer).edit().putString("account_name", null).apply();
                    request.callback.onResult(new ApiResponse<>(false, ApiErrorCode.clientError));
                } else if (resultCode == Activity.RESULT_OK) {
                    // The picker returns either a web authorization code or a GoogleSignInAccount.
                    // is_web records which one it was, and resumeLogin uses it to pick its path.
                    if (requestCode == request.requestCodePicker) {
                        SharedPreferences.Editor editor = getPrefs(request.outer).edit();
                        String serverAuthCode = data.getStringExtra("authorization_code");
                        if (serverAuthCode != null) {
                            editor.putString("server_auth_code", serverAuthCode);
                            editor.putBoolean("is_web", true);
                            editor.apply();
                        } else {
                            GoogleSignInAccount account = data.getParcelableExtra("account");
                            if (account == null) {
                                ConnectLogger.log("no account in onActivityResult!");
                                // With no account, nothing is stored and the callback is not
                                // invoked.
                                Debug.failAssertWith("no account in onActivityResult!");
                                return;
                            }

                            // Keeps the email, ID token and server auth code from the account,
                            // with is_web false.
                            getPrefs(request.outer).edit().putString("account_name", account.getEmail()).putString("id_token", account.getIdToken()).putString("server_auth_code", account.getServerAuthCode()).putBoolean("is_web", false).apply();
                        }
                        // connectById2 returns its result directly rather than through a callback,
                        // so resumeLogin runs on the executor instead of the UI thread.
                        new RunnableTask(request::resumeLogin).executeOnExecutor(DialogUtils.executor);
                    }
                    // For an auth result, an authtoken extra is exchanged as a non-web code.
                    // Without that extra, only a log line is written and the callback is left
                    // pending.
                    if (requestCode == request.requestCodeAuth) {
                        ConnectLogger.log("response auth");
                        if (data.getExtras() != null && data.getExtras().getString("authtoken") != null) {
                            String code = data.getExtras().getString("authtoken");
                            ConnectLogger.log("authtoken", TextUtils.isEmpty(code) ? "none" : "***");
                            request.connectWithCode(code, false);
                        } else {
                            ConnectLogger.log("no auth token in response");
                        }
                    }
                }
            }
        }

        @Override
        public void signIn(ApiCallback<Boolean> callback) {
            // Building the request reserves its two codes in sessions before anything is launched.
            GoogleRequest request = new GoogleRequest(callback);
            Activity activity = request.outer.getActivity();
            // With no activity, nothing is launched.
            if (activity != null) {
                Intent intent = new Intent(request.outer.getActivity(), GoogleSignInActivity.class);
                String accountName = getPrefs(request.outer).getString("account_name", null);
                intent.putExtra("accountName", accountName);
                activity.startActivityForResult(intent, request.requestCodePicker);
            }
        }

        @Override
        public void signOut() {
            // Clears all four stored values. Because is_web goes back to false, the next
            // resumeLogin tries the ID-token path first.
            getPrefs(this).edit().putString("account_name", null).putString("id_token", null).putString("server_auth_code", null).putBoolean("is_web", false).apply();
        }



        /**
         * One sign-in attempt. It is registered under both of its request codes, so either
         * activity result finds it.
         */
        public class GoogleRequest {
            public int requestCodePicker;
            public int requestCodeAuth;
            GoogleLogin outer = GoogleLogin.this;
            public ApiCallback<Boolean> callback;
            /**
             * The prefill email from a SignInDialog callback, or null. It is handed to the host's
             * connect calls.
             */
            public String callerTag;

            public GoogleRequest(ApiCallback<Boolean> callback) {
                // Each request registers two consecutive request codes in the shared session map
                synchronized (sessions) {
                    this.callback = callback;
                    // Each request takes two consecutive codes, starting from the current map size
                    // and skipping codes still in use. With an
                    // empty map these are 4321 (auth) and 4322 (picker). After one request the map
                    // holds two entries, so the next request gets 4323 and 4324.
                    requestCodeAuth = sessions.size() + 4321;
                    while (sessions.containsKey(requestCodeAuth) || sessions.containsKey(requestCodeAuth + 1)) {
                        requestCodeAuth += 2;
                    }
                    requestCodePicker = requestCodeAuth + 1;
                    // Only a SignInDialog result callback supplies a caller tag.
                    if (callback instanceof SignInDialog.SignInResultCallback) {
                        callerTag = ((SignInDialog.SignInResultCallback)callback).outer.prefillEmail;
                    } else {
                        callerTag = null;
                    }
                    ConnectLogger.log("requestCodeAuth", requestCodeAuth, "requestCodePicker", requestCodePicker);
                    sessions.put(requestCodeAuth, GoogleRequest.this);
                    sessions.put(requestCodePicker, GoogleRequest.this);
                }
            }

            /**
             * Runs after the picker result is stored. For a native sign-in, it first tries
             * connectById2 with the saved ID token and reports success on a true result. If that
             * fails, or if the sign-in was a web one, it exchanges the saved server auth code
             * instead.
             */
            public void resumeLogin() {
                boolean isWeb = getPrefs(GoogleLogin.this).getBoolean("is_web", false);
                if (!isWeb) {
                    showProgress();
                    String token = getPrefs(GoogleLogin.this).getString("id_token", null);
                    ConnectLogger.log("saved id token: ", TextUtils.isEmpty(token) ? "none" : "***");
                    ConnectLogger.log("will try to connect by id token");
                    boolean b = host.connectById2(3, token, callerTag);
                    ConnectLogger.log("connectById:", b);
                    dismissProgress(getActivity());
                    if (b) {
                        // The success result is posted to the main looper because this method runs
                        // on an executor thread.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onResult(new ApiResponse<>(Boolean.TRUE));
                            }
                        });
                        return;
                    }
                }

                String serverAuthCode = getPrefs(GoogleLogin.this).getString("server_auth_code", null);
                ConnectLogger.log("saved server auth token: ", TextUtils.isEmpty(serverAuthCode) ? "none" : "***");
                connectWithCode(serverAuthCode, isWeb);
            }

            /**
             * Sends the code to host.connectByXchangeCode; the handler's onError is the only
             * completion path given here.
             */
            public final void connectWithCode(String serverAuthCode, boolean isWeb) {
                showProgress();
                host.connectByXchangeCode(3, serverAuthCode, isWeb, new ApiResultHandler() {
                    @Override
                    public void onError(ApiException req, boolean fromWeb) {
                        ApiErrorCode errorCode = ApiResponse.errorCodeOf(req);
                        ConnectLogger.log("connectByXchangeCode, errorCode:", errorCode);
                        dismissProgress(getActivity());
                        // A non-null error code signs out, frees both request codes, reports
                        // failure with that code and shows a toast. A null error code is reported
                        // as success.
                        if (errorCode != null) {
                            signOut();
                            ConnectLogger.log("error getting xchange code", req);
                            sessions.remove(requestCodeAuth);
                            sessions.remove(requestCodePicker);
                            callback.onResult(new ApiResponse<>(false, req.getApiErrorCode()));
                            Toast.makeText(AppContext.get(), StringRes.login_failed, Toast.LENGTH_LONG).show();
                        } else {
                            callback.onResult(new ApiResponse<>(true));
                        }
                    }
                }, callerTag);
            }

        }

        /**
         * Pending Google requests keyed by request code. The map is static, so all GoogleLogin
         * instances share it; the request constructor registers entries while synchronized on the
         * map.
         */
        public static final Map<Integer, GoogleRequest> sessions = new HashMap<>();
    }

    /**
     * Login through the Facebook SDK LoginManager, with one FacebookRequest per handler registered
     * as the SDK callback.
     */
    public static class FacebookLogin extends ConnectTypeHandler {
        public FacebookLogin(ConnectLogin host) {
            super(host);
            // Any failure during SDK setup is only logged. callback may then stay null, which
            // makes signIn report failure at once.
            try {
                FacebookSdk.fullyInitialize();
                callbackManager = CallbackManager.Factory.create();
                callback = new FacebookRequest();
                LoginManager loginManager = LoginManager.getInstance();
                if(loginManager != null) {
                    loginManager.registerCallback(callbackManager, callback);
                }
            } catch (Throwable t) {
                Log.e("WipConnect", "Facebook init: " + t);
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Every result is handed to the SDK's CallbackManager, when one was created, whatever
            // the request code. The manager delivers it to the registered FacebookRequest.
            if (callbackManager != null) {
                // The manager passes the result on to the registered FacebookRequest.
                callbackManager.onActivityResult(requestCode, resultCode, data);
            }
        }

        @Override
        public void signOut() {
            // Logs out of the SDK only; this handler keeps no preferences of its own.
            LoginManager.getInstance().logOut();
        }

        /**
         * Stays null if SDK setup failed, in which case onActivityResult drops every result.
         */
        public CallbackManager callbackManager;
        public FacebookRequest callback;

        /**
         * Sets the listener on the shared FacebookRequest, replacing any earlier one, then asks
         * for the public_profile and email read permissions. The SDK answers later through
         * callbackManager.
         */
        @Override
        public void signIn(ApiCallback<Boolean> listener) {
            if (callback == null) {
                listener.onResult(new ApiResponse<>(false));
                return;
            }
            callback.setListener(listener);
            LoginManager.getInstance().logInWithReadPermissions(getActivity(), Arrays.asList("public_profile", "email"));
        }

        /**
         * SDK callback for one handler. onCancel and onError clear the listener after reporting,
         * and every handler returns early when no listener is set, so SDK callbacks that arrive
         * without a new signIn are ignored.
         */
        public class FacebookRequest implements FacebookCallback<LoginResult> {
            public ApiCallback<Boolean> listener;
            public String callerTag;

            /**
             * Also recomputes callerTag from the listener; passing null clears both.
             */
            public void setListener(ApiCallback<Boolean> listener) {
                this.listener = listener;
                if (listener instanceof SignInDialog.SignInResultCallback) {
                    callerTag = ((SignInDialog.SignInResultCallback) listener).outer.prefillEmail;
                } else {
                    callerTag = null;
                }
            }

            @Override
            public void onCancel() {
                if (listener == null) {
                    return;
                }
                listener.onResult(new ApiResponse<>(false));
                setListener(null);
            }

            @Override
            public void onError(FacebookException error) {
                if (listener == null) {
                    return;
                }
                listener.onResult(new ApiResponse<>(false));
                setListener(null);
                Toast.makeText(AppContext.get(), StringRes.login_failed, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onSuccess(LoginResult result) {
                if (listener == null) {
                    return;
                }
                // The token is read from the SDK's current access token, not from result.
                String token = AccessToken.getCurrentAccessToken().getToken();
                // The backend result reaches the listener through FacebookLoginCallback, which is
                // built with this request.
                FacebookLoginCallback resultCallback = new FacebookLoginCallback(this);
                try {
                    ConnectLogger.log("connectByToken", 2L, TextUtils.isEmpty(token) ? "none" : "***");
                    ConnectApiClient client = host.createUserClient();
                    ApiCall call = client.newCall(client.getService(Connect.class).connectByToken(2L, token));
                    // The call is bound to the login dialog host's activity. Failures while
                    // building or starting it are logged and reported to the listener.
                    ArchiveUtils.bindToActivity(host.getLoginDialogHost(), call).enqueue(host.new ConnectCallback("xchange", resultCallback, callerTag));
                } catch (Throwable t) {
                    ConnectLogger.log("connectByXchangeCode failed", t);
                    listener.onResult(new ApiResponse<>(false));
                    setListener(null);
                }
            }
        }
    }

    /**
     * Sign-in through a web dialog. signIn builds the authorize URL and shows AppleSignInDialog,
     * and the dialog's ServerAuthCallback receives the outcome. Activity results are not used.
     */
    public static class AppleLogin extends ConnectTypeHandler {
        /**
         * Every AppleLogin uses the same preferences file; the argument is ignored.
         */
        public static SharedPreferences getPrefs(AppleLogin appleLogin) {
            return PrefsHelper.getPrefs("AppleAlt");
        }

        public AppleLogin(ConnectLogin host) {
            super(host);
        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {

        }

        @Override
        public void signOut() {
            // Clears the stored auth code and user JSON that AppleRequest.connect reads.
            getPrefs(this).edit().putString("server_auth_code", null).putString("server_user", null).apply();
        }

        @Override
        public void signIn(ApiCallback<Boolean> callback) {
            // The request is registered first, so its codes and callback exist before the dialog
            // can return.
            AppleRequest request = new AppleRequest(callback);
            // A fresh random state value per attempt; here it is only added to the URL.
            String state = UUID.randomUUID().toString();
            Uri.Builder builder = Uri.parse("https://appleid.apple.com/auth/authorize").buildUpon();
            builder.appendQueryParameter("response_type", "code");
            builder.appendQueryParameter("v", "1.1.6");
            builder.appendQueryParameter("client_id", request.clientId);
            builder.appendQueryParameter("redirect_uri", request.redirectUri);
            builder.appendQueryParameter("scope", request.scope);
            builder.appendQueryParameter("state", state);
            // form_post is the Sign in with Apple mode that returns the code in a POST to the
            // redirect URI; the dialog is given that URI along with the URL.
            builder.appendQueryParameter("response_mode", "form_post");
            String url = builder.build().toString();
            AppleSignInDialog dialog = new AppleSignInDialog(request.outer.getActivity(), url, request.redirectUri, new ServerAuthCallback(request));
            DialogUtils.show(dialog);
        }

        /**
         * One attempt: holds the authorize parameters, the caller tag and the callback, and
         * registers itself in sessions under two codes.
         */
        public class AppleRequest {

            public String redirectUri;
            public String clientId;
            public String scope;
            public String callerTag;
            public ApiCallback<Boolean> callback;
            public int requestCodePicker;
            public int requestCodeAuth;
            AppleLogin outer = AppleLogin.this;


            public AppleRequest(ApiCallback<Boolean> callback) {
                this.clientId = "YOUR_APPLE_SERVICES_ID";
                // The same redirectUri goes into the authorize URL, into the dialog and into the
                // attrs sent by connect.
                this.redirectUri = RemoteConfig.getConnectAddress() + "/apple-signin";
                this.scope = "name email";
                synchronized (sessions) {
                    this.callback = callback;
                    // The codes are the map size plus 5321 and 5322. With an empty map that gives
                    // 5321 and 5322; with two entries it gives 5323 and 5324.
                    requestCodeAuth = sessions.size() + 5321;
                    requestCodePicker = sessions.size() + 5321 + 1;
                    if (callback instanceof SignInDialog.SignInResultCallback) {
                        callerTag = ((SignInDialog.SignInResultCallback)callback).outer.prefillEmail;
                    } else {
                        callerTag = null;
                    }
                    ConnectLogger.log("requestCodeAuth", requestCodeAuth, "requestCodePicker", requestCodePicker);
                    sessions.put(requestCodeAuth, AppleRequest.this);
                    sessions.put(requestCodePicker, AppleRequest.this);
                }
            }

            /**
             * Logs, frees both codes, then reports failure with the exception's error code.
             */
            public static void failRequest(AppleRequest req, String message, ApiException e) {
                ConnectLogger.log(message, e);
                req.release();
                req.callback.onResult(new ApiResponse<>(false, e.getApiErrorCode()));
            }

            public final void release() {
                sessions.remove(requestCodeAuth);
                sessions.remove(requestCodePicker);
            }

            /**
             * Reads the stored auth code and the optional user JSON, and sends them with the
             * redirect URI to connectByXchangeCode. The reply goes to SignInXchangeCallback
             * through the host's ConnectCallback.
             */
            public void connect() {
                String serverAuthCode = getPrefs(AppleLogin.this).getString("server_auth_code", null);
                ConnectLogger.log("saved server auth token: ", TextUtils.isEmpty(serverAuthCode) ? "none" : "***");
                showProgress();
                String json = getPrefs(AppleLogin.this).getString("server_user", null);
                JSONObject jobj;
                String userName = null;
                String email;
                // Optional user name and email stored with the auth code
                try {
                    if (TextUtils.isEmpty(json)) {
                        email = null;
                    } else {
                        jobj = new JSONObject(json);
                        // If name is missing, this throws before userName is set, so the catch
                        // leaves userName null and email null.
                        JSONObject name = jobj.getJSONObject("name");
                        userName = "";
                        if (name.has("firstName")) {
                            userName += name.getString("firstName");
                        }

                        // Example: firstName A and lastName B give "A B", while a lastName B alone
                        // gives "B" with no leading space.
                        if (name.has("lastName")) {
                            String lastName = name.getString("lastName");
                            if (userName.length() > 0)
                                userName += " ";
                            userName += lastName;
                        }
                        email = jobj.has("email") ? jobj.getString("email") : null;
                    }
                } catch (Throwable t) {
                    email = null;
                }

                // attrs always carries the redirect URI; name and email are added only when they
                // are non-empty.
                HashMap<String, String> attrs = new HashMap<>();
                attrs.put("apple_redirect_uri", redirectUri);
                if (!TextUtils.isEmpty(userName)) {
                    attrs.put("name", userName);
                }
                if (!TextUtils.isEmpty(email))
                    attrs.put("email", email);
                SignInXchangeCallback xchangeCallback = new SignInXchangeCallback(this);
                try {
                    ConnectLogger.log("connectByXchangeCode", 5L, TextUtils.isEmpty(serverAuthCode) ? "none" : "***");
                    ConnectApiClient client = host.createUserClient();
                    // Unlike the Facebook call, this call is not bound to an activity. Failures
                    // are logged and reported to the callback.
                    client.newCall(client.getService(Connect.class).connectByXchangeCode(5L, serverAuthCode, attrs)).enqueue(host.new ConnectCallback("xchange", xchangeCallback, callerTag));
                } catch (Throwable t) {
                    ConnectLogger.log("connectByXchangeCode failed", t);
                    // A failure before enqueue dismisses the dialog, frees the codes and reports
                    // false.
                    dismissProgress(getActivity());
                    release();
                    callback.onResult(new ApiResponse<>(false));
                }
            }
        }

        /**
         * Pending Apple requests keyed by request code, shared by all AppleLogin instances.
         */
        public static final Map<Integer, AppleRequest> sessions = new HashMap<>();
    }

    /**
     * Follows the same flow as GoogleLogin, but reaches the provider client by reflection on the
     * HuaweiLogin class, and its picker result yields only a server auth code.
     */
    public static class HuaweiLogin extends ConnectTypeHandler {

        public static SharedPreferences getPrefs(HuaweiLogin huaweiLogin) {
            return PrefsHelper.getPrefs("HuaweiAlt");
        }

        public HuaweiLogin(ConnectLogin host) {
            super(host);
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (progressDialog != null && progressDialog.context.equals(activity)) {
                dismissProgress(activity);
                showProgress();
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            dismissProgress(getActivity());

            // Only codes registered by a HuaweiRequest are handled.
            HuaweiRequest request = sessions.get(requestCode);
            if (request != null) {
                ConnectLogger.log("onActivityResult", requestCode, resultCode, data);
                if (resultCode == Activity.RESULT_CANCELED) {
                    ConnectLogger.log("will clear saved account name");
                    getPrefs(request.outer).edit().putString("account_name", null).apply();
                    request.callback.onResult(new ApiResponse<>(false, ApiErrorCode.clientError));
                } else if (resultCode == Activity.RESULT_OK) {
                    String serverAuthCode = null;
                    // The Huawei login implementation is looked up by reflection
                    try {
                        Class<?> huaweiLoginClass = Class.forName("com.fenlerel.connect.client.login.HuaweiLogin");
                        Method getAuthCodeMethod = huaweiLoginClass.getMethod("getAuthCode", Intent.class);
                        // getAuthCode is a static method that takes the result Intent. Any
                        // reflective failure leaves the code null, which leads to the failure
                        // branch below.
                        serverAuthCode = (String) getAuthCodeMethod.invoke(null, data);
                    } catch (Throwable e) {
                        Debug.checkThrowable(e);
                    }
                    ConnectLogger.log(StringUtils.concatStringPair("serverAuthCode:", TextUtils.isEmpty(serverAuthCode) ? "none" : "***"));
                    if (!TextUtils.isEmpty(serverAuthCode)) {
                        getPrefs(request.outer).edit().putString("server_auth_code", serverAuthCode).apply();
                        // Stores the code and resumes on the executor, off the UI thread, as
                        // GoogleLogin does.
                        new RunnableTask(request::resumeLogin).executeOnExecutor(DialogUtils.executor);
                    } else {
                        // With no code, it signs out, frees the request with wipError and shows a
                        // toast.
                        request.outer.signOut();
                        request.failRequest("error getting serverAuthCode", new ApiException(ApiErrorCode.wipError, "serverAuthCode: sign in failed"));
                        Toast.makeText(AppContext.get(), StringRes.login_failed, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }

        @Override
        public void signOut() {
            // Clears the same four keys as GoogleLogin, then calls the static logout on the
            // reflected class, but only when an activity exists.
            getPrefs(this).edit().putString("account_name", null).putString("id_token", null).putString("server_auth_code", null).putBoolean("is_web", false).apply();
            Activity activity = getActivity();
            if (activity != null) {
                try {
                    Class<?> huaweiLoginClass = Class.forName("com.fenlerel.connect.client.login.HuaweiLogin");
                    Method getAuthCodeMethod = huaweiLoginClass.getMethod("logout", Activity.class);
                    getAuthCodeMethod.invoke(null, activity);
                } catch (Throwable e) {
                    Debug.checkThrowable(e);
                }
            }
        }

        @Override
        public void signIn(ApiCallback<Boolean> callback) {
            // The picker code is passed to startAuthFlow, so the result comes back to
            // onActivityResult under a code registered in sessions.
            HuaweiRequest request =  new HuaweiRequest(callback);
            Activity activity = request.outer.getActivity();
            if (activity != null) {
                try {
                    Class<?> googleLoginClass = Class.forName("com.fenlerel.connect.client.login.HuaweiLogin");
                    Method getAuthCodeMethod = googleLoginClass.getMethod("startAuthFlow", Activity.class, int.class);
                    getAuthCodeMethod.invoke(null, activity, request.requestCodePicker);
                } catch (Throwable e) {
                    Debug.checkThrowable(e);
                }
            }
        }

        public class HuaweiRequest {
            public int requestCodePicker;
            public int requestCodeAuth;
            HuaweiLogin outer = HuaweiLogin.this;
            public ApiCallback<Boolean> callback;
            public String callerTag;

            public HuaweiRequest(ApiCallback<Boolean> callback) {
                synchronized (sessions) {
                    this.callback = callback;
                    // Example: if an earlier request on 6321 and 6322 was freed while one on 6323
                    // and 6324 is still pending, the size is 2. That gives 6323, which is taken,
                    // so the loop moves on to 6325 and the picker gets 6326.
                    requestCodeAuth = sessions.size() + 6321;
                    while (sessions.containsKey(requestCodeAuth) || sessions.containsKey(requestCodeAuth + 1)) {
                        requestCodeAuth += 2;
                    }
                    requestCodePicker = requestCodeAuth + 1;
                    if (callback instanceof SignInDialog.SignInResultCallback) {
                        callerTag = ((SignInDialog.SignInResultCallback) callback).outer.prefillEmail;
                    } else {
                        callerTag = null;
                    }
                    ConnectLogger.log("requestCodeAuth", requestCodeAuth, "requestCodePicker", requestCodePicker);
                    sessions.put(requestCodeAuth, HuaweiRequest.this);
                    sessions.put(requestCodePicker, HuaweiRequest.this);
                }
            }

            /**
             * Tries connectById2 only when a non-empty id_token is saved. In every other case it
             * exchanges the saved server auth code, and XchangeCodeCallback handles the reply.
             */
            public void resumeLogin() {
                boolean isWeb = getPrefs(HuaweiLogin.this).getBoolean("is_web", false);
                if (!isWeb) {
                    String token = getPrefs(HuaweiLogin.this).getString("id_token", null);
                    ConnectLogger.log("saved id token: ", TextUtils.isEmpty(token) ? "none" : "***");
                    if (!TextUtils.isEmpty(token)) {
                        showProgress();
                        ConnectLogger.log("will try to connect by id token");
                        boolean b = host.connectById2(6, token, callerTag);
                        ConnectLogger.log("connectById:", b);
                        dismissProgress(getActivity());
                        if (b) {
                            // Posted to the UI thread because this runs on the executor.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onResult(new ApiResponse<>(Boolean.TRUE));
                                }
                            });
                            return;
                        }
                    }
                }

                String serverAuthCode = getPrefs(HuaweiLogin.this).getString("server_auth_code", null);
                ConnectLogger.log("saved server auth token: ", TextUtils.isEmpty(serverAuthCode) ? "none" : "***");
                showProgress();
                host.connectByXchangeCode(6, serverAuthCode, isWeb, new XchangeCodeCallback(this), callerTag);
            }

            /**
             * Frees both codes, then reports failure with the exception's error code.
             */
            public final void failRequest(String s, ApiException req) {
                ConnectLogger.log(s, req);
                sessions.remove(requestCodeAuth);
                sessions.remove(requestCodePicker);
                callback.onResult(new ApiResponse<>(false, req.getApiErrorCode()));
            }

        }

        /**
         * Pending Huawei requests keyed by request code, shared by all HuaweiLogin instances.
         */
        public static final Map<Integer, HuaweiRequest> sessions = new HashMap<>();
    }


}
