/*
 * Uploads one local file in the background to the place in a SugarSync account named by a URI. The
 * background step looks up the target document in the URI's parent folder. If it is missing, it
 * creates one with a MIME type taken from the name's extension, then streams the file through the
 * account and stores success or an error in fields. The UI-thread callbacks read those fields
 * later. On completion, an error dialog or success toast appears only when no ErrorHandler was
 * given. A cancellation that arrives after a successful upload still shows the success toast.
 */
package com.fenlerel.sugarsync;

import android.app.Activity;
import android.net.Uri;
import android.widget.Toast;

import com.fenlerel.android.TrackingApplication;
import com.fenlerel.android.ui.BackgroundTaskWithProgress;
import com.fenlerel.office.Cancelable;
import com.fenlerel.office.ErrorHandler;
import com.fenlerel.office.exceptions.CanceledException;
import com.fenlerel.office.exceptions.ExceptionDialogs;
import com.fenlerel.office.exceptions.NetworkException;
import com.fenlerel.office.jalbeVex.JalbeVexUtils;
import com.fenlerel.office.jalbeVex.accounts.SugarSyncAccount;
import com.fenlerel.connect.client.ResourceIds;
import app.util.MimeUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public final class SugarSyncUploadTask extends BackgroundTaskWithProgress implements
        Cancelable, SugarSyncAccount.SugarSyncProgressListener
{
    /**
     * The uri's last segment gives the file name and the part before its last '/' gives the
     * folder. The callback may be null, in which case onPostExecute shows errors itself.
     */
    public SugarSyncUploadTask(
            SugarSyncAccount account, ErrorHandler callback, Uri uri)
    {
        super(ResourceIds.StringIds.online_docs_progress_title,
              ResourceIds.StringIds.common_accountprogress_message);
        _callback = callback;
        _account = account;
        _uri = uri;
    }

    @Override
    protected final Void doInBackground(File... files)
    {
        // Only files[0] is used; an empty array fails there before the try, so no error is
        // recorded or reported.
        return upload(files);
    }

    private Void upload(File... files)
    {
        InputStream in = null;
        File file = files[0];
        setProgressMessage(ResourceIds.StringIds.uloading_file_message);

        showProgress();
        try
        {
            String name = JalbeVexUtils.getFileName(_uri);
            String uri = _uri.toString();
            // Cuts the URI at its last '/', so a target ending in "/root/report.docx" yields the
            // folder ending in "/root".
            Uri folderUriString = Uri.parse(uri.substring(0, uri.lastIndexOf('/')));

            Uri docUriString = _account.findFile(name, folderUriString);
            // A null or empty result from findFile means no document exists yet, so one is created
            // before uploading.
            if (docUriString == null || docUriString.toString().length() <= 0)
            {
                // The extension includes the dot. A name without '.' has an empty extension.
                int dot = name.lastIndexOf('.');
                String fileExt = dot >= 0 ? name.substring(dot) : "";
                String mime = MimeUtils.getMimeType(fileExt);
                // Checked before each account call; returning here skips the error report below.
                if (isCancelled())
                    return null;
                docUriString = _account.createFile(folderUriString, name, mime);
                if (docUriString == null)
                    throw new FileNotFoundException();
            }

            try
            {
                in = new BufferedInputStream(new FileInputStream(file));
                if (isCancelled())
                    return null;
                // Passes this task as the progress listener; the stored result is read by
                // onCancelled if cancellation wins the race.
                _uploadSucceded = _account.uploadFile(in, docUriString, file.length(), this);
            }
            finally
            {
                // An IOException from close reaches the outer catch and is wrapped like any other
                // I/O failure.
                if (in != null)
                    in.close();
            }
        }
        catch (CanceledException e)
        {
            // A CanceledException thrown by the account becomes a task cancellation, which also
            // stops the error callback below.
            cancel(false);
        }
        catch (IOException e)
        {
            // I/O failures are reported as NetworkException; anything else is stored unchanged.
            _error = new NetworkException(e);
        }
        catch (Throwable t)
        {
            _error = t;
        }

        // The handler is called from this background method, and only when the task was not
        // cancelled.
        if (!isCancelled())
        {
            if (_error != null)
            {
                if (_callback != null)
                    _callback.onError(_error);
            }
        }

        return null;
    }

    @Override
    protected final void onPostExecute(Void result) {
        super.onPostExecute(result);

        // With no current activity, neither a dialog nor a toast is shown.
        Activity context = TrackingApplication.get().getCurrentActivity();
        if (context != null)
        {
            if (_error != null)
            {
                if (_callback == null)
                    ExceptionDialogs.showError(context, _error, null);
            }
            else
            {
                if (_callback == null)
                    showSuccessToast();
            }
        }
    }

    @Override
    protected final void onCancelled() {
        super.onCancelled();
        // The upload may have finished before the cancellation took effect, so success is still
        // reported.
        if (_uploadSucceded)
            showSuccessToast();
    }

    private static void showSuccessToast()
    {
        Toast toast = Toast.makeText(TrackingApplication.get(),
                ResourceIds.StringIds.file_uploaded_successfully, Toast.LENGTH_LONG);
        toast.show();
    }

    private final ErrorHandler _callback;
    private final SugarSyncAccount _account;
    private final Uri _uri;
    /**
     * Written by upload and read afterwards by onPostExecute and onCancelled.
     */
    private Throwable _error = null;
    private boolean _uploadSucceded = false;
}
