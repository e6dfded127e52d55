/*
 * Adds a thumbnail status of ok, pending or error to the URL and revision held by
 * Files.UrlAndRevision.
 */
package com.fenlerel.connect.common.files;

import com.fenlerel.connect.common.api.Files;

public class ThumbResult extends Files.UrlAndRevision {
    public ThumbStatus status;

    public ThumbResult() {}

    public ThumbResult(String url, String revision, ThumbStatus status) {
        super(url,revision);
        this.status = status;
    }

    public ThumbStatus getStatus() {
        return status;
    }

    public void setStatus(ThumbStatus status) {
        this.status = status;
    }

    public enum ThumbStatus{
        ok,
        pending,
        error
    }

    @Override
    public String toString() {
        // url and revision come from the inherited getters, since this class stores only status
        // itself.
        return "ThumbResult{" +
                "url='" + getUrl() + '\'' +
                ", revision='" + getRevision() + '\'' +
                ", status=" + getStatus() +
                '}';
    }
}
