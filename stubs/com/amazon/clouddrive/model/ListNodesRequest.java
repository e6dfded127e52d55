// Stand-in for the cloud-drive SDK (no registry serves it): the model of a node listing request.
package com.amazon.clouddrive.model;

public class ListNodesRequest {
    private Boolean tempLink;
    private String assetMapping;

    public Boolean getTempLink() {
        return tempLink;
    }

    public void setTempLink(Boolean tempLink) {
        this.tempLink = tempLink;
    }

    public String getAssetMapping() {
        return assetMapping;
    }

    public void setAssetMapping(String assetMapping) {
        this.assetMapping = assetMapping;
    }
}
