package app.progress;

/**
 * Event listener for storage changes
 */
public interface StorageListener {
    /**
     * Called with the StorageLocations class lock held, on the refresh Timer thread or on the
     * thread calling forceRefresh.
     */
    void onStorageChanged();
}
