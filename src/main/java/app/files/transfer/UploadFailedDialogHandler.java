/*
 * Shows a one-button dialog reporting that an upload failed, titled with the task's display name.
 * The OK button and cancel both go to the task, and the dialog is kept on the task as
 * uploadFailedDialog. Touching outside does not dismiss it.
 */
package app.files.transfer;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import app.ui.AppContext;
import app.resources2.StringResources;
import app.util.DialogUtils;

import b.a.ui.privovia.TaskRecord;

public class UploadFailedDialogHandler implements DorleRiaUploadHandler.DialogHandler
{
	public final DorleRiaUploadHandler task;

	public UploadFailedDialogHandler(DorleRiaUploadHandler task)
	{
		this.task = task;
	}

	@Override
	public void showDialog()
	{
		Context context = ((TaskRecord)task.listener).getContext();
		AlertDialog.Builder b = new AlertDialog.Builder(context);
		b.setMessage(getMessage());
		b.setTitle(getTitle());
		b.setOnCancelListener(task);
		b.setPositiveButton(context.getString(StringResources.ok), task);
		task.uploadFailedDialog = b.create();
		task.uploadFailedDialog.setCanceledOnTouchOutside(false);
		DialogUtils.showDialog(task.uploadFailedDialog);
	}

	public CharSequence getMessage()
	{
		return AppContext.get().getString(StringResources.chats_uploading_failed_message);
	}

	public CharSequence getTitle()
	{
		return task.getDisplayName();
	}
}
