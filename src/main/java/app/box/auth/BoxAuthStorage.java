/*
 * Makes the Box SDK keep its authentication data per account. Every override ignores the Context
 * it is given and calls the SDK's default implementation with this account's AccountStorage
 * instead, which the SDK then uses as the Context. storeLastAuthenticatedUserId writes a user id
 * only when none is stored yet, ignores a null id, and asserts in debug when a different id
 * arrives.
 */
package app.box.auth;

import android.content.Context;

import androidx.annotation.NonNull;

import app.ui.AppContext;
import app.prefs.memory.AccountStorage;

import com.box.androidsdk.content.auth.BoxAuthentication;
import com.fenlerel.android.ui.Debug;
import com.fenlerel.office.jalbeVex.accounts.BoxAccount;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BoxAuthStorage extends BoxAuthentication.AuthStorage
{
    @NonNull
    public final AccountStorage storage;

    public BoxAuthStorage(@NonNull BoxAccount account)
    {
        AppContext appContext = AppContext.get();
        storage = new AccountStorage(appContext, account);
    }

    @Override
    public void clearAuthInfoMap(Context ignored)
    {
        super.clearAuthInfoMap(storage);
    }

    @Override
    public String getLastAuthentictedUserId(Context ignored)
    {
        return super.getLastAuthentictedUserId(storage);
    }

    @Override
    public ConcurrentHashMap<String, BoxAuthentication.BoxAuthenticationInfo> loadAuthInfoMap(Context ignored)
    {
        return super.loadAuthInfoMap(storage);
    }

    @Override
    public void storeAuthInfoMap(Map<String, BoxAuthentication.BoxAuthenticationInfo> authInfoMap, Context ignored)
    {
        super.storeAuthInfoMap(authInfoMap, storage);
    }

    @Override
    public void storeLastAuthenticatedUserId(String userId, Context ignored)
    {
        if (userId != null)
        {
            // The stored id must match; a second user for the same account triggers the debug
            // assertion instead of being saved.
            String lastAuthenticated = super.getLastAuthentictedUserId(storage);
            if (lastAuthenticated == null)
                super.storeLastAuthenticatedUserId(userId, storage);
            else if (lastAuthenticated.compareTo(userId) != 0)
                Debug.failAssert();
        }
    }
}
