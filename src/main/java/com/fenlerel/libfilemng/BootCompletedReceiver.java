/*
 * Starts EnumerateFilesService for every broadcast this receiver gets. Only for a boot-completed
 * action does it also start DailyPruneService and call DormantUserNotification.getInstance().
 */
package com.fenlerel.libfilemng;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenlerel.cache.DailyPruneService;
import com.fenlerel.libfilemng.search.EnumerateFilesService;
import com.fenlerel.monetization.dormant.DormantUserNotification;

public class BootCompletedReceiver extends BroadcastReceiver
{
    public static boolean bootCompleted = false;

    @Override
    public void onReceive(Context context, Intent intent)
    {
        Intent startServiceIntent = new Intent(context, EnumerateFilesService.class);
        context.startService(startServiceIntent);

        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction()))
        {
            // The boot action is set on the service intent, so DailyPruneService receives it
            // through its start intent.
            Intent startDailyPruneService = new Intent(Intent.ACTION_BOOT_COMPLETED, null, context, DailyPruneService.class);
            context.startService(startDailyPruneService);

            // The returned instance is discarded, so only the effect of getInstance itself is
            // wanted here.
            DormantUserNotification.getInstance();
        }
    }
}
