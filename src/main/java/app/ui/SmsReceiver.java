package app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import app.syncprefs.PrefsHelper;
import b.a.verify.ui.SmsVerificationDialog;

import com.google.android.gms.auth.api.phone.SmsRetriever;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Receives the verification SMS that the SMS retriever hands on, keeps it as the last key and fills
 * it into the code dialogs waiting for it; listeners holds weak references, so adding one does not
 * keep it alive.
 */
public class SmsReceiver extends BroadcastReceiver
{
    public static List<WeakReference<Object>> listeners =
            new CopyOnWriteArrayList<>();

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // A retriever that timed out sends no message.
        String message = SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())
                ? intent.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE) : null;
        if (message == null)
            return;
        PrefsHelper.getPrefs("lastReceivedSmsData").edit().putString("lastSmsKey", message).apply();
        for (WeakReference<Object> ref : listeners)
        {
            Object listener = ref.get();
            if (listener instanceof SmsVerificationDialog)
                ((SmsVerificationDialog) listener).fillCode(message);
        }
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
