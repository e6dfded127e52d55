/*
 * Background work service that handles three intent actions: running the notification chain,
 * starting the dormant-user notification, and cancelling notification -700. Each onHandleWork call
 * first runs initialize, which does its setup once per process. It then dispatches the action and
 * afterwards schedules a cache ping and, when JobScheduler is in use, makes sure periodic job 304
 * for JobServiceHelper exists. runNotificationsChain puts notification starters in a queue that a
 * QueueRunner drives on the main thread and calls onFinished at the end. writeDebugLog appends
 * timestamped lines to a log file only while a debug flag is on.
 */
package com.fenlerel.libfilemng.search;

import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;

import app.core.BroadcastServiceBase;
import app.config2.AdSettings2;
import app.alarm.AlarmScheduler;
import app.async.BackgroundTask;
import app.search.queue.QueueRunner;
import app.promo.CacheCleaner2;
import app.promo.PersonalPromotionCommander;
import app.logging.Logger;
import app.promotion.GoPremiumPromotionHost;
import app.update.UpdateChecker;
import app.util.AppUtils;
import app.core.shared.wakeup.StoppedStateWaker;
import app.tagmanager.RemoteConfig;
import app.ui.AppContext;

import com.fenlerel.android.ui.Debug;
import com.fenlerel.debug.DebugFlags;
import com.fenlerel.monetization.AdNotificationChecker;
import com.fenlerel.monetization.dormant.DormantUserNotification;
import app.promo.Startable;
import com.fenlerel.office.monetization.EngagementNotification;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.DateFormat;
import java.util.ArrayDeque;
import java.util.Date;
import java.util.Queue;

public class EnumerateFilesService extends BroadcastServiceBase {

    /**
     * Guards writeDebugLog so concurrent callers do not interleave lines in the file.
     */
    public static final Object logLock = new Object();

    /**
     * Set once by initialize; a non-null value is also what makes later initialize calls return
     * early.
     */
    public static NotificationManager notificationManager;
    public static DormantUserNotification dormantNotification;

    public static Runnable wrapWithQueue(Queue queue, Runnable runnable){
        return new QueueRunner(queue, runnable);
    }

    /**
     * The deque holds starters in insertion order: personal promotion always first, then
     * go-premium, update, engagement and ad checker, each skipped when its factory returns null.
     * onHandleWork passes null for onFinished, while JobServiceHelper passes its JobFinisher so
     * the job can end when the chain ends.
     */
    public static void runNotificationsChain(Runnable onFinished) {

        PersonalPromotionCommander personalPromotionCommander = new PersonalPromotionCommander(null);
        // update notification created before engagement one
        UpdateChecker updateChecker = UpdateChecker.createIfEnabled();
        GoPremiumPromotionHost goPremiumHost = GoPremiumPromotionHost.getInstance(false);
        EngagementNotification engagementNotification = EngagementNotification.createInstance();
        AdNotificationChecker adNotificationChecker = AdNotificationChecker.getInstance();
        // The tree has no custom (remote-configured) notification starter, so the chain starts
        // directly.
        Startable customNotification = null;

        ArrayDeque chain = new ArrayDeque<>();

        chain.add(personalPromotionCommander);
        if (goPremiumHost != null) {
            chain.add(goPremiumHost);
        }
        if (updateChecker != null) {
            chain.add(updateChecker);
        }
        if (engagementNotification != null) {
            chain.add(engagementNotification);
        }
        if (adNotificationChecker != null) {
            chain.add(adNotificationChecker);
        }

        // Wraps onFinished so that QueueRunner always receives a non-null end action.
        Runnable runAtTheEnd = new Runnable() {
            @Override
            public void run() {
                AppUtils.runIfNotNull(onFinished);
            }
        };

        QueueRunner queueRunner = new QueueRunner(chain, runAtTheEnd);

        if (customNotification != null) {
            customNotification.start(queueRunner, queueRunner);
        } else {
            // Posting to the main handler starts the chain on the main thread after the current
            // message, not inside the caller.
            AppContext.mainHandler.post(queueRunner);
        }
    }

    public static void enqueueJob(Intent jobIntent) {
        writeDebugLog("enqueueWork");
        // Every enqueue uses job id 900 for this service.
        AppUtils.enqueueWork(EnumerateFilesService.class, 900, jobIntent);
    }


