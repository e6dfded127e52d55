/*
 * Hosts one task for the service, holding a partial wake lock, a result and the current activity,
 * and lets a task block until a foreground activity is available. waitForActivity waits on the
 * runner's monitor, while setActivity, setForeground, setNotifying, setResult, cancel and detach
 * change state under the same lock and call notifyAll to wake it. start attaches the task, and
 * getResult releases the wake lock and hands removal to the subclass hook.
 */
package com.fenlerel.android.ui.modaltaskservice;

import android.app.Activity;
import android.content.Context;
import android.os.PowerManager;
import android.util.Pair;

import java.io.Serializable;

public abstract class PrivoViaRunner implements PrivoViaHost {
    private Context appContext;
    private PowerManager.WakeLock wakeLock;
    private Object result;
    private volatile Activity activity;
    PrivoVia task;
    private boolean notifying, foreground = false;

    PrivoViaRunner(PrivoViaService service, PrivoVia task, Object result) {
        this.result = result;
        notifying = true;
        appContext = service;
        // The lock is not reference counted, so one release drops it however often acquire ran; if
        // creation fails wakeLock stays null and each later use fails inside its own catch.
        try {
            (wakeLock = ((PowerManager) service.getSystemService(Context.POWER_SERVICE)).newWakeLock(
                    PowerManager.PARTIAL_WAKE_LOCK, "PrivoViaService"
            )).setReferenceCounted(false);
            wakeLock.acquire();
        } catch (Throwable ignored) {
        }
        this.task = task;
    }

    public final void start() {
        task.attach(this);
        showNotification(task.getName(), false);
    }

    @Override
    public final synchronized void releaseWakeLock() {
        try { wakeLock.release(); } catch (Throwable ignored) {}
    }

    @Override
    public final synchronized void acquireWakeLock() {
        try { wakeLock.acquire(); } catch (Throwable ignored) {}
        showNotification(task.getName(), false);
    }

    /**
     * Releases the wake lock and calls onTaskFinished, which for the service removes the task,
     * before returning the stored result.
     */
    @Override
    public final Object getResult() {
        try { wakeLock.release(); } catch (Throwable ignored) {}
        onTaskFinished();
        return result;
    }

    protected abstract void onTaskFinished();
    protected abstract void showNotification(CharSequence message, boolean ringtone);

    @Override
    public final Context getContext() {
        return activity != null ? activity : appContext;
    }

    @Override
    public final Activity getActivity() {
        return waitForActivity(task.getName());
    }

    @Override
    public synchronized Activity waitForActivity(CharSequence message) {
        if (task != null && task.isCancelled())
            throw new RuntimeException();
        showNotification(message, !notifying);
        if (task != null) {
            do {
                if (activity != null && isForeground())
                    return activity;
                try {
                    wait();
                } catch (InterruptedException e) { /*suppress*/ }
            } while (task != null && !task.isCancelled());
        }
        throw new RuntimeException();
    }

    public final synchronized void setResult(Object result, Activity activity) {
        if (task != null) {
            task.onResult();
            this.result = result;
            this.activity = activity;
            notifyAll();
        }
    }

    final synchronized void setNotifying(boolean value) {
        notifying = value;
        setForeground(value);
    }

    /**
     * Clears result and activity; only if the wake lock is no longer held does it return the
     * task's class name and data, drop the task and wake waiters so they throw, otherwise it
     * returns null and keeps the task.
     */
    public final synchronized Pair<String, Serializable> detach() {
        result = null;

        activity = null;

        boolean b;
        try {
            b = wakeLock.isHeld();
        } catch (Throwable t) {
            b = false;
        }

        Pair<String, Serializable> value = null;
        if (!b) {
            value = new Pair<String, Serializable>(task.getClass().getName(), task.getData());
            task = null;
            notifyAll();
        }

        return value;
    }

    final synchronized void cancel() {
        task.onCancel();
        notifyAll();
    }

    final synchronized void setForeground(boolean value) {
        foreground = value;
        notifyAll();
    }

    private synchronized boolean isForeground() {
        return foreground;
    }

    public final synchronized void setActivity(Activity value) {
        this.activity = value;
        notifyAll();
    }
}
