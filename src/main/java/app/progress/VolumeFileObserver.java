/*
 * Starts watching its path on construction and turns each qualifying event into a RefreshTask run
 * 500 ms later on the shared timer. Replacing pendingRefresh under the class lock means that in a
 * burst only the last task does the work.
 */
package app.progress;

import android.os.FileObserver;

import java.util.Timer;

public class VolumeFileObserver extends FileObserver {
    public VolumeFileObserver(String path) {
        super(path);
        startWatching();
    }

    @Override
    public void onEvent(int event, String path) {
        try {
            // Events with no path, or with none of the low twelve bits set, are ignored.
            if (path == null || (event & 0xFFF) == 0) {
                return;
            }
            if (StorageLocations.listeners.isEmpty()) {
                return;
            }
            synchronized (StorageLocations.class) {
                if (StorageLocations.refreshTimer == null) {
                    StorageLocations.refreshTimer = new Timer();
                }
                StorageLocations.pendingRefresh = new RefreshTask();
                StorageLocations.refreshTimer.schedule(StorageLocations.pendingRefresh, 500);
            }
        } catch (Throwable t) {
        }
    }
}
