/*
 * A Box SDK session tied to one app BoxAccount, built on the account's BoxAuthStorage and its last
 * authenticated user id. When the SDK asks for a login UI, the session opens the app's
 * AccountAuthActivity. This happens only once per listener set, because setSessionAuthListener
 * arms the authStarted flag and startAuthenticationUI clears it. setupSession only registers the
 * session with the shared BoxAuthentication instance. Cache files go to a per-user folder.
 */
package com.fenlerel.box.login;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.box.auth.BoxAuthStorage;

import com.box.androidsdk.content.auth.BoxAuthentication;
import com.box.androidsdk.content.models.BoxSession;
import com.fenlerel.android.ui.Debug;
import com.fenlerel.office.AccountAuthActivity;
import com.fenlerel.office.jalbeVex.AccountType;
import com.fenlerel.office.jalbeVex.accounts.BoxAccount;

import java.io.File;

public class CommandeeredBoxSession extends BoxSession {
    public static final long serialVersionUID = -3360797742719926349L;

    /**
     * Transient, so a deserialized copy of the session has authStarted false and account null.
     */
    public transient boolean authStarted = false;
    public transient @Nullable BoxAccount account;

    public CommandeeredBoxSession(
        @NonNull final BoxAccount account,
        @NonNull final BoxAuthStorage authStorage)
    {
        super(authStorage.storage, authStorage.getLastAuthentictedUserId(null),
              "YOUR_BOX_CLIENT_ID", "YOUR_BOX_CLIENT_SECRET",
              "https://localhost");
        // The account name is used as the session's Box account email.
        setBoxAccountEmail(account.getName());
        this.account = account;
    }

    @Override
    public File getCacheDir() {
        // per-user cache folder named after the BoxNet authority
        final File cacheDir = getApplicationContext().getCacheDir();
        final String userId = getUserId();
        // The folder name is the authority, a dot and the user id; a null id becomes the text
        // "null".
        final String authority = AccountType.BoxNet.authority + "." + userId;
        return new File(cacheDir, authority);
    }

    @Override
    public void setSessionAuthListener(final BoxAuthentication.AuthListener listener) {
        // Setting any listener arms the login UI; setting null disarms it.
        authStarted = (listener != null);
        super.setSessionAuthListener(listener);
    }

    @Override
    public void setupSession() {
        BoxAuthentication.getInstance().addListener(this);
    }

    @Override
    public void startAuthenticationUI() {
        // The flag is cleared before launching, so a repeated call opens no second auth activity.
        // With no account, for example on a deserialized copy, only the assertion fires.
        if (authStarted) {
            authStarted = false;
            if (account != null) {
                AccountAuthActivity.addPendingAccount(account);
                AccountAuthActivity.startAuthActivity(account.toString(),
                        AccountType.BoxNet, AccountAuthActivity.AccAuthMode.Login);
            }
            else {
                Debug.failAssert();
            }
        }
    }
}
