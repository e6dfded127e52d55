/*
 * Describes an account as other users see it: identity, contact details, display data and flags,
 * plus a shared placeholder for unresolved accounts. Identity rests on id alone, because equals
 * and hashCode use only id. Two profiles with the same id but different names are therefore equal
 * and occupy one slot in sets and maps. normalize swaps null for the shared placeholder, and
 * maxUpdated finds the newest update time in a list.
 */
package com.fenlerel.connect.common.beans;

import app.serial.util.StringUtils;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class AccountProfile implements Serializable {
    public static final long serialVersionUID = 6179731374752409735L;

    /**
     * Shared placeholder returned by normalize. It is created before the static block names it.
     * Its fields are public and mutable, so any change to it is seen by every caller that received
     * it.
     */
    public static final AccountProfile unknown = new AccountProfile();
    public static final String UNKNOWN_ID = "unknown";

    static {
        unknown.setName("Unknown");
        unknown.setId(UNKNOWN_ID);
    }

    public String id;

    public String email;
    public String phone;
    public String name;
    public boolean sameSubscription;
    public String contactNativeId;
    public String nativeId;
    public String photoUrl;

    public boolean hasFilemanWithChats;

    public boolean hasOfficeWithChats;

    public Date updated;

    public AccountProfile() {

    }

    /**
     * Sample form: email and name are derived from the id, and both native ids are fixed strings.
     * updated stays null.
     */
    public AccountProfile(String id) {
        this.id = id;
        this.email = StringUtils.concat(id, "@email.com");
        this.phone = "+359----------";
        this.name = StringUtils.concat(id, "Name");
        this.sameSubscription = false;
        this.contactNativeId = "2";
        this.nativeId = "2";
    }

    public static Date maxUpdated(List<AccountProfile> items) {
        // Starts from the epoch, so an empty list returns Date(0), and only update times strictly
        // after the epoch can win.
        Date max = new Date(0L);

        for (AccountProfile item : items) {
            // after is strict, so among equal dates the first one found is kept; for example,
            // updates at 5 ms and 9 ms after the epoch give the 9 ms date. An item whose updated
            // is null throws NullPointerException.
            if (item.getUpdated().after(max)) {
                max = item.getUpdated();
            }
        }

        return max;
    }

    public static AccountProfile normalize(AccountProfile p) {
        return p == null ? AccountProfile.unknown : p;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // Requires an exact class match rather than instanceof, so a subclass instance never
        // equals an AccountProfile.
        if (obj == null || AccountProfile.class != obj.getClass()) return false;
        AccountProfile that = (AccountProfile) obj;
        // A profile with a null id throws NullPointerException here and in hashCode.
        return id.equals(that.id);
    }

    public String getContactNativeId() {
        return contactNativeId;
    }

    public String getEmail() {
        return email;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNativeId() {
        return nativeId;
    }

    public String getPhone() {
        return phone;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public Date getUpdated() {
        return updated;
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    public boolean isHasFilemanWithChats() {
        return hasFilemanWithChats;
    }

    public boolean isHasOfficeWithChats() {
        return hasOfficeWithChats;
    }

    public boolean isSameSubscription() {
        return sameSubscription;
    }

    public void setContactNativeId(String contactNativeId) {
        this.contactNativeId = contactNativeId;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setHasFilemanWithChats(boolean hasFilemanWithChats) {
        this.hasFilemanWithChats = hasFilemanWithChats;
    }

    public void setHasOfficeWithChats(boolean hasOfficeWithChats) {
        this.hasOfficeWithChats = hasOfficeWithChats;
    }

    /**
     * Returns this so setting the id can be chained, as the static block does for the placeholder.
     */
    public AccountProfile setId(String id) {
        this.id = id;
        return this;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNativeId(String nativeId) {
        this.nativeId = nativeId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public void setSameSubscription(boolean sameSubscription) {
        this.sameSubscription = sameSubscription;
    }

    public void setUpdated(Date updated) {
        this.updated = updated;
    }

    @Override
    public String toString() {
        // Prints whether id and contactNativeId are set, as true or false, rather than their
        // values, alongside email, phone and name.
        return StringUtils.newBuilder("AccountProfile{isResolved='").append(id != null).append('\'').append(", email='").append(email).append('\'').append(", phone='").append(phone).append('\'').append(", name='").append(name).append('\'').append(", isNative='").append(contactNativeId != null).append('\'')
                .append('}').toString();
    }
}
