package com.fenlerel.connect.common.beans;

import com.fasterxml.jackson.annotation.JsonAnySetter;

import java.util.HashMap;
import java.util.Map;

/**
 * The payload of a "groupmeta" push: its flat key/value pairs (subtype, group, muted,
 * blocked-account, is-blocked), values kept as text.
 */
public class GroupPushPayload {
    public Map<String, String> map = new HashMap<>();

    @JsonAnySetter
    public void put(String key, Object value) {
        map.put(key, value == null ? null : String.valueOf(value));
    }

    public Map<String, String> getMap() {
        return map;
    }
}
