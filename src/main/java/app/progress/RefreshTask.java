package app.progress;

import java.util.List;
import java.util.TimerTask;

/**
 * Runs on the refresh Timer or from forceRefresh. Only the task held in pendingRefresh does any
 * work.
 */
public class RefreshTask extends TimerTask {
    @Override
    public void run() {
        synchronized (StorageLocations.class) {
            // If we are already replaced, don't do anything
            if (this != StorageLocations.pendingRefresh) {
                return;
            }
        }
        List<String> paths = StorageLocations.queryVolumePaths();
        // The first query or any difference in the paths counts as a change.
        if (StorageLocations.cachedPaths == null || !paths.equals(StorageLocations.cachedPaths)) {
            // Something has changed
            StorageLocations.stopWatchers();
            StorageLocations.startWatching(paths);
            StorageLocations.cachedPaths = paths;
            synchronized (StorageLocations.class) {
                for (StorageListener l : StorageLocations.listeners) {
                    l.onStorageChanged();
                }
            }
        }
        synchronized (StorageLocations.class) {
            // Under locks now, check us and clear
            if (this == StorageLocations.pendingRefresh) {
                if (StorageLocations.refreshTimer != null) {
                    StorageLocations.refreshTimer.cancel();
                    StorageLocations.refreshTimer = null;
                }
                StorageLocations.pendingRefresh = null;
            }
        }
    }
}
