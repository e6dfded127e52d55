/*
 * Holds one bookmarked item's name, uri, extension, type, timestamp and size. Jackson reads and
 * writes it through its fields only, because getter detection is turned off, and the class also
 * implements Serializable. Equality and hashing use only the uri string, and realUri is a parsed
 * copy of it, kept out of JSON and filled on first use by getRealUri.
 */
package com.fenlerel.libfilemng.bookmarks;

import android.net.Uri;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE, isGetterVisibility = JsonAutoDetect.Visibility.NONE)
public class BookmarkInfo implements Serializable {

    /**
     * This flag is an int, unlike the boolean flags next to it.
     */
    public final int isAvailableOffline;
    public final boolean isDirectory;
    public final boolean isShared;
    public final String name;
    public final String extension;
    public final long timestamp;
    public final long size;
    /**
     * uri is not final, so it can be reassigned after construction, and equals and hashCode depend
     * on it.
     */
    public String uri;
    @JsonIgnore
    public Uri realUri;

    /**
     * Builds an instance with every final field at its zero value and uri null.
     */
    @SuppressWarnings("unused")
    @Deprecated
    public BookmarkInfo() {
        name = null;
        extension = null;
        isDirectory = false;
        timestamp = 0;
        size = 0;
        isAvailableOffline = 0;
        isShared = false;
    }

    /**
     * isBookmarkExists is accepted but not kept in any field.
     */
    public BookmarkInfo(String name, String uri, String extension, boolean isDirectory, long timestamp, long size, boolean isShared, int isAvailableOffline, int isBookmarkExists) {
        super();
        this.name = name;
        this.uri = uri;
        this.extension = extension;
        this.isDirectory = isDirectory;
        this.timestamp = timestamp;
        this.size = size;
        this.isShared = isShared;
        this.isAvailableOffline = isAvailableOffline;
    }

    /** A bookmark as the bookmarks database lists it: not shared, not kept offline. */
    public BookmarkInfo(String name, String uri, String extension, boolean isDirectory, long timestamp, long size) {
        this(name, uri, extension, isDirectory, timestamp, size, false, 0, 0);
    }

    public String getUri() {
        return uri;
    }

    public String getName() {
        return name;
    }

    public String getExtension() {
        return extension;
    }

    public boolean isIsDirectory() {
        return isDirectory;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public long getSize() {
        return size;
    }

    public Uri getRealUri() {
        // The Uri is parsed once and then kept, so if uri changes later, this still returns the
        // old value until realUri is cleared.
        if (realUri == null) {
            realUri = Uri.parse(uri);
        }
        return realUri;
    }

    @Override
    public boolean equals(Object o) {

        if (!(o instanceof BookmarkInfo))
            return false;

        BookmarkInfo bookmarkInfo = (BookmarkInfo) o;

        // Only the uri strings are compared, and this instance's uri must not be null.
        return bookmarkInfo.uri.equals(uri);
    }

    @Override
    public int hashCode() {
        // This uses the same single field as equals, so equal bookmarks have equal hash codes.
        return uri.hashCode();
    }
}
