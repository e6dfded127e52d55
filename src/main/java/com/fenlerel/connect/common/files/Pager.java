/*
 * Holds one page of items with an opaque cursor for the next page, and the static browseAll walks
 * every page through a PageLoader callback and prints each one to standard output.
 */
package com.fenlerel.connect.common.files;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

public class Pager<T> {

    public List<T> items;
    public String cursor;

    /**
     * Ignores v; fills ten FileResult entries built from "test0" to "test9" and sets a fixed
     * cursor.
     */
    public Pager(String v) {
        this.cursor = "encodedCursorString";

        items = new ArrayList<>();

        for (int i = 0; i < 10; i++) {
            items.add((T) new FileResult("test" + i));
        }
    }

    public Pager() {

    }

    public Pager(List<T> items, String cursor) {
        this.items = items;
        this.cursor = cursor;
    }

    /**
     * Callback that fetches the page for a cursor; browseAll passes null on its first call.
     */
    public static interface PageLoader {

        Pager load(String cursor) throws Throwable;
    }

    /**
     * Loads with a null cursor, prints the page, and repeats with the returned cursor until it is
     * null, so a loader that keeps returning a non-null cursor loops without end; any Throwable
     * from load stops the walk and propagates.
     */
    public static void browseAll(PageLoader fn) throws Throwable {
        String cursor = null;

        do {
            Pager pager = fn.load(cursor);
            pager.print(System.out);
            cursor = pager.getCursor();
        } while (cursor != null);
    }

    public String getCursor() {
        return cursor;
    }

    public List<T> getItems() {
        return items;
    }

    /**
     * Needs items to be set; the no-argument constructor leaves it null, which makes this method
     * and toString throw NullPointerException.
     */
    public void print(PrintStream out) {
        for (T item : items) {
            out.println(item);
        }
        out.println("cursor = " + cursor);
    }

    public void setCursor(String cursor) {
        this.cursor = cursor;
    }

    public void setItems(List<T> items) {
        this.items = items;
    }

    @Override
    public String toString() {
        StringBuilder res = new StringBuilder();
        for (T item : items) {
            res.append(item);
            res.append("\n");
        }
        res.append("cursor = ").append(cursor);
        return res.toString();
    }
}
