package app.connect.api.listeners;

/**
 * The store that holds the connect config values handed to ConfigListener checks.
 */
public interface ConfigStore {
}
