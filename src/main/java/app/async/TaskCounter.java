package app.async;

import app.ui.AppContext;

import java.util.ArrayList;
import java.util.List;

/**
 * Counts releases and hands the waiting runnables over to the main thread.
 */
public class TaskCounter {
    public synchronized void release() {
        count++;
        notifyAll();

        if (pending.isEmpty()) { return; }

        // Pending runnables are copied and cleared while the lock is held, then posted to the main
        // handler, so each one is posted once.
        ArrayList<Runnable> waits = new ArrayList<>(pending);
        pending.clear();

        for (Runnable each_: waits) {
            AppContext.mainHandler.post(each_);
        }
    }

    public int count;
    public List<Runnable> pending = new ArrayList<>();
}
