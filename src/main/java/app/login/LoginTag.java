package app.login;

/**
 * Marker interface with no members; T is unused.
 */
public interface LoginTag<T> {
}
