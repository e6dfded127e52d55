/*
 * Holds one key/value data item of an account with the server time it was last updated, and turns
 * a list of such items into a lookup by key.
 */
package com.fenlerel.connect.common.beans;

import app.serial.util.StringUtils;

import com.fenlerel.connect.common.io.Description;
import com.fenlerel.connect.common.io.Example;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Example("")
public class AccountData {

    @Description("Data item key. Might be any string")
    public String key;
    @Description("Data item value as string")
    public String value;

    @Description("Server 'updated' timestamp")
    public Date updated;

    public AccountData() {

    }

    /**
     * Sample form: the value is derived from the key, and updated is the construction time.
     */
    public AccountData(String key) {
        this.key = key;
        this.value = StringUtils.concat("value of ", key);
        this.updated = new Date();
    }

    public AccountData(String key, String value, Date updated) {
        this.key = key;
        this.value = value;
        this.updated = updated;
    }

    public String getKey() {
        return key;
    }

    public Date getUpdated() {
        return updated;
    }

    public String getValue() {
        return value;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setUpdated(Date updated) {
        this.updated = updated;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Builds a HashMap keyed by each item's key. When two items share a key, the later one in the
     * list replaces the earlier, so the map can be smaller than the list. A null list or null
     * element throws NullPointerException; null keys collapse into the map's single null entry.
     */
    public static Map<String, AccountData> convertToMap(List<AccountData> items) {
        Map<String, AccountData> map = new HashMap<>();
        for (AccountData ad : items) {
            map.put(ad.getKey(), ad);
        }
        return map;
    }
}
