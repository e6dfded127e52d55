package app.contacts.functional;

/**
 * Combines an existing value with an incoming one into the value to keep.
 */
public interface ConflictResolver<T> {
    /**
     * @return null when the cached value needs no update, else the value to write
     */
    T diff(T cached, T incoming);

    default T resolve(T oldValue, T newValue) {
        return diff(oldValue, newValue);
    }

    public default T merge(T oldValue, T newValue) {
        return diff(oldValue, newValue);
    }
}
