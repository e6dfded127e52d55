package com.fenlerel.libfilemng.fragment.applications;

import com.fenlerel.libfilemng.fragment.EntryListLoader;
import com.fenlerel.libfilemng.fragment.ListResult;
import app.fileitems.FileEntry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ApplicationsLoader extends EntryListLoader
{
    @Override
    protected final ListResult<FileEntry> loadData2()
    {
        FileEntry[] values = ApplicationsHelper.enumApplications();
        // A null result from enumApplications becomes an empty list, so the loader never returns a
        // null list. Arrays.asList gives a fixed-size list backed by the array.
        List<FileEntry> list = values != null ? Arrays.asList(values) : new ArrayList<FileEntry>(0);
        return new ListResult<FileEntry>(list);
    }
}
