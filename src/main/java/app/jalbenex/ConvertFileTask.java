/*
 * Turns the activity's sourcePath into selectedEntry, which the convert button needs later, then
 * fetches format info for that entry's extension and passes it to onTargetsFetched. Each UI step
 * is posted with runOnUiThread, since run itself works on a worker thread. On any failure of the
 * fetch the error is logged, and the connectivity dialog either starts this same task again on a
 * new Thread or closes the screen.
 */
package app.jalbenex;

import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.fenlerel.filemao.R;
import com.fenlerel.jalbenex_converter.JalbenexClient;
import com.fenlerel.jalbenex_converter.JalbenexConverterActivity;
import com.fenlerel.libfilemng.entry.ContentEntry;

import app.converter.ConverterController;
import app.logging.Logger;
import app.resources2.UriOps;

/**
 * Loads the source entry and asks the conversion server for its targets, off the main thread.
 * Without network the connectivity dialog offers a retry.
 */
public class ConvertFileTask implements Runnable {
    public final JalbenexConverterActivity activity;

    public ConvertFileTask(JalbenexConverterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Uri uri = Uri.parse(activity.sourcePath);
        // A content: URI becomes a ContentEntry directly, and any other scheme is looked up
        // through UriOps.
        activity.selectedEntry = "content".equals(uri.getScheme()) ? new ContentEntry(uri, null) : UriOps.getEntry(uri, null);
        if (activity.selectedEntry == null) {
            // A deleted file is not converted.
            activity.runOnUiThread(() -> {
                Toast.makeText(activity, activity.getString(R.string.file_not_found, TextUtils.isEmpty(activity.fileName) ? "" : activity.fileName), Toast.LENGTH_SHORT).show();
                activity.finish();
            });
            return;
        }
        try {
            JalbenexClient.FormatInfo info = ConverterController.getClient().getJobInfo(activity.selectedEntry.getExtension());
            activity.runOnUiThread(() -> activity.onTargetsFetched(info));
        } catch (Throwable t) {
            Logger.logError("ConvertFileTask", "Fetching targets failed", t);
            activity.runOnUiThread(() -> JalbenexConverterActivity.showConnectivityDialog(activity,
                    () -> new Thread(this).start(), activity::finish));
        }
    }
}
