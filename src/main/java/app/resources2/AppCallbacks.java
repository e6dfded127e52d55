package app.resources2;

/**
 * Hooks the application hands to its host; AppContext.appCallbacks holds one when set.
 */
public interface AppCallbacks {
}
