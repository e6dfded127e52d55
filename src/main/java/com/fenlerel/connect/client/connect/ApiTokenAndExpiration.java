/*
 * Pairs an ApiToken with an absolute expiry time in epoch milliseconds, fixed at construction as
 * now plus the token's expiresInMs. It answers expiry questions against the current clock, using a
 * 600000 ms (ten minute) early-warning window.
 */
package com.fenlerel.connect.client.connect;

import com.fenlerel.connect.common.beans.ApiToken;
import com.fenlerel.connect.common.beans.UserProfile;

public class ApiTokenAndExpiration {
    public static final int DEFAULT_ABOUT_TO_EXPIRE_TIME = 600000;
    public ApiToken apiToken;
    public long expirationTime;

    /**
     * Leaves apiToken null, so the delegating getters and setters need a token assigned first.
     */
    public ApiTokenAndExpiration() {
    }

    public ApiTokenAndExpiration(ApiToken apiToken) {
        this.apiToken = apiToken;
        this.expirationTime = System.currentTimeMillis() + apiToken.getExpiresInMs();
    }

    public long computeAboutToExpireDelta() {
        // Milliseconds until the token enters the warning window. For example, a token lasting
        // 3600000 ms gives 3000000 right after construction, and the result turns negative once
        // inside the window.
        return (this.expirationTime - 600000) - System.currentTimeMillis();
    }

    public ApiToken getApiToken() {
        return this.apiToken;
    }

    public long getExpirationTime() {
        return this.expirationTime;
    }

    public long getExpiresInMs() {
        return this.apiToken.getExpiresInMs();
    }

    public UserProfile getProfile() {
        return this.apiToken.getProfile();
    }

    public String getToken() {
        return this.apiToken.getToken();
    }

    public boolean isAboutToExpire() {
        return this.expirationTime - System.currentTimeMillis() < 600000;
    }

    public boolean isExpired() {
        return this.expirationTime < System.currentTimeMillis();
    }

    public boolean isVerified() {
        return this.apiToken.isVerified();
    }

    /**
     * Changes only the wrapped token; expirationTime keeps the value computed in the constructor.
     */
    public void setExpiresInMs(long expiresInMs) {
        this.apiToken.setExpiresInMs(expiresInMs);
    }

    public void setProfile(UserProfile profile) {
        this.apiToken.setProfile(profile);
    }

    public void setToken(String token) {
        this.apiToken.setToken(token);
    }

    public void setVerified(boolean verified) {
        this.apiToken.setVerified(verified);
    }
}
