/*
 * Shows a file that is queued or being uploaded as a list row, and is read-only and not navigable.
 * Other code updates the public state fields: status, waiting flag, connectivity and progress.
 * bindViewHolder and getDescription render those fields. A non-null _status is shown as an error:
 * red text, a warning icon and a forced-visible footer. The readable message for a status is
 * cached in _statusUiMessage until resetStatus clears it.
 */
package com.fenlerel.libfilemng.entry;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.ui.AppContext;
import app.promo.HelpLauncher;
import app.resources2.DrawableIds;
import app.resources2.LayoutRes;
import app.resources2.StringResources;
import app.resources2.ViewIds;
import app.browser.grid.EntryViewHolder;
import app.files2.FileExtUtils;
import app.accounts.cache.FileIdUtils;

import com.fenlerel.android.ui.Debug;
import com.fenlerel.connect.common.api.Files;
import com.fenlerel.connect.common.io.ApiErrorCode;

import java.io.IOException;
import java.io.InputStream;

public class PendingUploadEntry extends BaseEntry
{
	/**
	 * Null means no error. Otherwise getDescription reads it as "NotEnoughSpaceStatus", as an
	 * ApiErrorCode constant name, or as the class name of a Throwable, in that order.
	 */
	public String _status;
	public boolean _isWaitingForUpload;
	public boolean _hasInternetConnection;
	public Uri _uri;
	public Uri _localUri;
	public long _size;
	/**
	 * A percentage out of 100. A negative value makes the bar indeterminate and counts as 0 bytes
	 * sent in the description.
	 */
	public int _uploadProgress;
	public int _taskId;
	public Files.DeduplicateStrategy _preferStrategy;
	public String _fileName;
	public String _revision;
	public String _originalMimeType;
	/**
	 * Resolved text for the current _status, so the lookup runs once per status. resetStatus sets
	 * it back to null.
	 */
	public String _statusUiMessage;
	public int _redErrorColor;
	public int _defaultDescriptionColor;
	public String _sessionId;

	public PendingUploadEntry(Uri uri, Uri localUri, String status, long size, int taskId, String revision,
	                          Files.DeduplicateStrategy preferStrategy, String originalMimeType, String sessionId)
	{
		_layoutResId = LayoutRes.file_list_item_two_rows_progress;
		_uri = uri;
		_localUri = localUri;
		_status = status;
		_size = size;
		_taskId = taskId;
		_fileName = FileIdUtils.getNameFromUri(uri);
		_revision = revision;
		_preferStrategy = preferStrategy;
		_originalMimeType = originalMimeType;
		_sessionId = sessionId;
		// A new entry starts as waiting, so the progress bar stays hidden until other code clears
		// this flag.
		_isWaitingForUpload = true;
	}

	@Override
	public void loadContent()
	{
	}

	@Override
	public boolean isSelectable()
	{
		return true;
	}

	@Override
	public boolean isDirectory()
	{
		return false;
	}

	@Override
	public boolean isNavigable()
	{
		return false;
	}

	@Override
	public boolean isWritable()
	{
		return false;
	}

	@Override
	public boolean canRename()
	{
		return false;
	}

	@Override
	public void bindViewHolder(EntryViewHolder holder)
	{
		super.bindViewHolder(holder);
		boolean useExtraRow = false;
		final ProgressBar progressBar = holder.getProgressBar();
		if (Debug.check(progressBar != null))
		{
			// The bar shows only while online, not waiting and without an error. For example,
			// connected with _status null and progress 40 gives a determinate bar at 40.
			if (_hasInternetConnection && !_isWaitingForUpload && _status == null)
			{
				if (_uploadProgress > -1)
				{
					progressBar.setProgress(_uploadProgress);
					progressBar.setIndeterminate(false);
				}
				else
				{
					progressBar.setIndeterminate(true);
				}
				progressBar.setVisibility(View.VISIBLE);
				progressBar.setMax(100);
			}
			else
			{
				progressBar.setVisibility(View.GONE);
			}
		}

		TextView descrView = holder.getDescription();
		View footerView = holder.findViewById(ViewIds.footer);
		// Saved before any change so the footer can be put back to its prior state when no error
		// row is needed.
		int currentVisibility = footerView.getVisibility();
		final ImageView statusIcon = holder.getUploadStatusIcon();
		if (statusIcon != null)
		{
			// An error status turns the description red and shows a tinted warning icon. Otherwise
			// the default colour is restored, because holders are reused.
			if (_status != null)
			{
				useExtraRow = true;
				descrView.setTextColor(_redErrorColor);
				statusIcon.setVisibility(View.VISIBLE);
				statusIcon.setImageResource(DrawableIds.ic_warning_grey600_24dp);
				statusIcon.setColorFilter(_redErrorColor);
			}
			else
			{
				descrView.setTextColor(_defaultDescriptionColor);
				statusIcon.setVisibility(View.GONE);
			}
		}

		// The footer is forced visible for an error; otherwise it keeps the visibility it had on
		// entry to this block.
		if (useExtraRow)
			footerView.setVisibility(View.VISIBLE);
		else
			footerView.setVisibility(currentVisibility);
	}

