/*
 * Carries the parameters of a sorted listing: the key of the file to list, an id for the sort
 * operation, a page size, a SortingOrder, a direction flag and a directories-only flag. All fields
 * are public and mutable, and the constructors store values without checks.
 */
package com.fenlerel.connect.common.files;

import java.util.UUID;

public class ListFilesSortOptions {
    public String fileKey;
    public String sortOpId;
    public int size;
    public SortingOrder order;
    public boolean asc;
    public boolean dirsOnly;

    public ListFilesSortOptions() {

    }

    /**
     * Ignores v; sets fixed values plus a new random UUID as sortOpId, so two instances built this
     * way get different ids.
     */
    public ListFilesSortOptions(String v) {
        this.fileKey = "fileKey";
        this.sortOpId = UUID.randomUUID().toString();
        this.order = SortingOrder.fileName;
        this.size = 100;
        this.asc = true;
        this.dirsOnly = false;
    }

    /**
     * Stores every argument as given, with no range check on size.
     */
    public ListFilesSortOptions(String fileKey, String sortOpId, int size, SortingOrder order, boolean asc, boolean dirsOnly) {
        this.fileKey = fileKey;
        this.sortOpId = sortOpId;
        this.size = size;
        this.order = order;
        this.asc = asc;
        this.dirsOnly = dirsOnly;
    }

    public String getFileKey() {
        return fileKey;
    }

    public SortingOrder getOrder() {
        return order;
    }

    public int getSize() {
        return size;
    }

    public String getSortOpId() {
        return sortOpId;
    }

    public boolean isAsc() {
        return asc;
    }

    public boolean isDirsOnly() {
        return dirsOnly;
    }

    public void setAsc(boolean asc) {
        this.asc = asc;
    }

    public void setDirsOnly(boolean dirsOnly) {
        this.dirsOnly = dirsOnly;
    }

    public void setFileKey(String fileKey) {
        this.fileKey = fileKey;
    }

    /**
     * The only setter that writes sortOpId; there is no setSortOpId.
     */
    public void setMemcacheId(String memcacheId) {
        this.sortOpId = memcacheId;
    }

    public void setOrder(SortingOrder order) {
        this.order = order;
    }

    public void setSize(int size) {
        this.size = size;
    }

}
