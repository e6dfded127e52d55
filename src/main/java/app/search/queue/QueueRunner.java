/*
 * Runs queued Startable items one at a time and posts the final task once the queue is empty.
 */
package app.search.queue;

import app.promo.Startable;
import app.util.AppUtils;

import com.fenlerel.libfilemng.search.EnumerateFilesService;

import java.util.Queue;

public final class QueueRunner implements Runnable {
    public final Queue queue;
    public final Runnable task;

    public QueueRunner(Queue queue, Runnable task) {
        this.queue = queue;
        this.task = task;
    }

    @Override
    public void run() {
        // Each run polls one item and starts it, passing a continuation built from the same queue
        // and task, and the task itself as the second argument.
        if (queue.isEmpty()) {
            AppUtils.post(task);
        } else {
            Startable startable = (Startable) queue.poll();
            String logMessage = "execute:" + startable;
            startable.start(EnumerateFilesService.wrapWithQueue(queue, task), task);
        }
    }
}
