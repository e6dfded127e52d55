package app.connect.api.listeners;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The config listeners registered now; unregistering one that is not there (or null) does nothing.
 */
public class ConfigListeners {
    public static final CopyOnWriteArrayList<ConfigListener> listeners = new CopyOnWriteArrayList<>();

    public static void register(ConfigListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void unregister(ConfigListener listener) {
        listeners.remove(listener);
    }
}
