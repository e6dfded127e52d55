package com.fenlerel.util;

import android.os.StatFs;

/**
 * Sizes of the storage volume that holds a path. A path that cannot be read (missing, or on a
 * volume that is not mounted) gives 0.
 */
public final class StorageVolumes
{
    private StorageVolumes()
    {
    }

    /** Total bytes of the volume holding the path. */
    public static long getTotalSpace2(String path)
    {
        try
        {
            return new StatFs(path).getTotalBytes();
        }
        catch (RuntimeException e)
        {
            return 0;
        }
    }

    /** Bytes available to the app on the volume holding the path. */
    public static long getAvailableSpace(String path)
    {
        try
        {
            return new StatFs(path).getAvailableBytes();
        }
        catch (RuntimeException e)
        {
            return 0;
        }
    }
}
