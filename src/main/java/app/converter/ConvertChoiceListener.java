/*
 * Reacts to the buttons of a dialog shown for a converter activity: neutral closes the activity,
 * negative starts conversion through the converter service when autoConvert is set or through
 * startConvertOp(false) otherwise, and positive opens the saved file.
 */
package app.converter;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import app.ui.AppContext;

import com.fenlerel.converter.ConverterActivity;
import com.fenlerel.office.FileSaver;

public class ConvertChoiceListener implements DialogInterface.OnClickListener
{
	public final ConverterActivity activity;
	public final Uri sourceUri;
	public final Uri targetUri;

	public ConvertChoiceListener(ConverterActivity activity, Uri fc_converted_uri, Uri targetUri)
	{
		this.activity = activity;
		this.sourceUri = fc_converted_uri;
		this.targetUri = targetUri;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		switch (which)
		{
			case DialogInterface.BUTTON_NEUTRAL:
				activity.finish();
				break;
			case DialogInterface.BUTTON_NEGATIVE:
				if (activity.autoConvert)
					ConverterActivity.startConverterService(activity);
				else
					activity.startConvertOp(false);
				break;
			case DialogInterface.BUTTON_POSITIVE:
				// Both steps wait one second on the main handler; showSavedFile gets the stored
				// source and target URIs before the activity finishes.
				AppContext.mainHandler.postDelayed(() -> {
					FileSaver.showSavedFile(sourceUri, targetUri, activity, Intent.FLAG_ACTIVITY_NO_ANIMATION);
					activity.finish();
				}, 1000);
				break;
		}
	}
}
