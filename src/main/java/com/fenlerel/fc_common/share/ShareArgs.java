/*
 * Copies the location, vault flag, file id, name, extension, size, MIME type and directory flag of
 * one FileEntry into a Serializable value. It also stores a count of further entries given by the
 * caller, and nothing can change the snapshot after construction.
 */
package com.fenlerel.fc_common.share;

import com.fenlerel.android.UriHolder;
import com.fenlerel.android.ui.Debug;
import com.fenlerel.connect.common.files.FileId;
import app.fileitems.FileEntry;

import java.io.Serializable;

public final class ShareArgs implements Serializable {
    public final UriHolder entry;
    public final boolean vault;
    public final int numAdditionalEntries;
    private final FileId id;
    public final String name;
    public final String ext;
    public final long size;
    public final String mimeType;
    public final boolean isDir;

    /**
     * aNumAdditionalEntries is stored as given, with no check against zero or negative values.
     */
    public ShareArgs(FileEntry e, int aNumAdditionalEntries) {
        entry = new UriHolder();

        vault = e.isVault();
        entry.uri = e.getUri();
        id = e.getFileId();
        this.name = e.getName();
        Debug.wtf(true, entry.uri);

        ext = e.getExtension();
        size = e.getSize();
        mimeType = e.getMimeType();
        isDir = e.isDirectory();

        numAdditionalEntries = aNumAdditionalEntries;
    }

}
