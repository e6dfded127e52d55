/*
 * Pairs a job number and a share-link string with a destination FileId; a plain holder with no
 * logic.
 */
package com.fenlerel.connect.common.files;

public class CopyJobAndSharedLink {
    public FileId destination;
    public String publicShareLink;
    /**
     * Boxed Long, so it is null until set; unboxing getJobId() into a long then throws
     * NullPointerException.
     */
    public Long jobId;

    public CopyJobAndSharedLink() {
    }

    /**
     * Argument order is jobId, link, destination, the reverse of the field order.
     */
    public CopyJobAndSharedLink(Long jobId, String publicShareLink, FileId destination) {
        this.jobId = jobId;
        this.publicShareLink = publicShareLink;
        this.destination = destination;
    }

    public FileId getDestination() {
        return destination;
    }

    public Long getJobId() {
        return jobId;
    }

    public String getPublicShareLink() {
        return publicShareLink;
    }

    public void setDestination(FileId destination) {
        this.destination = destination;
    }

    public void setJobId(Long jobId) {
        this.jobId = jobId;
    }

    public void setPublicShareLink(String publicShareLink) {
        this.publicShareLink = publicShareLink;
    }
}
