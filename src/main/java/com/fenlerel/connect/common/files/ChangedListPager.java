/*
 * Holds one page of items with a cursor, a changed/unchanged flag and the date of the change.
 * toPager turns it into a plain Pager holding only the items and the cursor.
 */
package com.fenlerel.connect.common.files;

import java.util.Date;
import java.util.List;

public class ChangedListPager<T> {
    private Date changed;
    private String cursor;
    private List<T> items;
    private Type type;

    /**
     * Says whether the listing changed since the caller last asked.
     */
    public enum Type {
        unchanged,
        changed
    }

    public ChangedListPager() {
    }

    public ChangedListPager(List<T> list, String cursor, Type type, Date date) {
        this.items = list;
        this.cursor = cursor;
        this.type = type;
        this.changed = date;
    }

    public Date getChanged() {
        return this.changed;
    }

    public String getCursor() {
        return this.cursor;
    }

    public List<T> getItems() {
        return this.items;
    }

    public Type getType() {
        return this.type;
    }

    public void setChanged(Date date) {
        this.changed = date;
    }

    public void setCursor(String cursor) {
        this.cursor = cursor;
    }

    public void setItems(List<T> list) {
        this.items = list;
    }

    public void setType(Type type) {
        this.type = type;
    }

    /**
     * Builds a Pager from the current items and cursor only; type and changed are dropped, so a
     * caller that needs them must read them before converting.
     */
    public Pager<T> toPager() {
        return new Pager<>(getItems(), getCursor());
    }
}
