/*
 * Closes the owner's image disk cache while holding the cache lock, skipping a missing or already
 * closed cache and ignoring IOException. SyncManager.release starts it on a background task.
 */
package app.contacts.ui;

import chat.cache.ImageCache;

import java.io.IOException;

public class CloseCursorTask implements Runnable {

    public final SyncManager owner;

    public CloseCursorTask(SyncManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ImageCache cache = owner.imageCache;

        synchronized (cache.lock) {
            try {
                if (cache.diskCache != null && !cache.diskCache.isClosed()) {
                    cache.diskCache.close();
                }
            } catch (IOException e) {
            }
        }
    }
}
