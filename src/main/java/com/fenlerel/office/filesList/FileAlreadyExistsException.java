package com.fenlerel.office.filesList;

import java.util.Map;

/**
 * The target name is taken. _isFolder says whether the existing entry is a folder, _path names it
 * where known, and _payload holds the server's details of the conflict.
 */
public class FileAlreadyExistsException extends Exception {
    public final boolean _isFolder;
    public String _path;
    public Map<String, String> _payload;

    public FileAlreadyExistsException() {
        this(false);
    }

    public FileAlreadyExistsException(boolean isFolder) {
        _isFolder = isFolder;
    }

    public FileAlreadyExistsException(boolean isFolder, Throwable cause) {
        super(cause);
        _isFolder = isFolder;
    }
}
