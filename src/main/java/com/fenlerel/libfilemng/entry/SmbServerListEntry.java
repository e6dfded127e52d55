/*
 * Shows one SMB server, saved or discovered, as a folder-like list row. The constructor picks the
 * icon, falls back from display name to host, and builds an SmbFileProxy whose authority is the
 * server's ip, or its host if there is none. The description and URI are built lazily and cached.
 * The URI includes the user and password unless the server is a guest. loadContent removes the
 * server from ServerStore and saves the list.
 */
package com.fenlerel.libfilemng.entry;

import android.net.Uri;
import android.text.TextUtils;

import app.filemng.support.ServerStore;
import app.storage.saf.SafHelper;
import app.resources2.DrawableIds;
import app.jcifs.SmbFileProxy;
import app.fileitems.FileEntry;

import com.fenlerel.jcifs.smb.SmbException;
import com.fenlerel.libfilemng.SmbServer;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.MalformedURLException;

public class SmbServerListEntry extends BaseEntry
{
	public String _entryName;
	public String _descr;
	public SmbServer _server = null;
	public boolean _isAdded;
	public SmbFileProxy _file;
	public Uri _uri;

	public SmbServerListEntry(SmbServer server, boolean isAdded)
	{
		this._server = server;
		_entryName = server.displayName;
		// Saved servers get the network icon; discovered ones get the local-network icon.
		_icon = isAdded ? DrawableIds.ic_network : DrawableIds.ic_local_network;
		_isAdded = isAdded;

		if(_entryName == null || _entryName.trim().equals(""))
			_entryName = _server.host;
		String ip;
		try
		{
			ip = server.ip;
			if(ip == null)
				ip = server.host;
			// If this fails, _file stays null: getUriString then returns the empty URI string and
			// getFileName returns "".
			_file = new SmbFileProxy(FileEntry.SMB_BASE_URI.buildUpon().encodedAuthority(ip).build());
		}
		catch (MalformedURLException e)
		{
			e.printStackTrace();
		}
		catch (SmbException e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void loadContent()
	{
		ServerStore.instance.deleteServer(_server);
		ServerStore.instance.persistServerList();
	}

	@Override
	public boolean isDirectory()
	{
		return true;
	}

	@Override
	public boolean isNavigable()
	{
		return false;
	}

	@Override
	public boolean isWritable()
	{
		// Only saved servers are writable, which lets them be removed or edited.
		return _isAdded;
	}

	@Override
	public String getDisplayName()
	{
		return _entryName;
	}

	@Override
	public String getUriString()
	{
		return _file != null ? _file.getPath() : Uri.EMPTY.toString();
	}

	@Override
	public InputStream openInputStream() throws FileNotFoundException
	{
		return null;
	}

	@Override
	public CharSequence getDescription()
	{
		if(_descr == null)
		{
			if(_server != null)
			{
				// The ip is shown when present; otherwise the host.
				if(!TextUtils.isEmpty(_server.ip))
					_descr =  _server.ip;
				else
					_descr =  _server.host;
			}
			else
				_descr =  "";
		}
		return _descr;
	}

	@Override
	public String getFileName()
	{
		if(_file == null)
			return "";
		String name = _file.getName();
		try
		{
			// isDirectory may fail on the network. The error is logged and the raw name, with any
			// trailing "/", is returned.
			if (_file.isDirectory() && name.endsWith("/"))
			{
				return name.substring(0, name.length() - 1);
			}
		}
		catch (SmbException e)
		{
			e.printStackTrace();
		}
		return name;
	}

	@Override
	public long getTimestamp()
	{
		return 0;
	}

	@Override
	public Uri getUri()
	{
		if(_uri == null)
		{
			_uri = Uri.parse(getUriString());
			// Guest servers get a URI without user info; others carry the stored user and
			// password.
			if(!_server.guest)
				_uri = SafHelper.buildUriWithUserInfo(_server.user, _server.pass, _uri);
		}

		return _uri;
	}

	@Override
	public boolean isMakeWhiteIcon()
	{
		return true;
	}

	@Override
	public boolean isDescriptionAsTitle()
	{
		return true;
	}

	@Override
	public boolean canRename()
	{
		return false;
	}

	public boolean isNetworkEntry()
	{
		return true;
	}
}
