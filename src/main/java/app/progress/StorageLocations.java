package app.progress;

import android.annotation.TargetApi;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.config2.AdSettings2;
import app.inapp.googleplay.IntentUtils;
import app.resources.strings2.StringResourceIds;
import app.serial.util.StringUtils;
import app.ui.AppContext;

import com.fenlerel.android.ui.Debug;
import com.fenlerel.util.sdenv.StorageType;
import com.fenlerel.util.sdenv.VolInfoNotFound;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;

public class StorageLocations {

    /**
     * Mount roots that are always watched
     */
    public static final String[] mountPrefixes = { "/mnt/", "/Removable/", "/storage/" };
    /**
     * The newest scheduled refresh. Older tasks compare themselves with it and quit. Guarded by
     * the class lock.
     */
    public static RefreshTask pendingRefresh;
    /**
     * Created on the first file event and cancelled once the current refresh finishes.
     */
    public static Timer refreshTimer;
    /**
     * Null while nothing is watched. startWatching replaces the list without stopping the old
     * observers, so callers stop them first.
     */
    public static List<VolumeFileObserver> watchers = null;
    public static List<StorageListener> listeners = new ArrayList<>();
    /**
     * Null makes the next RefreshTask treat the volume list as changed.
     */
    public static List<String> cachedPaths;
    /**
     * Final instance of the current external storage description
     */
    public static final File externalStorageDir = Environment.getExternalStorageDirectory();
    /**
     * Map of all volumes.
     * Access only while {@code synchronized(StorageLocations.class)}
     */
    public static Map<String, StorageVolumeInfo> volumesByPath = Collections.emptyMap();
    /**
     * Cached total in bytes for the internal storage, -1 if unresolved, -2 on error
     * Access only while {@code synchronized(StorageLocations.class)}
     */
    public static long cachedTotalBytes = -1;

    /**
     * Restarts watching with a freshly queried path list.
     */
    public static synchronized void addListener(StorageListener l) {
        if (watchers != null) {
            stopWatchers();
        }
        listeners.add(l);
        startWatching(cachedPaths = queryVolumePaths());
    }

    public static synchronized void removeListener(StorageListener l) {
        listeners.remove(l);
        // Watching stops when the last listener is removed.
        if (listeners.isEmpty()) {
            stopWatchers();
            cachedPaths = null;
        }
    }

    public static synchronized void stopWatchers() {
        if (watchers == null) {
            return;
        }
        for (VolumeFileObserver watcher : watchers) {
            watcher.stopWatching();
        }
        watchers = null;
    }

