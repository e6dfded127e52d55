/*
 * Carries a search query, a cursor and a size as a plain settable holder that checks none of its
 * values.
 */
package com.fenlerel.connect.common.files;

public class SearchOptions {
    public String    query, cursor;
    /**
     * size is an int, so the no-argument constructor leaves it 0 while query and cursor stay null.
     */
    public int       size;

    public SearchOptions() {}

    public SearchOptions(String query, String cursor, int size) {
        this.query = query;
        this.cursor = cursor;
        this.size = size;
    }

    public String getCursor() {
        return cursor;
    }

    public String getQuery() {
        return query;
    }

    public int getSize() {
        return size;
    }

    public void setCursor(String cursor) {
        this.cursor = cursor;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
