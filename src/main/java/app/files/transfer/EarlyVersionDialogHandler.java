/*
 * Shows a dialog warning that an earlier version of the file is still uploading, with buttons to
 * upload as a new file or to overwrite. The upload task itself receives both button clicks and the
 * cancel event, and the dialog is stored on the task as earlyVersionDialog. Touching outside does
 * not dismiss it. The task's listener must be a TaskRecord, since the context is taken through
 * that cast.
 */
package app.files.transfer;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import app.ui.AppContext;
import app.resources2.StringResources;
import app.util.DialogUtils;

import b.a.ui.privovia.TaskRecord;

public class EarlyVersionDialogHandler implements DorleRiaUploadHandler.DialogHandler
{
	public final DorleRiaUploadHandler task;

	public EarlyVersionDialogHandler(DorleRiaUploadHandler task)
	{
		this.task = task;
	}

	@Override
	public void showDialog()
	{
		Context context = ((TaskRecord)task.listener).getContext();
		AlertDialog.Builder b = new AlertDialog.Builder(context);
		b.setMessage(getMessage());
		b.setOnCancelListener(task);
		b.setPositiveButton(context.getString(StringResources.btn_chats_overwrite_dialog_upload_new), task);
		b.setNegativeButton(context.getString(StringResources.btn_chats_overwrite_dialog_overwrite), task);
		task.earlyVersionDialog = b.create();
		task.earlyVersionDialog.setCanceledOnTouchOutside(false);
		DialogUtils.showDialog(task.earlyVersionDialog);
	}

	public CharSequence getMessage()
	{
		return AppContext.get().getString(StringResources.early_version_is_uploading);
	}

	public CharSequence getTitle()
	{
		return null;
	}
}