    /**
     * Returns null when there is no StorageManager. Otherwise rebuilds volumesByPath from scratch
     * and returns the paths in display order.
     */
    public synchronized static List<String> queryVolumePaths() {
        StorageManager mgr = (StorageManager) AppContext.get().getSystemService(Context.STORAGE_SERVICE);
        if (mgr == null)
            return null;

        List<String> paths = new ArrayList<>();
        Map<String, StorageVolumeInfo> volumeInfoMap = new HashMap<>();

        // getStorageVolumes is public from API 24. Below that, the hidden getVolumeList is called
        // by reflection.
        List<StorageVolume> storageVolumes = android.os.Build.VERSION.SDK_INT >= 24 ? mgr.getStorageVolumes() : getVolumeList(mgr);
        // Fills the cached total size before any caller reads it.
        getTotalBytes2();

        for (StorageVolume sv : storageVolumes) {
            if (sv == null)
                continue;

            final String path = getVolumePath(sv);
            if (path == null)
                continue;

            String description = getVolumeDescription(sv);
            // Only "mounted" and "mounted_ro" count. An unreadable state leaves the volume
            // unmounted, so it is skipped.
            boolean mounted = false;

            if (Build.VERSION.SDK_INT >= 24) {
                String state = sv.getState();
                mounted = state.equals("mounted") || state.equals("mounted_ro");
            } else {
                try {
                    // API 23 and below have the existing API
                    String state = (String) mgr.getClass().getMethod("getVolumeState", String.class).invoke(mgr, path);
                    mounted = state.equals("mounted") || state.equals("mounted_ro");
                } catch (Throwable ignored) {
                }
            }

            boolean isUsb;
            try {
                isUsb = IntentUtils.isUsbVolume(sv, mgr);
            } catch (VolInfoNotFound e) {
                // Volumes whose info cannot be found are left out entirely.
                continue;
            }

            if (TextUtils.isEmpty(description) && mounted) {
                // that is, if we can get volumes info for a path
                // it means we have a volume:
                description = getVolumeLabel(path);
            }

            // Only mounted volumes that have a description are kept.
            if (description != null && mounted) {
                // Stays removable if the hidden isRemovable cannot be called.
                boolean removable = true;

                try {
                    removable = (Boolean) sv.getClass().getMethod("isRemovable").invoke(sv);
                } catch (Throwable t) {
                }

                StorageVolumeInfo info = new StorageVolumeInfo(sv, description, path, removable, isUsb);
                paths.add(path);
                volumeInfoMap.put(path, info);
            }
        }

        // AdSettings2 must be initialised before volumes are queried.
        if (AdSettings2.settingsProvider == null) {
            throw new NullPointerException();
        }
        // Receives both collections, so it may add entries to either one.
        IntentUtils.collectUsbVolumes(mgr, volumeInfoMap, paths);

        //noinspection ConstantConditions
        Collections.sort(paths, (o1, o2) -> {
            // Paths with info come first, then internal before others, then non-USB before USB.
            // Collections.sort is stable, so ties keep their query order.
            StorageVolumeInfo i1 = volumeInfoMap.get(o1);
            StorageVolumeInfo i2 = volumeInfoMap.get(o2);
            if (i1 == null && i2 == null)
                return 0;
            if (i1 != null && i2 == null)
                return -1;
            if (i1 == null && i2 != null)
                return 1;
            // Known from here, but, FindBugs...
            if (i1 != null && i2 != null) {
                if (i1.internal && !i2.internal) {
                    return -1;
                }
                if (!i1.internal && i2.internal) {
                    return 1;
                }
                // They have the same internal value, rank to USB vs non-USB
                if (!i1.usb && i2.usb) {
                    return -1;
                }
                if (i1.usb && !i2.usb) {
                    return 1;
                }
            }
            return 0;
        });
        // The map is swapped in whole under the class lock, so readers never see a half-built one.
        volumesByPath = volumeInfoMap;
        return paths;
    }

    /**
     * Returns a volume, if any. Only returns volumes which have an absolute path in their URL.
     * @param path A path to find the volume for
     * @param startsWith False to return the exact path match, true to use startsWith
     * @return The volume or null
     */
    @Nullable
    public synchronized static StorageVolumeInfo findVolume(@NonNull String path, boolean startsWith) {
        // An exact match needs the path without a trailing slash, since stored keys have none.
        if (!startsWith) {
            return volumesByPath.get(path);
        }

        // Map order is unspecified, so when volume paths are nested, any match may be returned.
        // Keys match as raw prefixes: "/storage/ab" also matches "/storage/abc/x".
        for (Map.Entry<String, StorageVolumeInfo> pathStorageVolumeInfoEntry : volumesByPath.entrySet()) {
            if (path.startsWith(pathStorageVolumeInfoEntry.getKey())) {
                return pathStorageVolumeInfoEntry.getValue();
            }
        }
        return null;
    }

    /**
     * Locate the first matching volume for this UUID. Only works if we can properly query the UUID
     * on the target API level and is not guaranteed to find anything for a specific UUID. Use
     * carefully -- usually this should only be used when we previously know a UUID to be valid.
     */
    @Nullable
    @TargetApi(Build.VERSION_CODES.N)
    public synchronized static String getDescriptionForUuid(@NonNull String uuid) {
        // getUuid needs API 24.
        if (android.os.Build.VERSION.SDK_INT < 24) {
            return null;
        }

        for (Map.Entry<String, StorageVolumeInfo> pathStorageVolumeInfoEntry : volumesByPath.entrySet()) {
            StorageVolumeInfo info = pathStorageVolumeInfoEntry.getValue();
            if (info.volume != null && uuid.equals(info.volume.getUuid())) {
                return info.label;
            }
        }
        return null;
    }

