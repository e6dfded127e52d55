package com.fenlerel.office.jalbeVex.accounts;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.about.AccountErrorHandler;
import app.core.files.accounts.actions.AccountAction;
import app.drive.auth.DriveTokenProvider;
import app.gdrive.GDriveService;
import app.ui.AppContext;

import com.fenlerel.office.AccountAuthActivity;
import com.fenlerel.office.AccountMethods;
import com.fenlerel.office.jalbeVex.AccountType;

import java.io.IOException;
import java.lang.ref.WeakReference;

/**
 * A Google Drive account. Its Drive tokens are kept as the properties "accessToken" and
 * "refreshToken"; actions run with a GDriveService of the account. Without a token an action
 * can start the sign-in through AccountAuthActivity.
 */
public class GoogleAccount2 extends BaseAccount {
    private static final long serialVersionUID = 1L;

    public static final String ACCESS_TOKEN = "accessToken";
    public static final String REFRESH_TOKEN = "refreshToken";

    /** Shows an account error over an activity, finishing it afterwards if asked. */
    public interface ErrorHandler {
        void showError(Throwable error, Activity activity, boolean finish);
    }

    /** An intent the sign-in must start first (e.g. to pick or permit the account); used once. */
    @Nullable
    public transient Intent pendingAuthIntent;
    @Nullable
    private transient WeakReference<AccountAuthActivity> authActivity;

    public GoogleAccount2(@Nullable String accountName) {
        super(AccountType.Google, accountName);
    }

    public synchronized void setAuthActivity(@Nullable AccountAuthActivity activity) {
        authActivity = activity != null ? new WeakReference<>(activity) : null;
    }

    @Nullable
    private synchronized AccountAuthActivity getAuthActivity() {
        return authActivity != null ? authActivity.get() : null;
    }

    /** The helper that gets the account's Drive tokens. */
    @NonNull
    public AuthHelper getAuthHelper() {
        return new AuthHelper();
    }

    /** The result of pendingAuthIntent: on OK the tokens are fetched, else the sign-in failed. */
    public void onAuthResult(int requestCode, int resultCode) {
        AccountAuthActivity activity = getAuthActivity();
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && activity != null)
            getAuthHelper().start(activity);
        else
            handleAuthFailure();
    }

    /** The sign-in failed: the error is shown over the sign-in activity, which then finishes. */
    public void handleAuthFailure() {
        handleAuthFailure(new IOException("Google Drive sign-in failed"));
    }

    private void handleAuthFailure(@NonNull Throwable error) {
        AccountAuthActivity activity = getAuthActivity();
        setAuthActivity(null);
        if (activity != null)
            AccountErrorHandler.INSTANCE.showError(error, activity, true);
    }

    /**
     * Runs the action with the account's Drive service. Without a token, startLogin starts the
     * sign-in, and the action fails with an IOException.
     */
    public Object executeAction(boolean startLogin, @NonNull AccountAction action) throws IOException {
        if (getProperty(ACCESS_TOKEN) == null) {
            if (startLogin)
                startLogin();
            throw new IOException("Not signed in to " + getName());
        }
        try {
            GDriveService service = new GDriveService(this);
            service.initService(getProperty(ACCESS_TOKEN));
            return action.execute(service);
        } catch (IOException | RuntimeException e) {
            throw e;
        } catch (Throwable e) {
            throw new IOException(e);
        }
    }

    private void startLogin() {
        AccountAuthActivity.addPendingAccount(this);
        AccountAuthActivity.startAuthActivity(toString(), AccountType.Google, AccountAuthActivity.AccAuthMode.Login);
    }

    /** Gets Drive tokens for the account through the OAuth dialog and keeps them in it. */
    public class AuthHelper implements DriveTokenProvider.TokenCallback {
        public final DriveTokenProvider provider = new DriveTokenProvider();

        public void start(@NonNull Activity activity) {
            provider.fetchToken(getName(), this);
            provider.showAuthDialog(activity);
        }

        @Override
        public void onTokenResult(@Nullable String email, @Nullable String access, @Nullable String refresh, @Nullable Exception error) {
            AppContext.App_mainHandler.post(() -> {
                if (error != null || access == null) {
                    handleAuthFailure(error != null ? error : new IOException("No Google Drive access"));
                    return;
                }
                synchronized (GoogleAccount2.this) {
                    if (_name == null)
                        _name = email;
                    setProperty(ACCESS_TOKEN, access);
                    setProperty(REFRESH_TOKEN, refresh);
                }
                AccountAuthActivity activity = getAuthActivity();
                setAuthActivity(null);
                AccountMethods.get().handleAddAcount(GoogleAccount2.this);
                if (activity != null)
                    activity.finish();
            });
        }
    }
}
