package app.events;

/**
 * Told when a value is set or removed.
 */
public interface ValueListener {
    void onValueChanged(String key, Object value);

    void onValueRemoved(String key, Object value);
}
