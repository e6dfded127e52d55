/*
 * Runs the sign-in UI for cloud accounts of the OneDriveAccount, BoxAccount and GoogleAccount2
 * classes. A caller first registers the account in the static pendingAccounts map with
 * addPendingAccount, then calls startAuthActivity with the same key; onCreate removes that account
 * from the map and dispatches on its class and on AccAuthMode. The account stays in currentAccount
 * so onActivityResult can forward results to a GoogleAccount2 and getSharedPreferences can
 * redirect to a OneDriveAccount's preferences, until onDestroy clears it.
 */
package com.fenlerel.office;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.annotation.Nullable;

import app.ui.AppContext;
import com.fenlerel.android.KitkatTaskRemovalActivity;
import app.cloud.upload.OneDriveAuthCallback;
import app.util.AppUtils;
import core.app.office.res.LayoutIds;
import app.onedrive.auth.OneDriveAccountNameSetter;
import app.onedrive.auth.OneDriveAuthenticator;
import b.l.a.a.c_2;
import b.l.a.a.d_2;
import b.l.a.b.f_2;
import b.l.a.c.b_2;
import b.l.a.g.a;

import com.fenlerel.android.ui.Debug;
import com.fenlerel.box.login.CommandeeredBoxSession;
import com.fenlerel.box.login.CommandeeredOAuthActivity;
import com.fenlerel.office.jalbeVex.AccountType;
import com.fenlerel.office.jalbeVex.accounts.BaseAccount;
import com.fenlerel.office.jalbeVex.accounts.BoxAccount;
import com.fenlerel.office.jalbeVex.accounts.GoogleAccount2;
import com.fenlerel.office.jalbeVex.accounts.OneDriveAccount;

import java.util.HashMap;
import java.util.Map;

/**
 * Help starting account authentication principles.
 * <br/> Allows starting new account authentication or to refresh them if needed.
 * <br/>
 *
 * <p/>
 * To start the auth, you should put an account in the pendingAccounts map then start this activity with {@link #startAuthActivity(String, AccountType, AccAuthMode)}.
 *
 */
public class AccountAuthActivity extends KitkatTaskRemovalActivity {
    /**
     * NewAccount and Login select different flows in onCreate for OneDriveAccount and
     * GoogleAccount2; the BoxAccount branch ignores the mode.
     */
    public enum AccAuthMode {NewAccount, Login};

    /**
     * Assigned in onCreate, read by onActivityResult and getSharedPreferences, and cleared in
     * onDestroy.
     */
    public BaseAccount currentAccount = null;
    /**
     * Created lazily and guarded by the class lock, here and in onCreate; onCreate removes an
     * entry as it takes it, so each registration is consumed once.
     */
    public static Map<String, BaseAccount> pendingAccounts;

    /**
     * The key is acc.toString(), so the caller must pass that same string to startAuthActivity; an
     * account with an equal string replaces the earlier entry.
     */
    public synchronized static void addPendingAccount(BaseAccount acc) {
        if (pendingAccounts == null)
            pendingAccounts = new HashMap<String, BaseAccount>();
        String key = acc.toString();
        pendingAccounts.put(key, acc);
    }

