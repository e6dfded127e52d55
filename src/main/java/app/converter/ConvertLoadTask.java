package app.converter;

import android.net.Uri;
import android.text.TextUtils;

import app.async.BackgroundTask2;
import app.files2.FileExtUtils;
import app.resources2.UriOps;
import app.ui.AppContext;

import com.fenlerel.converter.ConverterActivity;
import com.fenlerel.filemao.R;
import com.fenlerel.libfilemng.entry.ContentEntry;

/**
 *
 * Resolves the source entry in the background, then either shows the
 * file exists dialog or starts the conversion
 *
 */
public class ConvertLoadTask extends BackgroundTask2
{
	public final ConverterActivity activity;
	public Uri outputUri;

	public ConvertLoadTask(ConverterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void doInBackground() {
		// An already resolved entry is reused. Content-scheme URIs are wrapped in a ContentEntry,
		// and others are resolved through UriOps.
		if (activity.sourceEntry == null)
		{
			if ("content".equals(activity.sourceUri.getScheme()))
				activity.sourceEntry = new ContentEntry(activity.sourceUri, null);
			else
				activity.sourceEntry = UriOps.getEntry(activity.sourceUri, null);
		}
		// The name checked is the one the result gets, e.g. "notes.doc" to "pdf" gives
		// "notes.pdf". A non-null result triggers the file exists dialog.
		if (activity.sourceEntry != null)
			outputUri = ConverterActivity.findTargetUri(activity, FileExtUtils.getNameWithoutExtension(activity.sourceEntry.getName()) + "." + activity.targetFormat, null);
	}

	@Override
	public void onPostExecute() {
		// A missing entry shows a toast and finishes, with an empty name when sourceName is empty.
		if (activity.sourceEntry == null)
			activity.runOnUiThread(() -> {
				AppContext.showLongToastText(activity.getString(R.string.file_not_found, TextUtils.isEmpty(activity.sourceName) ? "" : activity.sourceName));
				activity.finish();
			});
		else if (outputUri != null)
			ConverterActivity.showFileExistsDialog(activity, outputUri, activity.parentDirUri);
		else
			ConverterActivity.startConverterService(activity);
	}
}
