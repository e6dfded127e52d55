package app.drive.auth;

import androidx.annotation.AnyThread;
import androidx.annotation.GuardedBy;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import app.async.BackgroundTask;
import app.auth.google.GoogleAuthHelper;
import app.storage.saf.SafHelper;

import b.j.c.a.a.a.g_2;
import b.j.c.a.b.b.a.e_2;
import b.j.c.a.b.b.a.f_2;
import b.j.c.a.b.e.c_2;
import b.j.c.a.b.e.d_2;

import com.fenlerel.android.ui.Debug;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

/**
 * Obtains Drive access through the OAuth out-of-band flow and reports email, access token and
 * refresh token to a single pending callback.
 */
public class DriveTokenProvider extends GoogleAuthHelper
{
    @AnyThread
    public DriveTokenProvider() {}

    @NonNull
    @AnyThread
    public Collection<String> getScopes()
    {
        return driveScopes;
    }

    public interface TokenCallback
    {
        @WorkerThread
        void onTokenResult(@Nullable String email, @Nullable String access, @Nullable String refresh, @Nullable Exception error);
    }

    /**
     * Only one fetch can be pending at a time. The stored callback is taken and cleared by
     * exchangeAuthorizationCode, which throws if none is stored, so each fetch is reported exactly
     * once.
     */
    @AnyThread
    public void fetchToken(@Nullable String forceAccount, @NonNull TokenCallback callback)
    {
        SafHelper.getGoogleClientId();

        requestAuthorization("YOUR_CLIENT_ID.apps.googleusercontent.com", getScopes(), "urn:ietf:wg:oauth:2.0:oob", forceAccount, tokenFetcher);

        synchronized (this)
        {
            this.callback = callback;
        }
    }

    @WorkerThread
    private void exchangeAuthorizationCode(@Nullable String auth, @Nullable Exception error)
    {
        TokenCallback callback;
        // Taking and clearing the callback under the lock lets a second result find it empty and
        // fail, rather than being reported twice.
        synchronized (this)
        {
            if (this.callback == null)
            {
                Debug.failAssert();
                throw new IllegalStateException();
            }

            callback = this.callback;
            this.callback = null;
        }

        String access = null;
        String refresh = null;
        String email = null;

        // On IOException all three values stay null, because email is assigned only after the
        // user-info call returns.
        if (auth != null)
        {
            try
            {
                Collection<String> scopes = getScopes();
                SafHelper.getGoogleClientId();
                g_2 token = requestToken("YOUR_CLIENT_ID.apps.googleusercontent.com", "", scopes, auth, "urn:ietf:wg:oauth:2.0:oob");

                b.j.c.b.b.a tokenClient = new b.j.c.b.b.a(jsonFactory, httpTransport, token);
                b.j.c.b.b.a.b_2 request = tokenClient.new b_2();
                c_2 call = request.new a_2();
                d_2 initializer = tokenClient.b_4;
                if (initializer != null) {
                    initializer.a(call);
                }
                b.j.c.b.b.c.a userInfo = (b.j.c.b.b.c.a) call.b();

                email = userInfo.email;
                // The token fields are read while holding that object's lock.
                token.a.lock();
                try {
                    access = token.d;
                } finally {
                    token.a.unlock();
                }
                token.a.lock();
                try {
                    refresh = token.f;
                } finally {
                    token.a.unlock();
                }
            }
            catch (IOException e) {
                error = e;
            }
        }
        else
        {
            // A missing code with no error still reaches the callback, with all four arguments
            // null.
            if (error == null)
            {
                Debug.failAssert();
            }
        }

        callback.onTokenResult(email, access, refresh, error);
    }

    /**
     * The exchange and user-info lookup do blocking network I/O, and the callback is declared for
     * a worker thread, so this runs on a new background task.
     */
    public final GoogleAuthHelper.AuthCallback tokenFetcher = (access, error) ->
    {
        new BackgroundTask(() -> exchangeAuthorizationCode(access, error)).start();
    };

    /**
     * Blocking: exchanges a server auth code for an access token over the network and throws
     * IOException on failure.
     */
    @NonNull
    @WorkerThread
    public static String getAccessToken(@NonNull String serverCode) throws IOException
    {
        SafHelper.getGoogleClientId();
        e_2 request = new e_2(jsonFactory, httpTransport, serverCode, "YOUR_CLIENT_ID.apps.googleusercontent.com", "");
        return request.a().f(f_2.class).accessToken;
    }

    @Nullable
    @GuardedBy("this")
    public TokenCallback callback = null;

    /**
     * Holds the userinfo email scope, which the email lookup after the token exchange relies on.
     */
    @NonNull
    public static final Collection<String> driveScopes = Collections.unmodifiableCollection(Arrays.asList(
            "https://www.googleapis.com/auth/userinfo.email",
            "https://www.googleapis.com/auth/drive"));
}
