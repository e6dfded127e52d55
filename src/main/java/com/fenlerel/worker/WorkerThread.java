/*
 * Wraps a thread that runs doWork, logs any throwable, then unregisters from the pool if done was
 * set, or otherwise cancels the whole pool, and finally runs afterRun. Null name or pool fall back
 * to "Worker" and a fresh private pool.
 */
package com.fenlerel.worker;

import android.util.Log;

import java.io.IOException;

/**
 * Base for threads integrated with WorkerPool.
 */
public abstract class WorkerThread {

    public final WorkerPool pool;
    protected final String name;
    final boolean interruptOnCancel;
    protected final Thread thread;
    public volatile boolean done;

    public WorkerThread(String name, boolean interruptOnCancel, WorkerPool pool) {
        this.interruptOnCancel = interruptOnCancel;

        this.name = name != null ? name : "Worker";
        this.pool = pool != null ? pool : new WorkerPool();

        this.thread = new Thread() {
            @Override
            public final void run() {
                try {
                    doWork();
                } catch (Throwable t) {
                    Log.e(WorkerThread.this.name, "", t);
                } finally {
                    // doWork must set done before returning; a throw or a return without it
                    // cancels every worker sharing the pool.
                    if (done) {
                        WorkerThread.this.pool.unregister(WorkerThread.this);
                    } else {
                        WorkerThread.this.pool.cancel();
                    }
                }

                try {
                    afterRun();
                } catch (Throwable t) {
                    Log.e(WorkerThread.this.name, "", t);
                }
            }
        };

        // The thread name uses the concrete subclass, while log entries are tagged with name.
        thread.setName("wrk-" + this.getClass().getSimpleName());

        // Registering last means thread and fields exist before a started pool can launch the
        // thread.
        this.pool.register(this);
    }

    /**
     * This method will call after the work done
     */
    protected void afterRun(){

    }

    protected abstract void doWork() throws IOException;
}
