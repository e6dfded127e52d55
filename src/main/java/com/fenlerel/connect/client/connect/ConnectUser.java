/*
 * Wraps one signed-in account. The constructor builds an ApiClient from the host, signature,
 * locale and client id, plus the account id and token taken from an ApiTokenAndExpiration. The
 * getters hand out proxies created from that one client. The UserActions batch methods each call a
 * Storage proxy method, ignore its return value, and then return connectClient.createCall() as the
 * RemoteTask. The profile is read from the stored token rather than fetched.
 */
package com.fenlerel.connect.client.connect;

import com.fenlerel.connect.client.request.ApiClient;
import com.fenlerel.connect.client.request.RemoteTask;
import com.fenlerel.connect.client.utils.ConnectLog;
import com.fenlerel.connect.common.api.Profile;
import com.fenlerel.connect.common.api.Storage;
import com.fenlerel.connect.common.beans.AccountData;
import com.fenlerel.connect.common.beans.UserProfile;

import java.util.List;

public final class ConnectUser {
    public ApiClient connectClient;
    
    /**
     * Also the source of getProfile2, so the profile is the one carried by the token this user was
     * built with.
     */
    ApiTokenAndExpiration tokenAndExpiration;
    
    public final class UserActions {
        
        public final RemoteTask<Long> batchUpdate2(List<Storage.Action> actions) {
            getStorage(ConnectUser.this).batchUpdate(new Storage.ActionsBatch(actions));
            // The proxy call comes first and createCall second, both on the same client, and that
            // order is kept in both batch methods.
            return connectClient.createCall();
        }
        
        public final RemoteTask<List<AccountData>> batchLoad2() {
            getStorage(ConnectUser.this).batchLoad(null); // no filter
            return connectClient.createCall();
        }
        
    }
    
    /**
     * Asks the given user's client for a Storage proxy on every call, so the argument must not be
     * null.
     */
    public static Storage getStorage(ConnectUser user) {
        return user.connectClient.createProxy(Storage.class);
    }

    protected ConnectUser(String hostUrl, String signature, String clientId, ApiTokenAndExpiration tokenAndExpiration, String locale) {
        // tokenAndExpiration and its api token must be non-null, since both are read here before
        // anything is stored.
        ConnectLog.log("ConnectUser init",  hostUrl, signature, tokenAndExpiration, tokenAndExpiration.getApiToken(), locale);
        connectClient = new ApiClient(hostUrl, signature, locale, clientId, tokenAndExpiration.getApiToken().getAccountId(), tokenAndExpiration.getToken());
        this.tokenAndExpiration = tokenAndExpiration;
    }

    public final UserProfile getProfile2() {
        return tokenAndExpiration.getApiToken().getProfile();
    }
    
    /**
     * Each call returns a new inner instance bound to this user.
     */
    public final UserActions getActions() { return new UserActions(); }
    
    public final Profile getProfileApi() {
        return connectClient.createProxy(Profile.class);
    }
    
}
