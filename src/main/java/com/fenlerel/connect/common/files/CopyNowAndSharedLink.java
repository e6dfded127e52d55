/*
 * Pairs a FileResult with a share-link string; a plain holder whose fields are null until set.
 */
package com.fenlerel.connect.common.files;

public class CopyNowAndSharedLink {
    public String        publicShareLink;
    public FileResult fileResult;

    public CopyNowAndSharedLink() {
    }

    /**
     * The first argument is stored as fileResult whatever its parameter name says; argument order
     * is result first, link second.
     */
    public CopyNowAndSharedLink(FileResult asyncUploadResult, String publicShareLink) {
        this.fileResult = asyncUploadResult;
        this.publicShareLink = publicShareLink;
    }

    public FileResult getFileResult() {
        return fileResult;
    }

    public String getPublicShareLink() {
        return publicShareLink;
    }

    public void setFileResult(FileResult fileResult) {
        this.fileResult = fileResult;
    }

    public void setPublicShareLink(String publicShareLink) {
        this.publicShareLink = publicShareLink;
    }
}
