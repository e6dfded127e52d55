/*
 * Handles system broadcasts for boot and app replacement. Every broadcast first initializes the
 * app context and queues a file enumeration job. On boot it also queues the daily prune, schedules
 * its alarm when alarms are enabled, and creates several notification and update singletons. After
 * an app update it resets the custom notification check and schedules a config fetch.
 */
package com.fenlerel.libfilemng;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.config.TagContainerManager;
import app.syncprefs.PrefsHelper;
import app.tagmanager.RemoteConfig;
import app.alarm.AlarmScheduler;
import app.ui.AppContext;
import app.promotion.CustomNotificationState;
import app.promotion.GoPremiumPromotionHost;
import app.util.AppUtils;
import app.update.UpdateChecker;

import com.fenlerel.cache.DailyPruneService;
import com.fenlerel.libfilemng.search.EnumerateFilesService;
import com.fenlerel.monetization.dormant.DormantUserNotification;
import com.fenlerel.office.monetization.EngagementNotification;

public class BasicBootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Done before anything else, so the calls below find the context already set.
        AppContext.init(context);
        intent.getAction();
        EnumerateFilesService.enqueueJob(new Intent(context, EnumerateFilesService.class));

        // Any other action gets only the enumeration job above.
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            DailyPruneService.enqueue(new Intent(Intent.ACTION_BOOT_COMPLETED, null, context, DailyPruneService.class));
            if (AlarmScheduler.enabled) {
                AlarmScheduler.scheduleAlarm(
                        DailyPruneService.class,
                        Intent.ACTION_BOOT_COMPLETED,
                        AppUtils.getScheduledTime("dailyprune", 2, 9), 0);
            }
            DormantUserNotification.getInstance();
            UpdateChecker.createIfEnabled();
            GoPremiumPromotionHost.getInstance(false);
            EngagementNotification.createInstance();
        } else if (Intent.ACTION_MY_PACKAGE_REPLACED.equals(intent.getAction())) {
            {
                // Clears the stored pass flag as well as the remote config value, so neither one
                // still reports a pass after the update.
                PrefsHelper.putBoolean(CustomNotificationState.prefs, "isCustomNotificationCheckPassed", false);
                //invalidate the existing check
                RemoteConfig.setValue("customNotificationCheckPassed", Boolean.FALSE);
            }

            TagContainerManager.scheduleFetch(false);
        }
    }
}
