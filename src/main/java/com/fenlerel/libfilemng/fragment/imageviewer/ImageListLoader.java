/*
 * Lists the image files of one folder uri and sorts them for the image viewer. The constructor
 * reads an optional sort key and reverse flag from the bundle. loadData2 enumerates the folder
 * through UriOps, keeps the visible entries that pass ImageFilesFilter, then sorts them with one
 * of four inner comparators. Each comparator multiplies its result by the shared sortOrder field,
 * so one flag reverses every sort key.
 */
package com.fenlerel.libfilemng.fragment.imageviewer;

import android.net.Uri;
import android.os.Bundle;

import com.fenlerel.android.ui.DebugAssert;
import app.resources2.UriOps;
import com.fenlerel.libfilemng.filters.ImageFilesFilter;
import com.fenlerel.libfilemng.fragment.EntryListLoader;
import com.fenlerel.libfilemng.fragment.IFilesController.SortBy;
import com.fenlerel.libfilemng.fragment.ListResult;
import com.fenlerel.libfilemng.servers.VisibilityChecker;
import app.fileitems.FileEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class ImageListLoader extends EntryListLoader
{
    private Uri uri;
    /**
     * Null when the bundle lacks EXTRA_SORT_BY, which leaves the list in enumeration order.
     */
    private SortBy sortBy;
    /**
     * Set to -1 when EXTRA_SORT_REVERSE is true and to 1 otherwise. It stays 0 when no bundle is
     * given, which does no harm only because sortBy is then null and no comparator runs.
     */
    int sortOrder;  // + 1 = ascending

    public ImageListLoader(Uri uri, Bundle args)
    {
        this.uri = uri;
        if (args != null)
        {
            if (args.containsKey("EXTRA_SORT_BY"))
                sortBy = (SortBy) args.getSerializable("EXTRA_SORT_BY");
            if (args.containsKey("EXTRA_SORT_REVERSE"))
                sortOrder = args.getBoolean("EXTRA_SORT_REVERSE") ? -1 : 1;
            else
                sortOrder = 1;
        }
    }

    @Override
    protected ListResult<FileEntry> loadData2() throws Throwable
    {
        ListResult<FileEntry> listResult = null;
        FileEntry[] list = null;
        boolean updateDirSize = true;
        // A failed enumeration is passed on to the caller.
        try
        {
            list = UriOps.enumFolder(uri, updateDirSize, null, null);
        }
        catch (Exception e)
        {
            throw e;
        }
        // A null enumeration yields a null result rather than an empty list.
        if (list != null)
        {
            ImageFilesFilter filter = new ImageFilesFilter();
            final List<FileEntry> files = new ArrayList<FileEntry>();
            for (int i = 0, listSize = list.length; i < listSize; i++)
            {
                FileEntry entry = list[i];
                // Hidden entries and non-image files are dropped before sorting.
                if (VisibilityChecker.isVisibleEntryFiltered(entry, filter))
                    files.add(entry);
            }
            SortBy sortBy = this.sortBy;
            if (sortBy != null && sortBy != SortBy.Nothing)
            {
                switch (sortBy)
                {
                    case Name:
                        Collections.sort(files, new NameComparator());
                        break;
                    case Size:
                        Collections.sort(files, new SizeComparator());
                        break;
                    case Type:
                        Collections.sort(files, new TypeComparator());
                        break;
                    case Modified:
                        Collections.sort(files, new ModifiedComparator());
                        break;
                    default:
                        // Reached only for a SortBy value that has no comparator here, and the
                        // list is then left unsorted.
                        DebugAssert.assertCondition(false);
                }
            }
            listResult = new ListResult<FileEntry>(files);
        }
        return listResult;
    }


    private final class NameComparator implements Comparator<FileEntry>
    {
        public int compare(FileEntry entry1, FileEntry entry2)
        {
            int ret = 0;
            // A null on either side compares as equal, so such entries keep their relative order
            // in the stable sort.
            if (entry1 != null && entry2 != null)
                ret = entry1.getName().compareTo(entry2.getName());
            // For the names a and b, compareTo is negative; with sortOrder -1 the product is
            // positive, so b sorts first.
            return (ret * sortOrder);
        }
    }

    private final class SizeComparator implements Comparator<FileEntry>
    {
        public int compare(FileEntry entry1, FileEntry entry2)
        {

            long size1 = entry1.getFileSize();
            long size2 = entry2.getFileSize();
            int ret;
            // Returning -1, 0 or 1 explicitly avoids the int overflow that casting size1 - size2
            // could cause.
            if (size1 < size2)
                ret = -1;
            else
            if (size1 > size2)
                ret = 1;
            else
                ret = 0;
            return (ret * sortOrder);
        }

    }

    private final class TypeComparator implements Comparator<FileEntry>
    {
        public int compare(FileEntry entry1, FileEntry entry2)
        {
            String ext1 = entry1.getExtension();
            String ext2 = entry2.getExtension();
            int ret;
            // In ascending order, entries without an extension sort before those with one, so y
            // (no extension) comes before x.jpg.
            if (ext1 == null)
            {
                if (ext2 == null)
                    ret = entry1.getName().compareTo(entry2.getName());
                else
                    ret = -1;
            }
            else
            {
                if (ext2 == null)
                    ret = 1;
                else
                {
                    ret = ext1.compareTo(ext2);
                    if (ret == 0)
                    {
                        //same extension
                        ret = entry1.getName().compareTo(entry2.getName());
                    }
                }
            }
            return (ret * sortOrder);
        }

    }
    final private class ModifiedComparator implements Comparator<FileEntry>
    {
        public int compare(FileEntry entry1, FileEntry entry2)
        {
            // Compares the timestamps as longs, so older entries come first in ascending order.
            return (Long.valueOf(entry1.getTimestamp()).compareTo(entry2.getTimestamp()) * sortOrder);
        }
    }
}
