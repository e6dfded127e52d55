package app.async;

import android.os.AsyncTask;

import androidx.annotation.Nullable;

import app.util.DialogUtils;

import com.fenlerel.android.ui.Debug;

public class BackgroundTask2 extends AsyncTask<Void, Void, Void> {
    public BackgroundTask2() {

    }

    public BackgroundTask2(Runnable runnable) {
        target = runnable;
    }

    @Override
    public final Void doInBackground(Void... params) {
        String title = Thread.currentThread().getName();
        Thread.currentThread().setName("VoidTask " + hashCode());
        try {
            Debug.setTestFlag(true);
            try {
                doInBackground();
            } finally {
                Debug.setTestFlag(false);
            }
        } catch (Throwable ex) {
            // A throwable whose text contains FIS_AUTH_ERROR is dropped silently; all others go to
            // checkThrowable. Null is returned either way.
            String text = ex.toString();
            if (!text.contains("FIS_AUTH_ERROR")) {
                Debug.checkThrowable(ex);
            }
        } finally {
            Thread.currentThread().setName(title);
        }

        return null;
    }

    /**
     * This callback is executed off UI thread. Don't touch any UI here.
     */
    public void doInBackground() {
        // With neither a target nor an override, the background step does nothing.
        if (target == null) { return; }
        target.run();
    }

    /**
     * This callback is executed in UI thread.
     */
    @Override
    public final void onPostExecute(Void ignored) {
        // Exceptions from the UI-thread callback are reported and not propagated.
        try {
            onPostExecute();
        } catch (Throwable ex) {
            Debug.checkThrowable(ex);
        }
    }

    public void onPostExecute() {

    }

    public void start() {
        executeOnExecutor(DialogUtils.executor);
    }

    public Runnable target;
    /********************************************
     * DEBUGGING
     ********************************************/
    @Nullable
    public final Throwable dbgOrigin = null;
}
