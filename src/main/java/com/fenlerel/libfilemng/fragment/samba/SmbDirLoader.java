/*
 * Loads one SMB directory listing for SmbDirFragment, turning each child SmbFileProxy into an
 * entry that carries the loader's credentials. loadData2 checks that the directory is readable and
 * lists it. On an authentication failure it asks the fragment to refresh on the main thread and
 * returns an empty list instead of throwing. toEntries keeps names accepted by VisibilityChecker
 * and, when secure mode is on, shows the contents of the protected folder in place of the folder.
 */
package com.fenlerel.libfilemng.fragment.samba;

import android.net.Uri;
import android.util.Log;

import com.fenlerel.android.TrackingApplication;
import com.fenlerel.jcifs.smb.SmbException;
import app.jcifs.SmbFileProxy;
import app.smb.network.Credentials;
import app.resources2.UriOps;
import com.fenlerel.libfilemng.cryptography.SecureFileSession;
import com.fenlerel.libfilemng.entry.SmbFileListEntry;
import com.fenlerel.libfilemng.fragment.EntryListLoader;
import com.fenlerel.libfilemng.fragment.ListResult;
import com.fenlerel.libfilemng.servers.VisibilityChecker;
import com.fenlerel.connect.client.ResourceIds;
import app.about.HiddenFilesSettings;
import com.fenlerel.office.exceptions.Message;
import app.fileitems.FileEntry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class SmbDirLoader extends EntryListLoader
{
	/**
	 * A null client makes loadData2 return an empty result without touching the network.
	 */
	SmbFileProxy m_client;
	private final SmbDirFragment m_files;
	private final Credentials m_auth;
	public SmbDirLoader(SmbFileProxy client, SmbDirFragment dirLoader, Credentials auth)
	{
		SmbFileProxy localClient = client;
		SmbDirFragment localFiles = dirLoader;
		this.m_client = localClient;
		this.m_files = localFiles;
		this.m_auth = auth;
	}
	@Override
	public final ListResult<FileEntry> loadData2() throws SmbException, Message
	{
		ArrayList<FileEntry> emptyList;
		if (this.m_client == null) { emptyList = new ArrayList<FileEntry>(0); }
		else
		{
			Uri.parse(this.m_client.getPath());
			SmbFileProxy[] entries;
			// An unreadable directory is reported as a Message built from the access-denied string
			// rather than as an empty listing.
			if (!this.m_client.canRead()) { throw new Message(getContext().getString(ResourceIds.string.box_net_err_access_denied), true); }
			try
			{
				entries = this.m_client.listFiles();
			}
			catch (SmbException e)
			{
				// Authentication failures are recognised only by this substring in the message;
				// every other SmbException propagates to the caller.
				if (e.getMessage().contains("SmbAuthException"))
				{
					SmbDirFragment localFiles = this.m_files;
					// Removing before posting keeps at most one pending copy of the fragment's
					// refresh runnable, even if several loads fail in a row.
					TrackingApplication.mainHandler.removeCallbacks(localFiles.refreshRunnable);
					TrackingApplication.mainHandler.post(localFiles.refreshRunnable);
					return new ListResult<FileEntry>(new ArrayList<FileEntry>(0));
				}
				else
					throw e; 
			}
			// An empty array returns an empty result without calling toEntries.
			if (entries.length > 0)
			{
				List<FileEntry> list = toEntries(entries);
				return new ListResult<FileEntry>(list);
			}
			return new ListResult<FileEntry>(new ArrayList<FileEntry>(0));
		}
		return new ListResult<FileEntry>(emptyList);
	}

	private List<FileEntry> toEntries(SmbFileProxy[] files)
	{
		List<FileEntry> list = new ArrayList<FileEntry>();
		// A null array yields an empty list.
		if (files != null)
		{
			SmbFileProxy[] files2 = files;
			for (SmbFileProxy file : files2)
			{
				try
				{
					if (file != null)
					{
						// Only directories are checked against the protected name, and only while
						// secure mode is enabled.
						if (SecureFileSession.isSecureEnabled() && file.isDirectory())
						{
							String name = file.getName();
							// A trailing slash is stripped first, so "name/" compares equal to
							// "name", and the comparison ignores case.
							if (name.endsWith("/"))
							{
								name = name.substring(0, name.length() - 1);
							}
							// The protected folder's contents are listed in place of the folder itself
							if (name.equalsIgnoreCase(".file_commander_files_do_not_delete"))
							{
								SmbFileProxy content = file;
								final SmbFileListEntry entry = new SmbFileListEntry(content);
								entry.setCredentials(this.m_auth);
								// The contents are enumerated with the hidden-files setting, and
								// continue skips adding the folder entry itself.
								FileEntry[] protectedEntries = UriOps.enumFolder(entry.getUri(), HiddenFilesSettings.isEnabled(), null, null);
								list.addAll(Arrays.asList(protectedEntries));
								continue;
							}
						}
						// All other children are added only if their name and type pass the
						// visibility check.
						if (VisibilityChecker.isListableName(file.getName(), file.isDirectory()))
						{
							SmbFileProxy localFile = file;
							final SmbFileListEntry fileListEntry = new SmbFileListEntry(localFile);
							fileListEntry.setCredentials(this.m_auth);
							list.add(fileListEntry);
						}
					}
				}
				catch (Throwable e)
				{
					// A failure on one file drops only that file; the loop goes on with the next
					// one.
					new StringBuilder("getFiles ").append(Log.getStackTraceString(e));
				}
			}
		}
		return list;
	}
}
