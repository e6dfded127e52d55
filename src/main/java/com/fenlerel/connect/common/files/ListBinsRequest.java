/*
 * Request for listing bins, holding a dir position, file filter, list options and sort order.
 * Unlike FlatSearchRequest, every field starts as null, so a missing JSON field stays null.
 */
package com.fenlerel.connect.common.files;

import com.fasterxml.jackson.annotation.JsonAlias;

public class ListBinsRequest {
    private SearchRequest.DirPosition dirPosition;
    /**
     * The property is named fileFilter, and the alias lets Jackson also accept "filter".
     */
    @JsonAlias({"filter"})
    private FileFilter fileFilter;
    /**
     * The property is named listOptions, and the alias lets Jackson also accept "options".
     */
    @JsonAlias({"options"})
    private ListOptions listOptions;
    private SearchRequest.SortOrder sortOrder;

    public SearchRequest.DirPosition getDirPosition() {
        return this.dirPosition;
    }

    public FileFilter getFileFilter() {
        return this.fileFilter;
    }

    public ListOptions getListOptions() {
        return this.listOptions;
    }

    public SearchRequest.SortOrder getSortOrder() {
        return this.sortOrder;
    }

    public void setDirPosition(SearchRequest.DirPosition dirPosition) {
        this.dirPosition = dirPosition;
    }

    public void setFileFilter(FileFilter fileFilter) {
        this.fileFilter = fileFilter;
    }

    public void setListOptions(ListOptions listOptions) {
        this.listOptions = listOptions;
    }

    public void setSortOrder(SearchRequest.SortOrder sortOrder) {
        this.sortOrder = sortOrder;
    }

    /**
     * Prints only listOptions and sortOrder; dirPosition and fileFilter are left out.
     */
    @Override
    public String toString() {
        return "ListBinsRequest{listOptions=" + this.listOptions + ", sort=" + this.sortOrder + '}';
    }
}