    /**
     * Synchronized static method: concurrent callers wait, and everyone after the first returns at
     * the null check.
     */
    public synchronized static void initialize() {
        writeDebugLog("init");

        if (notificationManager != null) {
            return;
        }

        notificationManager = (NotificationManager)AppContext.get().getSystemService(Context.NOTIFICATION_SERVICE);
        
        // Create the dormant user notification as early as possible
        dormantNotification = DormantUserNotification.getInstance();

        // Runs only on the first initialize call in the process.
        AdSettings2.clearPreferences();

        // Remote flag defaults to false; the waker runs off the calling thread and any throwable
        // from it is swallowed.
        if (RemoteConfig.getBooleanOrDefault("wakeUpOfficeFromStoppedState", false)) {
            new BackgroundTask(() -> {
                try {
                    new StoppedStateWaker().wakeUp();
                } catch (final Throwable t) {
                    // nothing to do
                }
            }).start();
        }
    }

    public static final void writeDebugLog(String msg){

        // The flag is checked before taking the lock, so disabled logging costs no
        // synchronization.
        if (!DebugFlags.ENUMERATE_FILES_SERVICE_LOGS.on) return;

        // DEBUG code. Adds lines with date + msg to a log file
        synchronized (logLock){
            RandomAccessFile raf = null;
            try {
                // rw mode creates the file if it is missing; seek(length) makes every write
                // append.
                raf = new RandomAccessFile("/sdcard/enumService.log", "rw");
                raf.seek(raf.length());
                long now = System.currentTimeMillis();
                Date date = new Date(now);
                String strDate = DateFormat.getDateTimeInstance().format(date);
                // writeChars writes each char as two big-endian bytes, so the file holds UTF-16
                // text rather than single-byte text.
                raf.writeChars("[");
                raf.writeChars(strDate);
                raf.writeChars("] ");
                raf.writeChars(msg);
                raf.writeChars("\n");
            }
            catch (Throwable ex){
                Log.e("EnumerateFilesService", "" + ex);
            }
            finally {
                // Closing happens in finally, so the file handle is released even when a write
                // throws.
                try {
                    if (raf != null) {
                        raf.close();
                    }
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onHandleWork(@NonNull Intent intent) {
        // A null intent skips the dispatch, but the scheduling below still runs.
        if (intent != null) {
            try {
                // Intent seems to be ok: initialize stuff and start processing
                initialize();
                String action = intent.getAction();
                writeDebugLog("processIntent: " + action);
                if ("com.fenlerel.office.notifications_chain".equals(action)) {
                    runNotificationsChain(null);
                } else if ("com.fenlerel.office.dormant_user_notification".equals(action)) {
                    if (dormantNotification != null) {
                        dormantNotification.start();
                    }
                } else if ("com.fenlerel.office.notifications_clear".equals(action)) {
                    NotificationManager notificationManager = (NotificationManager)AppContext.get().getSystemService(Context.NOTIFICATION_SERVICE);
                    notificationManager.cancel(-700);
                }

            } catch (Throwable e) {
                writeDebugLog("Exception while processIntent:");
                writeDebugLog(e.toString());
            }
        }

        CacheCleaner2.schedulePing();
        if (AlarmScheduler.USE_JOB_SCHEDULER) {
            Logger.logMessage(4, "AlarmsManager", "jobschedule request periodic 304");
            ComponentName jobService = new ComponentName(AppContext.get(), "com.fenlerel.libfilemng.search.JobServiceHelper");
            // Job 304 targets JobServiceHelper, repeats every 86,400,000 ms (24 h), is persisted,
            // and needs no network.
            JobInfo.Builder builder = new JobInfo.Builder(304, jobService);
            builder.setPeriodic(86400000L);
            builder.setPersisted(true);
            builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_NONE);

            // schedule periodic
            final JobScheduler jobScheduler = (JobScheduler)AppContext.get().getSystemService(Context.JOB_SCHEDULER_SERVICE);
            // The pending-job lookup keeps repeated onHandleWork calls from rescheduling an
            // existing job 304.
            if (AlarmScheduler.findPendingJob(jobScheduler, 304) == null) { // we haven't already scheduled a job for this
                try {
                    jobScheduler.schedule(builder.build());
                } catch(Exception e) {
                    Debug.logThrowable(e);
                }
                Logger.logMessage(4, "AlarmsManager", "jobschedule set periodic 304");
            } else {
                Logger.logMessage(4, "AlarmsManager", "jobschedule periodic 304 is already scheduled");
            }
        }
    }

    public static void recordAlarmEvent(String action, long nextTime, int jobId) {
        AlarmScheduler.scheduleAlarm(EnumerateFilesService.class, action, nextTime, jobId);
    }
}
