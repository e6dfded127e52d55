package app.common.browser;

/**
 * Whether audio and video files open in the app's own players (the default) or in another app:
 * the "open media files with" switch of the file browser settings.
 */
public class MediaFcSettings {
    private static final DefaultAppSwitch SWITCH = new DefaultAppSwitch("internal_media_players");

    public static boolean isEnabled() {
        return SWITCH.isEnabled();
    }

    public static void setEnabled(boolean value) {
        SWITCH.setEnabled(value);
    }

    /** True while the app's players are the default for media files. */
    public static boolean isDefault() {
        return isEnabled();
    }
}
