package app.home.screen;

/**
 * totalBytes of -1 means the size is unknown. Both fields stay at their defaults unless storage
 * info was found.
 */
public class RemoteShortcut extends HomeItem {
    public long usedBytes;
    public long totalBytes = -1;
}
