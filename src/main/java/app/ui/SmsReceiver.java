package app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import app.syncprefs.PrefsHelper;

import com.google.android.gms.auth.api.phone.SmsRetriever;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * onReceive does nothing here; listeners holds weak references, so adding one does not keep it
 * alive.
 */
public class SmsReceiver extends BroadcastReceiver
{
    public static List<WeakReference<Object>> listeners =
            new CopyOnWriteArrayList<>();

    @Override
    public void onReceive(Context context, Intent intent)
    {
    }

    public static String getLastReceivedSmsKey()
    {
        // Returns the default until a key has been stored.
        return PrefsHelper.getPrefs("lastReceivedSmsData")
                .getString("lastSmsKey", "");
    }

    public static void restartSmsRetriever()
    {
        SharedPreferences prefs = PrefsHelper.getPrefs("lastReceivedSmsData");
        // The stored key is removed before restarting, so reads return the default until a new key
        // is saved.
        PrefsHelper.removeKey(prefs, "lastSmsKey");
        SmsRetriever.getClient(AppContext.get()).startSmsRetriever();
    }

}
