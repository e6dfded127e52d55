/*
 * Carries what a login hands back for one account: a device token and its lifetime, the account
 * id, the user's profile, verification and new-user flags, per-account data items and platform
 * info. The id-taking constructor fills everything except the platform info with sample values.
 * All fields are public and also exposed through getters and setters.
 */
package com.fenlerel.connect.common.beans;

import app.serial.util.StringUtils;

import com.fenlerel.connect.common.io.Description;
import com.fenlerel.connect.common.io.Example;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

@Example("")
public class ApiToken {
    @Description("Returns platform to last-login-date")
    public PlatformsInfo platformsInfo;

    @Description("Array of account data items")
    public List<AccountData> accountData = new ArrayList<>();

    @Description("Device token")
    public String token;

    @Description("Account ID/ Email")
    public String accountId;

    @Description("Token will expire after expiresInMs milliseconds")
    public long expiresInMs;

    @Description("User profile data")
    public UserProfile profile;

    @Description("Account verified flag")
    public boolean verified;

    @Description("User is just registered flag")
    public boolean isUserNew;

    public ApiToken() {

    }

    /**
     * Sample form: token is a fresh random UUID string, expiresInMs is 0, and the account counts
     * as verified and not new. platformsInfo stays null.
     */
    public ApiToken(String id) {
        this.token = UUID.randomUUID().toString();
        this.accountId = id;
        this.expiresInMs = 0;
        this.profile = new UserProfile(id);
        this.verified = true;
        this.isUserNew = false;

        accountData = new ArrayList<>();
        // Adds three sample items whose keys are built from the indexes 0, 1 and 2. Each item gets
        // a value derived from its key and the current time.
        for (int i = 0; i < 3; i++) {
            accountData.add(new AccountData(StringUtils.concat("key", i)));
        }
    }

    public List<AccountData> getAccountData() {
        return accountData;
    }

    public String getAccountId() {
        return accountId;
    }

    public long getExpiresInMs() {
        return expiresInMs;
    }

    public PlatformsInfo getPlatformsInfo() {
        return platformsInfo;
    }

    public UserProfile getProfile() {
        return profile;
    }

    public String getToken() {
        return token;
    }

    public boolean isUserNew() {
        return isUserNew;
    }

    public boolean isVerified() {
        return verified;
    }

    public void setAccountData(List<AccountData> accountData) {
        this.accountData = accountData;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setExpiresInMs(long expiresInMs) {
        this.expiresInMs = expiresInMs;
    }

    public void setPlatformsInfo(PlatformsInfo platformsInfo) {
        this.platformsInfo = platformsInfo;
    }

    public void setProfile(UserProfile profile) {
        this.profile = profile;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserNew(boolean userNew) {
        isUserNew = userNew;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }
}
