// Stand-in for the cloud-drive SDK (no registry serves it): the model of a request taking a node out of a folder.
package com.amazon.clouddrive.model;

public class RemoveChildFromParentRequest {
    private String parentId;
    private String childId;

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getChildId() {
        return childId;
    }

    public void setChildId(String childId) {
        this.childId = childId;
    }
}
