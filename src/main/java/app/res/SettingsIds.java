/*
 * Holds three int constants, valued 2131623945 to 2131623966, for reference elsewhere.
 */
package app.res;

public final class SettingsIds {
    public static final int crop_menu = 2131623945;
    public static final int msoffice_fullscreen_dialog = 2131623958;
    public static final int user_settings_signout = 2131623966;
}
