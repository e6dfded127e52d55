package com.fenlerel.office.jalbeVex.accounts;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.cloud.upload.DropboxAccountTask;
import app.ui.AppContext;

import com.dropbox.core.DbxRequestConfig;
import com.dropbox.core.InvalidAccessTokenException;
import com.dropbox.core.v2.DbxClientV2;
import com.fenlerel.dropbox.MsDropboxAuthActivity;
import com.fenlerel.office.AccountMethods;
import com.fenlerel.office.jalbeVex.AccountType;

/**
 * A Dropbox account: it keeps the OAuth2 access token and runs requests with a DbxClientV2 made
 * from it. Without a valid token a request can start the sign-in (MsDropboxAuthActivity).
 */
public class DropBoxAcc2 extends BaseAccount {
    private static final long serialVersionUID = 1L;

    @Nullable
    private String _accessToken;
    @Nullable
    public transient DbxClientV2 client;
    /** A sign-in was started and has not delivered a token yet. */
    private transient boolean authStarted;

    public DropBoxAcc2(@Nullable String name) {
        super(AccountType.DropBox, name);
    }

    /** The app key for the sign-in, as the string resource gives it. */
    @NonNull
    public static String getAppKey(@NonNull String appKeyResource) {
        return appKeyResource.trim();
    }

    public synchronized void onAuthenticationStarted() {
        authStarted = true;
    }

    /**
     * The sign-in delivered a token: the client is made from it, and the account's name is fetched;
     * the account is then added (or, when known already, saved).
     */
    public void setAccessToken(@Nullable String token) {
        synchronized (this) {
            authStarted = false;
            _accessToken = token;
            client = null;
            if (token == null)
                return;
            getClient();
        }
        if (_name == null)
            new DropboxAccountTask(this).launch();
        else
            AccountMethods.get().save(this);
    }

    @Nullable
    private synchronized DbxClientV2 getClient() {
        if (client == null && _accessToken != null) {
            DbxRequestConfig config = DbxRequestConfig.newBuilder(AppContext.get().getPackageName()).build();
            client = new DbxClientV2(config, _accessToken);
        }
        return client;
    }

    /**
     * Runs the request with the client and returns its result. Without a token it returns null
     * and, when startLogin is set, starts the sign-in. A failure of the request reaches the caller
     * as it is, though undeclared; a refused token is forgotten first.
     */
    @SuppressWarnings("unchecked")
    public <T> T runWithClient(boolean startLogin, @NonNull ClientRequest request) {
        DbxClientV2 c = getClient();
        if (c == null) {
            if (startLogin)
                startAuth();
            return null;
        }
        try {
            return (T) request.execute(c);
        } catch (InvalidAccessTokenException e) {
            synchronized (this) {
                _accessToken = null;
                client = null;
            }
            AccountMethods.get().save(this);
            if (startLogin)
                startAuth();
            throw DropBoxAcc2.<RuntimeException>undeclared(e);
        } catch (Exception e) {
            throw DropBoxAcc2.<RuntimeException>undeclared(e);
        }
    }

    private void startAuth() {
        synchronized (this) {
            if (authStarted)
                return;
        }
        AppContext.App_mainHandler.post(() -> MsDropboxAuthActivity.startAuth(this));
    }

    @SuppressWarnings("unchecked")
    private static <E extends Throwable> E undeclared(Throwable e) throws E {
        throw (E) e;
    }
}
