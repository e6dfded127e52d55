/*
 * Identifies a thumbnail by uri, timestamp, width and height. equals and hashCode both use all
 * four, so a changed timestamp or size produces a different cache entry.
 */
package com.fenlerel.libfilemng.thumbs;

import android.net.Uri;

public class ThumbKey
{
    private Uri uri;
    public int timestamp;
    public int width;
    public int height;

    public ThumbKey(final Uri uri, final int timestamp, final int width, final int height) {
        // The uri must not be null because equals and hashCode dereference it. The assert checks
        // this only when assertions are enabled.
        assert uri != null;
        this.uri = uri;
        this.timestamp = timestamp;
        this.width = width;
        this.height = height;
    }

    @Override
    public boolean equals(final Object rhs) {
        if (this == rhs)
            return true;
        if (!(rhs instanceof ThumbKey))
            return false;
        final ThumbKey key = (ThumbKey)rhs;
        return uri.equals(key.uri) && timestamp == key.timestamp && width == key.width && height == key.height;
    }

    @Override
    public int hashCode() {
        int result = 17;
        result = 31 * result + uri.hashCode();
        result = 31 * result + timestamp;
        result = 31 * result + width;
        result = 31 * result + height;
        return result;
    }

    @Override
    public String toString() {
        return getClass().getName() + "[uri=" + uri + ", timestamp=" + timestamp + ", width=" + width + ", height=" + height + "]";
    }

}
