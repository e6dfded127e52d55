/*
 * Schedules a service or broadcast receiver to run at a given time. It uses AlarmManager with a
 * PendingIntent, or a JobScheduler job when USE_JOB_SCHEDULER holds. scheduleAlarm and
 * scheduleAlarmWithOptions are the entry points. The alarm path builds its own PendingIntent,
 * while the job path maps known class names and actions to fixed job ids and passes them to
 * scheduleJobOneTime. System services and intents all come from AppContext.get(), so that context
 * must be ready before any call. All jobs target the same job service component and differ only by
 * id, time and network need.
 */
package app.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import app.logging.Logger;
import app.ui.AppContext;
import app.ui.common.DateFormats;

import com.fenlerel.android.ui.Debug;

import java.util.Calendar;
import java.util.List;

/**
 * Schedules alarms through the AlarmManager, or through the JobScheduler
 * on API 26 and above (except on Lava devices).
 */
public class AlarmScheduler {
    /**
     * Computed once at class load. It is true on API 26 and above, unless Build.MANUFACTURER
     * equals one excluded name, ignoring case. For every later call it decides which path
     * scheduleAlarmWithOptions takes.
     */
    public static final boolean USE_JOB_SCHEDULER = Build.VERSION.SDK_INT >= 26 && !Build.MANUFACTURER.equalsIgnoreCase("Lava");

    /**
     * Scheduling is available on every device: scheduleAlarm takes the AlarmManager or the
     * JobScheduler, whichever USE_JOB_SCHEDULER picks.
     */
    public static final boolean enabled = true;


