/*
 * Turns download update broadcasts into calls on the listener, which it treats as a
 * FileActivityBase. A title updates the shown title. A finished or complete update closes the
 * activity, and any other update is passed on as progress.
 */
package app.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import app.about.FileActivityBase;

public class DownloadReceiver extends BroadcastReceiver {
    public ProgressListener listener;

    public interface ProgressListener {
    }

    public DownloadReceiver(ContextWrapper w, ProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Updates from DownloadRunnable all use this action; any other action is ignored.
        if (!intent.getAction().equals("com.fenlerel.services.DownloadUpdater.update")) {
            return;
        }
        String uri = intent.getStringExtra("uri");
        String title = intent.getStringExtra("title");
        boolean finish = intent.getBooleanExtra("finish", false);
        if (title != null) {
            ((FileActivityBase)listener).showTitle(title, uri);
        }

        int progress = intent.getIntExtra("progress", 0);
        // If total is missing, it defaults to 1, so an update without numbers counts as 0 of 1 and
        // not as complete. A total of -1 never counts, so only "finish" ends such a download.
        int total = intent.getIntExtra("total", 1);
        if (finish || (total > 0 && progress >= total)) {
            FileActivityBase activity = ((FileActivityBase)listener);
            // It closes only if a URI is missing or the two URIs match, so updates for another
            // download leave this activity open.
            if (uri == null || activity.uriString == null || uri.equals(activity.uriString)) {
                ((FileActivityBase)listener).uriString = null;
                ((FileActivityBase)listener).finish();
            }
        } else {
            ((FileActivityBase)listener).onFileOpenResult(progress, total, uri);
        }
    }
}
