package com.fenlerel.office.jalbeVex.accounts;

import android.app.Activity;

import androidx.annotation.Nullable;

import app.about.AccountErrorHandler;
import app.cloud.upload.OneDriveAuthCallback;
import app.cloud.upload.OneDriveSignInTask;
import app.onedrive.auth.OneDriveAccountNameSetter;
import app.onedrive.auth.OneDriveAuthenticator;
import app.ui.AppContext;

import com.fenlerel.office.AccountAuthActivity;
import com.fenlerel.office.AccountMethods;
import com.fenlerel.office.jalbeVex.AccountType;

import java.lang.ref.WeakReference;

/**
 * A OneDrive account. The OneDrive client keeps its credentials in the account's preferences
 * (see getPreferences), and the sign-in reports its outcome to handleSignInResult.
 */
public class OneDriveAccount extends BaseAccount {
    private static final long serialVersionUID = 1L;

    /** Shows an account error over an activity, finishing it afterwards if asked. */
    public interface ErrorHandler {
        void showError(Throwable error, Activity activity, boolean finish);
    }

    @Nullable
    private transient WeakReference<AccountAuthActivity> authActivity;
    @Nullable
    private transient b.l.a.c.d_2 clientConfig;

    public OneDriveAccount(@Nullable String name) {
        super(AccountType.SkyDrive, name);
    }

    public synchronized void setAuthActivity(@Nullable AccountAuthActivity activity) {
        authActivity = activity != null ? new WeakReference<>(activity) : null;
    }

    @Nullable
    private synchronized AccountAuthActivity getAuthActivity() {
        return authActivity != null ? authActivity.get() : null;
    }

    /**
     * The configuration (executors, HTTP provider, logger) the OneDrive client and its sign-in run
     * with; made once, and again when renew is set.
     */
    public synchronized b.l.a.c.d_2 getClientConfig(boolean renew) {
        if (clientConfig == null || renew)
            clientConfig = new b.l.a.c.b_2();
        return clientConfig;
    }

    /** Signs in again from the activity, on the main thread. */
    public void startLogin(AccountAuthActivity activity, boolean interactive) {
        setAuthActivity(activity);
        AppContext.App_mainHandler.post(new OneDriveSignInTask(this, activity));
    }

    /**
     * Runs the sign-in of the OneDrive client library from the activity; the outcome comes back
     * to handleSignInResult.
     */
    public void signIn(AccountAuthActivity activity, boolean silent) {
        setAuthActivity(activity);
        b.l.a.c.b_2 config = (b.l.a.c.b_2) getClientConfig(false);
        b.l.a.a.d_2 authenticator = new b.l.a.a.d_2(new OneDriveAuthenticator(this), new OneDriveAccountNameSetter(this));
        authenticator.a(config.a(), config.b(), activity, config.c());
        ((b.l.a.b.d_2) config.a()).a(new b.l.a.a.c_2(authenticator, getName(), new OneDriveAuthCallback(this, config)));
    }

    /** A login of the new-account flow ended; error is null on success. */
    public void finishLogin(@Nullable Object authState, @Nullable Exception error) {
        handleSignInResult(authState, error);
    }

    /** The client stored credentials: they are in the account's preferences, so it is saved. */
    public void onStoreCredentials() {
        AccountMethods.get().save(this);
    }

    /**
     * The outcome of a sign-in: on success the account is added and the sign-in activity closes;
     * on failure the error is shown over it.
     */
    public void handleSignInResult(@Nullable Object callback, @Nullable Exception error) {
        AccountAuthActivity activity = getAuthActivity();
        setAuthActivity(null);
        if (error == null) {
            AccountMethods.get().handleAddAcount(this);
            if (activity != null)
                activity.finish();
        } else if (activity != null) {
            AccountErrorHandler.INSTANCE.showError(error, activity, true);
        }
    }
}
