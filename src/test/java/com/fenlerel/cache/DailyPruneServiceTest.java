package com.fenlerel.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.job.JobInfo;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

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

    /** The boot's prune is queued as job work, which the job scheduler runs only on a service that the manifest gives to it. */
    @Test
    public void bootQueuesThePruneAsJobWork() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        JobInfo job = app.getSystemService(android.app.job.JobScheduler.class).getPendingJob(901);
        assertEquals(DailyPruneService.class.getName(), job.getService().getClassName());
        assertEquals(android.Manifest.permission.BIND_JOB_SERVICE, app.getPackageManager().getServiceInfo(job.getService(), 0).permission);
    }
}
