/*
 * Runs one upload operation in the background against a cloud account and reports the outcome when
 * it ends. execute must get exactly one ClientCallable that yields the uploaded Uri;
 * doInBackground passes it with the overwrite flag to account.runOperation and keeps any
 * IOException in error. onPostExecute closes both dialogs and then notifies the callback, or
 * without one shows a success toast or an error dialog on the current activity; onCancelled closes
 * the dialogs and tells only the callback.
 */
package app.cloud.upload;

import android.app.Activity;
import android.net.Uri;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.about.UploadOptions;
import app.core.main.files.transfer.CloudUploadHandler;
import app.res.strings.StringIds;
import app.promo.HelpLauncher;
import app.ui.AppContext;
import app.ui.common.ProgressDialogTask;

import com.fenlerel.android.ui.Debug;
import com.fenlerel.office.jalbeVex.accounts.BaseTryOpAccount;

import java.io.IOException;

public class FileUploadTask<TClient> extends ProgressDialogTask {

    /**
     * Written in the background and read in onPostExecute; null there means the upload succeeded.
     */
    @Nullable
    public IOException error = null;

    @NonNull
    public final BaseTryOpAccount<TClient> account;
    public final boolean overwrite;
    /**
     * Becomes the progress maximum, so byte counts published through reportProgress are shown
     * against it.
     */
    public final long totalSize;
    @Nullable
    public final UploadOptions callback;

    public FileUploadTask(@NonNull BaseTryOpAccount<TClient> account,
            boolean overwrite,
            long totalSize,
            @Nullable UploadOptions callback) {
        super(StringIds.online_docs_progress_title, StringIds.uloading_file_message);
        this.account = account;
        this.overwrite = overwrite;
        this.totalSize = totalSize;
        this.callback = callback;
    }

    // Lets classes outside the task hierarchy publish progress on a task.
    public static void reportProgress(FileUploadTask task, Object[] values) {
        task.publishProgress(values);
    }

    @Nullable
    @Override
    public Object doInBackground (Object... params){
        Uri result = null;
        //noinspection unchecked
        ClientCallable<Uri, TClient> callable = (params != null && params.length > 0)
                                                ? (ClientCallable<Uri, TClient>)params[0]
                                                : null;
        // With no callable, the debug assertion is raised and the result stays null.
        if (callable != null) {
            Debug.check(params.length == 1);
            setProgressMax(totalSize);

            try {
                // Only IOException is caught and kept for onPostExecute; other throwables are not
                // caught here.
                result = (Uri) account.runOperation(overwrite, callable);
            }
            catch (IOException e) {
                error = e;
            }
        }
        else {
            Debug.failAssert();
        }

        return result;
    }

    @Override
    public void onCancelled() {
        dismissAlertDialog();
        dismissProgressDialog();
        // Cancellation is reported only to a callback; with none, the user sees no message.
        if (callback != null) {
            ((CloudUploadHandler) callback).onUploadCancelled();
        }
    }

    @Override
    public void onPostExecute(final Object resultObj) {
        Uri result = (Uri)resultObj;
        dismissAlertDialog();
        dismissProgressDialog();
        if (callback != null) {
            if (error == null)
                ((CloudUploadHandler) callback).onUploadCompleted(result, null);
            else
                ((CloudUploadHandler) callback).onUploadFailed(error);
        }
        else {
            // Without a callback, feedback goes to whichever activity is current, and nothing is
            // shown if there is none.
            Activity activity = AppContext.get().getCurrentActivity();
            if (activity != null) {
                if (error == null) {
                    Toast.makeText(activity,
                            StringIds.file_uploaded_successfully, Toast.LENGTH_LONG).show();
                }
                else {
                    HelpLauncher.showErrorDialog(activity, error, null);
                }
            }
        }
    }

}
