package com.fenlerel.tagmanager;

import androidx.annotation.Nullable;

import app.tagmanager.RemoteConfig;

/**
 * String lookups in the remote configuration (RemoteConfig), and the parsing helpers their
 * callers use. A key that is not set gives an empty string.
 */
public final class TagManagerUtils {

    static final long WAIT_MS = 3000;

    private TagManagerUtils() {
    }

    public static String getString(String key) {
        return RemoteConfig.getRawString(key);
    }

    /** Waits up to three seconds for the configuration to load, then looks the key up. */
    public static String getStringThreadBlocking(String key) {
        long end = System.currentTimeMillis() + WAIT_MS;
        while (!RemoteConfig.initialized && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        return getString(key);
    }

    /** The value, or the default when it is null or empty. */
    public static String getStringOrDefault(@Nullable String value, @Nullable String defaultValue) {
        return value == null || value.isEmpty() ? defaultValue : value;
    }

    public static boolean parseBoolean(String value, boolean defaultValue) {
        return RemoteConfig.parseBoolean(value, defaultValue);
    }

    public static void updateDataLayerVariable(String key, Object value) {
        RemoteConfig.pushStringTag(key, String.valueOf(value));
    }
}