    /**
     * @param key used to retrieve the account from pendingAccounts
     * @param type you can get it from account
     * @param mode new or refresh
     */
    public static void startAuthActivity(String key, AccountType type, AccAuthMode mode) {
        // The three extras are read back under the same keys in onCreate.
        Intent i = new Intent(AppContext.get(), AccountAuthActivity.class);
        i.putExtra("map_key", key);
        i.putExtra("account_type_key", type);
        i.putExtra("mode_key", mode);

        AppContext app = AppContext.get();
        // Starts from the current activity when there is one; otherwise the application context is
        // used, which needs FLAG_ACTIVITY_NEW_TASK to start an activity.
        Activity activeDrawerActivity = app.getCurrentActivity();
        if (activeDrawerActivity != null)
            activeDrawerActivity.startActivity(i);
        else {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            app.startActivity(i);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // When this returns true, onCreate stops before super.onCreate and nothing below runs.
        if (kitKatTaskHackOnCreate())
            return;

        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.account_auth_activity);

        final AccountType type = (AccountType) AppUtils.getSerializableExtra(getIntent(), "account_type_key");
        String mapKey = getIntent().getStringExtra("map_key");
        AccAuthMode mode = (AccAuthMode) getIntent().getSerializableExtra("mode_key");

        // A missing account type finishes the activity without touching pendingAccounts.
        if (Debug.checkFalse(type == null)) {
            finish();
            return;
        }

        if (!(AccountType.SkyDrive == type || AccountType.BoxNet == type || AccountType.Google == type))
            Debug.failAssert();
        else {
            currentAccount = null;
            synchronized (AccountAuthActivity.class) {
                // A null map or an unknown key both give null, and the activity then finishes.
                currentAccount = pendingAccounts == null ? null : pendingAccounts.remove(mapKey);
            }

            if (currentAccount == null)
                finish();
            else {
                if (currentAccount instanceof OneDriveAccount) {
                    OneDriveAccount mAccount = (OneDriveAccount) currentAccount;
                    if (mode == AccAuthMode.NewAccount) {
                        mAccount.setAuthActivity(this);
                        String accountName = mAccount.getName();
                        b.l.a.c.d_2 authState = mAccount.getClientConfig(false);
                        // The new-account flow only runs when the account has no name yet and a
                        // client config exists; otherwise the login is finished with a null second
                        // argument.
                        if (accountName == null && authState != null) {

                            d_2 authFlow = new d_2(
                                    new OneDriveAuthenticator(mAccount),
                                    new OneDriveAccountNameSetter(mAccount)
                            );

                            b_2 authParams = (b_2) authState;
                            authFlow.a(authParams.a(), authParams.b(), this, authParams.c());
                            OneDriveAuthCallback accountLoginTask = new OneDriveAuthCallback(mAccount, authState);
                            // authFlow.a above must have set authFlow.f, or this throws instead of
                            // starting the login.
                            if (!authFlow.f) {
                                throw new IllegalStateException("init must be called");
                            }
                            ((a) authFlow.g).b("Starting login async");
                            f_2 executors = authFlow.d;
                            // The OneDriveAuthCallback is passed in c_2 together with authFlow to
                            // the executor.
                            c_2 loginRunnable = new c_2(authFlow, null, accountLoginTask);
                            ((b.l.a.b.d_2) executors).a(loginRunnable);

                        } else {
                            Debug.failAssert();
                            mAccount.finishLogin(authState, null);
                        }
                    } else if (mode == AccAuthMode.Login) {
                        // Login mode hands this activity to the account to run its own sign-in.
                        mAccount.startLogin(this, true);
                    } else {
                        Debug.failAssert();
                    }
                } else if (currentAccount instanceof BoxAccount) {
                    BoxAccount mAccount = (BoxAccount) currentAccount;
                    mAccount.setAuthActivity(this);
                    CommandeeredBoxSession boxSession = mAccount.getSession(false);
                    // Without a session there is nothing to launch, so the failure is reported to
                    // the account and the activity closes.
                    if (boxSession != null) {

                        CommandeeredOAuthActivity.launch(this,
                                boxSession);
                    } else {
                        Debug.failAssert();
                        mAccount.handleAuthFailure(true);
                        finish();
                    }
                } else if (currentAccount instanceof GoogleAccount2) {
                    GoogleAccount2 mAccount = (GoogleAccount2) currentAccount;
                    if (mode == AccAuthMode.NewAccount) {
                        mAccount.setAuthActivity(this);
                        Intent accountAuth = null;
                        // The pending intent is read and cleared under the account's lock so it is
                        // launched at most once.
                        synchronized (mAccount) {
                            accountAuth = mAccount.pendingAuthIntent;
                            mAccount.pendingAuthIntent = null;
                        }
                        try {
                            // The result comes back through onActivityResult, which forwards it to
                            // the account.
                            startActivityForResult(accountAuth, 1);
                        } catch (ActivityNotFoundException e) {
                            // Reached when no installed activity can handle the intent.
                            mAccount.handleAuthFailure();
                        }
                    } else if (mode == AccAuthMode.Login) {
                        mAccount.setAuthActivity(this);
                        mAccount.getAuthHelper().start(this);
                    } else {
                        Debug.failAssert();
                    }
                } else {
                    Debug.failAssert();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Cleared before the hack check, so the account reference is dropped even when
        // super.onDestroy is skipped.
        currentAccount = null;
        if (kitKatTaskHackOnDestroy())
            return;
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int r, int s, Intent i) {
        if (currentAccount instanceof GoogleAccount2) {
            GoogleAccount2 account = (GoogleAccount2) currentAccount;
            // Only the request and result codes are forwarded; the returned Intent is not passed
            // to the account.
            account.onAuthResult(r, s);
        } else
            super.onActivityResult(r, s, i);
    }

    @Override
    public void finish() {
        // Every finish, including those called from onCreate, also removes the task.
        finishAndRemoveTask();
    }

    @Override
    public SharedPreferences getSharedPreferences(String name, int mode) {
        // While a OneDriveAccount is being authenticated, every preferences lookup, whatever name
        // is asked for, returns that account's preferences.
        if (currentAccount instanceof OneDriveAccount) {
            OneDriveAccount account = (OneDriveAccount) currentAccount;
            return account.getPreferences(null);
        }
        return super.getSharedPreferences(name, mode);
    }
}
