/*
 * Closes the converter activity once a conversion result arrives. If the result has a job, a
 * stopped activity returns the job's file and parent URIs as an OK result, while one not stopped
 * opens the saved file.
 */
package app.converter;

import android.app.Activity;
import android.content.Intent;

import com.fenlerel.converter.ConverterActivity;
import com.fenlerel.libfilemng.FileBrowserActivity;
import com.fenlerel.office.FileSaver;

public class ConvertResultTask implements Runnable
{
	public final ConverterActivity activity;
	public final ConverterStatus result;

	public ConvertResultTask(ConverterActivity activity, ConverterStatus result) {
		this.activity = activity;
		this.result = result;
	}

	@Override
	public void run()
	{
		if (result.job != null)
		{
			if (activity.isStopped()) {
				Intent resultIntent = new Intent();
				resultIntent.putExtra(FileBrowserActivity.EXTRA_FILE_URI, result.job.getUri());
				resultIntent.putExtra("parent_uri", result.job.getParentUri());
				activity.setResult(Activity.RESULT_OK, resultIntent);
			}
			else
				FileSaver.showSavedFile(activity.parentDirUri, result.job.getUri(), activity, Intent.FLAG_ACTIVITY_NO_ANIMATION);
		}
		// Reached even when result.job is null, so the activity closes without any result set.
		activity.finish();
	}
}
