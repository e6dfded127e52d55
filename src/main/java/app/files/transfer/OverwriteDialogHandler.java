/*
 * Shows the dialog for an upload whose target name already exists, and the task receives every
 * button click and the cancel. Before showing, it records the existing file's id on the task from
 * the exception payload's key. The message includes the display name, and the add-version button
 * appears only for document types.
 */
package app.files.transfer;

import android.content.Context;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import app.ui.AppContext;
import app.resources2.StringResources;
import app.resources2.UriOps;
import app.util.DialogUtils;

import b.a.ui.privovia.TaskRecord;

import com.fenlerel.connect.common.files.FileId;
import com.fenlerel.libfilemng.filters.DocumentsFilter;
import com.fenlerel.office.filesList.FileAlreadyExistsException;

public class OverwriteDialogHandler implements DorleRiaUploadHandler.DialogHandler
{
	public final DorleRiaUploadHandler task;
	public final FileAlreadyExistsException exception;

	public OverwriteDialogHandler(DorleRiaUploadHandler task, FileAlreadyExistsException exception)
	{
		this.task = task;
		this.exception = exception;
	}

	@Override
	public void showDialog()
	{
		// An empty or missing key leaves existingFileId unchanged.
		String key = exception._payload.get("key");
		if (!TextUtils.isEmpty(key))
			task.existingFileId = new FileId(task.account, key);

		Context context = ((TaskRecord)task.listener).getContext();
		AlertDialog.Builder b = new AlertDialog.Builder(context);
		b.setMessage(getMessage());
		b.setOnCancelListener(task);

		b.setPositiveButton(context.getString(StringResources.btn_chats_overwrite_dialog_view), task);
		String ext = app.files2.FileExtUtils.getFileExtension(task.getFileName());
		// The extension is lowercased with Locale.ROOT before the lookup, so DOCX and docx count
		// the same. A file with no extension gets no add-version button.
		boolean isOfficeFile = ext != null && DocumentsFilter.DOCUMENTS_FILTER.getAllowedExts().contains(ext.toLowerCase(java.util.Locale.ROOT));
		if (isOfficeFile)
			b.setNegativeButton(context.getString(StringResources.btn_chats_overwrite_dialog_add_version_v2), task);
		b.setNeutralButton(context.getString(StringResources.btn_chats_overwrite_dialog_upload_new), task);
		task.overwriteDialog = b.create();
		task.overwriteDialog.setCanceledOnTouchOutside(false);
		DialogUtils.showDialog(task.overwriteDialog);
	}

	public CharSequence getMessage()
	{
		return String.format(AppContext.get().getString(StringResources.chats_overwriting_dialog_text_v2), task.getDisplayName());
	}

	public CharSequence getTitle()
	{
		return null;
	}
}
