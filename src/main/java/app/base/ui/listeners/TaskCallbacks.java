/*
 * Static helpers named for finishing or cancelling a task listener; both bodies are empty, so a
 * call leaves the listener untouched.
 */
package app.base.ui.listeners;

import app.fileitems.FileEntry;

public final class TaskCallbacks {

    public static void notifyFinished(StorageListener.TaskListener callback, FileEntry fileEntry) {
        // no-op
    }

    public static void notifyCancelled(StorageListener.TaskListener callback) {
        // no-op
    }
}
