/*
 * A slimmer file record that extends FileId with content type, created and modified dates,
 * description, head revision, size, a directory flag and a write-operation timestamp. It is
 * Serializable with its own fixed serialVersionUID, and it overrides isDir so the answer comes
 * from its own isDir field rather than from FileId.
 */
package com.fenlerel.connect.common.files;

import java.io.Serializable;
import java.util.Date;

public class FileResultLite extends FileId implements Serializable {

    public static final long serialVersionUID = -4947351963110291412L;
    public String contentType;
    public Date created;
    public String description;
    public String headRevision;
    public Date modified;
    /**
     * Primitive, so an unset size reads as 0 rather than null.
     */
    public long size;
    public boolean isDir;
    public Date writeOpTimestamp;

    public FileResultLite() {
    }

    /**
     * Passes test to the FileId constructor and leaves every added field at its default.
     */
    public FileResultLite(String test) {
        super(test);
    }

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public String getContentType() {
        return contentType;
    }

    public Date getCreated() {
        return created;
    }

    public String getDescription() {
        return description;
    }

    public String getHeadRevision() {
        return headRevision;
    }

    public Date getModified() {
        return modified;
    }

    public long getSize() {
        return size;
    }

    public Date getWriteOpTimestamp() {
        return writeOpTimestamp;
    }

    @Override
    public boolean isDir() {
        return isDir;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setCreated(Date created) {
        this.created = created;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDir(boolean dir) {
        isDir = dir;
    }

    public void setHeadRevision(String headRevision) {
        this.headRevision = headRevision;
    }

    public void setModified(Date modified) {
        this.modified = modified;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setWriteOpTimestamp(Date writeOpTimestamp) {
        this.writeOpTimestamp = writeOpTimestamp;
    }
}
