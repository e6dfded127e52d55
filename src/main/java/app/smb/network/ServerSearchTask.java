/*
 * Runs a batch of probe callables on the owning SmbServerLoader's executor and waits for all of
 * them, then clears the loader's loading flag and posts a refresh to the main thread.
 */
package app.smb.network;

import app.ui.AppContext;

import java.util.List;
import java.util.concurrent.RejectedExecutionException;

public class ServerSearchTask implements Runnable {

    public final SmbServerLoader owner;
    public final List tasks;

    public ServerSearchTask(SmbServerLoader owner, List tasks) {
        this.owner = owner;
        this.tasks = tasks;
    }

    @Override
    public void run() {
        try {
            owner.executor.invokeAll(tasks);
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (RejectedExecutionException ex) {
            // thrown once the executor has been shut down
        }
        // This line is reached after interruption or rejection too, so the flag is reset either
        // way.
        owner.loading = false;
        AppContext.mainHandler.post(owner::refresh);
    }
}
