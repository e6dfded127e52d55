/*
 * A base for rows that stand for no real file. It has a name (empty when null) and an icon, and
 * reports itself as a directory. It refuses selection, deletion, writing, editing and content, and
 * its URI is empty.
 */
package com.fenlerel.libfilemng.entry;

import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.InputStream;

public class NoIntentEntry extends BaseEntry {
    public String _name;

    public NoIntentEntry(String name, int iconId) {
        _name = name != null ? name : "";
        _icon = iconId;
    }

    @Override
    public boolean isSelectable() {
        return false;
    }

    @Override
    public boolean isDirectory() {
        return true;
    }

    @Override
    public boolean isDeletable() {
        return false;
    }

    @Override
    public void loadContent() {
    }

    @Override
    public boolean isWritable() {
        return false;
    }

    @Override
    public InputStream openInputStream() throws FileNotFoundException {
        return null;
    }

    @Override
    public String getFileName() {
        return _name;
    }

    @Override
    public long getTimestamp() {
        return 0;
    }

    @Override
    public Uri getUri() {
        return Uri.EMPTY;
    }

    @Override
    public boolean isEditable() {
        return false;
    }
}
