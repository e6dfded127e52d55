package com.fenlerel.libfilemng.cryptography.util;

import android.util.Base64;

import androidx.annotation.Nullable;

import java.nio.charset.StandardCharsets;

/**
 * Names of folders created inside secured (encrypted) locations: on disk such a folder is named
 * "_FileCommanderFolder_" followed by its user-visible name in URL-safe Base64 (UTF-8, no padding,
 * no line breaks), so names that the file system or the encryption layer would mangle survive.
 */
public final class FolderNames {
    public static final String PREFIX = "_FileCommanderFolder_";
    public static final int FLAGS = Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP;

    private FolderNames() {
    }

    public static boolean isEncoded(@Nullable String name) {
        return name != null && name.startsWith(PREFIX);
    }

    /** The on-disk name of a folder shown as name. */
    public static String encodeFolderName(String name) {
        return PREFIX + Base64.encodeToString(name.getBytes(StandardCharsets.UTF_8), FLAGS);
    }

    /** The user-visible name of an encoded folder name; null when name is not one (or is damaged). */
    @Nullable
    public static String decodeFolderName(@Nullable String name) {
        if (!isEncoded(name)) {
            return null;
        }
        try {
            return new String(Base64.decode(name.substring(PREFIX.length()), FLAGS), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
