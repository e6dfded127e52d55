package com.fenlerel.registration2.types;

import androidx.annotation.Nullable;

/**
 * Licence levels, lowest first: callers compare them with compareTo and switch on the ordinal
 * (free 0, pro 1, premium 2), which is also the int level code the licence state stores.
 */
public enum LicenseLevel {
    free,
    pro,
    premium;

    /**
     * The level with the given name, in any case; null for null or an unknown name.
     */
    @Nullable
    public static LicenseLevel fromString(@Nullable String name) {
        if (name == null)
            return null;
        for (LicenseLevel level : values()) {
            if (level.name().equalsIgnoreCase(name.trim()))
                return level;
        }
        return null;
    }

    /**
     * The level for an int level code; codes out of range give free.
     */
    public static LicenseLevel fromValue(int value) {
        LicenseLevel[] levels = values();
        return value >= 0 && value < levels.length ? levels[value] : free;
    }
}
