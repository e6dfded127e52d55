package app.async;

import android.os.AsyncTask;

import androidx.annotation.Nullable;

import app.util.DialogUtils;

import com.fenlerel.android.ui.Debug;

public abstract class AsyncTaskBase<T> extends AsyncTask<Void, Void, T> {
    /*
     **********************************
     * CONFIGURATION
     **********************************
     */

    public AsyncTaskBase() {

        verbose = false;
    }

    public AsyncTaskBase(boolean verbose_) {
        verbose = verbose_;
    }

    /**
     * Computes the result on a background thread.
     */
    public abstract T compute() throws Throwable;

    /*
     **********************************
     * LIFECYCLE
     **********************************
     */

    public void launch() {
        // Runs on DialogUtils.executor instead of the default AsyncTask executor.
        executeOnExecutor(DialogUtils.executor);
    }

    /*
     **********************************
     * ASYNCTASK
     **********************************
     */

    @Override
    public T doInBackground(Void[] params) {
        // The thread is renamed while computing and its old name is restored in finally, because
        // executor threads are reused.
        String oldName = Thread.currentThread().getName();
        Thread.currentThread().setName("ResultTask " + hashCode());
        T result = null;
        try {
            Debug.setTestFlag(true);
            try {
                result = compute();
            } finally {
                Debug.setTestFlag(false);
            }
        } catch (Throwable ex) {
            // Any failure leaves the result null; verbose selects logThrowable over
            // checkThrowable.
            if (verbose) {
                Debug.logThrowable(ex);
            } else {
                Debug.checkThrowable(ex);
            }
        } finally {
            Thread.currentThread().setName(oldName);
        }

        return result;
    }

    public final boolean verbose;
    @Nullable
    public final Throwable creationTrace = null;
}
