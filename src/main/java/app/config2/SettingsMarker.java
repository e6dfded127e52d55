package app.config2;

/**
 * Marker type of the provider held in {@link AdSettings2#settingsProvider}.
 */
public interface SettingsMarker {
}
