/*
 * Runnable that asks its session to refresh credentials, silently discarding any ClientException.
 */
package app.onedrive.auth;

import com.onedrive.sdk.core.ClientException;

public class TokenRefreshTask implements Runnable
{
	public final AuthSession owner;

	public TokenRefreshTask(AuthSession owner) { this.owner = owner; }

	@Override
	public void run()
	{
		try { owner.refreshCredentials(); }
		catch (ClientException exc) {}
	}
}
