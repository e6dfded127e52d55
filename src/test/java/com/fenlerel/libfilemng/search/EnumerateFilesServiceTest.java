/*
 * Sends the boot-completed broadcast to the app's own package and idles the main looper so it is
 * delivered. It then checks the job left pending with the system job scheduler, runs the
 * enumeration service's work by hand, and checks the next job that run schedules. Release after
 * the test resets the shared application state.
 */
package com.fenlerel.libfilemng.search;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.os.Looper;

import com.fenlerel.libfilemng.fragment.local.MainScreen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** After a boot the file enumeration is queued as a job, and its run schedules the daily job. */
@RunWith(RobolectricTestRunner.class)
public class EnumerateFilesServiceTest {
    @After
    public void releaseApplication() throws Exception {
        MainScreen.release();
    }

    @Test
    public void bootQueuesTheEnumerationThatSchedulesTheDailyJob() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        JobScheduler scheduler = app.getSystemService(JobScheduler.class);
        JobInfo job = scheduler.getPendingJob(900);
        assertNotNull(job);
        // the job scheduler binds only a service that the manifest gives to it
        assertEquals(android.Manifest.permission.BIND_JOB_SERVICE, app.getPackageManager().getServiceInfo(job.getService(), 0).permission);
        // The service's work is called directly with an intent naming the service, without a
        // scheduler run; the job pending under 304 afterwards must name JobServiceHelper.
        EnumerateFilesService service = Robolectric.buildService(EnumerateFilesService.class).create().get();
        service.onHandleWork(new Intent(app, EnumerateFilesService.class));
        assertEquals(JobServiceHelper.class.getName(), scheduler.getPendingJob(304).getService().getClassName());
    }
}
