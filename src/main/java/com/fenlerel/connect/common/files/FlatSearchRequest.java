/*
 * Request for a flat file search, with defaults that match any directory position, both dirs and
 * files, an empty filter, a fresh ListOptions and sort by name ascending. When Jackson reads it,
 * fields missing from the JSON keep these defaults.
 */
package com.fenlerel.connect.common.files;

import com.fasterxml.jackson.annotation.JsonAlias;

public class FlatSearchRequest {
    private SearchRequest.DirPosition dirPosition = SearchRequest.DirPosition.any;
    private SearchRequest.DirsOrFiles dirsOrFiles = SearchRequest.DirsOrFiles.both;
    /**
     * Jackson reads this field from either "filter" or "fileFilter".
     */
    @JsonAlias({"fileFilter"})
    private FileFilter filter = new FileFilter();
    /**
     * Jackson reads this field from either "options" or "listOptions".
     */
    @JsonAlias({"listOptions"})
    private ListOptions options = new ListOptions(null, 10);
    /**
     * Used when the caller gives no order: sort by name, ascending.
     */
    private SearchRequest.SortOrder sortOrder = new SearchRequest.SortOrder(SearchRequest.Sort.name, SearchRequest.Direction.asc);

    public SearchRequest.DirPosition getDirPosition() {
        return this.dirPosition;
    }

    public SearchRequest.DirsOrFiles getDirsOrFiles() {
        return this.dirsOrFiles;
    }

    public FileFilter getFilter() {
        return this.filter;
    }

    public ListOptions getOptions() {
        return this.options;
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

    public void setFilter(FileFilter filter) {
        this.filter = filter;
    }

    public void setOptions(ListOptions options) {
        this.options = options;
    }

    public void setSortOrder(SearchRequest.SortOrder sortOrder) {
        this.sortOrder = sortOrder;
    }
}
