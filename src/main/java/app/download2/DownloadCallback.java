package app.download2;

/**
 * DownloadTask's target: hears the progress in permille and how the load ended.
 */
public interface DownloadCallback {
    void onProgress(int per);

    void onFinished();

    /** The load failed or was cancelled. */
    void onFailed();
}
