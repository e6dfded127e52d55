package app.account.google;

import android.app.Activity;

import androidx.annotation.AnyThread;
import androidx.annotation.GuardedBy;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import app.accounts.cache.UriUtils;
import app.drive.auth.DriveTokenProvider;
import app.ui.AppContext;

import com.fenlerel.android.ui.Debug;
import com.fenlerel.office.AccountMethods;
import com.fenlerel.office.jalbeVex.accounts.BaseAccount;
import com.fenlerel.office.jalbeVex.accounts.GoogleAccount2;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Google authorization flow that stores the Cloud Print tokens on the authorized account.
 */
public class GoogleAuthFlow extends DriveTokenProvider {
    /**
     * Unmodifiable, so getScopes can hand out this shared instance without callers changing it.
     */
    @NonNull
    public static final Collection<String> SCOPES = Collections.unmodifiableCollection(Arrays.asList(
            // Allows to get the user's email address
            "https://www.googleapis.com/auth/userinfo.email",
            // Allows to use Google Cloud Print
            "https://www.googleapis.com/auth/cloudprint"
    ));

    /**
     * Callback of the pending authorization, cleared once it is called.
     */
    @GuardedBy("this")
    @Nullable public UriUtils.AccountCallback pendingCallback;
    /**
     * Exposes onAuthComplete as a TokenCallback bound to this flow.
     */
    @NonNull public final TokenCallback resultCallback = this::onAuthComplete;

    @AnyThread
    public GoogleAuthFlow() {
    }

    @Override
    @AnyThread
    @NonNull public Collection<String> getScopes() {
        return SCOPES;
    }

    /**
     * Consumes the pending callback exactly once. A completion with no pending callback is treated
     * as a programming error and throws. On error, the callback gets the exception and no tokens
     * are set.
     */
    @WorkerThread
    public final void onAuthComplete(@Nullable String accountName, @Nullable String cloudPrintAccessToken, @Nullable String cloudPrintRefreshToken, @Nullable Exception error) {
        final UriUtils.AccountCallback callback;
        // The callback is read and cleared under the lock, so two completions cannot both take it.
        // The callback itself then runs outside the lock.
        synchronized (this) {
            if (this.pendingCallback == null) {
                Debug.failAssert();
                throw new IllegalStateException();
            }
            callback = this.pendingCallback;
            this.pendingCallback = null;
        }

        if (error != null) {
            callback.onError(error); // Call back and don't persist anything
            return;
        }

        GoogleAccount2 account = new GoogleAccount2(accountName);

        List<BaseAccount> accounts = AccountMethods.get().getAccounts();
        GoogleAccount2 existingAccount;
        // Update the cloudPrint tokens of the existing entry
        int accIndex = accounts.indexOf(account);
        // indexOf compares with equals, so a stored entry equal to the new account gets the tokens
        // instead of the fresh object.
        if (accIndex >= 0) {
            existingAccount = (GoogleAccount2) accounts.get(accIndex);
        } else
            existingAccount = account;

        // Tokens are stored exactly as given, including null.
        existingAccount.setProperty("cloudPrint", cloudPrintAccessToken);
        existingAccount.setProperty("cloudPrintRefreshToken", cloudPrintRefreshToken);
        // Call back on the main thread with the updated account
        AppContext.mainHandler.post(() -> callback.onSuccess(existingAccount));
    }

    /**
     * pendingCallback must be set before completion arrives, or onAuthComplete throws.
     */
    public void startAuthorization(Activity parent) {
        showAuthDialog(parent);
    }
}
