/*
 * Wraps a uri whose payload is carried in its authority: reading the entry yields the authority's
 * UTF-8 bytes, and the name is the uri's last path segment. It is never a directory, cannot be
 * written or renamed, has timestamp 0, and loadContent always throws IOException.
 */
package com.fenlerel.libfilemng.entry;

import android.net.Uri;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

public class DataEntry extends BaseEntry{
    public Uri uri;

    public DataEntry(Uri uri) {
        this.uri = uri;
    }

    @Override
    public boolean isDirectory() {
        return false;
    }

    @Override
    public boolean canWrite() {
        return false;
    }

    @Override
    public boolean canDelete() {
        return true;
    }

    @Override
    public void loadContent() throws IOException {
        throw new IOException();
    }

    @Override
    public InputStream openInputStream() throws IOException {
        // The stream is built in memory from the authority string alone; the path and query play
        // no part.
        return new ByteArrayInputStream(uri.getAuthority().getBytes("UTF-8"));
    }

    @Override
    public boolean canRename() {
        return false;
    }

    @Override
    public long getTimestamp() {
        return 0L;
    }

    @Override
    @NonNull public Uri getUri() {
        return uri;
    }

    @Override
    public String getFileName() {
        return uri.getLastPathSegment();
    }
}
