/*
 * Loads the installed applications as the contents of a library view, turning a null result from
 * ApplicationsHelper.enumApplications into an empty list.
 */
package com.fenlerel.libfilemng.fragment.applications;

import app.browser.grid.BaseLibraryLoader;
import app.browser.grid.DirLoadResult;
import app.browser.grid.LoadParams;
import app.fileitems.FileEntry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ApplicationsLoader extends BaseLibraryLoader
{
    @Override
    public final DirLoadResult loadData(LoadParams loadParams)
    {
        FileEntry[] values = ApplicationsHelper.enumApplications();
        // Null means enumeration failed; the empty list keeps the result non-null.
        List<FileEntry> list = values != null ? Arrays.asList(values) : new ArrayList<FileEntry>(0);
        return new DirLoadResult(list);
    }
}
