package com.fenlerel.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;

/**
 * Daily cache prune: files cached more than a day ago go, fresh ones and the top two folder levels
 * stay, and at boot every cached file counts as old.
 */
@RunWith(RobolectricTestRunner.class)
public class DailyPruneServiceTest {

    private static File file(File dir, String name, long ageMillis) throws Exception {
        File f = new File(dir, name);
        f.getParentFile().mkdirs();
        f.createNewFile();
        f.setLastModified(System.currentTimeMillis() - ageMillis);
        return f;
    }

    @Test
    public void oldCacheFilesArePruned() throws Exception {
        File caches = new File(FileCache.getCacheRoot(), "kesch");
        long twoDays = 2 * 86400000L;
        File old = file(caches, "thumbs/old.bin", twoDays);
        File fresh = file(caches, "thumbs/fresh.bin", 0);
        File oldInFolder = file(caches, "thumbs/sub/old.bin", twoDays);
        File topLevel = file(caches, "top.bin", twoDays);
        DailyPruneService service = Robolectric.buildService(DailyPruneService.class).create().get();

        service.onHandleWork(new Intent("com.fenlerel.office.dailycacheprune"));
        assertFalse(old.exists());
        assertFalse(oldInFolder.getParentFile().exists());
        assertTrue(fresh.exists());
        assertTrue(topLevel.exists());

        service.onHandleWork(new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertFalse(fresh.exists());
        assertTrue(fresh.getParentFile().exists());
    }

    /**
     * The boot's prune is queued as job work, which the job scheduler runs only on a service that the manifest gives to it;
     * the boot also sets the daily prune (job 301), which, run as the scheduler runs it, queues the prune and is set again.
     */
    @Test
    public void bootQueuesThePruneAndSetsTheDailyPruneJob() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        JobScheduler scheduler = app.getSystemService(JobScheduler.class);
        JobInfo job = scheduler.getPendingJob(901);
        assertEquals(DailyPruneService.class.getName(), job.getService().getClassName());
        assertEquals(android.Manifest.permission.BIND_JOB_SERVICE, app.getPackageManager().getServiceInfo(job.getService(), 0).permission);
        JobInfo daily = scheduler.getPendingJob(301);
        assertTrue(daily.getMinLatencyMillis() <= 86400000L);

        File caches = new File(FileCache.getCacheRoot(), "kesch");
        File old = file(caches, "thumbs/old.bin", 2 * 86400000L);
        File fresh = file(caches, "thumbs/fresh.bin", 0);
        scheduler.cancelAll(); // the scheduler takes a job off its list when it runs it
        JobService jobs = Robolectric.buildService(Class.forName(daily.getService().getClassName()).asSubclass(JobService.class)).create().get();
        jobs.onStartJob(new JobParameters(null, null, 301, null, null, null, 0, false, false, false, null, null, null));
        assertNotNull(scheduler.getPendingJob(901)); // the prune, queued as the service's work
        Robolectric.buildService(DailyPruneService.class).create().get().onHandleWork(new Intent("com.fenlerel.office.dailycacheprune"));
        assertFalse(old.exists());
        assertTrue(fresh.exists());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3)); // the job's time is up
        assertTrue(scheduler.getPendingJob(301).getMinLatencyMillis() > 86400000L - 60000L);
    }

    /**
     * A new cache queues the prune as the service's work, and a prune not started by the daily job sets it; from API 26
     * a plain start of the service, or an alarm's, would never reach the work.
     */
    @Test
    public void aNewCacheQueuesThePruneWhichSetsTheDailyPruneJob() throws Exception {
        JobScheduler scheduler = RuntimeEnvironment.getApplication().getSystemService(JobScheduler.class);
        new app.sendfile.SendFileCacheProvider();
        assertNotNull(scheduler.getPendingJob(901));
        Robolectric.buildService(DailyPruneService.class).create().get().onHandleWork(new Intent());
        assertNotNull(scheduler.getPendingJob(301));
    }
}
