/*
 * Lets an account save a string map as profile metadata through the Profile service, returning the
 * call wrapped as a LoginTag.
 */
package app.connect.login;

import app.login.LoginTag;

import b.a.d0.a.account.ConnectAccount;

import com.fenlerel.connect.common.api.Profile;

import java.util.Map;

public class ConnectAccountInfo extends ApiClientBase {

    public ConnectAccountInfo(ConnectAccount account) {
        super(account);
    }

    public LoginTag<Void> saveMetadata(Map<String, String> toSave) {
        return wrapResult(client.credentials.getService(Profile.class).saveMeta(toSave));
    }
}
