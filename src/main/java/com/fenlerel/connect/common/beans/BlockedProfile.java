/*
 * Pairs a blocked account's profile with the date it was blocked; both public fields start as
 * null.
 */
package com.fenlerel.connect.common.beans;

import java.util.Date;

public class BlockedProfile {
    public AccountProfile profile;
    public Date blocked;

    public Date getBlocked() {
        return blocked;
    }

    public AccountProfile getProfile() {
        return profile;
    }

    public void setBlocked(Date blocked) {
        this.blocked = blocked;
    }

    public void setProfile(AccountProfile profile) {
        this.profile = profile;
    }
}
