/*
 * Supplies the label of a special sync entry, built on each getName call from the login service
 * state and a stored last-sync time. It caches the login service, the preference store and a date
 * formatter on first use. The label is a sync-started text, a last-sync time or date, or a
 * not-synced text. Two static helpers build the broadcast action strings tied to syncing.
 */
package com.fenlerel.libfilemng.entry;

import com.fenlerel.login.LoginServiceLocator;
import com.fenlerel.libfilemng.ResourceIds;
import com.fenlerel.login.LoginService;
import com.fenlerel.prefs.PrefsStore;
import com.fenlerel.android.TrackingApplication;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SyncEntry extends SpecialEntry
{
    private PrefsStore preferences;
    private SimpleDateFormat date;
    public LoginService iLogin;

    protected SyncEntry()
    {
        super((String) null, 0, null, null);
    }
    @Override
    public final String getName()
    {

        if (iLogin == null)
        {
            // The login service is fetched on first use and kept for later calls.
            iLogin = LoginServiceLocator.getLoginService(null);
        }
        if (iLogin.isAvailable())
        {
            return TrackingApplication.get().getString(ResourceIds.string.sync_started_label);
        }
        else
        {

            if (preferences == null)
            {
                preferences = PrefsStore.open("lastSyncPreference");
            }
            // The time is stored per user, under "lastPreferenceKey" followed by the user name; 0
            // means no sync was recorded.
            long lastSync = preferences.getLong("lastPreferenceKey" + iLogin.getUserName(), 0);

            if (lastSync != 0 && iLogin.isSignedIn())
            {
                String tryDate = null;
                if (date == null)
                {
                    date = new SimpleDateFormat();
                }
                // For example, a sync 3 hours ago gives a diff of 10,800,000 ms, below 86,400,000,
                // so it is shown as HH:mm.
                long diff = System.currentTimeMillis() - lastSync;
                if (diff > 0 && diff < (1000 * 60 * 60 * 24))
                {
                    date.applyPattern("HH:mm");
                    tryDate = date.format(new Date(lastSync));
                    return TrackingApplication.get().getString(ResourceIds.string.last_sync_at, tryDate);
                }
                else if (diff > 0 && diff < (1000L * 60 * 60 * 24 * 365))
                {
                    date.applyPattern("MMM d");
                    tryDate = date.format(new Date(lastSync));
                    return TrackingApplication.get().getString(ResourceIds.string.last_sync_on, tryDate);
                }
                else
                {
                    date.applyPattern("MMM d, yyyy");
                    tryDate = date.format(new Date(lastSync));
                    return TrackingApplication.get().getString(ResourceIds.string.last_sync_on, tryDate);
                }
            }
        }
        return TrackingApplication.get().getString(ResourceIds.string.not_synced);
    }

    public synchronized static String getSyncCompleteAction()
    {
        // Scoped by the app's package name so the action string belongs to this app.
        return TrackingApplication.get().getPackageName() + ".sync.syncComplete";
    }

    /** Broadcast after a sync attempt ends, so a shown sync entry can update its label. */
    public static String getBroadcastAction() {
        return SyncEntry.class.getName() + ".SYNC_FINISHED";
    }
}
