package app.resources2;

import com.fenlerel.libfilemng.copypaste.PrivoViaManager;

/**
 * A screen that runs file operations through its PrivoViaManager.
 */
public interface TaskHost {
    PrivoViaManager getTaskManager();
}
