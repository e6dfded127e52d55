/*
 * Lists the storage kinds gs and bb; no behaviour is attached to the constants here.
 */
package com.fenlerel.connect.common.files;

public enum StorageType {
    gs,
    bb
}
