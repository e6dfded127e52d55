package com.fenlerel.connect.common.beans;

/**
 * One field of a synced contact: its key, value, kind and whether it is the primary one of its
 * kind.
 */
public class ContactItem {
    public String key;
    public String value;
    public ContactItemType type;
    public boolean primary;

    public ContactItem() {
    }

    /**
     * A sample item whose key and value are the given text.
     */
    public ContactItem(String value) {
        this(value, value, ContactItemType.other, false);
    }

    public ContactItem(String key, String value, ContactItemType type, boolean primary) {
        this.key = key;
        this.value = value;
        this.type = type;
        this.primary = primary;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public ContactItemType getType() {
        return type;
    }

    public boolean isPrimary() {
        return primary;
    }
}
