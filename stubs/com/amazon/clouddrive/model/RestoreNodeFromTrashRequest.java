// Stand-in for the cloud-drive SDK (no registry serves it): the model of a request restoring a node from the trash.
package com.amazon.clouddrive.model;

public class RestoreNodeFromTrashRequest {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
