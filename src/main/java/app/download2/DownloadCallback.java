package app.download2;

/**
 * Marker bound for DownloadTask's target. It declares nothing, so tasks cast the target to report.
 */
public interface DownloadCallback {
}
