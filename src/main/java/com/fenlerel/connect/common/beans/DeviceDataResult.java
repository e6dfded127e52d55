package com.fenlerel.connect.common.beans;

/**
 * One stored item of device data: its id key and its value, serialized as a string.
 */
public class DeviceDataResult {
    public String key;
    public String serializedValue;

    public DeviceDataResult() {
    }

    public DeviceDataResult(String key, String serializedValue) {
        this.key = key;
        this.serializedValue = serializedValue;
    }

    public String getKey() {
        return key;
    }

    public String getSerializedValue() {
        return serializedValue;
    }
}
