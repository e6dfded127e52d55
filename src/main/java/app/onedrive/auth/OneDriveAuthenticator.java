/*
 * Authenticator that never signs in, never reads or stores credentials and returns no provider
 * from each call; its only side effect is telling the account when c is asked to store
 * credentials.
 */
package app.onedrive.auth;

import android.app.Activity;

import androidx.annotation.NonNull;

import b.l.a.a.j_2;
import b.l.a.b.f_2;
import b.l.a.f.g_2;

import com.fenlerel.office.jalbeVex.accounts.OneDriveAccount;
import com.onedrive.sdk.core.ClientException;

public class OneDriveAuthenticator extends b.l.a.a.a
{
	@NonNull public final OneDriveAccount account;

	public OneDriveAuthenticator(@NonNull OneDriveAccount account)
	{
		this.account = account;
	}

	@Override
	public void a(f_2 aRequest, g_2 prompt, Activity activity, b.l.a.g.b_2 logger)
	{
		// Don't bother anyway, you can't authenticate
	}

	@Override
	public j_2 b() throws ClientException
	{
		return null; // Disallow reading credentials
	}
	
	@Override
	public j_2 c(String token) throws ClientException
	{
		// The token argument is ignored; the account is only told that a store was attempted.
		account.onStoreCredentials();
		return null; // Disallow storing credentials
	}
	
	@Override
	public j_2 d()
	{
		return null;
	}
}