    /**
     * Returns a PendingIntent that starts serviceClass with the given action. It is a service
     * intent if the class extends Service, a broadcast if it extends BroadcastReceiver, and null
     * otherwise. Request code 0 with FLAG_UPDATE_CURRENT means that a later call with the same
     * class and action gets the existing PendingIntent with its extras replaced.
     * AlarmManager.cancel on it therefore also removes alarms set earlier with it.
     */
    public static PendingIntent createPendingIntent(Class<?> serviceClass, String action) {
        Intent startIntent = new Intent(AppContext.get(), serviceClass);
        startIntent.setAction(action);
        PendingIntent pendingIntent = null;
        if (Service.class.isAssignableFrom(serviceClass)) {
            pendingIntent = PendingIntent.getService(AppContext.get(), 0, startIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        } else if (BroadcastReceiver.class.isAssignableFrom(serviceClass)) {
            pendingIntent = PendingIntent.getBroadcast(AppContext.get(), 0, startIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        return pendingIntent;
    }


    /**
     * Returns the pending job with this id, or null if there is none. On API 24 and above it asks
     * JobScheduler directly; below that it scans getAllPendingJobs and returns the first job whose
     * id matches.
     */
    @Nullable
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static JobInfo findPendingJob(JobScheduler jobScheduler, int id) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return jobScheduler.getPendingJob(id);
        }

        List<JobInfo> jobInfos = jobScheduler.getAllPendingJobs();
        for (JobInfo info : jobInfos) {
            if (info.getId() == id) {
                return info;
            }
        }
        return null;
    }

    /**
     * Passes isOneTime false. On the alarm path, an existing matching PendingIntent is therefore
     * left alone and keeps its time.
     */
    public static void scheduleAlarm(Class<?> serviceClass, String action, long alarmTime, int alarmType) {
        scheduleAlarmWithOptions(serviceClass, action, alarmTime, alarmType, false);
    }

    public static void scheduleAlarmWithOptions(Class<?> serviceClass, String action, long alarmTime, int alarmType, boolean isOneTime) {
        // On the alarm path a one-time request always rebuilds the PendingIntent. A repeating
        // request gets one only when the lookup below finds none. When a matching one is found,
        // nothing is scheduled, and a later call with another alarmTime has no effect.
        if (!USE_JOB_SCHEDULER) {
            PendingIntent pendingIntent = null;
            if (isOneTime) {
                pendingIntent = createPendingIntent(serviceClass, action);
            } else {
                // only create the intent when no matching one is pending yet
                Intent startIntent = new Intent(AppContext.get(), serviceClass);
                startIntent.setAction(action);
                if (Service.class.isAssignableFrom(serviceClass)) {
                    // FLAG_NO_CREATE only looks up. It returns null when no PendingIntent with
                    // this class and action exists, and it creates nothing.
                    if (PendingIntent.getService(AppContext.get(), 0, startIntent, PendingIntent.FLAG_NO_CREATE) == null) {
                        pendingIntent = PendingIntent.getService(AppContext.get(), 0, startIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    }
                } else if (BroadcastReceiver.class.isAssignableFrom(serviceClass)) {
                    if (PendingIntent.getBroadcast(AppContext.get(), 0, startIntent, PendingIntent.FLAG_NO_CREATE) == null) {
                        pendingIntent = PendingIntent.getBroadcast(AppContext.get(), 0, startIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    }
                }
            }

            // pendingIntent stays null when serviceClass is neither a Service nor a
            // BroadcastReceiver, or when a matching repeating intent already exists; in both cases
            // nothing is scheduled.
            if (pendingIntent != null) {
                AlarmManager alarmMgr = (AlarmManager) AppContext.get().getSystemService(Context.ALARM_SERVICE);
                // Removes any alarm already set with an equal intent before the new one is set.
                alarmMgr.cancel(pendingIntent);
                if (isOneTime) {
                    alarmMgr.set(alarmType, alarmTime, pendingIntent);
                } else {
                    // Fires first at alarmTime and then once every AlarmManager.INTERVAL_DAY.
                    // alarmType selects the clock that alarmTime is measured on.
                    alarmMgr.setRepeating(alarmType, alarmTime, AlarmManager.INTERVAL_DAY, pendingIntent);
                }
            }
        } else {
            // The job path ignores alarmType. It matches first on the simple class name, ignoring
            // case, and then on the action. Any other pair schedules nothing, and this includes
            // this first class with an unlisted action. NETWORK_TYPE_ANY needs some connection
            // before the job runs, while NETWORK_TYPE_NONE has no network need.
            if (serviceClass.getSimpleName().equalsIgnoreCase("EnumerateFilesService")) {
                if ("com.fenlerel.office.notifications_chain".equals(action))
                    scheduleJob(300, alarmTime, JobInfo.NETWORK_TYPE_ANY, false);
                else if ("com.fenlerel.office.dormant_user_notification".equals(action))
                    scheduleJob(303, alarmTime, JobInfo.NETWORK_TYPE_ANY, false);
            } else if (serviceClass.getSimpleName().equalsIgnoreCase("DailyPruneService")) {
                scheduleJob(301, alarmTime, JobInfo.NETWORK_TYPE_NONE, false);
            } else if (serviceClass.getSimpleName().equalsIgnoreCase("RefreshUserFontsReceiver")) {
                scheduleJob(302, alarmTime, JobInfo.NETWORK_TYPE_NONE, false);
            } else if ("com.fenlerel.office.Intent.PENDING_EVENT_SERVICE_INTENT".equals(action)) {
                // Passes isOneTime true, so a job is scheduled even when one with id 306 is
                // already pending, and the new time replaces the old one.
                scheduleJobOneTime(306, alarmTime, JobInfo.NETWORK_TYPE_ANY, false, true);
            }
        }
    }

    /**
     * The job is skipped when one with the same id is already pending, unless overrideAlarms
     * cancels that job first.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static void scheduleJob(int jobID, long alarmTime, int networkType, boolean overrideAlarms) {
        scheduleJobOneTime(jobID, alarmTime, networkType, overrideAlarms, false);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static void scheduleJobOneTime(int jobID, long alarmTime, int networkType, boolean overrideAlarms, boolean isOneTime) {
        JobScheduler jobScheduler = (JobScheduler) AppContext.get().getSystemService(Context.JOB_SCHEDULER_SERVICE);

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(alarmTime);

        Logger.logMessage(Log.INFO, "AlarmsManager", "jobschedule request oneTime " + jobID + " for " + DateFormats.timestampFormat.get().format(calendar.getTime()));

        long now = System.currentTimeMillis();

        ComponentName componentName = new ComponentName(AppContext.get(), "com.fenlerel.libfilemng.search.JobServiceHelper");

        JobInfo.Builder builder = new JobInfo.Builder(jobID, componentName);

        // Latency and deadline are relative to now. For an alarmTime ten minutes ahead, the job
        // may run after 600000 ms and must run by 900000 ms, which is five minutes later.
        // setPersisted keeps the job across reboots.
        builder.setMinimumLatency(alarmTime - now).setOverrideDeadline(alarmTime - now + 5 * 60 * 1000).setPersisted(true)
               .setRequiredNetworkType(networkType);

        // pendingJob is only logged here; the scheduling decision below depends on it.
        JobInfo pendingJob = findPendingJob(jobScheduler, jobID);

        if (pendingJob != null) {
            Logger.logMessage(Log.INFO, "AlarmsManager", "jobschedule oneTime already has " + jobID + " info: " + pendingJob);
        }

        // Cancelling the job and clearing pendingJob forces the schedule step to run with the new
        // time.
        if (overrideAlarms) {
            jobScheduler.cancel(jobID);
            pendingJob = null;
            Logger.logMessage(Log.INFO, "AlarmsManager", "jobschedule cancel " + jobID );
        }

        // A job already pending with this id keeps its existing timing unless the call is an
        // override or a one-time request. JobScheduler.schedule replaces any job that has the same
        // id.
        if (isOneTime || pendingJob == null) {
            try {
                jobScheduler.schedule(builder.build());
            } catch (Exception e) {
                Debug.logThrowable(e);
            }

            Logger.logMessage(Log.INFO, "AlarmsManager", "jobschedule set oneTime " + jobID + " for " + DateFormats.timestampFormat.get().format(calendar.getTime()));
        }
    }
}
