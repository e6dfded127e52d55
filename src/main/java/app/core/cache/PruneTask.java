package app.core.cache;

import com.fenlerel.cache.DailyPruneService;
import com.fenlerel.cache.FileCache;

import java.io.File;

/**
 * One pass of the daily cache prune over the caches FileCache keeps (its "kesch" folder).
 */
public class PruneTask
{
    private final DailyPruneService service;

    public PruneTask(DailyPruneService service)
    {
        this.service = service;
    }

    /**
     * Runs on the caller's thread (the service's work thread).
     */
    public void execute()
    {
        DailyPruneService.pruneFiles(service, new File(FileCache.getCacheRoot(), "kesch"));
    }
}
