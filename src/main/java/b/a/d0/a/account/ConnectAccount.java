/*
 * A signed-in session built on ConnectSession. The constructor passes the server, client, login,
 * token and session id up and logs them, and the getters read the account id and profile out of
 * the stored API token. The inherited credentials client supplies the Profile and Storage services
 * and creates the calls returned by wrapUser and wrapCall.
 */
package b.a.d0.a.account;

import app.net.rpc.ApiCall;
import app.net.rpc.ConnectApiClient;
import app.image.display.ConnectLogger;

import com.fenlerel.connect.client.connect.ApiTokenAndExpiration;
import com.fenlerel.connect.common.api.Profile;
import com.fenlerel.connect.common.api.Storage;
import com.fenlerel.connect.common.beans.UserProfile;

public class ConnectAccount extends ConnectSession
{
    public ConnectAccount(String serverUrl,
                          String clientId,
                          String login,
                          ApiTokenAndExpiration token,
                          String sessionId)
    {
        super(serverUrl, clientId, login, token, sessionId);
        // token is dereferenced here, so a null token throws NullPointerException during
        // construction.
        ConnectLogger.log("ConnectUser init",
                          serverUrl, clientId, token,
                          token.getApiToken(), sessionId);
    }

    public String getAccountId()
    {
        return tokenAndExpiration.getApiToken().getAccountId();
    }

    public final Profile api()
    {
        return credentials.getService(Profile.class);
    }

    public UserProfile getProfile()
    {
        return tokenAndExpiration.getApiToken().getProfile();
    }

    public final <T> ApiCall<T> wrapUser(T callBody)
    {
        ConnectApiClient usedCredentials = credentials;
        {
            return usedCredentials.createCall(usedCredentials.baseUrl, false);
        }
    }

    public static <T> ApiCall<T> wrapCall(
            ConnectAccount user, T params
    )
    {
        return user.wrapUser(params);
    }

    /**
     * Static counterpart of api for the Storage service, taking the account explicitly.
     */
    public static Storage getStorage(ConnectAccount user)
    {
        return user.credentials.getService(Storage.class);
    }

}