	@Override
	public InputStream openInputStream() throws IOException
	{
		return null;
	}

	@Override
	public String getFileName()
	{
		return _fileName;
	}

	@Override
	public long getTimestamp()
	{
		// -1 stands for no known modification time.
		return -1;
	}

	@Override
	@NonNull
	public Uri getUri()
	{
		return _uri;
	}

	@Override
	public boolean hasKnownSize()
	{
		return false;
	}

	@Override
	public long getSize()
	{
		return _size;
	}

	@Override
	public CharSequence getDescription()
	{
		if (_status != null)
		{
			if (_statusUiMessage != null)
				return _statusUiMessage;
			if ("NotEnoughSpaceStatus".equals(_status))
			{
				_statusUiMessage = AppContext.get().getString(StringResources.pending_file_error_not_enough_space_v2);
				return _statusUiMessage;
			}
			else
			{
				try
				{
					try
					{
						// valueOf throws IllegalArgumentException for a name that is not a
						// constant. That exception is swallowed, so the next step tries the status
						// as a class name.
						ApiErrorCode errorCode = ApiErrorCode.valueOf(_status);
						String errMsg = HelpLauncher.getErrorMessageForCode(errorCode, null);
						if (errMsg != null)
						{
							_statusUiMessage = errMsg;
							return _statusUiMessage;
						}
					}
					catch (IllegalArgumentException e)
					{
					}

					// The class named by _status is created through its no-arg constructor and
					// cast to Throwable. Any failure (class not found, no such constructor, not a
					// Throwable) reaches the catch below. The generic text it returns is not
					// cached, so the lookup is tried again on the next call.
					Class<?> exceptionClass = Class.forName(_status);
					Object exception = exceptionClass.newInstance();
					Throwable t = (Throwable)exception;
					String exceptionMessage = HelpLauncher.getErrorMessage(t, null, null);
					_statusUiMessage =exceptionMessage;
					return _statusUiMessage;
				}
				catch (Exception e)
				{
					e.printStackTrace();
					return AppContext.get().getString(StringResources.chats_uploading_failed_message);
				}
			}
		}

		// Without an error the order decides the text: offline first, then waiting, then byte
		// progress.
		if (!_hasInternetConnection)
			return AppContext.get().getString(StringResources.pending_file_waiting_for_network_status);
		if (_isWaitingForUpload)
			return AppContext.get().getString(StringResources.pending_file_waiting_for_upload_status);
		// The bytes sent are computed in long arithmetic, multiplying before dividing. For
		// example, _size 2,000,000 at progress 25 gives 500,000; a progress of -1 is clamped to 0.
		return new StringBuilder(AppContext.get().getString(StringResources.fc_convert_files_uploading))
				.append(" ")
				.append(FileExtUtils.formatSize(Math.max(_uploadProgress, 0) * _size / 100))
				.append(" / ")
				.append(FileExtUtils.formatSize(_size))
				.toString();
	}

	@Override
	public String getMimeType()
	{
		return _originalMimeType;
	}

	@Override
	public String toString()
	{
		final StringBuilder sb = new StringBuilder("PendingUploadEntry{");
		sb.append(", _status='").append(_status).append('\'');
		sb.append(", _statusUiMessage='").append(_statusUiMessage).append('\'');
		sb.append(", _isWaitingForUpload=").append(_isWaitingForUpload);
		sb.append(", _hasInternetConnection=").append(_hasInternetConnection);
		sb.append("_uri=").append(_uri);
		sb.append(", _size=").append(_size);
		sb.append(", _uploadProgress=").append(_uploadProgress);
		sb.append(", _taskId=").append(_taskId);
		sb.append(", _preferStrategy=").append(_preferStrategy);
		sb.append(", _fileName='").append(_fileName).append('\'');
		sb.append('}');
		return sb.toString();
	}

	/**
	 * Clears the error and its cached text. getDescription then falls back to network, waiting or
	 * progress text, and bindViewHolder may show the bar again.
	 */
	public void resetStatus(String status)
	{
		_status = null;
		_statusUiMessage = null;
	}
}
