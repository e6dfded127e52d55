/*
 * JobService that dispatches scheduled work by job id. Ids 300 to 303 start the notification
 * chain, a daily cache prune, a font rescan through reflection, or the dormant notification. Id
 * 306 starts pending-event retrieval, and unknown ids start nothing. Apart from 304, which
 * schedules the notification chain and ends at once, each job gets a JobFinisher that is posted to
 * fire after 3 minutes. A finisher can also fire earlier, from the end of the chain or from a
 * local broadcast. It calls jobFinished, may reschedule through AlarmScheduler, and unregisters
 * its receiver.
 */
package com.fenlerel.libfilemng.search;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import androidx.annotation.RequiresApi;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.alarm.AlarmScheduler;
import app.storage.saf.SafHelper;
import app.promo.CacheCleaner2;
import app.logging.Logger;
import app.util.AppUtils;
import app.ui.AppContext;

import com.fenlerel.cache.DailyPruneService;
import com.fenlerel.office.chat.pending.PendingEventsIntentService;

import java.lang.reflect.Method;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class JobServiceHelper extends JobService {

    /**
     * Can be triggered by the timeout, by the chain's end (300) or by a broadcast (306); the lock
     * plus the finished flag make its body run at most once.
     */
    public class JobFinisher implements Runnable {
        public final JobParameters jobParams;
        public final long rescheduleDelay;
        public int attempts = 1;
        public BroadcastReceiver receiver;
        public volatile boolean finished = false;

        public JobFinisher(JobParameters jobParams, long rescheduleDelay) {
            this.jobParams = jobParams;
            this.rescheduleDelay = rescheduleDelay;
        }

        @Override
        public void run() {
            synchronized (this) {
                if (finished) {
                    return;
                }
                finished = true;

                jobFinished(jobParams, false);

                // For 301, 302, 303 and unknown ids the value passed is an absolute wall-clock
                // time one day ahead, passed unchanged to scheduleJob. 306 passes -1, so it is
                // never rescheduled.
                if (rescheduleDelay > 0) {
                    AlarmScheduler.scheduleJob(jobParams.getJobId(), rescheduleDelay, attempts, true);
                }

                if (receiver != null) {
                    LocalBroadcastManager.getInstance(JobServiceHelper.this).unregisterReceiver(receiver);
                }

                Logger.logMessage(4, "AlarmsManager", "jobschedule jobFinished for: " + jobParams.getJobId());
            }
        }
    }

    /**
     * Ends the job early when a broadcast's JOB_PARAMS extra equals the finisher's params;
     * broadcasts without the extra or for other jobs are ignored. finisher must be assigned before
     * registration.
     */
    public class JobParamsReceiver extends BroadcastReceiver {
        public JobFinisher finisher;
        @Override
        public void onReceive(Context context, Intent intent) {
            JobParameters jobParameters = intent.getParcelableExtra("JOB_PARAMS");
            if (jobParameters == null) {
                return;
            }
            if (jobParameters.equals(finisher.jobParams)) {
                finisher.run();
            }
        }
    }

    /**
     * Returning true tells the system the work continues until jobFinished is called. Here that
     * happens when the posted finisher fires.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public boolean onStartJob(final JobParameters jobParams) {

        // Runs before anything below uses AppContext.get or mainHandler.
        AppContext.initialize(this);

        // With JobScheduler disabled, the job is ended immediately without rescheduling.
        if (!AlarmScheduler.USE_JOB_SCHEDULER) {
            jobFinished(jobParams, false);
            return false;
        }

        final int jobId = jobParams.getJobId();
        Logger.logMessage(4, "AlarmsManager", "jobschedule start " + jobId);

        CacheCleaner2.schedulePing();

        // 1000 * 3600 * 24 = 86,400,000, which fits in int, so the multiplication does not
        // overflow before being widened to long.
        final long MILLIS_PER_DAY = 1000 * 3600 * 24;
        final JobFinisher finisher;
        switch (jobId) {
            case 300:
                finisher = new JobFinisher(jobParams, AppUtils.nextRunTime("chain", 9, 14));
                EnumerateFilesService.runNotificationsChain(finisher);
                break;

            case 301:
                Intent i = new Intent(getApplicationContext(), DailyPruneService.class);
                i.setAction("com.fenlerel.office.dailycacheprune");
                DailyPruneService.enqueue(i);
                finisher = new JobFinisher(jobParams, MILLIS_PER_DAY + System.currentTimeMillis());
                finisher.attempts = 0;
                break;

            case 302:
                try {
                    // If the class or method is missing, the throwable is printed and the job
                    // still gets a finisher and a reschedule.
                    final Class<?> fontScanner = Class.forName("com.fenlerel.office.fonts.UserFontScanner");
                    final Method fontRescan = fontScanner.getMethod("initiateFontsRefresh");
                    fontRescan.invoke(null);
                } catch (final Throwable t) {
                    t.printStackTrace();
                }
                finisher = new JobFinisher(jobParams, MILLIS_PER_DAY + System.currentTimeMillis());
                finisher.attempts = 0;
                break;

            case 303:
                Intent intent = new Intent(getApplicationContext(), EnumerateFilesService.class);
                intent.setAction("com.fenlerel.office.dormant_user_notification");
                EnumerateFilesService.enqueueJob(intent);
                finisher = new JobFinisher(jobParams, System.currentTimeMillis() + MILLIS_PER_DAY);
                break;

            case 304:
                SafHelper.scheduleNotificationsChain();
                // wantsReschedule is true, and returning false means no work continues after this
                // method returns.
                jobFinished(jobParams, true);
                Logger.logMessage(4, "AlarmsManager", "jobschedule jobFinished for: " + jobId);
                return false;

            case 306:
                finisher = new JobFinisher(jobParams, -1);
                JobParamsReceiver receiver = new JobParamsReceiver();
                finisher.receiver = receiver;
                receiver.finisher = finisher;
                // The receiver is registered only after both links are set, so onReceive never
                // sees a null finisher.
                LocalBroadcastManager.getInstance(this).registerReceiver(receiver,
                        new IntentFilter("job_service_helper_receiver"));
                PendingEventsIntentService.startRetrieval(0, jobParams);
                break;

            default:
                finisher = new JobFinisher(jobParams, MILLIS_PER_DAY + System.currentTimeMillis());
                break;
        }

        // 3 minutes to finish the job
        AppContext.mainHandler.postDelayed(finisher, 3 * 60 * 1000);
        return true;
    }

    @Override
    public boolean onStopJob(final JobParameters jobParams) {

        Logger.logMessage(4, "AlarmsManager", "jobschedule onStopJob called for: " + jobParams.getJobId());

        // Returning false asks for no reschedule; the finisher posted for this job still fires
        // later and calls jobFinished.
        return false;
    }
}
