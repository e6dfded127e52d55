// Stand-in for the cloud-drive SDK (no registry serves it): the model of a request creating a node; CloudDrivePostRequest
// reads its local id.
package com.amazon.clouddrive.model;

public class PostNodeRequest {
    private String localId;

    public String getLocalId() {
        return localId;
    }

    public void setLocalId(String localId) {
        this.localId = localId;
    }
}
