package app.chat.util;

import android.net.Uri;

import com.fenlerel.connect.common.files.FileId;
import com.fenlerel.connect.common.files.StreamCreateResponse;

/**
 * Told how a file transfer for a chat (upload or download) goes.
 */
public interface TransferCallback {
    void onFileReady(int id, Uri uri, String fileName);

    void onStreamUpdated(FileId oldFileId, FileId fileId, boolean isFolder, String filePath, StreamCreateResponse createInfo);

    void onProgress(int progress);

    void onError(int transferId, Throwable e);

    void onFinished(boolean wasUpload);

    boolean isCancelled();
}
