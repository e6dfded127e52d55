package app.lib.jalbenex;

import com.fenlerel.jalbenex_converter.JalbenexConverterActivity;

/** Retry of the connectivity dialog: runs the whole start check again. */
public class ConvertRetryRunnable implements Runnable {
    public final JalbenexConverterActivity.ConvertTask task;

    public ConvertRetryRunnable(JalbenexConverterActivity.ConvertTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.run();
    }
}
