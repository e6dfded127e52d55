/*
 * Holds a storage quota as two long counts, the maximum and the size used, with plain accessors.
 */
package com.fenlerel.connect.common.files;

import com.fenlerel.connect.common.util.SizeUnit;

public class FilesStorage {
    public long maximum;
    public long size;

    public FilesStorage() {
    }

    public FilesStorage(long maximum, long size) {
        this.maximum = maximum;
        this.size = size;
    }

    /**
     * Ignores v; converts 1024 through SizeUnit.mb for maximum and sets size to half of it,
     * rounded down by long division.
     */
    public FilesStorage(String v) {
        this.maximum = SizeUnit.mb.toBytes(1024);
        this.size = maximum / 2;
    }

    public long getMaximum() {
        return maximum;
    }

    public long getSize() {
        return size;
    }

    public void setMaximum(long maximum) {
        this.maximum = maximum;
    }

    public void setSize(long size) {
        this.size = size;
    }

    @Override
    public String toString() {
        // Labels the text Storage rather than FilesStorage.
        return "Storage{" +
                "maximum=" + maximum +
                ", size=" + size +
                '}';
    }
}
