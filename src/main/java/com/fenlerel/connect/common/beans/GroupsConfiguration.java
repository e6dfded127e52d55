/*
 * Bundles group settings: accounts blocked, each with the time of blocking; groups muted, each
 * with the time of muting; and a cursor string. The nested ItemBlocked and ItemMuted are plain
 * holders. Blocked entries are keyed by account id, while muted entries are keyed by group id.
 */
package com.fenlerel.connect.common.beans;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GroupsConfiguration {
    
    /**
     * Starts empty so that a default-built instance can be iterated without null checks.
     */
    public List<ItemBlocked> blocked = new ArrayList<>();
    
    public List<ItemMuted> muted = new ArrayList<>();
    
    public String cursor;

    public GroupsConfiguration() {
    }

    /**
     * Keeps the empty lists and null cursor of the default constructor.
     */
    public GroupsConfiguration(String exampleId) {
    }

    /**
     * Stores the caller's lists by reference, so later changes to them show up here, and a null
     * argument replaces the empty defaults.
     */
    public GroupsConfiguration(List<ItemBlocked> blocked, List<ItemMuted> muted, String cursor) {
        this.blocked = blocked;
        this.muted = muted;
        this.cursor = cursor;
    }

    public List<ItemBlocked> getBlocked() {
        return blocked;
    }

    public String getCursor() {
        return cursor;
    }

    public List<ItemMuted> getMuted() {
        return muted;
    }

    public void setBlocked(List<ItemBlocked> blocked) {
        this.blocked = blocked;
    }

    public void setCursor(String cursor) {
        this.cursor = cursor;
    }

    public void setMuted(List<ItemMuted> muted) {
        this.muted = muted;
    }

    /**
     * Pairs an account id with the date it was blocked.
     */
    public static class ItemBlocked {

        public String accountId;

        public Date blocked;

        public ItemBlocked() {
        }

        public ItemBlocked(String accountId, Date blocked) {
            this.accountId = accountId;
            this.blocked = blocked;
        }

        public String getAccountId() {
            return accountId;
        }

        public Date getBlocked() {
            return blocked;
        }

        public void setAccountId(String accountId) {
            this.accountId = accountId;
        }

        public void setBlocked(Date blocked) {
            this.blocked = blocked;
        }
    }

    /**
     * Pairs a numeric group id with the date the group was muted.
     */
    public static class ItemMuted {

        public long groupId;

        public Date muted;

        public ItemMuted() {
        }

        public ItemMuted(long groupId, Date muted) {
            this.groupId = groupId;
            this.muted = muted;
        }

        public long getGroupId() {
            return groupId;
        }

        public Date getMuted() {
            return muted;
        }

        public void setGroupId(long groupId) {
            this.groupId = groupId;
        }

        public void setMuted(Date muted) {
            this.muted = muted;
        }
    }
}
