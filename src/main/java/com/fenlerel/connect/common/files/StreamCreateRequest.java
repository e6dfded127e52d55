/*
 * Builds the data for a request that creates a stream of type file or thumb. The static forFile,
 * forThumb and forTxtFile factories each fill the fields their case needs and leave the rest at
 * their defaults. Every field is also public and has a plain getter and setter.
 */
package com.fenlerel.connect.common.files;

import com.fenlerel.connect.common.api.Files;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class StreamCreateRequest {
    /**
     * type decides which other fields matter: the file factories set parent and name, while
     * forThumb sets id and revision instead.
     */
    public DataType type;
    /**
     * fileSize is a Long, so null is distinct from a size of 0; none of the factories sets it.
     */
    public Long fileSize;
    public FileId id;
    public String revision;
    public Date forceModified;
    public String description;
    public String contentType;
    public FileId parent;
    public String name;
    public boolean allowIdxRename;
    public Files.DeduplicateStrategy strategy;
    public String publicShareAccess = null;
    public boolean resetSharing = false;

    /**
     * revsGen is a Boolean and stays null unless set, so unset, true and false can be told apart.
     */
    public Boolean revsGen;
    /**
     * Both maps start as empty HashMaps, so their getters never return null on a new request
     * unless a setter has replaced a map with null.
     */
    public Map<String, String> fileMetadata = new HashMap<>();
    public Map<String, String> revisionMetadata = new HashMap<>();

    public StreamCreateRequest() {
    }

    // Sample constructor; the argument is not used
    public StreamCreateRequest(String example) {

    }

    public static StreamCreateRequest forFile(FileId id, String name, String contentType, String description) {
        // Passes null for publicShareAccess and, through the next overload, null for
        // forceModified.
        return forFile(id, name, contentType, description, null);
    }

    public static StreamCreateRequest forFile(FileId id, String name, String contentType, String description, String publicShareAccess) {
        return forFile(id, name, contentType, description, publicShareAccess, null);
    }

    /**
     * The id argument is stored as parent, not id, so the new file is described by its parent
     * while id stays null.
     */
    public static StreamCreateRequest forFile(FileId id, String name, String contentType, String description, String publicShareAccess, Date forceModified) {
        StreamCreateRequest r = new StreamCreateRequest();
        r.setType(DataType.file);
        r.setParent(id);
        r.setName(name);
        r.setContentType(contentType);
        r.setDescription(description);
        r.setPublicShareAccess(publicShareAccess);
        r.setForceModified(forceModified);

        return r;
    }

    /**
     * Here id and revision are set while parent and name stay null, the reverse of forFile.
     */
    public static StreamCreateRequest forThumb(FileId id, String revision, String contentType) {
        StreamCreateRequest r = new StreamCreateRequest();
        r.setType(DataType.thumb);
        r.setId(id);
        r.setRevision(revision);
        r.setContentType(contentType);
        return r;
    }

    /**
     * Unlike forFile, this sets a strategy and leaves description, public share access and the
     * forced modification date null. allowIdxRename is set to false, which matches its default
     * anyway.
     */
    public static StreamCreateRequest forTxtFile(FileId parentId, String name, Files.DeduplicateStrategy strategy) {
        StreamCreateRequest r = new StreamCreateRequest();
        r.setParent(parentId);
        r.setName(name);
        r.setContentType("text/plain");
        r.setAllowIdxRename(false);
        r.setStrategy(strategy);
        r.setType(DataType.file);
        return r;
    }

    public String getContentType() {
        return contentType;
    }

    public String getDescription() {
        return description;
    }

    public Map<String, String> getFileMetadata() {
        return fileMetadata;
    }

    public Long getFileSize() {
        return fileSize;
    }

    public Date getForceModified() {
        return forceModified;
    }

    public FileId getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public FileId getParent() {
        return parent;
    }

    public String getPublicShareAccess() {
        return publicShareAccess;
    }

    public String getRevision() {
        return revision;
    }

    public Map<String, String> getRevisionMetadata() {
        return revisionMetadata;
    }

    public Boolean getRevsGen() {
        return revsGen;
    }

    public Files.DeduplicateStrategy getStrategy() {
        return strategy;
    }

    public DataType getType() {
        return type;
    }

    public boolean isAllowIdxRename() {
        return allowIdxRename;
    }

    public boolean isResetSharing() {
        return resetSharing;
    }

    public void setAllowIdxRename(boolean allowIdxRename) {
        this.allowIdxRename = allowIdxRename;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * The map is stored as given, so later changes the caller makes to it show up in this request.
     */
    public void setFileMetadata(Map<String, String> fileMetadata) {
        this.fileMetadata = fileMetadata;
    }

    public void setFileSize(Long fileSize) {
        this.fileSize = fileSize;
    }

    public void setForceModified(Date forceModified) {
        this.forceModified = forceModified;
    }

    public void setId(FileId id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParent(FileId parent) {
        this.parent = parent;
    }

    public void setPublicShareAccess(String publicShareAccess) {
        this.publicShareAccess = publicShareAccess;
    }

    public void setResetSharing(boolean resetSharing) {
        this.resetSharing = resetSharing;
    }

    public void setRevision(String revision) {
        this.revision = revision;
    }

    public void setRevisionMetadata(Map<String, String> revisionMetadata) {
        this.revisionMetadata = revisionMetadata;
    }

    public void setRevsGen(Boolean revsGen) {
        this.revsGen = revsGen;
    }

    public void setStrategy(Files.DeduplicateStrategy strategy) {
        this.strategy = strategy;
    }

    public void setType(DataType type) {
        this.type = type;
    }
}
