// Stand-in for the Facebook SDK: a login's access token; login is not available here, so there is
// never a current one.
package com.facebook;

public abstract class AccessToken {
    public static AccessToken getCurrentAccessToken() {
        return null;
    }

    public abstract String getToken();
}
