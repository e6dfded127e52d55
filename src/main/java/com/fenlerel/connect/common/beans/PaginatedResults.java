/*
 * Wraps one page of items with the cursor for the next page. It offers a size check that returns
 * the page for chaining, and a transform that maps the items into a new page while keeping the
 * cursor.
 */
package com.fenlerel.connect.common.beans;

import java.util.ArrayList;
import java.util.List;

/**
 * Paginates the results.
 */
public class PaginatedResults<T> {

    public String nextCursor;

    public List<T> items;

    public PaginatedResults() {
    }

    public PaginatedResults(String nextCursor) {
        this.nextCursor = nextCursor;
    }

    public PaginatedResults(String nextCursor, List<T> items) {
        this.nextCursor = nextCursor;
        this.items = items;
    }

    public PaginatedResults<T> assertSize(int size) {
        // Builds the message before the check runs, so getItems() must be non-null even when the
        // sizes match.
        return assertSize(size, "Unexpected result size; expected: " + size + "; received: " + getItems().size());
    }

    public PaginatedResults<T> assertSize(int size, String message) {

        // A mismatch throws; a match returns this so that calls can chain, as in
        // list.assertSize(2).getItems().
        if (getItems().size() != size) {
            throw new RuntimeException(message);
        }
        

        return this;
    }

    public List<T> getItems() {
        return items;
    }

    public String getNextCursor() {
        return nextCursor;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Result size: ").append(items.size()).append("\n");

        for (T item : items) {
            sb.append(item).append("\n");
        }

        sb.append("nextCursor = ").append(nextCursor);

        return sb.toString();
    }

    /**
     * Applies transformer to each item in order, collects the results in a new list, and returns a
     * new page with the same nextCursor; this page is left unchanged.
     */
    public <B> PaginatedResults<B> transform(Transformer<T, B> transformer) {
        List<B> newItems = new ArrayList<B>();

        for (T item : items) {
            newItems.add(transformer.transform(item));
        }

        return new PaginatedResults<B>(nextCursor, newItems);
    }

    /**
     * A predicate over single items, declared next to the single, list and wildcard-list
     * transformer interfaces below.
     */
    public static interface Filter<Q> {

        boolean accept(Q obj);
    }

    public static interface Transformer<Q, R> {

        R transform(Q obj);
    }

    public static interface MultiTransformer<Q, R> {

        List<R> transform(List<Q> obj);
    }

    public static interface TransformerAll<Q, R> {

        List<R> transform(List<? extends Q> obj);
    }

}