    /**
     * @param path a path info to query for
     * @return the matching type
     */
    public static StorageType getStorageTypeForPath(@NonNull String path) {
        path = stripTrailingSlash(path);
        StorageVolumeInfo volume = findVolume(path, false);

        // A path with no known volume is internal only if isInternalPath says so. Otherwise it is
        // external.
        if (volume == null) {
            if (isInternalPath(path)) {
                return StorageType.INTERNAL;
            }
            // If we are otherwise not a known internal location, we have to assume we are external
            return StorageType.EXTERNAL;
        }

        return getStorageType(volume);
    }

    public static StorageType getStorageType(@NonNull StorageVolumeInfo volume) {
        // The checks run in this order. So a non-removable USB volume counts as INTERNAL.
        // DEFAULT_EXTERNAL applies only to a removable non-USB volume at the primary external
        // directory.
        if (!volume.removable) {
            return StorageType.INTERNAL;
        }

        if (volume.usb) {
            return StorageType.USB;
        }

        // See StorageType.DEFAULT_EXTERNAL
        if (volume.path.equals(Environment.getExternalStorageDirectory().getAbsolutePath())){
            return StorageType.DEFAULT_EXTERNAL;
        }

        return StorageType.EXTERNAL;
    }

    public static StorageType getStorageTypeForUuid(@NonNull String uuid) {
        StorageVolumeInfo ourVolume = null;

        // Only the lookup holds the lock, and the type is computed outside it. No match gives
        // EXTERNAL.
        synchronized (StorageLocations.class) {
            for (Map.Entry<String, StorageVolumeInfo> storageVolumeInfoEntry : volumesByPath.entrySet()) {
                if (Build.VERSION.SDK_INT >= 24) {
                    StorageVolumeInfo value = storageVolumeInfoEntry.getValue();
                    if (uuid.equals(value.volume.getUuid())) {
                        ourVolume = value;
                        break;
                    }
                } else {
                    // Without the UUID API, accept a volume whose path contains the UUID.
                    if (storageVolumeInfoEntry.getValue().path.contains(uuid)) {
                        ourVolume = storageVolumeInfoEntry.getValue();
                        break;
                    }
                }
            }
        }
        return ourVolume != null ? getStorageType(ourVolume) : StorageType.EXTERNAL;
    }

    public synchronized static String getVolumeLabel(String path) {
        // Internal paths always get the localised internal storage label, even when a volume is
        // known.
        if (isInternalPath(path)) {
            return AppContext.get().getString(StringResourceIds.internal_storage);
        }

        StorageVolumeInfo volume = findVolume(path, false);
        if (volume != null) {
            // If we have volume info, use that.
            return volume.label;
        }

        // Otherwise deduce something passingly sane from the path
        String fileName = path.substring(path.lastIndexOf('/') + 1).replace('_', ' ').trim();
        // Fallback built from the last segment: underscores become spaces and the first letter is
        // uppercased. For example, "/mnt/sdcard_ext" gives "Sdcard ext".
        return fileName.substring(0, 1).toUpperCase(Locale.ENGLISH) + fileName.substring(1);
    }

    /**
     * Total bytes of the internal storage, cached; -1 below API 26, -2 on error.
     */
    public synchronized static long getTotalBytes2() {
        // StorageStatsManager needs API 26. This -1 is not cached.
        if (Build.VERSION.SDK_INT < 26) {
            return -1;
        }

        // -1 means unresolved. An error (-2) is cached, so it is not retried.
        if (cachedTotalBytes != -1) {
            return cachedTotalBytes;
        }

        try {
            cachedTotalBytes = AppContext.get().getSystemService(StorageStatsManager.class).getTotalBytes(StorageManager.UUID_DEFAULT);
        } catch (IOException e) {
            Debug.checkThrowable(e);
            cachedTotalBytes = -2;
        }
        return cachedTotalBytes;
    }

