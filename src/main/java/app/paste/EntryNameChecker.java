/*
 * Answers whether a name is taken at a location. When entry is a FileListEntry, the name is
 * checked as a file beside that entry's file. Otherwise the entries listed at uri are compared by
 * name, ignoring case. entry starts null, so the listing is used until entry is assigned.
 */
package app.paste;

import android.net.Uri;

import app.fileitems.FileEntry;
import app.resources2.UriOps;

import com.fenlerel.libfilemng.entry.FileListEntry;

import java.io.File;

public class EntryNameChecker implements NameChecker {
    public FileEntry entry = null;
    public Uri uri;

    public EntryNameChecker(Uri uri) {
        this.uri = uri;
    }

    @Override
    public boolean isNameTaken(String potentialName) {
        if (entry instanceof FileListEntry) {
            File f = new File(((FileListEntry) entry)._file.getParentFile(), potentialName);
            return f.exists();
        } else {
            try {
                FileEntry[] entries = UriOps.listEntries(uri, false, null);
                for (FileEntry e : entries) {
                    if (e.getName().equalsIgnoreCase(potentialName)) {
                        return true;
                    }
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
        return false;
    }
}
