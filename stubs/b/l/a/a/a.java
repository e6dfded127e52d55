// Stand-in for the OneDrive SDK's Microsoft-account authenticator (the SDK is not served by the
// registry; the code names it under this shrunk name). The app's own authenticator extends it.
package b.l.a.a;

import android.app.Activity;

import b.l.a.b.f_2;
import b.l.a.f.g_2;
import b.l.a.g.b_2;

import com.onedrive.sdk.core.ClientException;

public abstract class a {
    /** Sets the authenticator up with the client's executors, HTTP provider and logger. */
    public abstract void a(f_2 executors, g_2 httpProvider, Activity activity, b_2 logger);

    /** Signs in again without asking the user. */
    public abstract j_2 b() throws ClientException;

    /** Signs in, the user giving the account (the hint fills it in). */
    public abstract j_2 c(String emailAddressHint) throws ClientException;

    /** The signed-in account, or null. */
    public abstract j_2 d();
}
