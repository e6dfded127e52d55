/*
 * Single-method source of the FileEntry that serves as a root.
 */
package app.resources2;

import app.fileitems.FileEntry;

public interface RootEntryProvider {
    public FileEntry getRootEntry();
}
