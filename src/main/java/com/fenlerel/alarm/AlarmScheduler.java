/*
 * Registers a daily repeating alarm that delivers an intent with the given action to a service or
 * broadcast receiver class, starting at startTime in wall-clock milliseconds. schedule first asks
 * whether a matching PendingIntent (same component, action and request code 0) already exists, and
 * it schedules only when none does, so repeated calls leave an existing alarm untouched.
 */
package com.fenlerel.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.fenlerel.android.TrackingApplication;

public final class AlarmScheduler
{
    public static void schedule(Class<?> componentClass, String action, long startTime)
    {
        Intent intent = new Intent(TrackingApplication.get(), componentClass);
        intent.setAction(action);

        final PendingIntent pendingIntent;

        // If a match already exists, the lookup is non-null and pendingIntent stays null, which
        // skips scheduling below; a class that is neither a Service nor a BroadcastReceiver also
        // schedules nothing.
        if (Service.class.isAssignableFrom(componentClass))
        {
            pendingIntent = (PendingIntent.getService(TrackingApplication.get(), 0, intent, PendingIntent.FLAG_NO_CREATE) == null) ?
                    PendingIntent.getService(TrackingApplication.get(), 0, intent,
                            PendingIntent.FLAG_UPDATE_CURRENT) : null;

        }
        else if (BroadcastReceiver.class.isAssignableFrom(componentClass))
        {
            pendingIntent = (PendingIntent.getBroadcast(TrackingApplication.get(), 0, intent, PendingIntent.FLAG_NO_CREATE) == null) ?
                    PendingIntent.getBroadcast(TrackingApplication.get(), 0, intent,
                            PendingIntent.FLAG_UPDATE_CURRENT) : null;
        }
        else
        {
            pendingIntent = null;
        }

        if (pendingIntent != null)
        {
            AlarmManager alarmManager = (AlarmManager) TrackingApplication.get().getSystemService(
                    Context.ALARM_SERVICE);
            alarmManager.cancel(pendingIntent);

            // When isHuawei returns 1 the alarm uses RTC, which does not wake a sleeping device;
            // otherwise it uses RTC_WAKEUP.
            final int setType = isHuawei() == 1 ? AlarmManager.RTC : AlarmManager.RTC_WAKEUP;
            alarmManager.setRepeating(setType, startTime, AlarmManager.INTERVAL_DAY, pendingIntent);
        }
    }
    
    
    // 1 on Huawei devices, 0 otherwise
    public static int isHuawei()
    {
       return "huawei".equalsIgnoreCase(Build.MANUFACTURER) ? 1 : 0;
    }
}
