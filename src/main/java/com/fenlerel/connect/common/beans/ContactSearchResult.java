/*
 * One contact search hit, holding an account profile, a group profile or both, plus the section it
 * is listed under.
 */
package com.fenlerel.connect.common.beans;

import app.serial.util.StringUtils;

public class ContactSearchResult {
    public AccountProfile account;
    public GroupProfile group;
    public ContactSearchSection section;

    public ContactSearchResult() {
    }

    public ContactSearchResult(AccountProfile account, GroupProfile group) {
        this.account = account;
        this.group = group;
    }

    public AccountProfile getAccount() {
        return account;
    }

    public GroupProfile getGroup() {
        return group;
    }

    public ContactSearchSection getSection() {
        return section;
    }

    public void setAccount(AccountProfile account) {
        this.account = account;
    }

    public void setGroup(GroupProfile group) {
        this.group = group;
    }

    /**
     * Returns this so a section can be attached in the same expression that builds or adds the
     * result.
     */
    public ContactSearchResult setSection(ContactSearchSection section) {
        this.section = section;
        return this;

    }

    @Override
    public String toString() {
        // section is not printed. account and group use their own toString, and a null one prints
        // as null.
        return StringUtils.newBuilder("ContactSearchResult{account=").append(account).append(", group=").append(group).append('}').toString();
    }
}
