package com.fenlerel.connect.client.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.fenlerel.android.DestructionAwareAppCompatActivity;
import com.fenlerel.connect.BroadcastReceiverHelper;
import com.fenlerel.connect.client.auth.AccountAuthenticatorActivity;
import com.fenlerel.files.api.FilesApi;
import com.fenlerel.login.Callback;
import com.fenlerel.login.ILogin;
import com.fenlerel.login.LoginService;
import com.fenlerel.login.LoginUtils;
import com.fenlerel.login.PreferenceStore;
import app.fileitems.FileEntry;
import app.login.LoginActivity;
import app.ui.AppContext;

import java.lang.ref.WeakReference;

/**
 * LoginService over the app's login (AppContext.getLogin()): the signed-in state, user name and
 * token come from it, and a login request brings up its sign-in. Its dialogs are hosted by a
 * LoginActivity, so from any other screen the request opens the add-account screen, which shows
 * the sign-in. Profile operations, payments, events and device pings are not served here, so
 * their getters return null as in StubLoginHandler.
 */
public final class ConnectLoginService implements LoginService {
    private final PreferenceStore prefs;
    private WeakReference<Activity> attached = new WeakReference<>(null);
    /** The screen that last opened the sign-in screen; returning from it does not open it again. */
    private WeakReference<Activity> requestedBy = new WeakReference<>(null);

    public ConnectLoginService(Context context) {
        // The same store StubLoginHandler keeps, so saved lists stay.
        this.prefs = new PreferenceStore.PreferenceStoreImpl(context, "a");
    }

    private static ILogin login() {
        return AppContext.getLogin();
    }

    @Override
    public void attachActivity(Activity activity) {
        DestructionAwareAppCompatActivity.assertSubclass(activity);
        attached = new WeakReference<>(activity);
    }

    /** Shows the sign-in in a login host, or opens the sign-in screen; null while signed in. */
    @Override
    public Dialog buildDialog(int type, boolean cancelable) {
        Activity activity = attached.get();
        if (activity == null || login().isSignedIn()) {
            return null;
        }
        if (activity instanceof LoginActivity) {
            ((LoginActivity) activity).showLogin(false);
            return ((LoginActivity) activity)._loginDialog;
        }
        if (requestedBy.get() != activity) {
            requestedBy = new WeakReference<>(activity);
            openSignInScreen(activity);
        }
        return null;
    }

    /** Opens the add-account screen over the given one: a LoginActivity, it shows the sign-in. */
    public static void openSignInScreen(Activity activity) {
        activity.startActivity(new Intent(activity, AccountAuthenticatorActivity.class));
    }

    @Override
    public void requestLogin() {
        buildDialog(0, LoginUtils.isMandatory());
    }

    @Override
    public void dismissLogin() {
        login().dismissDialogs(ILogin.DismissDialogs.LOGIN);
    }

    @Override
    public boolean isLoggedIn() {
        return login().isSignedIn();
    }

    @Override
    public boolean isSignedIn() {
        return login().isSignedIn();
    }

    /** The signed-in login name; empty when no one is signed in, as in StubLoginHandler. */
    @Override
    public String getUserName() {
        String name = login().isSignedIn() ? login().getLoginName() : null;
        return name != null ? name : "";
    }

    @Override
    public String getUserToken() {
        return login().getAuthToken();
    }

    @Override
    public String getLoginUrl() {
        return login().getCountry();
    }

    @Override
    public PreferenceStore getPreferences() {
        return prefs;
    }

    @Override
    public void initialize(Context context, Callback callback) {
        if (callback != null) {
            callback.run();
        }
    }

    // The login keeps its own lifecycle in its host screens, so these screen events need nothing
    // here; a screen's receivers are the login's, registered through BroadcastHelper (below).
    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    }

    /** The login's receivers (token updates, API errors, user changes) that each screen's helper registered. */
    private final java.util.Map<BroadcastReceiverHelper, com.fenlerel.connect.BroadcastHelper> receivers = new java.util.WeakHashMap<>();

    @Override
    public void registerReceivers(BroadcastReceiverHelper helper) {
        com.fenlerel.connect.BroadcastHelper login = new com.fenlerel.connect.BroadcastHelper();
        receivers.put(helper, login);
        login.register();
    }

    @Override
    public void unregisterReceivers(BroadcastReceiverHelper helper) {
        com.fenlerel.connect.BroadcastHelper login = receivers.remove(helper);
        if (login != null) {
            login.unregister();
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
    }

    @Override
    public void addProfileCallbacks(ProfileCallbacks callbacks) {
    }

    @Override
    public void removeProfileCallbacks(ProfileCallbacks callbacks) {
    }

    @Override
    public Dialog buildDialog(boolean neutralButton, boolean title) {
        return null;
    }

    @Override
    public Dialog buildDialog(boolean neutralButton, boolean title, String titleName, int layout) {
        return null;
    }

    @Override
    public boolean isPending() {
        return false;
    }

    @Override
    public boolean isAvailable() {
        return false;
    }

    @Override
    public FilesApi getAccount() {
        return null;
    }

    @Override
    public FileEntry getCurrentEntry() {
        return null;
    }

    @Override
    public Drawable getIcon() {
        return null;
    }

    @Override
    public DeviceProfileCallback getDeviceProfileCallback() {
        return null;
    }

    @Override
    public EventsCallback getEventsCallback() {
        return null;
    }

    @Override
    public PaymentCallbacks getPaymentCallbacks() {
        return null;
    }
}
