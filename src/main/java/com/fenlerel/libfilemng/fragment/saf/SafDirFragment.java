/*
 * Lists a Storage Access Framework location by handing the current URI to a SafLoader, and passes
 * a parent title and URL from one directory level to the next through fragment arguments.
 * browseEntry builds those two arguments from the opened SafEntry's root or document and passes
 * them to openUri. createLoader in the next fragment reads them back into parentEntry. Menus for
 * this location hide or disable rename, compress, delete and cut, and the location bar shows one
 * crumb titled by SafProviders.
 */
package com.fenlerel.libfilemng.fragment.saf;

import android.annotation.TargetApi;
import android.net.Uri;
import android.os.Bundle;
import android.provider.DocumentsContract;
import androidx.loader.content.Loader;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import com.fenlerel.libfilemng.ResourceIds;
import com.fenlerel.libfilemng.entry.SafEntry;
import com.fenlerel.libfilemng.fragment.base.BasicDirFragment;
import com.fenlerel.libfilemng.fragment.base.DirFragment;
import com.fenlerel.libfilemng.fragment.DirItem;
import com.fenlerel.libfilemng.fragment.ListResult;
import com.fenlerel.libfilemng.fragment.LocationInfo;
import app.browser.grid.BaseLibraryLoader;
import com.fenlerel.libfilemng.saf.SafProviders;
import app.fileitems.FileEntry;
import app.attribution.Analytics;

import java.util.ArrayList;
import java.util.List;

@TargetApi(19) public class SafDirFragment extends DirFragment
	{
		/**
		 * Set only in createLoader, and only when both parent arguments are present; otherwise it
		 * stays null.
		 */
		private LocationInfo parentEntry = null;
		@Override
		public final BaseLibraryLoader createLoader()
		{
			Uri uri = getCurrentUri();
			new StringBuilder("createContentsLoader: ").append(uri);
			// Both keys must be non-empty; they are the ones browseEntry below writes into the
			// arguments bundle.
			if (!TextUtils.isEmpty(getArguments().getString("parent_title"))&&!TextUtils.isEmpty(getArguments().getString("parent_url")))
				parentEntry = new LocationInfo(getArguments().getString("parent_title"), Uri.parse(getArguments().getString("parent_url")));
			return new SafLoader(uri);
		}
		@Override
		public final List<LocationInfo> getLocations() { return listForUri(getCurrentUri()); }
		/**
		 * Always yields exactly one crumb for the given URI; no parent chain is derived from it.
		 */
		public static List<LocationInfo> listForUri(Uri uri)
		{
			List<LocationInfo> ret = new ArrayList<LocationInfo>(1);
			ret.add(new LocationInfo(SafProviders.getTitle(uri), uri));
			return ret;
		}
		@Override
		public final void openEntry(FileEntry entry, Bundle insertedExtras)
		{
			// The analytics event is recorded before the base class performs the actual open.
			Analytics.trackEvent("FB", "saf", "openSAF");
			super.openEntry(entry, insertedExtras);
		}
		@Override
		public final void prepareSingleEntryMenu(FileEntry item, Menu menu)
		{
			// The base menu is prepared first so its items exist before being hidden; the null
			// checks skip items the menu lacks.
			super.prepareSingleEntryMenu(item, menu);
			MenuItem rename = menu.findItem(ResourceIds.id.rename);
			if (null != rename)
				rename.setVisible(false);
			MenuItem compress = menu.findItem(ResourceIds.id.compress);
			if (null != compress)
				compress.setVisible(false);
		}
		@Override
		public final void onCreateMenu(Menu menu)
		{
			super.onCreateMenu(menu);
			// For the directory-wide menu these four actions are turned off together.
			BasicDirFragment.setMenuItemState(menu, ResourceIds.id.compress, false);
			BasicDirFragment.setMenuItemState(menu, ResourceIds.id.rename, false);
			BasicDirFragment.setMenuItemState(menu, ResourceIds.id.delete, false);
			BasicDirFragment.setMenuItemState(menu, ResourceIds.id.cut, false);
		}
		@Override
		public final void browseEntry(FileEntry dir)
		{
			// The entry's URI is converted through SafProviders before it is opened.
			Uri targetUri = SafProviders.toSafUri(dir.getUri());
			Bundle args = null;
			// Only SafEntry items get arguments; any other entry opens with null arguments, so the
			// next fragment gets no parentEntry.
			if (dir instanceof SafEntry)
			{
				args = new Bundle();
				final SafEntry safEntry = (SafEntry) dir;
				LocationInfo l = null;
				// A root takes precedence over a document: the root URI is built from authority
				// and rootId, the document URI from authority and documentId.
				if (safEntry._root != null)
					l = new LocationInfo(safEntry._root.title, DocumentsContract.buildRootUri(safEntry._root.authority, safEntry._root.rootId));
				else if(safEntry._document != null)
					l = new LocationInfo(safEntry._document.displayName, DocumentsContract.buildDocumentUri(safEntry._document.authority, safEntry._document.documentId));
				args.putString("parent_title", l.name);
				args.putString("parent_url", l.uri.toString());
			}
			new StringBuilder("openDirectory: ").append(targetUri);
			openUri(targetUri, dir, args);
		}
		@Override
		public final boolean isNameAvailable(Uri folder, String newName, boolean[] outIsCaseRename)
		{
			// Every name is accepted, and outIsCaseRename is left unchanged.
			return true;
		}
		@Override
		public final void createFolder(String displayedName)
		{
			// The folder is created under the URI currently shown, with the activity as context.
			SafProviders.createFolder(getActivity(), getCurrentUri(), displayedName);
		}
	}
