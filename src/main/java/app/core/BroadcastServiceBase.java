/*
 * JobIntentService base with the same setup as BroadcastService: app context initialization and
 * BroadcastHelper registration in onCreate.
 */
package app.core;

import android.content.Intent;

import androidx.core.app.JobIntentService;

import app.ui.AppContext;

import com.fenlerel.connect.BroadcastHelper;

public abstract class BroadcastServiceBase extends JobIntentService
{
    public BroadcastHelper broadcastHelper;

    @Override
    public void onCreate()
    {
        super.onCreate();
        AppContext.initialize(this);
        broadcastHelper = new BroadcastHelper();
        broadcastHelper.register();
    }

    @Override
    public boolean stopService(Intent name)
    {
        // Any error from unregistering is swallowed so the helper is still cleared and the stop
        // still reaches super.
        try
        {
            broadcastHelper.unregister();
        }
        catch(Throwable ignored){}
        broadcastHelper = null;
        return super.stopService(name);
    }
}
