/*
 * Extends FileResult with two extra properties for shared files: the owning account's profile and
 * the date held in sharedWithMeDate. Both are plain get/set fields and stay null unless set.
 */
package com.fenlerel.connect.common.files;

import com.fenlerel.connect.common.beans.AccountProfile;

import java.util.Date;

public class SharedFileResult extends FileResult {
    private AccountProfile owner;
    private Date sharedWithMeDate;

    public SharedFileResult() {
    }

    /**
     * Passes the tag unchanged to the FileResult constructor.
     */
    public SharedFileResult(String tag) {
        super(tag);
    }

    public AccountProfile getOwner() {
        return owner;
    }

    public Date getSharedWithMeDate() {
        return sharedWithMeDate;
    }

    public void setOwner(AccountProfile owner) {
        this.owner = owner;
    }

    public void setSharedWithMeDate(Date sharedWithMeDate) {
        this.sharedWithMeDate = sharedWithMeDate;
    }
}
