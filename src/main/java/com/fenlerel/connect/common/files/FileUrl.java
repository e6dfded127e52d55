/*
 * Pairs a FileId with a URL string and an optional size in a mutable bean whose toString quotes
 * the URL.
 */
package com.fenlerel.connect.common.files;

public class FileUrl {
    public FileId id;
    public String url;
    /**
     * Boxed so that a size can be absent; only the three-argument constructor or setSize assigns
     * it.
     */
    public Long size;

    public FileUrl() {
    }

    public FileUrl(FileId id, String url, Long size) {

        this.id = id;
        this.url = url;
        this.size = size;
    }

    /**
     * Ignores v, builds a fresh FileId and a fixed URL, and leaves size null.
     */
    public FileUrl(String v) {
        this.id = new FileId("");
        this.url = "http://link-to-google-cloud-storage/path/to/binary";
    }

    public FileId getId() {
        return id;
    }

    public Long getSize() {
        return size;
    }

    public String getUrl() {
        return url;
    }

    public void setId(FileId id) {
        this.id = id;
    }

    public void setSize(Long size) {
        this.size = size;
    }

    public void setUrl(String url) {
        this.url = url;
    }


    @Override
    public String toString() {
        return "FileUrl{" +
                "id=" + id +
                ", url=\'" + url + '\'' +
                ", size=" + size +
                '}';
    }
}
