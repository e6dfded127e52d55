/*
 * Obtains Google Drive OAuth tokens. fetchToken starts an authorization with email and Drive
 * scopes and stores a one-shot callback, and a second fetchToken before the result replaces it.
 * The authorization code arrives through tokenFetcher, which moves the work to a background task.
 * That task exchanges the code for tokens, looks up the account's email and reports all of it, or
 * the error, to the stored callback. The static getAccessToken separately turns a refresh token
 * into a fresh access token.
 */
package app.drive.auth;

import androidx.annotation.AnyThread;
import androidx.annotation.GuardedBy;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import app.async.BackgroundTask;
import app.auth.google.GoogleAuthHelper;
import app.storage.saf.SafHelper;

import com.google.api.client.auth.oauth2.Credential;
import com.google.api.client.googleapis.auth.oauth2.GoogleRefreshTokenRequest;
import com.google.api.client.googleapis.auth.oauth2.GoogleTokenResponse;
import com.google.api.client.http.GenericUrl;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.json.GenericJson;

import com.fenlerel.android.ui.Debug;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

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

    @AnyThread
    public void fetchToken(@Nullable String forceAccount, @NonNull TokenCallback callback)
    {
        SafHelper.getGoogleClientId();

        // The out-of-band redirect URI; the code exchange passes the same value, since OAuth
        // requires the token request to repeat the authorization request's redirect URI.
        requestAuthorization("YOUR_CLIENT_ID.apps.googleusercontent.com", getScopes(), "urn:ietf:wg:oauth:2.0:oob", forceAccount, tokenFetcher);

        synchronized (this)
        {
            this.callback = callback;
        }
    }

    @WorkerThread
    private void exchangeAuthorizationCode(@Nullable String auth, @Nullable Exception error)
    {
        // Takes and clears the callback under the lock, so each stored callback is invoked at most
        // once; a result that arrives with no stored callback is rejected.
        TokenCallback callback;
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

        if (auth != null)
        {
            try
            {
                Collection<String> scopes = getScopes();
                SafHelper.getGoogleClientId();
                Credential token = requestToken("YOUR_CLIENT_ID.apps.googleusercontent.com", "", scopes, auth, "urn:ietf:wg:oauth:2.0:oob");

                // The signed-in user's e-mail, from the OAuth2 user-info endpoint with the new token
                HttpRequest userInfoRequest = httpTransport.createRequestFactory(token)
                        .buildGetRequest(new GenericUrl("https://www.googleapis.com/oauth2/v2/userinfo"));
                userInfoRequest.setParser(jsonFactory.createJsonObjectParser());
                GenericJson userInfo = userInfoRequest.execute().parseAs(GenericJson.class);

                email = (String) userInfo.get("email");
                // The credential reads its token fields under its own lock.
                access = token.getAccessToken();
                refresh = token.getRefreshToken();
            }
            catch (IOException e) {
                // Every IOException here comes from the token request or the user-info call,
                // before any value is assigned, so the callback then gets three nulls plus this
                // exception.
                error = e;
            }
        }
        else
        {
            if (error == null)
            {
                Debug.failAssert();
            }
        }

        // Runs on the background thread, reporting the email and tokens on success or nulls with
        // the error otherwise; if auth and error were both null, all four arguments are null.
        callback.onTokenResult(email, access, refresh, error);
    }

    /**
     * Auth callback passed to requestAuthorization; it hands the blocking code exchange to a new
     * BackgroundTask.
     */
    public final GoogleAuthHelper.AuthCallback tokenFetcher = (access, error) ->
    {
        new BackgroundTask(() -> exchangeAuthorizationCode(access, error)).start();
    };

    /**
     * Blocking: exchanges a refresh token for a new access token over the network and throws
     * IOException on failure.
     */
    @NonNull
    @WorkerThread
    public static String getAccessToken(@NonNull String serverCode) throws IOException
    {
        SafHelper.getGoogleClientId();
        // serverCode is sent as the refresh token, with an empty client secret.
        GoogleRefreshTokenRequest request = new GoogleRefreshTokenRequest(httpTransport, jsonFactory, serverCode, "YOUR_CLIENT_ID.apps.googleusercontent.com", "");
        return request.executeUnparsed().parseAs(GoogleTokenResponse.class).getAccessToken();
    }

    @Nullable
    @GuardedBy("this")
    public TokenCallback callback = null;

    /**
     * Email scope for the user-info lookup plus full Drive access.
     */
    @NonNull
    public static final Collection<String> driveScopes = Collections.unmodifiableCollection(Arrays.asList(
            "https://www.googleapis.com/auth/userinfo.email",
            "https://www.googleapis.com/auth/drive"));
}