    public synchronized static String getPathForId(String id) {
        // Our id is either the UUID or the path
        if ("primary".equals(id)) {
            for (Map.Entry<String, StorageVolumeInfo> storageVolumeInfoEntry : volumesByPath.entrySet()) {
                if (storageVolumeInfoEntry.getValue().internal) {
                    return storageVolumeInfoEntry.getValue().path;
                }
            }
            Debug.failAssertWith("primary-id " + volumesByPath);
            return null;
        }

        for (Map.Entry<String, StorageVolumeInfo> storageVolumeInfoEntry : volumesByPath.entrySet()) {
            if (storageVolumeInfoEntry.getValue().matchesUuid(id)) {
                return storageVolumeInfoEntry.getValue().path;
            }

            // If we don't have a real UUID, verify the name.
            // That is something like /storage/USB_DISK_9876234 should match /storage/USB_DISK_9876234
            if (storageVolumeInfoEntry.getKey().contains(id)) {
                // A volume that matches by name but not by UUID is reported before its path is
                // returned.
                if (storageVolumeInfoEntry.getValue().volume != null) {
                    Debug.softAssertFailedWith(id + storageVolumeInfoEntry.getValue());
                }
                return storageVolumeInfoEntry.getValue().path;
            }
        }
        // Unknown ids are reported and give null.
        String msg = id + " █ " + volumesByPath;
        Debug.failAssertWith(msg);
        return null;
    }

    public static ProgressSpan getSpaceInfo(String path) {
        StatFs statfs = null;
        File file = null;

        // If StatFs rejects the path, File sizes are used instead. These are 0 when the path names
        // no partition.
        try {
            statfs = new StatFs(path);
        } catch (Exception ex) {
            ex.printStackTrace();
            file = new File(path);
        }

        final long free =
            statfs == null ? file.getFreeSpace() : statfs.getAvailableBytes();
        final long capacity =
            statfs == null ? file.getTotalSpace() : statfs.getTotalBytes();

        // The cached total applies only to internal paths. Others get -1.
        final long cachedTotalBytes =
            isInternalPath(path)
                ? getTotalBytes2() : -1;
        return new ProgressSpan(free, capacity, path, cachedTotalBytes);
    }

    /**
     * Looked up once by reflection and then reused.
     */
    public static Method getPathMethod = null;
    /**
     * Returns the volume's storage location, or null on error.
     * @return The storage location, or null
     */
    @TargetApi(Build.VERSION_CODES.R)
    @Nullable
    public static String getVolumePath(StorageVolume storageVolume) {
        // From API 30, getDirectory is public. A null directory gives a null path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            File file = storageVolume.getDirectory();
            return file == null ? null : file.toString();
        }

        String path = null;

        try {
            if (getPathMethod == null) {
                getPathMethod = StorageVolume.class.getMethod("getPath");
            }

            path = (String) getPathMethod.invoke(storageVolume);
        } catch (Throwable t) {
            Debug.checkThrowable(t);
        }

