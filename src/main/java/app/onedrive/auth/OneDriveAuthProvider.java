/*
 * Supplies an access token, an expiry test and the fixed OneDrive API base URL from an f_2
 * credential object; refresh swaps in the credentials of the provider the owning session's b()
 * returns.
 */
package app.onedrive.auth;

import b.k.b.a.f_2;
import b.l.a.a.j_2;

import java.util.Date;

public class OneDriveAuthProvider implements j_2
{
	public final AuthSession account;
	public final b.l.a.g.b_2 logger;
	public f_2 credentials;

	public OneDriveAuthProvider(AuthSession account, f_2 credentials, b.l.a.g.b_2 logger)
	{
		this.account = account;
		this.credentials = credentials;
		this.logger = logger;
	}

	@Override
	public String a() { return credentials.a; }
	@Override
	public boolean b() { return credentials.d == null ? true : (new Date()).after(credentials.d); }
	@Override
	public String c()
	{
		return "https://api.onedrive.com/v1.0";
	}
	@Override
	public void refresh()
	{
		// OnlineDoc credentials should be refreshed by the account.
		((b.l.a.g.a) logger).b("Refreshing access token...");
		// The cast requires the session's b() to return an OneDriveAuthProvider; any other type
		// throws ClassCastException.
		credentials = ((OneDriveAuthProvider)account.b()).credentials;
	}
}
