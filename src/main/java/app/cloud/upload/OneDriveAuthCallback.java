/*
 * Hands each OneDrive result back to the account's handleSignInResult together with the d_2
 * callback it was built with. Success is signalled by a null error and the result object is not
 * passed on; failure passes the ClientException.
 */
package app.cloud.upload;

import androidx.annotation.MainThread;

import b.l.a.b.e_2;
import b.l.a.c.d_2;

import com.fenlerel.office.jalbeVex.accounts.OneDriveAccount;
import com.onedrive.sdk.core.ClientException;

/**
 * <p>Passes the outcome of a OneDrive call back to the account.</p>
 */
public class OneDriveAuthCallback implements e_2 {

    public final OneDriveAccount account;
    public final d_2 callback;

    public OneDriveAuthCallback(OneDriveAccount account, d_2 callback) {
        this.account = account;
        this.callback = callback;
    }

    @Override
    @MainThread
    public void b(Object result) {
        account.handleSignInResult(callback, null);
    }

    @Override
    @MainThread
    public void a(ClientException e) {
        account.handleSignInResult(callback,e);
    }
}
