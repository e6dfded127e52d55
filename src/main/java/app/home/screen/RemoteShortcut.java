/*
 * Storage home item with byte counts; totalBytes stays -1 until storage info sets it.
 */
package app.home.screen;

import app.main.home.items.StorageItem;

public class RemoteShortcut extends StorageItem {
    public long usedBytes;
    public long totalBytes = -1;
}
