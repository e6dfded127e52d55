/*
 * A placeholder entry with a fixed name and no content. It is never a directory, and cannot be
 * written, deleted, renamed, checked or selected. It opens no stream, loadContent does nothing,
 * its uri is Uri.EMPTY and its timestamp is 0.
 */
package com.fenlerel.libfilemng.entry;

import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

public class DummyEntry extends BaseEntry {
    public final String dummyName;

    /**
     * The no-argument form passes 0 to the superclass, uses the empty string as its name and sets
     * _gridLayoutResId to 0; the named form leaves both at the superclass defaults.
     */
    public DummyEntry() {
        super(0);
        dummyName = "";
        _gridLayoutResId = 0;
    }

    public DummyEntry(String dummyName) {
        this.dummyName = dummyName;
    }

    @Override
    public boolean canDelete() {
        return false;
    }

    @Override
    public void loadContent() {
    }

    @Override
    public InputStream openInputStream() throws IOException {
        // Callers get null rather than a stream.
        return null;
    }

    @Override
    public boolean canRename() {
        return false;
    }

    @Override
    public String getFileName() {
        return dummyName;
    }

    @Override
    public long getTimestamp() {
        return 0;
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
    public Uri getUri() {
        return Uri.EMPTY;
    }

    public boolean isCheckable() {
        return false;
    }

    @Override
    public boolean isSelectable() {
        return false;
    }
}
