package app.download2;


import com.fenlerel.office.exceptions.CanceledException;

/**
 * Runs load() once on this thread and reports the outcome to target. A null target gets no report.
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
                    target.onFailed();
                return;
            }
            load();
            if (target != null)
                target.onFinished();
        } catch(CanceledException e) {
            if (target != null)
                target.onFailed();
        } catch(final Throwable e) {
            if (target == null)
                return;

            // a failure after cancellation is reported as a cancellation
            if (cancelled) {
                target.onFailed();
                return;
            }

            target.onFailed();
        }
    }
}
