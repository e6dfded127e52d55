package app.common;

import java.util.List;

/** Small list helpers for reading elements counted from the end. */
public final class Outlines {
    private Outlines() {
    }

    /** The n-th element counted from the end (1 = last). */
    public static Object getElementFromEnd(List<?> list, int n) {
        return list.get(list.size() - n);
    }

    /** The element at offset; a negative offset counts from the end (-1 = last). */
    public static Object getElementAtOffset(List<?> list, int offset) {
        return list.get(offset < 0 ? list.size() + offset : offset);
    }
}
