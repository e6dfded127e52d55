/*
 * Base started service that initializes the shared app context and owns a BroadcastHelper,
 * registering it in onCreate and unregistering and dropping it when stopService is called on the
 * service.
 */
package app.core;

import android.app.Service;
import android.content.Intent;

import app.ui.AppContext;

import com.fenlerel.connect.BroadcastHelper;

public abstract class BroadcastService extends Service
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
        broadcastHelper.unregister();
        broadcastHelper = null;
        return super.stopService(name);
    }
}
