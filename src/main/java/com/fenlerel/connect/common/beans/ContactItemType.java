/*
 * Kinds of contact item; isSearchable is true only for email, phone and name.
 */
package com.fenlerel.connect.common.beans;

public enum ContactItemType {
    email, phone, picture, name, other;

    public boolean isSearchable() {
        return this == email || this == phone || this == name;
    }
}
