package com.fenlerel;

/**
 * The permission requests that are made only once on their own. Each key's _value names its flag
 * in the "PERMISSION_HANDLER_PREFS" preferences: true (or unset) until that request has been made.
 */
public class RequestPermissionPrefsUtils {

    public enum Key {
        OnAppLaunchWriteStorage("on_app_launch_write_storage");

        public final String _value;

        Key(String value) {
            _value = value;
        }
    }
}
