/*
 * Pairs a FileId with a path string and an optional size in a mutable bean whose toString quotes
 * the path.
 */
package com.fenlerel.connect.common.files;

public class FilePath {

    public FileId id;
    public String path;
    /**
     * Boxed so that a size can be absent; only the three-argument constructor or setSize assigns
     * it.
     */
    public Long size;

    public FilePath() {
    }

    public FilePath(FileId id, String path, Long size) {

        this.id = id;
        this.path = path;
        this.size = size;
    }

    /**
     * Ignores v, builds a fresh FileId and a fixed path string, and leaves size null.
     */
    public FilePath(String v) {
        this.id = new FileId("");
        this.path = "gs://<bucketname>/<path>/<to>/<bin>";
    }

    public FileId getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public Long getSize() {
        return size;
    }

    public void setId(FileId id) {
        this.id = id;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSize(Long size) {
        this.size = size;
    }

    @Override
    public String toString() {
        return "FilePath{" +
                "id=" + id +
                ", path=\'" + path + '\'' +
                ", size=" + size +
                '}';
    }

}
