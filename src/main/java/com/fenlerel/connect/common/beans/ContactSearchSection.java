/*
 * Ordered search sections walked from first() through next(): groups, business, contacts, other.
 * next() returns null after other, so declaration order is the traversal order.
 */
package com.fenlerel.connect.common.beans;

public enum ContactSearchSection {
    groups, business, contacts, other;

    public static ContactSearchSection first() {
        return ContactSearchSection.values()[0];
    }

    public boolean last() {
        return ordinal() == (ContactSearchSection.values().length - 1);
    }

    public ContactSearchSection next() {
        return last() ? null : ContactSearchSection.values()[ordinal() + 1];
    }
}
