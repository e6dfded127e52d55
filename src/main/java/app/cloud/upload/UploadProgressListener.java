package app.cloud.upload;

import com.fenlerel.io.ProgressNotificationInputStream;

/**
 * <p>
 *     Callback used for backpropagating status about the bytes uploaded over the network to the UI.
 * </p>
 */
public class UploadProgressListener implements ProgressNotificationInputStream.ProgressListener {

    public final FileUploadTask task;

    public UploadProgressListener(FileUploadTask task) {
        this.task = task;
    }

    /**
     * Cancelling the task is how the stream learns to stop.
     */
    @Override
    public boolean isCancelled() {
        return task.isCancelled();
    }

    @Override
    public void onProgress(long written) {
        // Wrapped in a one-element array because publishProgress takes a values array.
        FileUploadTask.reportProgress(task, new Long[]{written});
    }
}
