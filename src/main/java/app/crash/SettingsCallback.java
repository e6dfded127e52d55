/*
 * Implemented by a dismiss listener that wants to hear when the Settings button of the
 * no-connection dialog is tapped.
 */
package app.crash;

public interface SettingsCallback {
    public void onSettingsClosed();
}
