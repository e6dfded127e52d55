/*
 * Keeps cached values as plain files named key.index in one folder, with no journal: recency is
 * each file's last-modified time, which reads and writes update. get opens every value of a key as
 * one snapshot; an editor writes ".tmp" files that commit renames into place under the cache lock
 * before trimming. trimToSize sums the sizes of non-temporary files and deletes the
 * oldest-modified ones until the total fits maxSize. close only sets a flag that makes get, edit,
 * remove and flush throw; snapshots and editors already handed out keep working.
 */
package app.util;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Comparator;

/**
 * A cache of files in one folder, bounded in total size: each key holds valueCount values (files
 * "key.0", "key.1", ...), and once the size is exceeded the least recently used files go first.
 * A value is written to a temporary file and takes the place of the old one on commit.
 */
public final class DiskLruCache implements Closeable
{
    /**
     * trimToSize neither counts nor deletes files with this suffix, so uncommitted writes never
     * count against maxSize.
     */
    private static final String TEMP_SUFFIX = ".tmp";

    private final File directory;
    private final int valueCount;
    private final long maxSize;
    private boolean closed;

    private DiskLruCache(File directory, int valueCount, long maxSize)
    {
        this.directory = directory;
        this.valueCount = valueCount;
        this.maxSize = maxSize;
    }

    /**
     * appVersion is part of the format's signature only; values written by any version are read.
     */
    public static DiskLruCache open(File directory, int appVersion, int valueCount, long maxSize) throws IOException
    {
        if (maxSize <= 0 || valueCount <= 0)
            throw new IllegalArgumentException("maxSize and valueCount must be positive");
        // An existing folder is used as it is: every non-temporary file already in it, cache value
        // or not, counts toward the size and may be deleted by the first trim.
        if (!directory.isDirectory() && !directory.mkdirs())
            throw new IOException("Cannot create " + directory);
        DiskLruCache cache = new DiskLruCache(directory, valueCount, maxSize);
        cache.trimToSize();
        return cache;
    }

    private File valueFile(String key, int index)
    {
        return new File(directory, key + "." + index);
    }

    private void checkNotClosed()
    {
        if (closed)
            throw new IllegalStateException("cache is closed");
    }

    /**
     * The values of key, or null when any of them is missing. Reading marks the entry as used.
     */
    public synchronized DiskLruCacheSnapshot get(String key) throws IOException
    {
        checkNotClosed();
        InputStream[] ins = new InputStream[valueCount];
        long now = System.currentTimeMillis();
        for (int i = 0; i < valueCount; i++)
        {
            File file = valueFile(key, i);
            if (!file.isFile())
            {
                // Streams opened for earlier indexes are closed before returning null. For
                // example, with valueCount 2 and only key.0 present, key.0 has already been
                // touched and opened, then its stream is closed and null is returned.
                for (int j = 0; j < i; j++)
                    ins[j].close();
                return null;
            }
            // Touching the modification time is what makes a read count as a use, since trimToSize
            // orders files by it. All values of one read get the same time.
            file.setLastModified(now);
            ins[i] = new FileInputStream(file);
        }
        return new DiskLruCacheSnapshot(ins);
    }

    public synchronized DiskLruCacheEditor edit(String key)
    {
        checkNotClosed();
        return new DiskLruCacheEditor(key);
    }

    /**
     * Returns true when at least one value file existed. A failed delete throws at once, and
     * deletions already done stay done.
     */
    public synchronized boolean remove(String key) throws IOException
    {
        checkNotClosed();
        boolean removed = false;
        for (int i = 0; i < valueCount; i++)
        {
            File file = valueFile(key, i);
            if (file.exists())
            {
                if (!file.delete())
                    throw new IOException("Cannot delete " + file);
                removed = true;
            }
        }
        return removed;
    }

    /**
     * Brings the cache back within its size.
     */
    public synchronized void flush() throws IOException
    {
        checkNotClosed();
        trimToSize();
    }

    public synchronized boolean isClosed()
    {
        return closed;
    }

    @Override
    public synchronized void close() throws IOException
    {
        closed = true;
    }

    private synchronized void trimToSize()
    {
        File[] files = directory.listFiles();
        // listFiles gives null when the folder cannot be listed; then nothing is trimmed.
        if (files == null)
            return;
        long size = 0;
        for (File f : files)
            if (!f.getName().endsWith(TEMP_SUFFIX))
                size += f.length();
        if (size <= maxSize)
            return;
        // Oldest first. With maxSize 100 and files of 60, 50 and 40 bytes, the total of 150 drops
        // to 90 after the oldest file, of 60 bytes, is deleted, and the loop stops. A failed
        // delete leaves the size unchanged, so the next file is tried. Single value files are
        // deleted, so a key can lose one value and get then returns null for it.
        Arrays.sort(files, new Comparator<File>()
        {
            @Override
            public int compare(File a, File b)
            {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        for (File f : files)
        {
            if (size <= maxSize)
                break;
            if (f.getName().endsWith(TEMP_SUFFIX))
                continue;
            long length = f.length();
            if (f.delete())
                size -= length;
        }
    }

    /**
     * The values of one entry, open for reading.
     */
    public static final class DiskLruCacheSnapshot implements Closeable
    {
        public final InputStream[] inputStreams;

        DiskLruCacheSnapshot(InputStream[] inputStreams)
        {
            this.inputStreams = inputStreams;
        }

        @Override
        public void close() throws IOException
        {
            for (InputStream in : inputStreams)
                in.close();
        }
    }

    /**
     * New values for one entry; nothing changes until commit.
     */
    public final class DiskLruCacheEditor
    {
        private final String key;

        DiskLruCacheEditor(String key)
        {
            this.key = key;
        }

        private File tempFile(int index)
        {
            return new File(directory, key + "." + index + TEMP_SUFFIX);
        }

        public OutputStream newOutputStream(int index) throws IOException
        {
            if (index < 0 || index >= valueCount)
                throw new IllegalArgumentException("index " + index + " of " + valueCount + " values");
            // FileOutputStream truncates, so opening the same index twice keeps only what the last
            // stream writes.
            return new FileOutputStream(tempFile(index));
        }

        /**
         * Puts the written values in place of the old ones.
         */
        public void commit() throws IOException
        {
            synchronized (DiskLruCache.this)
            {
                for (int i = 0; i < valueCount; i++)
                {
                    File temp = tempFile(i);
                    // Indexes never written are skipped and keep their old value: after writing
                    // only index 0, commit replaces key.0 and keeps key.1.
                    if (!temp.exists())
                        continue;
                    File target = valueFile(key, i);
                    // The target is deleted first because File.renameTo is not guaranteed to
                    // overwrite. A failure here leaves lower indexes already replaced.
                    if (target.exists() && !target.delete())
                        throw new IOException("Cannot replace " + target);
                    if (!temp.renameTo(target))
                        throw new IOException("Cannot rename " + temp);
                }
                trimToSize();
            }
        }

        public void abort()
        {
            // Delete failures are ignored, and committed values are untouched.
            for (int i = 0; i < valueCount; i++)
                tempFile(i).delete();
        }
    }
}
