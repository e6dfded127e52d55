/*
 * Shows a dialog reporting a file version conflict for an upload. Its OK and versions buttons are
 * given as resource ids and, like cancel, go to the task. The dialog is kept on the task as
 * versionConflictDialog. Unlike the other upload dialogs here, it does not turn off cancelling by
 * an outside touch.
 */
package app.files.transfer;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import app.ui.AppContext;
import app.resources2.StringResources;
import app.util.DialogUtils;

import b.a.ui.privovia.TaskRecord;

public class VersionConflictDialogHandler implements DorleRiaUploadHandler.DialogHandler
{
	public final DorleRiaUploadHandler task;

	public VersionConflictDialogHandler(DorleRiaUploadHandler task)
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
		b.setPositiveButton(StringResources.ok, task);
		b.setNegativeButton(StringResources.versions_context_menu_title_v2, task);
		task.versionConflictDialog = b.create();
		DialogUtils.showDialog(task.versionConflictDialog);
	}

	public CharSequence getMessage()
	{
		return AppContext.get().getString(StringResources.file_versions_conflict_message);
	}

	public CharSequence getTitle()
	{
		return task.getDisplayName();
	}
}
