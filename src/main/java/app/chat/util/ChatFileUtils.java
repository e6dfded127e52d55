package app.chat.util;

import android.net.Uri;

import androidx.annotation.AnyThread;
import androidx.annotation.WorkerThread;

public final class ChatFileUtils {

    @Deprecated
    @AnyThread
    public static boolean isEnabled(TransferCallback callback) {
        // file transfers in chat are always reported as disabled
        return false;
    }

    /**
     * No method of tmpCallback is ever called, so a caller waiting for onFinished or onError is
     * never notified.
     */
    @WorkerThread
    public static void sendFile(TransferCallback tmpCallback,
                                int transferId,
                                Uri sourceUri,
                                String fileName) {
        // intentionally does nothing
    }

}
