/*
 * Holds what a stream-creation call returns: a file id, a revision id, a chunk size, a URL and
 * method, a pending file id and a headChanged flag. It also has a public share link, which no
 * constructor sets. Fields are public and are also exposed through getters and setters.
 */
package com.fenlerel.connect.common.files;

import java.util.UUID;

public class StreamCreateResponse {
    /**
     * 4 * 1024 * 1024 is evaluated in int arithmetic to 4194304, which fits without overflow, and
     * is then widened to long.
     */
    public static final long defaultChunkSize = 4 * 1024 * 1024;
    public FileId id;
    public String revisionId;
    public long chunk;

    public FileId pendingFileId;

    public String url;
    public String publicShareLink;

    public String method;

    public boolean headChanged;


    public StreamCreateResponse() {
    }

    /**
     * The argument order puts url and method before pendingFileId, which differs from the field
     * order, so callers must follow this signature rather than the declarations.
     */
    public StreamCreateResponse(FileId id, String revisionId, long chunk, String url, String method, FileId pendingFileId, boolean headChanged) {
        this.id = id;
        this.revisionId = revisionId;
        this.chunk = chunk;
        this.url = url;
        this.method = method;
        this.pendingFileId = pendingFileId;
        this.headChanged = headChanged;
    }

    // Builds a sample response for the given file id
    public StreamCreateResponse(String parentId) {
        // id and pendingFileId are built as two separate FileId objects from the same string; url,
        // method and publicShareLink stay null and headChanged stays false.
        this.id = new FileId(parentId);
        this.revisionId = UUID.randomUUID().toString();
        this.chunk = 1024;
        this.pendingFileId = new FileId(parentId);
    }

    public long getChunk() {
        return chunk;
    }

    public FileId getId() {
        return id;
    }

    public String getMethod() {
        return method;
    }

    public FileId getPendingFileId() {
        return pendingFileId;
    }

    public String getPublicShareLink() {
        return publicShareLink;
    }

    public String getRevisionId() {
        return revisionId;
    }

    public String getUrl() {
        return url;
    }

    public boolean isHeadChanged() {
        return headChanged;
    }

    public void setChunk(long chunk) {
        this.chunk = chunk;
    }

    public void setHeadChanged(boolean headChanged) {
        this.headChanged = headChanged;
    }

    public void setId(FileId id) {
        this.id = id;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setPendingFileId(FileId pendingFileId) {
        this.pendingFileId = pendingFileId;
    }

    public void setPublicShareLink(String publicShareLink) {
        this.publicShareLink = publicShareLink;
    }

    public void setRevisionId(String revisionId) {
        this.revisionId = revisionId;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
