package app.navigation;

import java.util.List;

/** Loaded items, or the error that stopped the load. */
public class LoadResult<T> {
    public LoadResult(Throwable e) {
        collection = null;
        error = e;
    }

    /**
     * The unchecked cast holds because every element is a T. The list is stored as given, and each
     * constructor sets only one field.
     */
    public LoadResult(List<? extends T> collection) {
        this.collection = (List<T>) collection;
        this.error = null;
    }

    public Throwable error;
    public List<T> collection;
}
