package app.deepsearch.loader;

import androidx.annotation.Nullable;

import app.browser.grid.LoadParams;

public class SearchState extends LoadParams {
    /**
     * The most recently set search query.
     */
    @Nullable
    public String query2 = null;
}
