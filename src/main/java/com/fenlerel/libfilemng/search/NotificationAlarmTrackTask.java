/*
 * Reads the "notification_alarm_track" tag-manager flag off the main thread and, back on the UI
 * thread, sends a notification-alarm analytics event when the flag is true. An unparsable or
 * missing value falls back to false, so no event is sent.
 */
package com.fenlerel.libfilemng.search;

import android.os.AsyncTask;

import com.fenlerel.office.googleAnaliticsTracker.StatArg;
import com.fenlerel.office.googleAnaliticsTracker.StatManager;
import com.fenlerel.tagmanager.TagManagerUtils;

final class NotificationAlarmTrackTask extends AsyncTask {
    @Override
    protected final Object doInBackground(Object... params) {
        return Boolean.valueOf(TagManagerUtils.parseBoolean(TagManagerUtils.getStringThreadBlocking("notification_alarm_track"), false));
    }

    @Override
    protected final void onPostExecute(Object result) {
        // The cast cannot fail, because doInBackground always returns a non-null Boolean.
        Boolean trackAlarm = (Boolean) result;
        super.onPostExecute(trackAlarm);
        if (trackAlarm.booleanValue()) {
            // StatManager is initialised right before tracking so the event does not depend on
            // earlier setup.
            StatManager.init();
            StatManager.trackEvent(StatArg.Category.ModuleType.NOTIFICATION, "checkForNotification", "notification_alarm");
        }
    }
}
