/*
 * Wraps one Amazon Drive file record as a lockable file-list entry tied to an account. Name, size,
 * id, kind and modified date are read straight from the record, while opening a stream and
 * deleting go through the shared client using the record id. The real uri is built on first
 * request from the parent uri, name and id, then cached.
 */
package com.fenlerel.amazon;

import android.net.Uri;

import com.fenlerel.amazon.AmazonDriveClient;
import app.amazon.DriveFile;
import app.drawable.LibStrings;

import com.fenlerel.libfilemng.entry.BaseLockableEntry;
import com.fenlerel.office.exceptions.CanceledException;
import com.fenlerel.office.exceptions.NetworkException;
import com.fenlerel.office.filesList.IAccountEntry;
import com.fenlerel.office.jalbeVex.accounts.BaseAccount;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import org.json.JSONException;

public class AmazonDriveAccountEntry extends BaseLockableEntry implements IAccountEntry
{
	public final AmazonDriveClient _client;
	public final DriveFile _file;
	public final Uri _parentUri;
	/**
	 * Null until getRealUri first runs, then reused for later calls.
	 */
	public Uri _realUri;

	public AmazonDriveAccountEntry(AmazonDriveClient client, DriveFile file, Uri parentUri)
	{
		_client    = client;
		_file      = file;
		_parentUri = parentUri;
	}

	@Override
	public InputStream getRawStream() throws IOException, CanceledException {
		try {
			// JSON errors become unchecked exceptions, and IOException passes through unchanged.
			return _client.openStream(_file.id);
		}
		catch (JSONException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public Uri getRealUri()
	{
		if (_realUri == null)
			_realUri = Uri.withAppendedPath(_parentUri, getFileName() + "*" + getResourceId());
		return _realUri;
	}

	@Override
	public void delete() throws CanceledException
	{
		try {
			// Delete moves the file to the trash using its id, not its name.
			_client.trashEntry(_file.id);
		}
		catch (JSONException e) {
			throw new RuntimeException(e);
		} catch (IOException e) {
			// I/O failures surface as NetworkException, while JSON failures become
			// RuntimeException.
			throw new NetworkException(e);
		}
	}

	@Override
	public boolean canDelete()
	{
		return true;
	}

	@Override
	public boolean canBeCopied()
	{
		return true;
	}

	@Override
	public boolean canRename()
	{
		return false;
	}

	@Override
	public BaseAccount getAccount()
	{
		return _client.account;
	}

	@Override
	public long getFileSize()
	{
		// Gives -1 when the record has no properties block.
		return _file.properties != null ? _file.properties.size : -1;
	}

	@Override
	public String getFileName()
	{
		return _file.name;
	}

	@Override
	public long getTimestamp()
	{
		String str = _file.modifiedDate;
		// A trailing Z that marks UTC is rewritten as a numeric zero offset before the Z pattern
		// letter parses it.
		if (str.endsWith("Z"))
			str = str.replace("Z", "+00:00");
		SimpleDateFormat formatter = new SimpleDateFormat("y-MM-dd'T'HH:mm:ss.SSSZ");
		try {
			return formatter.parse(str).getTime();
		}
		catch (ParseException e) {
			e.printStackTrace();
		}
		// An unparseable date gives 0 instead of an exception.
		return 0;
	}

	@Override
	public boolean isDirectory()
	{
		// Only the kind "FOLDER" counts as a directory, and a null kind gives false.
		return "FOLDER".equals(_file.kind);
	}

	@Override
	public String getResourceId()
	{
		return _file.id;
	}

	@Override
	public int getEntryTitle()
	{
		return LibStrings.online_document_options;
	}
}
