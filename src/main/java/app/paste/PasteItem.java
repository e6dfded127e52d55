/*
 * Holds one paste item's state, namely its entry, uri, size, kind, merge and skip marks and child
 * entries, under a fixed CopySizeNode owner.
 */
package app.paste;

import android.net.Uri;

import app.fileitems.FileEntry;

import java.util.ArrayList;

public class PasteItem {

    public final CopySizeNode owner;
    public FileEntry entry;
    public Uri uri;
    public long size;
    public boolean isDirectory;
    public boolean isMerged;
    public boolean isSkipped;
    public ArrayList<FileEntry> children;

    public PasteItem(CopySizeNode owner) {
        this.owner = owner;
    }
}
