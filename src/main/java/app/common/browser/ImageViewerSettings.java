package app.common.browser;

/**
 * Whether images open in the app's own viewer (the default) or in another app.
 */
public class ImageViewerSettings {
    private static final DefaultAppSwitch SWITCH = new DefaultAppSwitch("internal_image_viewer");

    /** Reads the setting, so later checks on the main thread don't touch the disk. */
    public static void load() {
        SWITCH.load();
    }

    public static boolean isEnabled() {
        return SWITCH.isEnabled();
    }

    public static void setEnabled(boolean value) {
        SWITCH.setEnabled(value);
    }

    /** True while the app's viewer is the default for images. */
    public static boolean isDefault() {
        return isEnabled();
    }
}
