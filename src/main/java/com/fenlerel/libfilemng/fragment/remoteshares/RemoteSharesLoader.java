package com.fenlerel.libfilemng.fragment.remoteshares;

import com.fenlerel.android.ui.VersionCompatibilityUtils;
import com.fenlerel.libfilemng.entry.FileListEntry;
import com.fenlerel.libfilemng.fragment.EntryListLoader;
import com.fenlerel.libfilemng.fragment.ListResult;
import com.fenlerel.office.filesList.IListEntry;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class RemoteSharesLoader extends EntryListLoader
{
 @Override
 protected final ListResult<IListEntry> loadData2()
 {
  List<IListEntry> list = new ArrayList<IListEntry>();

  addLocalFiles(list);

  return new ListResult<IListEntry>(list);
 }
 
 /**
  * Appends one entry per child of the remote shares folder, in listFiles order and unsorted.
  * Nothing is added when the device lacks support or the folder cannot be listed.
  */
 public static void addLocalFiles(List<IListEntry> entryList)
 {
  if (VersionCompatibilityUtils.supportsRemoteShares())
  {
   String		rootFolder = VersionCompatibilityUtils.getInstance().getRemoteSharesFolder();

   File   folder = new File(rootFolder);
   File[] lst    = folder.listFiles();

   // listFiles returns null when the path is missing, is not a directory, or cannot be read.
   if (lst!=null)
   {
    for (int i=0;i<lst.length;i++)
    {
     FileListEntry fle = new FileListEntry(lst[i], (byte) 0);
     entryList.add(fle);
    }
   }
  }
 }
}
