/*
 * Result for one account in a subscription account operation: its identifiers, its name, an
 * outcome from the nested StatusType and the time it was processed. The four-argument constructor
 * stamps processed with the current time, while the no-argument one leaves every field null until
 * a setter fills it.
 */
package com.fenlerel.connect.common.beans;

import java.util.Date;

public class SubscriptionAccountStatus {
    /**
     * Only added counts as success in SubscriptionAccountsStatus.loadAdded and loadErrors; every
     * other value is reported there as an error.
     */
    public enum StatusType {
        added,
        tooManyAccounts,
        alreadyPartOfThisSub,
        alreadyPartOfOtherSub;
    }

    public String account;
    public String accountId;
    public String accountName;
    public Date processed;
    public StatusType statusType;

    public SubscriptionAccountStatus() {

    }

    public SubscriptionAccountStatus(String accountId, String account, String accountName, StatusType statusType) {
        this.accountId = accountId;
        this.account = account;
        this.accountName = accountName;
        this.statusType = statusType;
        // Set to the time of construction, not supplied by the caller; setProcessed can override
        // it.
        this.processed = new Date();
    }

    public String getAccount() {
        return account;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getAccountName() {
        return accountName;
    }

    public Date getProcessed() {
        return processed;
    }

    public StatusType getStatusType() {
        return statusType;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setProcessed(Date processed) {
        this.processed = processed;
    }

    public void setStatusType(StatusType statusType) {
        this.statusType = statusType;
    }
}