        return path;
    }

    @TargetApi(Build.VERSION_CODES.N)
    @Nullable
    public static String getVolumeUuid(StorageVolume storageVolume) {
        return storageVolume.getUuid();
    }

    /**
     * Tries, in order, a description resource id, getDescription() and getDescription(Context),
     * all called by reflection. A value starting with "@" is resolved as an android resource name
     * and kept as is if not found. May return null.
     */
    public static String getVolumeDescription(Object storageVolume) {
        String description = null;

        try {
            int id = (int) storageVolume.getClass().getMethod("getDescriptionId").invoke(storageVolume);
            description = AppContext.get().getString(id);
        } catch (Throwable ignored) {
            // catch everything, multiple exception options
        }

        if (description == null || description.length() == 0) {
            try {
                description = (String) storageVolume.getClass().getMethod("getDescription").invoke(storageVolume);
            } catch (Throwable e) {
                // catch everything, multiple exception options
            }
            if (description == null || description.length() == 0) {
                try {
                    description = (String) storageVolume.getClass().getMethod("getDescription", Context.class).invoke(storageVolume, AppContext.get());
                } catch (Throwable e) {
                    // catch everything, multiple exception options
                }
            }
            // A null description throws here. The exception is caught and the description stays
            // null.
            try {
                if (description.startsWith("@")) {
                    int id = AppContext.get().getResources().getIdentifier(description.substring(1), null, "android");
                    if (id != 0) {
                        description = AppContext.get().getString(id);
                    }
                }
            } catch (Throwable ignored) {
                // catch everything, multiple exception options
            }
        }

        return description;
    }

    public static Method getVolumeListMethod;

    /**
     * Never null: gives an empty list if reflection fails. The list from Arrays.asList is
     * fixed-size.
     */
    @NonNull
    public static List<StorageVolume> getVolumeList(StorageManager mgr) {
        StorageVolume[] volumes = null;
        try {
            if (getVolumeListMethod == null) {
                getVolumeListMethod = StorageManager.class.getMethod("getVolumeList");
            }
            volumes = (StorageVolume[]) getVolumeListMethod.invoke(mgr);
        } catch (Throwable e) {
            Debug.checkThrowable(e);
        }

        return Arrays.asList(volumes != null ? volumes : new StorageVolume[0]);
    }

    /**
     * True unless the path is a known volume that is not removable
     */
    public synchronized static boolean isRemovable(String path) {
        // Unknown paths count as removable. The match is exact, so a path with a trailing slash is
        // not found.
        StorageVolumeInfo volume = findVolume(path, false);
        if (volume == null) {
            return true;
        }
        return volume.removable;
    }

    /**
     * Like {@link #isRemovable(String)} but startsWith
     */
    public synchronized static boolean isRemovableLenient(String path) {
        StorageVolumeInfo volume = findVolume(path, true);
        if (volume == null) {
            return true;
        }
        return volume.removable;
    }


    /**
     * Watches the fixed mount roots and each volume path. Each observer starts when it is
     * constructed. The old list must already be stopped.
     */
    public synchronized static void startWatching(List<String> paths) {
        watchers = new ArrayList<>();
        for (String path : mountPrefixes) {
            watchers.add(new VolumeFileObserver(path));
        }
        for (String path : paths) {
            watchers.add(new VolumeFileObserver(path));
        }
    }

    /**
     * True for anything under /storage/emulated, or at or below the primary external directory.
     * Null or empty gives false.
     */
    public static boolean isInternalPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }

        if (path.startsWith("/storage/emulated")) {
            return true;
        }

        String external = externalStorageDir.getPath();
        if (path.startsWith(external)) {
            if (path.length() == external.length()) {
                return true;
            }

            // Requires a separator after the prefix, so "/storage/sdcard0" does not match
            // "/storage/sdcard01".
            if (path.charAt(external.length()) == '/') {
                return true;
            }
        }

        return false;
    }

    public synchronized static boolean isKnownVolume(String path) {
        // An empty path fails the debug check and returns false.
        if (!Debug.check(!TextUtils.isEmpty(path))) {
            return false;
        } else {
            return findVolume(stripTrailingSlash(path), false) != null;
        }
    }

    /**
     * path must be non-empty. Removes at most one trailing slash.
     */
    public static String stripTrailingSlash(@NonNull String path) {
        int end = path.length() - 1;
        if (path.charAt(end) == '/') {
            return StringUtils.substringExtended(path, -1, 0);
        }
        return path;
    }

    /**
     * Re-queries the volumes right away.
     */
    public synchronized static void forceRefresh() {
        // Becoming pendingRefresh makes any earlier scheduled task quit. This one runs at once on
        // the calling thread with the class lock held.
        pendingRefresh = new RefreshTask();
        pendingRefresh.run();
    }

    /* The same queries under the names other callers use. */

    public static List<String> getPaths() {
        return queryVolumePaths();
    }

    public static List<String> getDataPaths() {
        return queryVolumePaths();
    }

    /** A removable volume: an SD card or a USB drive. */
    public static boolean isSdCard(String path) {
        return isRemovable(path);
    }

    public static boolean isSdCardPath(String path) {
        return isRemovable(path);
    }

    /** A path on a known volume (the volume's folder or one inside it). */
    public static boolean isPathAvailable(String path) {
        return findVolume(path, true) != null;
    }

    public static void refresh() {
        forceRefresh();
    }
}
