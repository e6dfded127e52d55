package com.fenlerel.office.chat;

import android.net.Uri;

import com.fenlerel.connect.common.api.Files;

import java.io.Serializable;
import java.util.Map;

/**
 * A file on its way into a chat or a share link: where it comes from, where it goes and how.
 */
public class ChatBundle implements Serializable {
    public String _sessionId;
    public int _operation;
    public int _chatIds;
    public String _fileName;
    public String _mimeType;
    public long _fileSize;
    /** The target in the user's drive, as a uri string. */
    public String _destinationUri;
    public String originalContentUri;
    public Files.DeduplicateStrategy _strategy;
    public boolean _showDialogs;
    public boolean _shouldUploadFile;
    public boolean _shouldBlockUploadServiceWhileUploading;
    public boolean _isShareAsLinkOperation;
    /** The file is a folder. */
    public boolean isDir;
    /** The access a share link grants (e.g. read). */
    public String _publicShareAccess;
    public Map<String, String> _metaData;
    /** Kept as a string, as Uri is not serializable. */
    public String _fileUri;

    public Uri getFileUri() {
        return _fileUri != null ? Uri.parse(_fileUri) : null;
    }

    public void setFileUri(Uri uri) {
        _fileUri = uri != null ? uri.toString() : null;
    }
}
