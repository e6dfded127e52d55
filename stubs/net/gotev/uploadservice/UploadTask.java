// Stand-in for the gotev upload service's task base (not served): what UploadService hands a task before it runs it.
package net.gotev.uploadservice;

import android.content.Intent;

import java.io.IOException;

public abstract class UploadTask {
    public UploadService service;
    public UploadTaskParameters params;
    public volatile boolean cancelled;

    /** Takes the service and the intent's "taskParameters" before the task runs. */
    public void onPrepare(UploadService service, Intent intent) throws IOException {
        this.service = service;
        params = (UploadTaskParameters) intent.getSerializableExtra("taskParameters");
        if (params == null) {
            throw new IOException("no task parameters");
        }
        if (params.notificationConfig == null) {
            params.notificationConfig = params.X;
        }
    }

    /** Does the upload; an exception ends it as failed. */
    public abstract void run() throws Exception;

    public void onSuccess() {
    }

    public void onError(Exception ex) {
    }
}
