package app.tagmanager;

import android.os.Handler;
import android.os.Looper;

/**
 * Short entry points to the remote configuration held by RemoteConfig.
 */
public final class GtmManager {

    static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private GtmManager() {
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return RemoteConfig.getBooleanOrDefault(key, defaultValue);
    }

    /** Runs the task on the main thread once the configuration is loaded. */
    public static void runWhenReady(Runnable task) {
        synchronized (RemoteConfig.pendingTasks) {
            if (!RemoteConfig.initialized) {
                RemoteConfig.pendingTasks.add(task);
                return;
            }
        }
        mainHandler.post(task);
    }

    public static void refreshIfNeeded(boolean mustRefresh) {
        RemoteConfig.refreshIfNeeded(mustRefresh);
    }
}
