package com.fenlerel.dorleria.cache;

import androidx.room.Embedded;

import app.cloud.cache.CachedCloudEntry;
import app.cloud.cache.AvailableOfflineEntity;

// to allow to join with cache table in queries and use it as a CachedCloudEntry
public class ExtendedCachedCloudEntry extends CachedCloudEntry
{
    /**
     * Offline columns from the left join; null when the file has no offline row.
     */
    @Embedded
    public AvailableOfflineEntity availableOfflineEntry;
}
