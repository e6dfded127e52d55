/*
 * Extends FileInfo with the fields a full file record carries: users, revision count and head
 * revision, description, sharing flags, a thumbnail flag, and two string maps for file and
 * revision metadata. It is Serializable with a fixed serialVersionUID, and the nested ShareInfo is
 * Serializable too, so the record and its sharing data serialize together. The static root factory
 * builds the entry that stands for an account's top directory.
 */
package com.fenlerel.connect.common.files;

import com.fenlerel.connect.common.io.Example;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Example("")
public class FileResult extends FileInfo implements Serializable {
    /**
     * Changing this value makes instances serialized under the old value fail to deserialize.
     */
    public static final long serialVersionUID = -4767974343602022414l;

    public static final String KEY_CONTENT_TYPE = "contentType";
    public static final String KEY_NAME = "name";


    /**
     * Two sharing flags; the setters drop the is prefix, so setShared writes isShared and
     * setShareInherited writes isShareInherited.
     */
    public static class ShareInfo implements Serializable {
        public static final long serialVersionUID = -339057664010645731l;
        public boolean isShared;
        public boolean isShareInherited;

        public ShareInfo() {
        }

        public ShareInfo(boolean isShared, boolean isShareInherited) {
            this.isShared = isShared;
            this.isShareInherited = isShareInherited;
        }

        public boolean isShareInherited() {
            return isShareInherited;
        }

        public boolean isShared() {
            return isShared;
        }

        public void setShareInherited(boolean shareInherited) {
            isShareInherited = shareInherited;
        }

        public void setShared(boolean shared) {
            isShared = shared;
        }
    }

    /**
     * The list and both maps start empty, so getters return non-null collections until a setter
     * replaces them with the caller's reference, which may be null.
     */
    public List<User> users = new ArrayList<User>();
    public int numRevisions;
    public String description;
    public String headRevision;
    public ShareInfo shareInfo;
    public boolean hasThumbnail;
    public Map<String, String> fileMetadata = new HashMap<String, String>();
    public Map<String, String> revisionMetadata = new HashMap<String, String>();

    public FileResult() {
    }

    public FileResult(String test) {
        super(test);
    }

    /**
     * Builds a directory entry for account with an empty key and write access on both itself and
     * its parent; every other field keeps its default.
     */
    public static FileResult root(String account) {
        FileResult root = new FileResult();
        root.setAccount(account);
        root.setDir(true);
        root.setKey("");
        root.setAccessOwn("write");
        root.setAccessParent("write");
        return root;
    }

    public String getDescription() {
        return description;
    }

    public Map<String, String> getFileMetadata() {
        return fileMetadata;
    }

    public String getHeadRevision() {
        return headRevision;
    }

    public int getNumRevisions() {
        return numRevisions;
    }

    public Map<String, String> getRevisionMetadata() {
        return revisionMetadata;
    }

    public ShareInfo getShareInfo() {
        return shareInfo;
    }

    public List<User> getUsers() {
        return users;
    }

    public boolean isHasThumbnail() {
        return hasThumbnail;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFileMetadata(Map<String, String> fileMetadata) {
        this.fileMetadata = fileMetadata;
    }

    public void setHasThumbnail(boolean hasThumbnail) {
        this.hasThumbnail = hasThumbnail;
    }

    public void setHeadRevision(String headRevision) {
        this.headRevision = headRevision;
    }

    public void setNumRevisions(int numRevisions) {
        this.numRevisions = numRevisions;
    }

    public void setRevisionMetadata(Map<String, String> revisionMetadata) {
        this.revisionMetadata = revisionMetadata;
    }

    /**
     * Stores the reference as given; passing null clears the sharing information.
     */
    public void setShareInfo(ShareInfo sharInfo) {
        this.shareInfo = sharInfo;
    }

    public void setUsers(List<User> users) {
        this.users = users;
    }

}
