/*
 * Holds backup settings that are converted to and from JSON through ArchiveUtils. fromJson keeps
 * the source text, so basedOnSameJson can tell whether a stored string has changed since parsing.
 * addFrom merges two configs by OR-ing each flag and keeping only enabled directories.
 * saveDeviceInfo writes the on/off state to prefs only when it changes.
 */
package com.fenlerel.libfilemng;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.promo.AppInitializer;
import app.promo.AnonDataCollector;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fenlerel.android.ui.Debug;

import archive.ArchiveUtils;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields of any visibility are read directly and getters, including is-prefixed ones such as
 * isEmpty, are skipped, so derived methods never appear in the JSON.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE,
        getterVisibility = JsonAutoDetect.Visibility.NONE)
public class BackupConfig {
    public boolean isBackUpOn = false;

    public boolean cameraDirFoundOnce = false;

    public boolean shouldBackUpInRoaming = false;
    public boolean shouldBackUpInMobileData = false;

    public boolean shouldBackUpImages = false;
    public boolean shouldBackUpVideos = false;

    /**
     * Maps a directory path to its enabled flag; it is null until setDirs or addFrom sets it, and
     * getDirs and isEmpty treat null as no directories.
     */
    @Nullable
    public Map<String, Boolean> dirs;

    /**
     * Not serialized; it only records the text this object was parsed from.
     */
    @JsonIgnore
    @Nullable
    public String oldJson;

    @NonNull
    public static BackupConfig fromJson(String json) {
        try {
            // If parsing fails, a default config with every flag false is returned, and its
            // oldJson stays null.
            final BackupConfig backupConfig = (BackupConfig) ArchiveUtils.jsonToObject(new JSONObject(json));
            backupConfig.oldJson = json;
            return backupConfig;
        } catch (JSONException | IOException | ClassNotFoundException e) {
            Debug.checkThrowable(e);
        }
        return new BackupConfig();
    }

    public void addFrom(BackupConfig other) {
        // The merge is a union: a flag that is true in either config stays true, so false |= true
        // gives true.
        isBackUpOn |= other.isBackUpOn;
        cameraDirFoundOnce |= other.cameraDirFoundOnce;
        shouldBackUpInRoaming |= other.shouldBackUpInRoaming;
        shouldBackUpInMobileData |= other.shouldBackUpInMobileData;

        shouldBackUpImages |= other.shouldBackUpImages;
        shouldBackUpVideos |= other.shouldBackUpVideos;

        final Map<String, Boolean> otherDirs = other.dirs;
        if (otherDirs == null)
            return;

        for (Map.Entry<String, Boolean> entry : otherDirs.entrySet()) {
            // Disabled entries in other are skipped and never overwrite this config's own entries,
            // so a directory already enabled here stays enabled.
            if (!entry.getValue())
                continue;

            if (dirs == null)
                dirs = new HashMap<>();
            dirs.put(entry.getKey(), Boolean.TRUE);
        }
    }

    public boolean basedOnSameJson(String json) {
        if (oldJson == null)
            return false;
        return oldJson.equals(json);
    }

    @NonNull
    public Map<String, Boolean> getDirs() {
        // Returns a read-only view; changes go through setDirs.
        if (dirs == null)
            return Collections.emptyMap();
        return Collections.unmodifiableMap(dirs);
    }

    public boolean isDirEnabled(String absolutePath) {
        if (dirs == null)
            return false;
        // absolutePath must be non-empty. A trailing slash is stripped, so "/a/DCIM/" and
        // "/a/DCIM" look up the same key.
        if (absolutePath.charAt(absolutePath.length() - 1) == '/')
            absolutePath = absolutePath.substring(0, absolutePath.length() - 1);
        final Boolean isEnabled = dirs.get(absolutePath);
        return isEnabled != null && isEnabled;
    }

    /**
     * True when no directory is enabled; a map holding only false entries counts as empty.
     */
    public boolean isEmpty() {
        if (dirs == null)
            return true;
        for (Boolean dir : dirs.values()) {
            if (dir)
                return false;
        }
        return true;
    }

    public void saveDeviceInfo() {
        boolean isBackupEnabled = isBackUpOn;

        boolean wasBackupEnabled = AnonDataCollector.anonPrefs.getBoolean("backup", false);

        // Writes the pref and calls refresh only on a change, so repeated saves with the same
        // state do nothing.
        if (isBackupEnabled != wasBackupEnabled) {
            AnonDataCollector.anonPrefs.edit().putBoolean("backup", isBackupEnabled).apply();
            AppInitializer.refresh(false);
        }
    }

    public void setDirs(@NonNull Map<String, Boolean> dirs, boolean containsCameraSelected) {
        // Copies the map, so later changes to the caller's map do not reach this config.
        this.dirs = new HashMap<>(dirs);

        // cameraDirFoundOnce can only turn true here, never back to false.
        if (containsCameraSelected)
            this.cameraDirFoundOnce = true;
    }

    @NonNull
    public String toJson() {
        try {
            return ArchiveUtils.objectToJson(this).toString();
        } catch (IOException | JSONException e) {
            Debug.checkThrowable(e);
        }
        // A serialization failure gives an empty string.
        return "";
    }
}
