/*
 * Lists the contents of the remote-shares folder as file entries. loadData creates an empty list,
 * fills it through addLocalFiles and wraps it in a DirLoadResult.
 */
package com.fenlerel.libfilemng.fragment.remoteshares;

import com.fenlerel.android.ui.VersionCompatibilityUtils;
import com.fenlerel.libfilemng.entry.FileListEntry;
import app.browser.grid.BaseLibraryLoader;
import app.browser.grid.DirLoadResult;
import app.browser.grid.LoadParams;
import app.fileitems.FileEntry;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class RemoteSharesLoader extends BaseLibraryLoader
{
 @Override
 public final DirLoadResult loadData(LoadParams loadParams)
 {
  List<FileEntry> list = new ArrayList<FileEntry>();

  addLocalFiles(list);

  return new DirLoadResult(list);
 }
 
 /**
  * Appends to the caller's list rather than building a new one. When remote shares are
  * unsupported, the list is left unchanged.
  */
 public static void addLocalFiles(List<FileEntry> entryList)
 {
  if (VersionCompatibilityUtils.isRemoteSharesSupported())
  {
   String		rootFolder = VersionCompatibilityUtils.get().getRemoteSharesFolder();

   File   folder = new File(rootFolder);
   File[] lst    = folder.listFiles();

   // File.listFiles returns null when the path is not a readable directory, so an absent folder
   // yields no entries instead of an exception.
   if (lst!=null)
   {
    for (int i=0;i<lst.length;i++)
    {
     FileListEntry fle = new FileListEntry(lst[i]);
     entryList.add(fle);
    }
   }
  }
 }
}
