/*
 * Names a device by id and display name. normalize guarantees neither is null.
 */
package com.fenlerel.connect.common.beans;

import app.serial.util.StringUtils;

public class DeviceProfile {
    public String id;
    public String userFriendlyName;

    /**
     * Replaces a null profile with a new one and null fields with empty strings. A given instance
     * is mutated and returned as is, so callers can read id and name without null checks.
     */
    public static DeviceProfile normalize(DeviceProfile profile) {
        if (profile == null) {
            profile = new DeviceProfile();
        }

        if (profile.getId() == null) {
            profile.setId("");
        }

        if (profile.getUserFriendlyName() == null) {
            profile.setUserFriendlyName("");
        }

        return profile;
    }

    public String getId() {
        return id;
    }

    public String getUserFriendlyName() {
        return userFriendlyName;
    }

    /**
     * Returns this so setting the id can be chained.
     */
    public DeviceProfile setId(String id) {
        this.id = id;
        return this;
    }

    public void setUserFriendlyName(String userFriendlyName) {
        this.userFriendlyName = userFriendlyName;
    }

    @Override
    public String toString() {
        StringBuilder sb = StringUtils.newBuilder("DeviceProfile{id='");
        StringUtils.appendField(sb, id, '\'', ", userFriendlyName='");
        sb.append(userFriendlyName);
        sb.append('\'');
        sb.append('}');
        return sb.toString();
    }
}
