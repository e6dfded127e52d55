/*
 * Groups worker threads so they can be started and cancelled together. Each worker adds itself
 * through register when constructed; startAll starts those already registered, and later ones
 * start at once unless the pool is cancelled. cancel sets the shared flag and interrupts workers
 * that asked for it.
 */
package com.fenlerel.worker;

import com.fenlerel.android.ui.DebugAssert;

import java.util.ArrayList;
import java.util.List;

/**
 * A set of {@link WorkerThread}s.
 */
public class WorkerPool {

    private List<WorkerThread> workers = new ArrayList<WorkerThread>();
    private boolean started;

    /**
     * Cancel all {@link WorkerThread}s.
     */
    public synchronized void cancel() {
        // Only the first call interrupts anything, so repeated cancels are harmless.
        if (!cancelled) {
            cancelled = true;

            for (WorkerThread worker : workers) {
                if (worker.interruptOnCancel) {
                    worker.thread.interrupt();
                }
            }
        }
    }

    public volatile boolean cancelled;

    /**
     * Start all {@link WorkerThread}s.
     */
    public final synchronized void startAll() {
        if (!started) {
            started = true;

            for (WorkerThread worker : workers) {
                worker.thread.start();
            }
        }
    }

    final synchronized void register(WorkerThread worker) {
        workers.add(worker);

        // A worker registered after cancellation stays in the list but is never started.
        if (started && !cancelled) {
            worker.thread.start();
        }
    }

    final synchronized void unregister(WorkerThread worker) {
        final boolean removedOk = workers.remove(worker);

        DebugAssert.assertCondition(removedOk);
    }

}
