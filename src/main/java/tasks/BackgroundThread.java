package tasks;

import android.os.Process;

/**
 * A thread that runs its runnable at background priority.
 */
public class BackgroundThread extends Thread
{
    public BackgroundThread(Runnable runnable)
    {
        super(runnable);
    }

    @Override
    public void run()
    {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        super.run();
    }
}
