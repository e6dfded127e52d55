package app.download2;

import app.files.transfer.FileDownloadTask;

import com.fenlerel.office.documentLoader.LoadingCanceledException;

/**
 * Runs load() once on this thread and reports the outcome to target. A null target gets no report,
 * and a non-null target must implement FileDownloadTask.Callback.
 */
public abstract class DownloadTask<T extends DownloadCallback> extends Thread {
    public T target;

    public volatile boolean cancelled = false;

    public abstract void load() throws Exception;

    public DownloadTask(T value) {
        target = value;
    }

    public final void run() {
        try {
            // A cancel made before the thread starts skips load() and reports only onCancelled().
            if (cancelled) {
                if (target != null)
                    ((FileDownloadTask.Callback)target).onCancelled();
                return;
            }
            load();
            if (target != null)
                ((FileDownloadTask.Callback)target).onLoaded();
        } catch(LoadingCanceledException e) {
            if (target != null)
                ((FileDownloadTask.Callback)target).onCancelled();
        } catch(final Throwable e) {
            if (target == null)
                return;

            // a failure after cancellation is reported as a cancellation
            if (cancelled) {
                ((FileDownloadTask.Callback)target).onCancelled();
                return;
            }

            ((FileDownloadTask.Callback)target).onError(e);
        }
    }
}
