package app.async;

import android.os.Process;

import androidx.annotation.Nullable;

import com.fenlerel.android.ui.Debug;

public class BackgroundTask extends Thread {
    public BackgroundTask() {

    }

    public BackgroundTask(Runnable target) {
        super(target);
    }

    /**
     * Subclasses override this, because run is final; by default it runs the Runnable given to the
     * constructor.
     */
    public void runBody() {
        super.run();
    }

    @Override
    public final void run() {
        // The body runs at background priority, under a name built from this task's hash code.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        Thread.currentThread().setName("BgThread " + hashCode());
        // Anything thrown by the body is logged and not rethrown. The test flag is reset before
        // logging happens.
        try {
            Debug.setTestFlag(true);
            try {
                runBody();
            } finally {
                Debug.setTestFlag(false);
            }
        } catch (Throwable ex) {
            Debug.logThrowable(ex);
        }
    }

    /********************************************
     * DEBUGGING
     ********************************************/
    @Nullable
    public final Throwable creationTrace = null;
}
