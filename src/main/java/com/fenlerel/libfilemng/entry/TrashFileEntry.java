/*
 * Wraps a file stored in the trash, showing its saved name instead of the file's own name, and
 * orders entries by their trash id.
 */
package com.fenlerel.libfilemng.entry;

import java.io.File;

public class TrashFileEntry extends FileListEntry implements Comparable
{
    public TrashFileEntry(File file, String name, long idInTrash)
    {
        super(file);
        _name = name;
        _idInTrash = idInTrash;
    }

    @Override
    public boolean isArchiveEntry()
    {
        return false;
    }

    public boolean canRestore()
    {
        return true;
    }

    @Override
    public boolean isSearchable()
    {
        return false;
    }

    @Override
    public String getFileName()
    {
        return _name;
    }

    @Override
    public int compareTo(Object another)
    {
        // The cast throws ClassCastException for anything that is not a TrashFileEntry.
        long otherId = ((TrashFileEntry) another)._idInTrash;
        // Ascending by id; for example, ids 3 and 7 give -1, 7 and 3 give 1, and equal ids give 0.
        return _idInTrash < otherId ? -1 : (_idInTrash == otherId ? 0 : 1);
    }

    public String _name;
    /**
     * Stays -1 only until the constructor stores the real id.
     */
    public long _idInTrash = -1;
}
