package com.fenlerel.office;

import app.features.FeatureFlags;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Event receiver when action is finished.
 */
public final class ActionReceiver extends BroadcastReceiver
{
    /**
     * May be null; broadcasts then only refresh feature flags.
     */
    private Callback callback;

    /**
     * Constructor.
     * 
     * @param callback
     *            The callback when event is received.
     */
    public ActionReceiver(final Callback callback)
    {
        this.callback = callback;
    }

    @Override
    public final void onReceive(final Context context, final Intent intent)
    {        
        // Flags are refreshed on every broadcast, before the callback runs.
        FeatureFlags.refresh();
        if (callback != null)
        {
            callback.onFinished();
        }
    }

    /**
     * An action callback interface.
     */
    public interface Callback
    {
        /**
         * When action is finished.
         */
        void onFinished();
    };
}
