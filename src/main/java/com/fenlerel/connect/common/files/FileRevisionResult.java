/*
 * Extends FileResult with the fields of one file revision: its id, creator, index and metadata.
 * copy fills both the inherited file fields and these revision fields from a Revision, and
 * toString prints only the revision fields.
 */
package com.fenlerel.connect.common.files;

public class FileRevisionResult extends FileResult {
    private String creator;
    private String id;
    private Integer idx;
    private RevisionMetadata metadata;

    public FileRevisionResult() {
    }

    public FileRevisionResult(String value) {
        super(value);
    }

    /**
     * Writes into this object rather than building a new one, and returns this so that it can be
     * chained after construction. The Revision's isHasThumb feeds the inherited setHasThumbnail,
     * and metadata is set by reference, so later changes to the Revision's metadata show through
     * here too.
     */
    public FileRevisionResult copy(Revision toCopy) {
        setHasThumbnail(toCopy.isHasThumb());
        setContentType(toCopy.getContentType());
        setCreated(toCopy.getCreated());
        setModified(toCopy.getModified());
        setSize(toCopy.getSize());
        setHash(toCopy.getHash());
        setMd5(toCopy.getMd5());
        setId(toCopy.getId());
        setCreator(toCopy.getCreator());
        setIdx(toCopy.getIdx());
        setMetadata(toCopy.getMetadata());
        return this;
    }

    public String getCreator() {
        return this.creator;
    }

    public String getId() {
        return this.id;
    }

    public Integer getIdx() {
        return this.idx;
    }

    public RevisionMetadata getMetadata() {
        return this.metadata;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIdx(Integer idx) {
        this.idx = idx;
    }

    public void setMetadata(RevisionMetadata metadata) {
        this.metadata = metadata;
    }

    /**
     * Leaves out every inherited FileResult field, such as size and hash.
     */
    @Override
    public String toString() {
        return "FileRevisionResult{id='" + this.id + '\'' + ", creator='" + this.creator + '\'' + ", idx=" + this.idx + ", metadata=" + this.metadata + '}';
    }
}
