package com.fenlerel.libfilemng.fragment;

import androidx.annotation.Nullable;

import java.util.List;

/**
 * What a folder loader delivers: either the listed items or the error that stopped the listing.
 */
public class ListResult<T> {
    @Nullable
    private final List<T> items;
    @Nullable
    private final Throwable error;

    public ListResult(List<T> items) {
        this.items = items;
        this.error = null;
    }

    public ListResult(Throwable error) {
        this.items = null;
        this.error = error;
    }

    @Nullable
    public List<T> getItems() {
        return items;
    }

    @Nullable
    public Throwable getError() {
        return error;
    }
}
