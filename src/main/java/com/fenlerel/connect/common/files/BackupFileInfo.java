/*
 * Plain mutable record of one backed-up file: its FileId, two checksum strings, size, two string
 * maps of file-level and revision-level metadata, and created and modified dates. It holds no
 * logic; every field is public and also has a getter and a setter that store values as given.
 */
package com.fenlerel.connect.common.files;

import java.util.Date;
import java.util.Map;

public class BackupFileInfo {
    public FileId     fileId;
    public String     hash;
    public String     md5;
    /**
     * The only constructor takes no arguments, so this stays 0 and every reference field stays
     * null until set.
     */
    public long       size;
    public Map<String, String> fileMetadata;
    public Map<String, String> revisionMetadata;
    public Date       created;
    public Date       modified;

    public BackupFileInfo() {
    }

    public Date getCreated() {
        return created;
    }

    public FileId getFileId() {
        return fileId;
    }

    public Map<String, String> getFileMetadata() {
        return fileMetadata;
    }

    public String getHash() {
        return hash;
    }

    public String getMd5() {
        return md5;
    }

    public Date getModified() {
        return modified;
    }

    public Map<String, String> getRevisionMetadata() {
        return revisionMetadata;
    }

    public long getSize() {
        return size;
    }

    public void setCreated(Date created) {
        this.created = created;
    }

    public void setFileId(FileId fileId) {
        this.fileId = fileId;
    }

    /**
     * Stores the map reference itself; both metadata maps start null, unlike Details, whose map
     * starts empty.
     */
    public void setFileMetadata(Map<String, String> metadata) {
        this.fileMetadata = metadata;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setModified(Date modified) {
        this.modified = modified;
    }

    public void setRevisionMetadata(Map<String, String> metadata) {
        this.revisionMetadata = metadata;
    }

    public void setSize(long size) {
        this.size = size;
    }

    @Override
    public String toString() {
        // fileId is printed through FileId.toString, which nests the whole parent chain.
        return "BackupFileInfo{" +
                "fileId=" + fileId +
                ", hash='" + hash + '\'' +
                ", md5='" + md5 + '\'' +
                ", size=" + size +
                ", fileMetadata=" + fileMetadata +
                ", revisionMetadata=" + revisionMetadata +
                ", created=" + created +
                ", modified=" + modified +
                '}';
    }
}
