/*
 * Holds one search hit as a ContactInfo, built either field by field or from a server
 * AccountProfile. The getters turn the fields into what the list needs: a display name taken from
 * the first non-empty of four fields, and name and identifier sets that leave out empty values. It
 * is never a group, and its account id is its id.
 */
package com.fenlerel.office.chat.contact.search;

import android.text.TextUtils;

import app.contacts.info.ContactInfo;

import com.fenlerel.connect.common.beans.AccountProfile;
import com.fenlerel.connect.common.beans.ContactSearchSection;

import java.util.HashSet;
import java.util.Set;

/**
 * One person found by the contact search: an account of the server, a device contact or both.
 * The local (device) name wins over the account name; description, when set, is the text that
 * matched and is shown as the row title.
 */
public class ContactResult implements ContactInfo {
    public final String id;
    public final long updated;
    public final String nativeId;
    public final String email;
    public final String name;
    public final String photoUrl;
    public final ContactSearchSection section;
    public final boolean hasOsWithChats;
    public final boolean hasFcWithChats;
    public final String phone;
    public final String displayKey;
    public final String localName;
    /**
     * The only mutable field; it stays null until a caller sets it.
     */
    public String description;

    public ContactResult(String id, long updated, String nativeId, String email, String name, String photoUrl,
                         ContactSearchSection section, boolean hasOsWithChats, boolean hasFcWithChats,
                         String phone, String displayKey, String localName) {
        this.id = id;
        this.updated = updated;
        this.nativeId = nativeId;
        this.email = email;
        this.name = name;
        this.photoUrl = photoUrl;
        this.section = section;
        this.hasOsWithChats = hasOsWithChats;
        this.hasFcWithChats = hasFcWithChats;
        this.phone = phone;
        this.displayKey = displayKey;
        this.localName = localName;
    }

    /**
     * From an account, updated becomes -1 when the profile has no update date, displayKey reuses
     * the account id, and localName is null, so getName starts at name.
     */
    public ContactResult(AccountProfile account, ContactSearchSection section) {
        this(account.getId(), account.getUpdated() != null ? account.getUpdated().getTime() : -1, account.getNativeId(),
                account.getEmail(), account.getName(), account.getPhotoUrl(), section, account.isHasOfficeWithChats(),
                account.isHasFilemanWithChats(), account.getPhone(), account.getId(), null);
    }

    @Override
    public String getName() {
        // Returns the first non-empty of localName, name, email, then phone; with localName "" and
        // name "Ann" the result is "Ann". When all four are empty, phone is returned as it is,
        // possibly null or empty.
        return !TextUtils.isEmpty(localName) ? localName : !TextUtils.isEmpty(name) ? name : !TextUtils.isEmpty(email) ? email : phone;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getAccountId() {
        return id;
    }

    @Override
    public String getDisplayKey() {
        return displayKey;
    }

    @Override
    public String getNativeId() {
        return nativeId;
    }

    @Override
    public String getPhotoUrl() {
        return photoUrl;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public long getGroupId() {
        // -1 marks a person, not a chat.
        return -1;
    }

    @Override
    public Set<String> getNames() {
        // Can be empty; an equal name and localName count once.
        Set<String> names = new HashSet<>();
        addIfSet(names, name);
        addIfSet(names, localName);
        return names;
    }

    @Override
    public Set<String> getIdentifiers() {
        Set<String> ids = new HashSet<>();
        addIfSet(ids, email);
        addIfSet(ids, phone);
        return ids;
    }

    /**
     * Skips null as well as zero-length values, since TextUtils.isEmpty treats both as empty.
     */
    public static void addIfSet(Set<String> set, String value) {
        if (!TextUtils.isEmpty(value)) {
            set.add(value);
        }
    }

    @Override
    public boolean hasOfficeSuite() {
        return hasOsWithChats;
    }

    @Override
    public boolean isGroup() {
        return false;
    }

    @Override
    public boolean hasFileCommander() {
        return hasFcWithChats;
    }

    @Override
    public ContactSearchSection getSection() {
        return section;
    }
}
