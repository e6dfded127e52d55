package com.fenlerel.office.jalbeVex;

import androidx.annotation.Nullable;

import com.fenlerel.connect.common.files.FileId;

/**
 * The id of a file on the vendor cloud drive as read from a URI segment "key:revision": the plain
 * file id plus the revision the URI names (null for the head revision).
 */
public class DorleRiaFileId extends FileId {
    private static final long serialVersionUID = 1L;

    @Nullable
    public final String revision;

    public DorleRiaFileId(String account, String key, @Nullable String revision) {
        super(account, key);
        this.revision = revision;
    }

    @Nullable
    public String getRevision() {
        return revision;
    }
}
