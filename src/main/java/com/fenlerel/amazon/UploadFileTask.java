/*
 * Uploads one local file to Amazon Drive as a background task with progress. The file is wrapped
 * in a stream that reports progress to onProgress and passed through AmazonDriveClient.uploadFile;
 * the uri of the resulting entry is kept in resultUri. A CanceledException cancels the task, while
 * any other failure is stored and handed to the callback after execution.
 */
package com.fenlerel.amazon;

import android.net.Uri;

import com.fenlerel.android.ui.BackgroundTaskWithProgress;
import com.fenlerel.io.ProgressNotificationInputStream;
import app.resources2.UriOps;
import com.fenlerel.office.ErrorHandler;
import com.fenlerel.office.exceptions.CanceledException;
import com.fenlerel.office.jalbeVex.JalbeVexUris;
import com.fenlerel.office.jalbeVex.accounts.AmazonDriveAccount;
import com.fenlerel.connect.client.ResourceIds.StringIds;
import app.util.MimeUtils;
import com.fenlerel.util.FileUtils;

import java.io.File;
import java.io.FileInputStream;

public final class UploadFileTask extends BackgroundTaskWithProgress implements ProgressNotificationInputStream.ProgressListener
{
	private final ErrorHandler callback;
	/**
	 * Set by doInBackground on failure, and reported in onPostExecute when a callback exists.
	 */
	private Throwable error;
	private final Uri uri;
	private final AmazonDriveAccount account;
	private Uri resultUri;

	public UploadFileTask(ErrorHandler callback, Uri uri, AmazonDriveAccount account)
	{
		super(StringIds.online_docs_progress_title, StringIds.common_accountprogress_message);
		this.callback = callback;
		this.uri = uri;
		this.account = account;
	}

	@Override
	protected Void doInBackground(File... params)
	{
		// Only the first file argument is used, and its length is the progress maximum.
		File file = params[0];

		setProgressMessage(StringIds.uloading_file_message);
		setProgressMax(file.length());

		AmazonDriveClient client = new AmazonDriveClient(account);
		try
		{
			final String fileName = JalbeVexUris.getEntryName(uri);
			// The file name and the parent id both come from the target uri itself, while the
			// folder uri for the new entry is the uri's parent.
			final String parentId = JalbeVexUris.getEntryId(uri);

			final String fileExt = FileUtils.getExtension(fileName);
			final String mimeType = MimeUtils.getMimeType(fileExt);

			final Uri parentUri = UriOps.getParentUri(uri);
			ProgressNotificationInputStream in = new ProgressNotificationInputStream(new FileInputStream(file), this);
			file.length();
			resultUri = client.uploadFile(in, parentUri, fileName, mimeType, parentId).getRealUri();
		}
		catch (CanceledException e)
		{
			// A CanceledException from the client, including a declined reauthorization, cancels
			// the task instead of recording an error.
			this.cancel(true);
		}
		catch (Throwable e)
		{
			error = e;
		}

		return null;
	}

	@Override
	protected void onPostExecute(Void result)
	{
		super.onPostExecute(result);

		if (callback != null && error != null)
			callback.onError(error);
	}

	@Override
	protected void onCancelled()
	{
		super.onCancelled();
	}

	@Override
	public boolean shouldAbort()
	{
		return isCancelled();
	}

	@Override
	public void onProgress(long progress)
	{
		setProgress(progress);
	}
}
