package app.contacts.functional;

/**
 * Combines an existing value with an incoming one into the value to keep.
 */
public interface ConflictResolver<T> {
    public T merge(T oldValue, T newValue);
}
