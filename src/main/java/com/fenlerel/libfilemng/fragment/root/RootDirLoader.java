/*
 * Builds the list of top-level locations shown at the root of the file browser. The constructor
 * captures the option flags, and loadData reads them together with the fragment's activity to
 * decide which entries to emit. If the activity supplies document-tree entries, only those are
 * returned. Otherwise storage roots come first, then optional My Documents, accounts and
 * add-cloud, FTP, local network and remote shares, and finally Downloads. The non-local entries
 * are skipped in local-only mode.
 */
package com.fenlerel.libfilemng.fragment.root;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import com.fenlerel.android.ui.VersionCompatibilityUtils;
import com.fenlerel.libfilemng.ResourceIds;
import archive.ArchiveUtils;
import app.resources2.UriOps;
import com.fenlerel.libfilemng.entry.FixedPathEntry;
import com.fenlerel.libfilemng.entry.SpecialEntry;
import app.browser.grid.BaseLibraryLoader;
import app.browser.grid.DirLoadResult;
import app.browser.grid.LoadParams;
import com.fenlerel.libfilemng.saf.SafProviders;
import com.fenlerel.office.AccountListUtils;
import app.fileitems.FileEntry;
import storage.StorageUtils;

import java.util.ArrayList;
import java.util.List;

public final class RootDirLoader extends BaseLibraryLoader
{
 private boolean localOnly = false;
 private boolean includeMyDocuments = false;
 private Uri myDocumentsUri;
 private boolean openDocumentTree = false;
 private boolean includeAddCloud = false;
 private boolean showSdCards = true;

 /**
  * Layout resource given to every entry this loader adds itself. Entries taken from the
  * document-tree source keep their own layout.
  */
 private int iconResId = ResourceIds.layout.icon_two_list_item;

 private RootDirFragment fragment;

 public RootDirLoader(RootDirFragment fragment, boolean localOnly, boolean includeMyDocuments,
                      Uri myDocumentsUri, boolean openDocumentTree, boolean includeAddCloud, boolean showSdCards)
 {
  this.fragment = fragment;
  this.localOnly = localOnly;
  this.includeMyDocuments = includeMyDocuments;
  this.myDocumentsUri = myDocumentsUri;
  this.openDocumentTree = openDocumentTree;
  this.includeAddCloud = includeAddCloud;
  this.showSdCards = showSdCards;
 }

 @Override
 @TargetApi(Build.VERSION_CODES.KITKAT)
 public final DirLoadResult loadData(LoadParams loadParams)
 {
  int i;
  List<FileEntry> list = new ArrayList<FileEntry>(0);
  Context context = fragment.getActivity();
  // Document-tree mode short-circuits the loader: storage roots, accounts and special entries are
  // all skipped, and the activity's entries are returned in their given order.
  if (openDocumentTree && fragment.getActivity() instanceof SafProviders.EntriesSource)
  {
   FileEntry[] entries = ((SafProviders.EntriesSource) fragment.getActivity()).getEntries();
   for (FileEntry entry : entries)
   {
    list.add(entry);
   }
   return new DirLoadResult(list);
  }
  for (FileEntry iListEntry : ArchiveUtils.getRootEntries())
  {
   // Example: with showSdCards false, a removable SD card root is dropped while internal storage,
   // which is not removable, is still listed. With showSdCards true, both appear.
   boolean isPathRemovable = StorageUtils.isRemovable(UriOps.getLocalPath(iListEntry));
   if ((showSdCards) || (!isPathRemovable))
   {
    iListEntry.setLayoutResId(iconResId);
    list.add(iListEntry);
   }
  }
  if (includeMyDocuments)
  {
   FileEntry myDocumentsEntry = new SpecialEntry(context.getString(ResourceIds.string.my_documents),
      ResourceIds.drawable.ic_folder_grey600_24dp,
      myDocumentsUri!=null ? myDocumentsUri : Uri.parse("mydocuments://"),
      context.getString(ResourceIds.string.my_documents_description), iconResId);
   list.add(myDocumentsEntry);
  }
  // In local-only mode this block and the two after it add nothing, so accounts, add-cloud, FTP,
  // local network and remote shares are all hidden.
  if (!localOnly)
  {
   // accounts
   for (FileEntry iListEntry : AccountListUtils.listAccounts())
   {
    iListEntry.setLayoutResId(iconResId);
    list.add(iListEntry);
   }
   if (includeAddCloud)
   {
    FileEntry addAccountEntry = new SpecialEntry(context.getString(ResourceIds.string.menu_cloud),
      ResourceIds.drawable.ic_nd_add_account, FileEntry.ADD_CLOUD_ACCOUNT_URI, null, iconResId);
    list.add(addAccountEntry);
   }
  }
  // others
  if (!localOnly)
  {
   i = ResourceIds.drawable.ic_ftp;
   FileEntry ftpEntry = new SpecialEntry(context.getString(ResourceIds.string.menu_ftp), i, FileEntry.FTP_URI,
     null, iconResId);
   list.add(ftpEntry);
   // The local network entry is omitted when the "SupportLocalNetwork" restriction is active,
   // while FTP is still shown.
   if (!app.about.Restrictions.checkRestricted("SupportLocalNetwork"))
   {
    int icon = ResourceIds.drawable.ic_network;
    FileEntry networkEntry = new SpecialEntry(context.getString(ResourceIds.string.local_network), icon, FileEntry.LOCAL_NETWORK_URI,
      null, iconResId);
    list.add(networkEntry);
   }
  }

  if (!localOnly)
  {
   // This uses the same support check that gates RemoteSharesLoader, so the entry only appears
   // when that loader can list something.
   if (VersionCompatibilityUtils.isRemoteSharesSupported())
   {
    int icon = ResourceIds.drawable.ic_remote_shares;
    FileEntry rsEntry = new SpecialEntry(context.getString(ResourceIds.string.remote_shares), icon, FileEntry.REMOTE_SHARES_URI,
      null, iconResId);
    list.add(rsEntry);
   }
  }

  // Downloads is added unconditionally and last, even in local-only mode, as the public
  // external-storage downloads directory.
  list.add(new FixedPathEntry(Uri.fromFile(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)), 
    context.getString(ResourceIds.string.downloads_folder), ResourceIds.drawable.ic_file_download_grey600_24dp, null, iconResId));
  return new DirLoadResult(list);
 }
}
