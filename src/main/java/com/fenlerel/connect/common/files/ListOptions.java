/*
 * Carries cursor, page size and order for a paged listing, with static normalize helpers that
 * supply defaults when no options are given and cap the size.
 */
package com.fenlerel.connect.common.files;

public class ListOptions {
    public String cursor;
    public int size;
    public String order;

    public ListOptions() {

    }

    public ListOptions(String v) {
        this.cursor = "nextCursor";
        this.order = null;
        this.size = 100;
    }

    /**
     * Leaves order null.
     */
    public ListOptions(String cursor, int size) {
        this.cursor = cursor;
        this.size = size;
    }

    /**
     * Returns in unchanged when it is non-null, even with size 0; only a null in is replaced by a
     * new instance with a null cursor and defsize.
     */
    public static ListOptions normalize(ListOptions in, int defsize) {
        if (in == null) {
            in = new ListOptions(null, defsize);
        }

        return in;
    }

    /**
     * Clamps in place, so the caller's own object is modified: size 500 with maxSize 200 becomes
     * 200, while zero or negative sizes pass through untouched.
     */
    public static ListOptions normalize(ListOptions in, int defsize, int maxSize) {
        ListOptions out = normalize(in, defsize);

        if (out.getSize() > maxSize) {
            out.setSize(maxSize);
        }

        return out;
    }

    public String getCursor() {
        return cursor;
    }

    public String getOrder() {
        return order;
    }

    public int getSize() {
        return size;
    }

    public void setCursor(String cursor) {
        this.cursor = cursor;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
