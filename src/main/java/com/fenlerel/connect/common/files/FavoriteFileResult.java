/*
 * Pairs a file's FileResult with the date it was marked favorite and the profile of its owner, as
 * a plain bean.
 */
package com.fenlerel.connect.common.files;

import com.fenlerel.connect.common.beans.AccountProfile;

import java.util.Date;

public class FavoriteFileResult {
    private Date created;
    private FileResult fileResult;
    private AccountProfile owner;

    public FavoriteFileResult() {
    }

    /**
     * The date argument becomes created and the profile becomes owner; nothing is copied or
     * checked for null.
     */
    public FavoriteFileResult(FileResult fileResult, Date date, AccountProfile accountProfile) {
        this.fileResult = fileResult;
        this.created = date;
        this.owner = accountProfile;
    }

    public Date getCreated() {
        return this.created;
    }

    public FileResult getFileResult() {
        return this.fileResult;
    }

    public AccountProfile getOwner() {
        return this.owner;
    }

    public void setCreated(Date date) {
        this.created = date;
    }

    public void setFileResult(FileResult fileResult) {
        this.fileResult = fileResult;
    }

    public void setOwner(AccountProfile accountProfile) {
        this.owner = accountProfile;
    }
}
