/*
 * Forwards every TransferCallback event to a delegate by posting each call to
 * AppContext.mainHandler, so a worker thread can report progress, results and errors while the
 * delegate always runs on the main thread. Only isCancelled calls the delegate directly on the
 * caller's thread, because it must return a value at once.
 */
package app.chat.util;

import android.net.Uri;

import app.ui.AppContext;

import com.fenlerel.connect.common.files.FileId;
import com.fenlerel.connect.common.files.StreamCreateResponse;

public final class MainThreadStreamListener implements TransferCallback {

    public final TransferCallback delegate;

    public MainThreadStreamListener(TransferCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onFinished(boolean wasUpload) {
        // The delegate runs later, after the main thread finishes its current work, with the
        // arguments captured at call time.
        AppContext.mainHandler.post(
            () -> delegate.onFinished(wasUpload));
    }

    @Override
    public boolean isCancelled() {
        return delegate.isCancelled();
    }

    @Override
    public void onFileReady(int id, Uri uri, String fileName) {
        AppContext.mainHandler.post(
            () -> delegate.onFileReady(id, uri, fileName));
    }

    @Override
    public void onStreamUpdated(FileId oldFileId, FileId fileId, boolean isFolder, String filePath, StreamCreateResponse createInfo) {
        AppContext.mainHandler.post(() -> delegate.onStreamUpdated(
            oldFileId, fileId, isFolder, filePath, createInfo));
    }

    @Override
    public void onProgress(int progress) {
        AppContext.mainHandler.post(
            () -> delegate.onProgress(progress));
    }

    @Override
    public void onError(int transferId, Throwable e) {
        AppContext.mainHandler.post(
            () -> delegate.onError(transferId, e));
    }

}
