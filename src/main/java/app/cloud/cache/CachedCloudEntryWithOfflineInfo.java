/*
 * Holds a cached cloud entry together with its offline record, whose fields Room reads as columns
 * of the same row.
 */
package app.cloud.cache;

import androidx.room.Embedded;

public class CachedCloudEntryWithOfflineInfo extends CachedCloudEntry {
    @Embedded
    public OfflineInfo offlineInfo;
}
