/*
 * Holds the recorded details of one revision as public fields with matching accessors. It can be
 * built empty, from every value, or as a filled sample. Its metadata field carries a
 * RevisionMetadata, whose setters pass the account and device through their normalize methods.
 */
package com.fenlerel.connect.common.files;

import com.fenlerel.connect.common.util.SizeUnit;

import java.util.Date;
import java.util.UUID;

public class Revision {
    public String        id;
    public Date          created;
    public String        creator;
    /**
     * Size is a primitive long, so a revision built with the no-argument constructor reports 0
     * rather than null.
     */
    public long          size;
    public String        hash;
    public String        md5;
    public String        contentType;
    public boolean       hasThumb;
    /**
     * idx and modified are wrapper or reference types and stay null unless set, unlike size and
     * hasThumb, which default to 0 and false.
     */
    public Integer       idx;
    public Date          modified;
    public RevisionMetadata  metadata;

    public Revision() {}

    // Builds a sample instance; the argument is not used
    public Revision(String example) {
        id = UUID.randomUUID().toString();
        created = new Date();
        creator = "user@test.com";
        // The size comes from SizeUnit.mb for an argument of 1; hash, md5, idx, modified and
        // metadata are left null in the sample.
        size = SizeUnit.mb.toBytes(1L);
        contentType = "image/jpg";
        hasThumb   = false;
    }

    /**
     * Arguments are assigned directly with no copying or checks, so the caller and this revision
     * share the same created and modified Date objects.
     */
    public Revision(String id, Date created, String creator, long size, String hash, String md5, String contentType,
                    boolean hasThumb, Integer idx, Date modified, RevisionMetadata metadata) {
        this.id = id;
        this.created = created;
        this.creator = creator;
        this.size = size;
        this.hash = hash;
        this.md5 = md5;
        this.contentType = contentType;
        this.hasThumb = hasThumb;
        this.idx = idx;
        this.modified = modified;
        this.metadata = metadata;
    }

    public String getContentType() {
        return contentType;
    }

    public Date getCreated() {
        return created;
    }

    public String getCreator() {
        return creator;
    }

    public String getHash() {
        return hash;
    }

    public String getId() {
        return id;
    }

    public Integer getIdx() {
        return idx;
    }

    public String getMd5() {
        return md5;
    }

    public RevisionMetadata getMetadata() {
        return metadata;
    }

    public Date getModified() {
        return modified;
    }

    public long getSize() {
        return size;
    }

    /**
     * The getter puts the "is" prefix before the field name hasThumb, so JavaBeans introspection
     * reads it as a property named hasThumb.
     */
    public boolean isHasThumb() {
        return hasThumb;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setCreated(Date created) {
        this.created = created;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public void setHasThumb(boolean hasThumb) {
        this.hasThumb = hasThumb;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIdx(Integer idx) {
        this.idx = idx;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setMetadata(RevisionMetadata metadata) {
        this.metadata = metadata;
    }

    public void setModified(Date modified) {
        this.modified = modified;
    }

    public void setSize(long size) {
        this.size = size;
    }

    @Override
    public String toString() {
        // hash and md5 are not part of this text, so two revisions that differ only in those
        // values print the same.
        return "Revision{" +
                "id='" + id + '\'' +
                ", created=" + created +
                ", creator='" + creator + '\'' +
                ", size=" + size +
                ", contentType='" + contentType + '\'' +
                ", hasThumb=" + hasThumb +
                ", idx=" + idx +
                ", modified=" + modified +
                ", metadata=" + metadata +
                '}';
    }
}
