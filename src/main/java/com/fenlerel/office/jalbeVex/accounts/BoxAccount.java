package com.fenlerel.office.jalbeVex.accounts;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.about.AccountErrorHandler;
import app.box.BoxApiHelper;
import app.box.auth.BoxAuthStorage;
import app.cloud.upload.BoxAuthListener;
import app.cloud.upload.ClientCallable;

import com.fenlerel.box.login.CommandeeredBoxSession;
import com.fenlerel.office.AccountAuthActivity;
import com.fenlerel.office.AccountMethods;
import com.fenlerel.office.jalbeVex.AccountType;

import java.io.IOException;
import java.lang.ref.WeakReference;

/**
 * A Box account. The Box session keeps its tokens in the account's own preferences (through
 * BoxAuthStorage), and requests run with a BoxApiHelper over that session.
 */
public class BoxAccount extends BaseAccount {
    private static final long serialVersionUID = 1L;

    /** Shows an account error over an activity, finishing it afterwards if asked. */
    public interface ErrorHandler {
        void showError(Throwable error, Activity activity, boolean finish);
    }

    @Nullable
    private transient CommandeeredBoxSession session;
    @Nullable
    private transient WeakReference<AccountAuthActivity> authActivity;

    public BoxAccount(@Nullable String name) {
        super(AccountType.BoxNet, name);
    }

    public synchronized void setAuthActivity(@Nullable AccountAuthActivity activity) {
        authActivity = activity != null ? new WeakReference<>(activity) : null;
    }

    @Nullable
    private synchronized AccountAuthActivity getAuthActivity() {
        return authActivity != null ? authActivity.get() : null;
    }

    /**
     * The account's Box session, made on first use. With startLogin its auth events come back to
     * handleAuthResult, and a session that needs a sign-in shows it through AccountAuthActivity.
     */
    @NonNull
    public synchronized CommandeeredBoxSession getSession(boolean startLogin) {
        if (session == null) {
            session = new CommandeeredBoxSession(this, new BoxAuthStorage(this));
            session.setupSession();
        }
        if (startLogin)
            session.setSessionAuthListener(new BoxAuthListener(this, session));
        return session;
    }

    /**
     * Runs the request with a helper over the account's session. A failure reaches the caller as
     * an IOException; with startLogin the sign-in is shown again first.
     */
    public <T> T executeRequest(boolean startLogin, @NonNull ClientCallable<T, BoxApiHelper> request) throws IOException {
        BoxApiHelper helper = new BoxApiHelper(this);
        helper.session = getSession(startLogin);
        try {
            return request.call(helper);
        } catch (IOException e) {
            throw e;
        } catch (Throwable e) {
            if (startLogin)
                helper.session.startAuthenticationUI();
            throw new IOException(e);
        }
    }

    /** The sign-in failed: the sign-in activity shows why and, if asked, closes. */
    public void handleAuthFailure(boolean finish) {
        handleAuthFailure(new IOException("Box sign-in failed"), finish);
    }

    private void handleAuthFailure(@NonNull Throwable error, boolean finish) {
        AccountAuthActivity activity = getAuthActivity();
        if (finish)
            setAuthActivity(null);
        if (activity != null)
            AccountErrorHandler.INSTANCE.showError(error, activity, finish);
    }

    /**
     * An auth event of the account's session: created or refreshed (no error) adds or saves the
     * account and closes the sign-in; a failure or logout shows the error.
     */
    public static void handleAuthResult(@NonNull BoxAccount account, @Nullable CommandeeredBoxSession session,
                                        @Nullable Object info, @Nullable Exception error) {
        if (error != null) {
            account.handleAuthFailure(error, true);
            return;
        }
        AccountAuthActivity activity = account.getAuthActivity();
        account.setAuthActivity(null);
        AccountMethods.get().handleAddAcount(account);
        if (activity != null)
            activity.finish();
    }
}
