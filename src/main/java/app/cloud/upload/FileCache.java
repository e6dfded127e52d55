/*
 * Keeps the files in one directory whose names end with a given suffix under a byte limit,
 * deleting the least recently modified first. The constructor scans the directory, records each
 * matching file as an Entry and sums their lengths into currentSize, then trims. trim hands the
 * oldest entry to remove, which deletes the file and lowers currentSize, and repeats until the
 * total fits.
 */
package app.cloud.upload;

import androidx.core.util.ObjectsCompat;

import java.io.File;
import java.util.Collections;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * <p>Utility class to limit the size occupied by files in a folder.</p>
 * <p>Least recently modified files are removed first.</p>
 */
public class FileCache {

    /**
     * Entries order oldest modification first, so entries.first() is the file to evict. Equal
     * times are ordered by file name, so each file keeps its own entry in a TreeSet.
     */
    public class Entry implements Comparable {
        public File file;
        public long lastModified;
        public Entry(File file) {
            this.file = file;
            this.lastModified = file.lastModified();
        }
        public int compareTo(Object o) {
            int c = Long.compare(lastModified, ((Entry)o).lastModified);
            if (c != 0) return c;
            return file.getName().compareTo(((Entry)o).file.getName());
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || Entry.class != o.getClass()) return false;
            return ObjectsCompat.equals(file.getName(), ((Entry)o).file.getName());
        }

        @Override
        public int hashCode() {
            return ObjectsCompat.hash(file.getName());
        }

    }

    public final long maxSize;
    /**
     * Running byte total of tracked entries, built from lengths read at scan time and lowered only
     * by remove.
     */
    public long currentSize;
    public SortedSet<Entry> entries;

    /**
     * Example: maxSize 100 with matching files a (60 bytes, older) and b (50 bytes) gives
     * currentSize 110, so trim deletes a and leaves 50.
     */
    public FileCache(File directory, long maxSize, String fileFilterRegex) {
        this.currentSize = 0;
        this.maxSize = maxSize;
        if (!directory.exists())
            directory.mkdirs();
        File[] currentFiles = directory.listFiles();
        entries = Collections.synchronizedSortedSet(new TreeSet<Entry>());
        for (File f: currentFiles) {
            if (!f.isDirectory() && f.getName().endsWith(fileFilterRegex)) {
                entries.add(new Entry(f));
                currentSize += f.length();
            }
        }
        trim();
    }

    public final void remove(Entry e) {
        if (e == null)
            return;
        File file = e.file;
        // The length is read before deleting, since a deleted file reports 0.
        long size = file.length();
        if (!file.delete()) {
            String error = "failed to delete " + file;
        }
        // Subtracted even if the delete failed, so the entry leaves the cache either way.
        currentSize -= size;
        entries.remove(e);
        int sz = entries.size();
    }

    public final void trim() {
        while (currentSize > maxSize) {
            try {
                Entry e = entries.first();
                remove(e);
            } catch (Exception e) {
                String error = "while trimming: " + e;
                // first() throws on an empty set; zeroing the size and breaking stops the loop
                // from retrying.
                currentSize = 0;
                break;
            }
        }
    }
}
