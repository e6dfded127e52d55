/*
 * Lists local files offered for backup, each as a local path and its hash, and adds a helper that
 * derives the parent directory of a local path.
 */
package com.fenlerel.connect.common.files;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OfferBackupRequest {

    public static class Item {

        @NonNull
        public String localPath;
        @NonNull
        public String hash;

        public Item() {
        }

        public Item(String localPath, String hash) {
            this.localPath = localPath;
            this.hash = hash;
        }

        public String getHash() {
            return hash;
        }

        public String getLocalPath() {
            return localPath;
        }

        public void setHash(String hash) {
            this.hash = hash;
        }

        public void setLocalPath(String localPath) {
            this.localPath = localPath;
        }

    }

    /**
     * Starts empty, so the no-argument constructor yields an empty list.
     */
    @NonNull
    public List<Item> items = new ArrayList<>();

    public OfferBackupRequest() {

    }
    /**
     * Arrays.asList wraps the varargs array in a fixed-size list, so adding to or removing from
     * items afterward throws UnsupportedOperationException.
     */
    public OfferBackupRequest(Item... items) {
        this.items = Arrays.asList(items);
    }

    /**
     * Returns null when localPath has no slash and returns it unchanged when it already ends with
     * one; otherwise it cuts just after the last slash, so "a/b/c.txt" gives "a/b/" and "/x" gives
     * "/". A null localPath throws NullPointerException.
     */
    public static String loadLocalParentPath(String localPath) {
        if (!localPath.contains("/")) {
            return null;
        }

        if(!localPath.endsWith("/")) {
            localPath = localPath.substring(0, localPath.lastIndexOf("/") + 1);
        }

        if (localPath.isEmpty()) {
            localPath = "/";
        }

        return localPath;
    }

    public List<Item> getItems() {
        return items;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }

}
