/*
 * Request for listing shared files. It defaults to any directory position and to both dirs and
 * files, while the filter, list options and sort order start as null. Several constructors each
 * set one of these, and the rest keep their starting values.
 */
package com.fenlerel.connect.common.files;

import com.fasterxml.jackson.annotation.JsonAlias;

public class ListSharedFilesRequest {
    private SearchRequest.DirPosition dirPosition = SearchRequest.DirPosition.any;
    private SearchRequest.DirsOrFiles dirsOrFiles = SearchRequest.DirsOrFiles.both;
    /**
     * Jackson reads this field from either "filter" or "fileFilter".
     */
    @JsonAlias({"fileFilter"})
    private FileFilter filter;
    /**
     * Jackson reads this field from either "listOptions" or "options".
     */
    @JsonAlias({"options"})
    private ListOptions listOptions;
    private SearchRequest.SortOrder sortOrder;

    public ListSharedFilesRequest() {
    }

    public ListSharedFilesRequest(FileFilter fileFilter) {
        this.filter = fileFilter;
    }

    /**
     * Overwrites the dirsOrFiles default even with null, so passing null here leaves it unset
     * rather than both.
     */
    public ListSharedFilesRequest(FileFilter fileFilter, SearchRequest.SortOrder sortOrder, SearchRequest.DirsOrFiles dirsOrFiles, ListOptions listOptions) {
        this.filter = fileFilter;
        this.sortOrder = sortOrder;
        this.dirsOrFiles = dirsOrFiles;
        this.listOptions = listOptions;
    }

    /**
     * Only listOptions is set; dirPosition stays any, dirsOrFiles stays both, and filter and
     * sortOrder stay null.
     */
    public ListSharedFilesRequest(ListOptions listOptions) {
        this.listOptions = listOptions;
    }

    /**
     * Only dirsOrFiles is set, and a null argument clears the both default.
     */
    public ListSharedFilesRequest(SearchRequest.DirsOrFiles dirsOrFiles) {
        this.dirsOrFiles = dirsOrFiles;
    }

    /**
     * Only sortOrder is set; the other fields keep their starting values.
     */
    public ListSharedFilesRequest(SearchRequest.SortOrder sortOrder) {
        this.sortOrder = sortOrder;
    }

    public SearchRequest.DirPosition getDirPosition() {
        return this.dirPosition;
    }

    public SearchRequest.DirsOrFiles getDirsOrFiles() {
        return this.dirsOrFiles;
    }

    public FileFilter getFilter() {
        return this.filter;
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

    public void setDirsOrFiles(SearchRequest.DirsOrFiles dirsOrFiles) {
        this.dirsOrFiles = dirsOrFiles;
    }

    public void setFilter(FileFilter fileFilter) {
        this.filter = fileFilter;
    }

    public void setListOptions(ListOptions listOptions) {
        this.listOptions = listOptions;
    }

    public void setSortOrder(SearchRequest.SortOrder sortOrder) {
        this.sortOrder = sortOrder;
    }
}
