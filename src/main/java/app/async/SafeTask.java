package app.async;

import android.os.AsyncTask;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.fenlerel.android.ui.Debug;

public abstract class SafeTask<Params, Progress, Result>
        extends AsyncTask<Params, Progress, Result> {


    @Override
    @WorkerThread
    public final Result doInBackground(Params... values) {
        Result result = null;
        String oldName = Thread.currentThread().getName();
        Thread.currentThread().setName(
                "SafeAsyncTask " + hashCode());
        try {
            Debug.setTestFlag(true);
            try {
                result = work(values);
            } finally {
                Debug.setTestFlag(false);
            }
        } catch (Throwable ex) {
            Debug.checkThrowable(ex);
        } finally {
            Thread.currentThread().setName(oldName);
        }

        return result;
    }

    @WorkerThread
    public abstract Result work(Params... values);

    /********************************************
     * DEBUGGING
     ********************************************/
    @Nullable
    public final Throwable creationTrace = null;
}
