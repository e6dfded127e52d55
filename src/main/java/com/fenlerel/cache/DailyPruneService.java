package com.fenlerel.cache;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import app.alarm.AlarmScheduler;
import app.core.cache.PruneTask;
import app.util.AppUtils;
import app.core.settings.Flags;

import java.io.File;
import java.util.Date;

/**
 * Removes old files from the cache and keeps a repeating daily alarm that starts this work again.
 */
public class DailyPruneService extends JobIntentService {
    public long lastPruneTime;
    
    public static void enqueue(final Intent i) {
        // 901 is the job id passed to enqueueWork for this service.
        AppUtils.enqueueWork(DailyPruneService.class, 901, i);
    }

    @Override
	public void onHandleWork(@NonNull final Intent intent) {
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            // at boot every cached file counts as old; also schedule the daily alarm
            lastPruneTime = Long.MAX_VALUE;
            scheduleAlarm();
        } else {
            // reschedule unless started by the daily alarm itself,
            // then prune files older than one day
            if (!"com.fenlerel.office.dailycacheprune".equals(intent.getAction()))
                scheduleAlarm();
            lastPruneTime = System.currentTimeMillis();
        }

        new PruneTask(this).execute();
    }

    /**
     * Only entries two levels below path are pruned, so the top two levels of folders always stay.
     * The class lock stops concurrent runs from walking the same tree.
     */
    public static void pruneFiles(final DailyPruneService service, final File path) {
        synchronized (DailyPruneService.class) {
            final File[] files = path.listFiles();
            if (files != null) {
                for(final File f : files) {
                    final File[] inner = f.listFiles();
                    if (inner != null) {
                        for (final File i : inner) {
                            service.pruneFile(i);
                        }
                    }
                }
            }
        }
    }

    /**
     * Directories are emptied recursively and then deleted. The delete fails if any child was
     * kept, so only emptied directories disappear.
     */
    public final void pruneFile(final File toBePruned) {
        if (toBePruned.isDirectory()) {
            final File[] children = toBePruned.listFiles();
            if (children != null) {
                for (final File child : children) {
                    pruneFile(child);
                }
            }
            toBePruned.delete();
        } else {
            // see if the file is older than one day before the last prune time
            if (toBePruned.lastModified() + 86400000L < lastPruneTime) {
                toBePruned.delete();
            }
        }
    }

    /** Schedules the repeating daily prune alarm */
    public final void scheduleAlarm() {
        if (Flags.noAlarmScheduling)
            return;

        final long tomorrowDawn = AppUtils.getDailyAlarmTime("dailyprune", 2, 9);

        // From API 26 a plain start of this work service never reaches onHandleWork, so there the
        // daily job (301) queues the prune instead of an alarm starting the service.
        if (AlarmScheduler.USE_JOB_SCHEDULER) {
            AlarmScheduler.scheduleAlarm(DailyPruneService.class, "com.fenlerel.office.dailycacheprune", tomorrowDawn, AlarmManager.RTC);
            return;
        }

        final Intent intent = new Intent("com.fenlerel.office.dailycacheprune", null, this, DailyPruneService.class);
        final PendingIntent newPI = PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        final AlarmManager alarmManager = (AlarmManager)getSystemService(Service.ALARM_SERVICE);
        
        // Cancelling first replaces any alarm registered with the same intent instead of adding a
        // second one.
        alarmManager.cancel(newPI);
        alarmManager.setRepeating(AlarmManager.RTC, tomorrowDawn, 86400000L, newPI);
        new StringBuilder("schedule dailyPrune update for:").append(new Date(tomorrowDawn)).toString();
    }
}
