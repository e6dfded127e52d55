/*
 * Bundles an API client built from connection settings with the token-and-expiration record it
 * came from. The account id and token are pulled out of that record, and nulls go to the client
 * when the record or its token is absent.
 */
package b.a.d0.a.account;

import com.fenlerel.connect.client.connect.ApiTokenAndExpiration;
import com.fenlerel.connect.common.beans.ApiToken;

import app.net.rpc.ConnectApiClient;

public class ConnectSession {

    public ConnectApiClient credentials;
    public ApiTokenAndExpiration tokenAndExpiration;

    public ConnectSession(String apiUrl, String clientId, String pushToken, ApiTokenAndExpiration tokenAndExpiration, String lang)
    {
        ApiToken apiToken = tokenAndExpiration != null ? tokenAndExpiration.getApiToken() : null;
        String accountId = apiToken != null ? apiToken.getAccountId() : null;
        String token = apiToken != null ? apiToken.getToken() : null;

        credentials = new ConnectApiClient(
                apiUrl,
                clientId,
                pushToken,
                lang,
                accountId,
                token
        );

        this.tokenAndExpiration = tokenAndExpiration;
    }
}
