/*
 * Serializable record of one recent item that Jackson maps through its fields, skipping getters,
 * with isShared under the JSON key "shared". Identity is the uri string alone: equals and hashCode
 * use only uri, so two records with the same uri but different times are equal.
 */
package com.fenlerel.libfilemng.fragment.recent;

import android.net.Uri;
import android.text.TextUtils;

import app.accounts.cache.FileIdUtils;
import app.util.MimeUtils;
import app.resources2.UriOps;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE, isGetterVisibility = JsonAutoDetect.Visibility.NONE)
public class SimpleRecentInfo implements Serializable {

    public long time;
    public String uri;

    /**
     * -1 marks an unknown size; deserialization through the no-arg constructor keeps it when the
     * field is absent.
     */
    public long size = -1;
    public String name;
    public String extension;
    public String mimeType;
    @JsonProperty("shared")
    public boolean isShared;
    public boolean isFolder;

    public SimpleRecentInfo() {
    }

    public SimpleRecentInfo(String name, String extension,
                            String uri, long time, long size,
                            boolean isShared, boolean isFolder, String mimeType) {
        this.name = name;
        this.extension = extension;
        this.uri = uri;
        this.time = time;
        this.size = size;
        this.isShared = isShared;
        this.isFolder = isFolder;
        this.mimeType = mimeType;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getName() {
        // uri must be set. For a cloud uri whose name looks like a folder path, the trailing slash
        // is removed from the value returned, and the stored name is left unchanged.
        final Uri uri = Uri.parse(this.uri);
        if (UriOps.isCloudUri(uri) && FileIdUtils.isFolderPath(name)) {
            return FileIdUtils.stripTrailingSlash(this.name);
        }

        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getExtension() {
        // An empty extension is filled from the mime type and stored, so later calls and
        // serialization see it. With neither present, the empty or null value is returned.
        if (TextUtils.isEmpty(extension)) {
            if (!TextUtils.isEmpty(mimeType))
                extension = MimeUtils.getExtensionForMime(mimeType);
        }
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public boolean isFolder() {
        return isFolder;
    }

    public void setIsFolder(boolean folder) {
        isFolder = folder;
    }

    public boolean isShared() {
        return isShared;
    }

    public void setShared(boolean isShared) {
        this.isShared = isShared;
    }

    public String getMimeType() {
        return this.mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    @Override
    public int hashCode() {
        // Matches equals in using only the uri; a null uri throws NullPointerException here and in
        // equals.
        return getUri().hashCode();
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof SimpleRecentInfo)) {
            return false;
        }
        SimpleRecentInfo info = (SimpleRecentInfo) o;
        return uri.equals(info.uri);
    }
}
