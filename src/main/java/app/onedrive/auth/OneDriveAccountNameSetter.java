/*
 * Stands in as an authenticator that never signs in and never hands out credentials or a provider;
 * its only effect is to record the name passed to c on the account.
 */
package app.onedrive.auth;

import android.app.Activity;

import androidx.annotation.NonNull;

import b.l.a.a.j_2;
import b.l.a.a.l_2;
import b.l.a.b.f_2;
import b.l.a.f.g_2;

import com.fenlerel.android.ui.Debug;
import com.fenlerel.office.jalbeVex.accounts.OneDriveAccount;
import com.onedrive.sdk.core.ClientException;

public class OneDriveAccountNameSetter extends l_2
{
	@NonNull
	public final OneDriveAccount account;
	
	public OneDriveAccountNameSetter(@NonNull OneDriveAccount account)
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
	public j_2 c(String name) throws ClientException
	{
		// Only the first reported name is kept
		synchronized (account)
		{
			// Locking on the account makes the check and the write one step, so two racing callers
			// cannot both set the name; any later name is dropped and trips a debug assertion.
			if (account._name == null)
				account._name = name;
			else Debug.failAssert();
		}
		return null;
	}
	
	@Override
	public j_2 d()
	{
		return null;
	}
}
