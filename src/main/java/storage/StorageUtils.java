package storage;

import android.os.Environment;
import android.text.TextUtils;

import app.progress.StorageLocations;

import com.fenlerel.util.sdenv.StorageType;

import java.util.Collections;
import java.util.List;

/**
 * Questions about storage paths, answered from the volumes StorageLocations knows.
 */
public final class StorageUtils {
    private StorageUtils() {
    }

    public static boolean isRemovable(String path) {
        return !TextUtils.isEmpty(path) && StorageLocations.isRemovable(path);
    }

    public static StorageType getStorageType(String path) {
        return StorageLocations.getStorageTypeForPath(path);
    }

    public static boolean isPrimaryStoragePath(String path) {
        return StorageLocations.isInternalPath(path);
    }

    /** True when path is the root of a mounted volume (or of the primary storage). */
    public static boolean isStorageRoot(String path) {
        if (TextUtils.isEmpty(path))
            return false;
        path = StorageLocations.stripTrailingSlash(path);
        if (path.equals(StorageLocations.stripTrailingSlash(Environment.getExternalStorageDirectory().getPath())))
            return true;
        for (String root : refreshVolumes()) {
            if (path.equals(StorageLocations.stripTrailingSlash(root)))
                return true;
        }
        return false;
    }

    public static boolean isOnSdCard(String path) {
        if (TextUtils.isEmpty(path) || StorageLocations.isInternalPath(path))
            return false;
        StorageType type = StorageLocations.getStorageTypeForPath(path);
        return type == StorageType.EXTERNAL || type == StorageType.DEFAULT_EXTERNAL;
    }

    /** Rescans the volumes; the paths of the mounted ones, in display order. */
    public static List<String> refreshVolumes() {
        List<String> paths = StorageLocations.queryVolumePaths();
        return paths != null ? paths : Collections.<String>emptyList();
    }

    /** The label of a hidden android.os.storage.DiskInfo, read by reflection; null if none. */
    public static String getDiskDescription(Object disk) {
        if (disk == null)
            return null;
        try {
            return (String) disk.getClass().getMethod("getDescription").invoke(disk);
        } catch (Throwable e) {
            return null;
        }
    }
}
