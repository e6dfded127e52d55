/*
 * Adapts the login screen to the credential-client interface by forwarding every credential call
 * to a CredentialManager bound to this activity. It also routes activity results back into that
 * manager so picker, save and sign-in outcomes reach their callbacks.
 */
package app.auth.google;

import android.content.Intent;
import android.os.Bundle;

import app.login.LoginActivity;

public class CredentialActivity extends LoginActivity implements CredentialClient
{
    /**
     * Intent extra naming the account to preselect; when the launching intent lacks it,
     * selectAccount passes null and no account is preselected.
     */
    public static final String EXTRA_ACCOUNT_NAME = "accountName";

    @Override
    public boolean requestCredential(int prompt, CredentialResultCallback callback)
    {
        return _credentialManager.requestCredential(prompt, callback);
    }

    @Override
    public void requestHint(int prompt, CredentialResultCallback callback, int hideOptions)
    {
        _credentialManager.requestHint(prompt, callback, hideOptions);
    }

    @Override
    public void save(String username, String password, CredentialResultCallback callback)
    {
        _credentialManager.save(username, password, callback);
    }

    @Override
    public void selectAccount(AccountSelectionListener callback)
    {
        String accountName = getIntent().getStringExtra(EXTRA_ACCOUNT_NAME);
        _credentialManager.selectAccount(callback, accountName);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The manager is created only here, so the delegating methods must not run before
        // onCreate.
        _credentialManager = new CredentialManager(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        _credentialManager.onActivityResult(requestCode, resultCode, data);

        super.onActivityResult(requestCode, resultCode, data);
    }

    public CredentialManager _credentialManager;
}
