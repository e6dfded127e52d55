// Stand-in for the cloud-drive SDK (no registry serves it): the model of the answer to adding a node property.
package com.amazon.clouddrive.model;

public class AddNodePropertyResponse {
    private String key;
    private String value;
    private String location;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }
}
