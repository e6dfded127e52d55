package com.fenlerel.connect.common.beans;

import com.fenlerel.connect.common.files.FileId;

import java.io.Serializable;

/**
 * Payload of a "filesystem" push message: what happened (action) to which drive item (entry),
 * whether the item is a file or a folder, and the folders it left (srcParent) and entered
 * (dstParent). Read from the message JSON and passed on in the "push_info" broadcast extra.
 */
public class FilePushInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public FilePushAction action;
    public FileId entry;
    public FileId srcParent;
    public FileId dstParent;
    public boolean file;

    public FilePushAction getAction() {
        return action;
    }

    public void setAction(FilePushAction action) {
        this.action = action;
    }

    public FileId getEntry() {
        return entry;
    }

    public void setEntry(FileId entry) {
        this.entry = entry;
    }

    public FileId getSrcParent() {
        return srcParent;
    }

    public void setSrcParent(FileId srcParent) {
        this.srcParent = srcParent;
    }

    public FileId getDstParent() {
        return dstParent;
    }

    public void setDstParent(FileId dstParent) {
        this.dstParent = dstParent;
    }

    public boolean isFile() {
        return file;
    }

    public void setFile(boolean file) {
        this.file = file;
    }
}
