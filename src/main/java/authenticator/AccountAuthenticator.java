/*
 * Serves the app's account type to the device's account framework. Adding an account, updating or
 * confirming credentials, and asking for a token when none is stored all return an intent for the
 * sign-in activity, which carries the framework's response so that activity can answer later. A
 * stored token is read with DeviceAccountsKt and returned with the account's name and type. A
 * feature check passes only when no features are asked for, and editing properties is not
 * supported.
 */
package authenticator;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fenlerel.connect.client.auth.AccountAuthenticatorActivity;
import com.fenlerel.connect.client.auth.DeviceAccountsKt;
import com.fenlerel.connect.client.connect.ApiTokenAndExpiration;

/**
 * The app's account type in the device's account settings: adding an account opens the sign-in
 * screen, and the account's token is the one the app keeps for it.
 */
public class AccountAuthenticator extends AbstractAccountAuthenticator {
    private final Context context;

    public AccountAuthenticator(Context context) {
        super(context);
        this.context = context;
    }

    /** The sign-in screen, which answers the response when it closes. */
    private Bundle signInScreen(AccountAuthenticatorResponse response) {
        Bundle result = new Bundle();
        // KEY_INTENT makes AccountManager start this activity instead of taking the bundle as a
        // finished result, and the response extra lets the activity report the outcome.
        result.putParcelable(AccountManager.KEY_INTENT, new Intent(context, AccountAuthenticatorActivity.class)
                .putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response));
        return result;
    }

    @Override
    public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType, String[] requiredFeatures, Bundle options) {
        return signInScreen(response);
    }

    /** A signed-in account's token; signed out (none kept), the sign-in screen. */
    @Override
    public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle options) {
        ApiTokenAndExpiration token = DeviceAccountsKt.getToken(AccountManager.get(context), account);
        // A null token means nothing is kept for this account, so the user is sent to sign in
        // rather than given an empty token.
        if (token == null) {
            return signInScreen(response);
        }
        Bundle result = new Bundle();
        result.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
        result.putString(AccountManager.KEY_ACCOUNT_TYPE, account.type);
        // Only the token string goes back to the caller; the expiration read with it is dropped.
        result.putString(AccountManager.KEY_AUTHTOKEN, token.getApiToken().getToken());
        return result;
    }

    @Override
    public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle options) {
        return signInScreen(response);
    }

    @Override
    public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options) {
        return signInScreen(response);
    }

    @Override
    public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getAuthTokenLabel(String authTokenType) {
        return null;
    }

    @Override
    public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features) {
        Bundle result = new Bundle();
        // No features are offered, so only a null or empty request passes: null or [] gives true,
        // while ["x"] gives false.
        result.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, features == null || features.length == 0);
        return result;
    }
}
