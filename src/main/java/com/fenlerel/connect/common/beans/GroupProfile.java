/*
 * Holds one chat group as a serializable bean with public fields and getters, plus two helpers:
 * maxActive finds the newest lastActive across a list, and getMemberIds turns the member list into
 * an ordered set of ids. The String constructor builds a one-member sample group.
 */
package com.fenlerel.connect.common.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * A chat group as the server reports it: members, last event, counters and the dates it was
 * muted, cleared, hidden or deleted (null when not).
 */
public class GroupProfile implements Serializable {
    public static final long serialVersionUID = 1L;

    public long id;
    public String name;
    public String photoUrl;
    /** The id of the account that created the group. */
    public String creator;
    public List<AccountProfile> members;
    public int totalMembers;
    public boolean personal;
    public boolean dirty;
    public boolean firstTimeOpen;
    public int numNewEvents;
    public GroupEventInfo lastEvent;
    public AccountProfile addedByUnknown;
    public Date created;
    public Date lastActive;
    public Date newestEvent;
    public Date muted;
    public Date clearedContent;
    public Date hidden;
    public Date deleted;

    /**
     * Leaves every field at its default: null, 0 or false.
     */
    public GroupProfile() {

    }

    /**
     * Builds a sample from numeric text: "42" gives id 42, name "42Name", creator "42", one
     * AccountProfile built from "42", totalMembers 1, and lastActive the same Date object as
     * created. Non-numeric text makes Long.parseLong throw NumberFormatException.
     */
    public GroupProfile(String id) {
        this.id = Long.parseLong(id);
        this.name = id + "Name";
        this.creator = id;
        this.members = new ArrayList<>();
        this.members.add(new AccountProfile(id));
        this.totalMembers = 1;
        this.created = new Date();
        this.lastActive = this.created;
    }

    /**
     * The latest lastActive of the groups; the epoch for an empty list. Groups without a date
     * are skipped.
     */
    public static Date maxActive(List<GroupProfile> items) {
        // Starting from the epoch means the result is never null, and a null list returns the
        // epoch at once.
        Date max = new Date(0L);
        if (items == null)
            return max;
        for (GroupProfile item : items) {
            // after() is strict, so only a later date replaces max: lastActive values 5 ms and 9
            // ms after the epoch give the 9 ms one, a tie keeps the first found, and dates at or
            // before the epoch never win; null groups and null dates are skipped.
            if (item != null && item.getLastActive() != null && item.getLastActive().after(max)) {
                max = item.getLastActive();
            }
        }
        return max;
    }

    /** The ids of the members; null when the group has no member list. */
    public Set<String> getMemberIds() {
        if (members == null)
            return null;
        // LinkedHashSet keeps member order and drops repeated ids, and null members or ids are
        // left out, so the set can hold fewer entries than members; an empty list gives an empty
        // set, not null.
        Set<String> ids = new LinkedHashSet<>(members.size());
        for (AccountProfile member : members) {
            if (member != null && member.getId() != null)
                ids.add(member.getId());
        }
        return ids;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getCreator() {
        return creator;
    }

    public List<AccountProfile> getMembers() {
        return members;
    }

    public int getTotalMembers() {
        return totalMembers;
    }

    public boolean isPersonal() {
        return personal;
    }

    public boolean isDirty() {
        return dirty;
    }

    public boolean isFirstTimeOpen() {
        return firstTimeOpen;
    }

    public int getNumNewEvents() {
        return numNewEvents;
    }

    public GroupEventInfo getLastEvent() {
        return lastEvent;
    }

    public AccountProfile getAddedByUnknown() {
        return addedByUnknown;
    }

    public void setAddedByUnknown(AccountProfile addedByUnknown) {
        this.addedByUnknown = addedByUnknown;
    }

    public Date getCreated() {
        return created;
    }

    public Date getLastActive() {
        return lastActive;
    }

    public Date getNewestEvent() {
        return newestEvent;
    }

    public Date getMuted() {
        return muted;
    }

    public Date getClearedContent() {
        return clearedContent;
    }

    public Date getHidden() {
        return hidden;
    }

    public Date getDeleted() {
        return deleted;
    }
}
