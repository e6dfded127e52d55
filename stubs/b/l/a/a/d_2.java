// Stand-in for the OneDrive SDK's authenticator that asks which kind of Microsoft account the user
// has and then signs in with the matching one (the SDK is not served by the registry; the code
// names it under this shrunk name). Asking needs Microsoft's sign-in service, which is not
// available here: every sign-in fails with a ClientException.
package b.l.a.a;

import android.app.Activity;

import b.l.a.b.f_2;
import b.l.a.f.g_2;
import b.l.a.g.b_2;

import com.onedrive.sdk.core.ClientException;
import com.onedrive.sdk.core.OneDriveErrorCodes;

public class d_2 {
    public final a msaAuthenticator;
    public final l_2 adalAuthenticator;
    public f_2 d;
    public boolean f;
    public b_2 g;

    public d_2(a msaAuthenticator, l_2 adalAuthenticator) {
        this.msaAuthenticator = msaAuthenticator;
        this.adalAuthenticator = adalAuthenticator;
    }

    /** Sets up both authenticators with the client's executors, HTTP provider and logger. */
    public synchronized void a(f_2 executors, g_2 httpProvider, Activity activity, b_2 logger) {
        if (f)
            return;
        d = executors;
        g = logger;
        msaAuthenticator.a(executors, httpProvider, activity, logger);
        adalAuthenticator.a(executors, httpProvider, activity, logger);
        f = true;
    }

    /** Signs in: the Microsoft sign-in service is not available here. */
    public j_2 c(String emailAddressHint) throws ClientException {
        if (!f)
            throw new IllegalStateException("init must be called");
        throw new ClientException("Microsoft account sign-in is not available", null, OneDriveErrorCodes.AuthenticationFailure);
    }
}
