/*
 * Describes a single file or folder on a WebDAV server from a URI, a directory flag, a size and a
 * modification date fixed at construction. Name and file name both come from the URI's last path
 * segment. Deleting and opening a stream are passed to the shared WebDavImpl instance with the
 * same URI.
 */
package com.fenlerel.libfilemng.entry;

import android.net.Uri;

import com.fenlerel.networking.WebDavImpl;

import java.io.InputStream;
import java.util.Date;

public class WebDavEntry extends BaseEntry
{
    private final Uri uri;
    private final boolean dir;
    private final long size;
    private final long mtime;

    public WebDavEntry(Uri uri, boolean dir, Long size, Date mtime)
    {
        this.uri = uri;
        this.dir = dir;
        // Directories and entries with an unknown size report -1, so a null size never gets
        // unboxed.
        this.size = dir || size == null ? -1 : size;
        // A missing modification date is stored as 0.
        this.mtime = mtime == null ? 0 : mtime.getTime();
    }

    @Override
    public final String getName() { return uri.getLastPathSegment(); }
    @Override
    public final String getFileName() { return uri.getLastPathSegment(); }
    @Override
    public final boolean isDirectory() { return dir; }
    @Override
    public final long getSize() { return size; }
    @Override
    public final long getTimestamp() { return mtime; }
    @Override
    public final Uri getUri()
    {
        return uri;
    }
    @Override
    public final boolean canWrite() { return true; }
    public final boolean canModify() { return false; }
    @Override
    public final void delete() throws java.io.IOException { WebDavImpl.INST.delete(uri, null); }
    @Override
    public final InputStream openInputStream() throws java.io.IOException { return WebDavImpl.INST.openFile(uri); }
    @Override
    public final boolean isSelectable() { return false; }

    @Override
    public void loadContent() throws java.io.IOException {
        delete();
    }
}
