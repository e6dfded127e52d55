// Stand-in for the cloud-drive SDK (no registry serves it): the model of a group membership, as its serializer and
// deserializer read and write it.
package com.amazon.clouddrive.model;

public class MembershipInfo {
    private String memberId;
    private String status;
    private int version;
    private String groupId;

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
