/*
 * Lists the four sort keys a caller can choose from.
 */
package com.fenlerel.connect.common.files;

public enum SortingOrder {
    fileName,
    extension,
    modificationDate,
    size;
}
