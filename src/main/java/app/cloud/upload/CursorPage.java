package app.cloud.upload;

import java.util.List;

/**
 * <p>
 *     A cursor-based page of results for a query.
 * </p>
 */
public class CursorPage<T,E> {

    /**
     * <p>
     *     The actual page of results.
     * </p>
     */
    public List<T> items;
    /**
     * <p>
     *     The cursor for querying the next page.
     * </p>
     */
    public E cursor;

    public CursorPage(List<T> items, E cursor) {
        this.items = items;
        this.cursor = cursor;
    }

    /**
     * One line per item, then the cursor; items must not be null. Example: items "a", "b" and
     * cursor 5 give "a\nb\ncursor = 5".
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (T item: items) {
            sb.append(item);
            sb.append("\n");
        }
        sb.append("cursor = ");
        sb.append(cursor);
        return sb.toString();
    }
}
