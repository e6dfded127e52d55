/*
 * Answers a backup offer with one Item per local path, each classifying the file by a Type and
 * carrying optional cloud file and parent ids plus an optional hash. The NonNull and Nullable
 * annotations mark which values may be absent, while the constructors and setters store whatever
 * they are given.
 */
package com.fenlerel.connect.common.files;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class OfferBackupResponse {

    public enum Type {

        SAMEHASH, // same file hash
        NOTFOUND, // file not found on cloud
        DIFFHASH // file has different hash

    }

    public static class Item {

        @NonNull
        public Type type;
        @Nullable
        public FileId fileId;
        @Nullable
        public FileId parentId;
        @NonNull
        public String localPath;
        @Nullable
        public String hash;

        public Item() {
        }

        /**
         * Stores each argument as given, with no null checks on the fields marked NonNull.
         */
        public Item(Type type, FileId fileId, FileId parentId, String localPath, String hash) {
            this.type = type;
            this.fileId = fileId;
            this.parentId = parentId;
            this.localPath = localPath;
            this.hash = hash;
        }

        public FileId getFileId() {
            return fileId;
        }

        public String getHash() {
            return hash;
        }

        public String getLocalPath() {
            return localPath;
        }

        public FileId getParentId() {
            return parentId;
        }

        public Type getType() {
            return type;
        }

        public void setFileId(FileId fileId) {
            this.fileId = fileId;
        }

        public void setHash(String hash) {
            this.hash = hash;
        }

        public void setLocalPath(String localPath) {
            this.localPath = localPath;
        }

        public void setParentId(FileId parentId) {
            this.parentId = parentId;
        }

        public void setType(Type type) {
            this.type = type;
        }
    }

    /**
     * Starts empty; the list constructor and setItems replace it with the caller's reference.
     */
    @NonNull
    public List<Item> items = new ArrayList<>();

    public OfferBackupResponse() {
    }

    public OfferBackupResponse(List<Item> items) {
        this.items = items;
    }

    public List<Item> getItems() {
        return items;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }

}
