package receivers;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

import app.ui.AppContext;

/**
 * Where a broadcast receiver is registered.
 */
public enum ReceiverContext
{
    /**
     * With the application context: app-wide broadcasts, delivered on the main thread.
     */
    MAIN;

    public void register(BroadcastReceiver receiver, IntentFilter filter)
    {
        AppContext.registerReceiverSafe(receiver, filter);
    }

    public void unregister(BroadcastReceiver receiver)
    {
        AppContext.unregisterReceiverSafe(receiver);
    }
}
