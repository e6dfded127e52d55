/*
 * Holds one search hit for a group: its id plus either the group profile or a file-or-member
 * entry, depending on which constructor built it; the other stays null.
 */
package com.fenlerel.connect.common.beans;

public class GroupSearchResult {

    public long groupId;

    /**
     * Optional.
     */
    public GroupProfile group;

    /**
     * Optional.
     */
    public GroupFileOrMember event;

    public GroupSearchResult() {
    }

    public GroupSearchResult(long groupId, GroupFileOrMember event) {
        this.groupId = groupId;
        this.event = event;
    }

    public GroupSearchResult(long groupId, GroupProfile group) {
        this.groupId = groupId;
        this.group = group;
    }

    /**
     * Parses the id with Long.valueOf, so a non-numeric string throws NumberFormatException;
     * unlike the other constructors, this one sets both group and event.
     */
    public GroupSearchResult(String exampleId) {
        this.groupId = Long.valueOf(exampleId);
        this.group = new GroupProfile(exampleId);
        this.event = new GroupFileOrMember(exampleId);
    }

    public GroupFileOrMember getEvent() {
        return event;
    }

    public GroupProfile getGroup() {
        return group;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setEvent(GroupFileOrMember event) {
        this.event = event;
    }
    
    public void setGroup(GroupProfile group) {
        this.group = group;
    }
    
    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    @Override
    public String toString()
    {
        // Prints the event field under the label file.
        return "GroupSearchResult{" + "groupId=" + groupId + ", group=" + group + ", file=" + event + '}';
    }
    
}
