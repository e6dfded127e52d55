/*
 * Wraps a found chat as a ContactInfo so it can sit in the same search list as people. Its id and
 * display key are the chat id as text, its names and identifiers are gathered from the member
 * results in _contacts, and the account fields, photo and app flags are null or false.
 */
package com.fenlerel.office.chat.contact.search;

import app.contacts.info.ContactInfo;

import com.fenlerel.connect.common.beans.ContactSearchSection;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * One chat found by the contact search, with the members that matched in _contacts. count is the
 * number of members, description the text that matched.
 */
public class GroupResult implements ContactInfo {
    public final long groupId;
    public final int count;
    public final ContactSearchSection section;
    public final String description;
    public final String title;
    /**
     * Starts empty and is filled from outside; getNames and getIdentifiers read it on each call.
     */
    public final List<ContactResult> _contacts = new ArrayList<>();

    public GroupResult(long groupId, int count, ContactSearchSection section, String description, String title) {
        this.groupId = groupId;
        this.count = count;
        this.section = section;
        this.description = description;
        this.title = title;
    }

    @Override
    public String getName() {
        return title;
    }

    @Override
    public String getId() {
        // Decimal text of groupId, e.g. 42 gives "42"; getDisplayKey returns the same.
        return String.valueOf(groupId);
    }

    @Override
    public String getAccountId() {
        // No account: ContactSearchFragment keeps groups without looking at excluded accounts.
        return null;
    }

    @Override
    public String getDisplayKey() {
        return getId();
    }

    @Override
    public String getNativeId() {
        return null;
    }

    @Override
    public String getPhotoUrl() {
        return null;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public long getGroupId() {
        return groupId;
    }

    @Override
    public Set<String> getNames() {
        Set<String> names = new HashSet<>();
        // Union over the members, so a name shared by two members appears once; no members gives
        // an empty set.
        for (ContactResult c : _contacts) {
            names.addAll(c.getNames());
        }
        return names;
    }

    @Override
    public Set<String> getIdentifiers() {
        Set<String> ids = new HashSet<>();
        for (ContactResult c : _contacts) {
            ids.addAll(c.getIdentifiers());
        }
        return ids;
    }

    @Override
    public boolean hasOfficeSuite() {
        return false;
    }

    @Override
    public boolean isGroup() {
        return true;
    }

    @Override
    public boolean hasFileCommander() {
        return false;
    }

    @Override
    public ContactSearchSection getSection() {
        return section;
    }
}
