/*
 * Uploads one local file to Google Drive through the account's GDriveAccess, showing byte progress
 * and retrying after reloading the token whenever the upload is rejected with
 * InvalidTokenException. doInBackground hands its params to upload, which stores any failure in
 * error. onPostExecute then shows that error, or a success toast, on the current activity, but
 * only when no ErrorHandler was given. With a handler, upload passes the error to it instead.
 * Cancellation is checked before and after each attempt, and it clears any error.
 */
package com.fenlerel.gdrive;

import android.app.Activity;
import android.net.Uri;
import android.widget.Toast;

import com.fenlerel.android.TrackingApplication;
import com.fenlerel.android.ui.BackgroundTaskWithProgress;
import com.fenlerel.io.ProgressNotificationInputStream.ProgressListener;
import com.fenlerel.office.ErrorHandler;
import app.res.strings.StringIds;
import com.fenlerel.office.exceptions.ExceptionHandler;
import com.fenlerel.office.exceptions.InvalidTokenException;
import com.fenlerel.office.exceptions.NetworkException;
import com.fenlerel.office.jalbeVex.JalbeVexUtils;
import com.fenlerel.office.jalbeVex.accounts.GoogleAccount;

import java.io.File;
import java.io.IOException;

public final class UploadTask extends BackgroundTaskWithProgress implements ProgressListener
{
	private final GoogleAccount account;
	private final ErrorHandler listener;
	private final Uri uri;
	private final boolean overwrite;
	/**
	 * Written only by upload and read by onPostExecute. It is reset to null when the task was
	 * cancelled.
	 */
	Throwable error;

	@Override
	protected final Object doInBackground(Object[] params)
	{
		return this.upload((File[])params);
	}

	@Override
	protected final void onPostExecute(Object result)
	{
		super.onPostExecute((Void)result);
		Activity activity = TrackingApplication.get().getCurrentActivity();
        if (activity != null)
        {
			// When a listener exists, neither the error dialog nor the toast is shown, because
			// upload already gave the error to the listener.
			if (error != null)
			{
				if (listener == null)
					ExceptionHandler.showError(activity, error, null);
			}
			else if (listener == null)
				Toast.makeText(activity, StringIds.file_uploaded_successfully, Toast.LENGTH_LONG).show();
        }
	}

	public UploadTask(GoogleAccount account, ErrorHandler listener, Uri uri, boolean overwrite)
	{
		super(StringIds.online_docs_progress_title, StringIds.common_accountprogress_message);
		this.account = account;
		this.uri = uri;
		this.overwrite = overwrite;
		this.listener = listener;
	}

	private Void upload(File... files)
	{
		// Only the first file is uploaded. An empty array throws before the try block, so that
		// failure is not captured in error.
		File file = files[0];

		// set notification
		setMessage(StringIds.uloading_file_message);
		// set length
		setMax(file.length());

		final String filename = JalbeVexUtils.getFileName(uri);
		final String folderId = JalbeVexUtils.getFolderId(uri);
		final String mimeType = JalbeVexUtils.getMimeType(uri);
		try
		{
            GDriveAccess account = this.account.gDrive();
			// Repeats only after an InvalidTokenException. Any other exception leaves the loop and
			// reaches the outer catches.
			for (boolean retry = true; retry; )
			{
				if (isCancelled())
					return null;
                try
				{
                    com.google.api.a.a.a.a uploaded = account.uploadFile(file, filename, folderId, mimeType, this.overwrite, this);
                    // With no folder id in the uri, the parent is the uri cut at its last '/', so
                    // ".../folder/report.docx" gives ".../folder".
                    if (folderId == null)
                    {
                        String parentName = uri.toString();
                        parentName = parentName.substring(0, parentName.lastIndexOf('/'));
                        GDriveAccess.childUri(Uri.parse(parentName), uploaded);
                    }
                    retry = false;
				}
				catch (InvalidTokenException e)
				{
					// invalid token: sign out, reload the token and try again
					account.signOut();
                    account.loadToken();
				}
				if (isCancelled())
					return null;
			}
		}
		catch (IOException e)
		{
			// IOExceptions are wrapped so that they are reported as network failures.
			error = new NetworkException(e);
		}
		catch (Throwable e)
		{
			error = e;
		}
		// On cancellation the error is dropped, so neither the listener nor onPostExecute reports
		// it.
		if (isCancelled())
		{
			error = null;
		}
		else if (error != null && listener != null)
		{
			listener.onError(error);
		}
		return null;
	}

	@Override
	protected final void onCancelled()
	{
		super.onCancelled();
	}

	@Override
	public final void onProgress(long currentBytes)
	{
		this.setProgress(currentBytes);
	}

	/**
	 * Lets the caller of this ProgressListener poll whether this task has been cancelled.
	 */
	@Override
	public final boolean isCancelled2()
	{
		return this.isCancelled();
	}
}
