package lib.common.filemanager;

import android.content.Intent;
import android.os.AsyncTask;

import com.fenlerel.libfilemng.FcOfficeFiles;
import com.fenlerel.util.ActivityUtils;

/**
 * "Install now" on FcOfficeFiles: builds the store intent for the app to install (copying a
 * content file to the cache on the way) off the main thread, then opens the store and closes.
 */
public class InstallTask extends AsyncTask<Void, Void, Intent> {
    public final FcOfficeFiles activity;

    public InstallTask(FcOfficeFiles activity) {
        this.activity = activity;
    }

    @Override
    protected Intent doInBackground(Void... voids) {
        return FcOfficeFiles.buildOpenIntent(activity, activity.getIntent());
    }

    @Override
    protected void onPostExecute(Intent intent) {
        if (intent != null)
            ActivityUtils.startActivitySafely(activity, intent);
        activity.finish();
    }
}
