package app.progress;

import android.os.storage.StorageVolume;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.serial.util.StringUtils;

import com.fenlerel.android.ui.Debug;

/**
 * Wrapper for storage volumes with an absolute path in their URL
 */
public class StorageVolumeInfo {
    @Nullable
    public final StorageVolume volume;
    @NonNull
    public final String path;
    @NonNull
    public final String label;
    public final boolean removable;
    public final boolean usb;

    /**
     * Constructor
     * @param volume The instance this is wrapping, if this is an OS container,otherwise null
     * @param label Human readable label
     * @param path Absolute path
     * @param removable Whether this volume is removable or not
     * @param isUsb true if this is an USB volume
     */
    public StorageVolumeInfo(@Nullable StorageVolume volume,
                             @NonNull String label,
                             @NonNull String path, boolean removable, boolean isUsb) {
        this.volume = volume;
        // One trailing slash is dropped so path matches map keys and lookups on stripped paths.
        this.path = path.endsWith("/") ? StringUtils.substringExtended(path, -1, 0) : path;
        this.label = label;
        this.removable = removable;
        this.usb = isUsb;
        // Must come after path is set, since internal is derived from the normalised path.
        this.internal = StorageLocations.isInternalPath(this.path);
    }

    public final boolean internal;

    /**
     * False with no OS volume or on any error. A null UUID is expected for internal storage and
     * reported for any other volume.
     */
    public boolean matchesUuid(@NonNull String uuid) {
        if (volume == null) {
            return false;
        }

        try {
            String volumeUuid = StorageLocations.getVolumeUuid(volume);
            if (volumeUuid == null) {
                if (!internal) {
                    Debug.softAssertFailedWith(uuid + " █ " + this);
                }
                return false;
            }
            return volumeUuid.equals(uuid);
        } catch (Throwable t) {
            Debug.logThrowableWith(t, uuid + " █ " + this);
            return false;
        }
    }

    @Override
    public String toString() {
        // Fields are joined with " █ ", the separator this package uses in its log messages.
        return StringUtils.newBuilderFrom("")
            .append(label).append(" █ ")
            .append(path).append(" █ ")
            .append(removable) .append(" █ ")
            .append(usb).append(" █ ")
            .append(volume).toString();
    }
}
