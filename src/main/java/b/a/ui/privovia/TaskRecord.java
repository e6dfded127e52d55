/*
 * Per-task state shared between the worker thread running a task and the service's main-thread
 * calls; the record's own monitor guards activity and inForeground. A worker blocks in
 * awaitActivityWith until an activity is attached and the record is in the foreground.
 * setForeground, cancelTask and the service's attach and detach calls use notifyAll to wake it. A
 * partial wake lock is taken on construction and released in releaseAndGetData, which also removes
 * the task from its service.
 */
package b.a.ui.privovia;

import android.app.Activity;
import android.content.Context;
import android.os.PowerManager;

import androidx.annotation.WorkerThread;

public abstract class TaskRecord implements TaskProgressListener {
    public Object data;
    public boolean active;
    public PrivoVia task;
    public Context context;
    public volatile Activity activity;
    public boolean inForeground;
    public PowerManager.WakeLock wakeLock;

    public TaskRecord(PrivoViaService service, PrivoVia task, Object data) {
        inForeground = false;
        this.data = data;
        this.active = true;
        this.context = service;
        // The lock is not reference counted, so repeated acquire calls from showProgress are
        // undone by a single release; any failure to get the lock is ignored.
        try {
            PowerManager pm = (PowerManager) this.context.getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "PrivoViaService");
            wakeLock.setReferenceCounted(false);
            wakeLock.acquire();
        } catch (Throwable t) {
        }
        this.task = task;
    }

    @Override
    public abstract void update(CharSequence title, CharSequence text, boolean showActionButtons);

    @Override
    @WorkerThread
    public Activity awaitActivity(CharSequence text) {
        return awaitActivityWith(null, text, null);
    }

    public synchronized void showProgress() {
        try {
            wakeLock.acquire();
        } catch (Throwable t) {
        }

        String tickerText = task.getTickerText();
        update(null, tickerText, false);
    }


    public synchronized void cancelTask() {
        task.cancel();
        notifyAll();
    }

    public synchronized void finishTask() {
        task.setListener(this);
        String tickerText = task.getTickerText();
        update(null, tickerText, false);
    }

    public Object releaseAndGetData() {
        try {
            wakeLock.release();
        } catch (Throwable t) {
        }


        // Assumes this is a PrivoViaService.TaskHolder hosted by that service; the task is
        // removed from it.
        PrivoViaService.stopTask(((PrivoViaService) context), (((PrivoViaService.TaskHolder) this).taskId));

        return data;
    }

    @WorkerThread
    public Activity awaitActivityWith(CharSequence title, CharSequence text, Runnable action) {
        synchronized (this) {
            if (task != null && task.isCancelled())
                throw new RuntimeException();
            // Without an action the notification is refreshed, with beep set when the task is not
            // active.
            if (action == null)
                update(title, text, !active);
            else
                action.run();
            if (task == null)
                throw new RuntimeException();
            // Returns only once an activity is set and the record is in the foreground; each wake
            // re-checks cancellation and throws RuntimeException if the task was cancelled.
            for (; ; ) {
                if (null != activity) {
                    synchronized (this) {
                        if (inForeground)
                            break;
                    }
                }
                try {
                    wait();
                } catch (InterruptedException e) {
                }
                if (task == null || task.isCancelled())
                    throw new RuntimeException();
            }
            return this.activity;
        }
    }

    public Context getContext() {
        // Prefers the attached activity and falls back to the service.
        return activity != null ? activity : context;
    }

    public synchronized void setForeground(boolean isForeground) {
        inForeground = isForeground;
        notifyAll();
    }
}
