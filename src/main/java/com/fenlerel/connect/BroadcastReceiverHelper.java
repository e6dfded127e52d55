/*
 * Keeps at most one broadcast receiver per Type and registers or unregisters each against either
 * the given context or the application context. register and unregister pass this helper to the
 * login service found from the context. The receivers map is the shared state that lets a later
 * unregister find the exact object that was registered.
 */
package com.fenlerel.connect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import androidx.annotation.Nullable;

import app.ui.BaseApplication;

import com.fenlerel.debug.DebugFlags;
import com.fenlerel.login.LoginServiceLocator;

import java.util.HashMap;

public class BroadcastReceiverHelper
{
    public enum Type
    {
        TOKEN,
        USER_CHANGED, API_ERROR
    }

    /**
     * This choice applies to both registering and unregistering, so it should not change while
     * receivers are registered.
     */
    public boolean useAppContext;
    public Context context;
    public HashMap<Type, BroadcastReceiver> receivers = new HashMap<>();

    public BroadcastReceiverHelper(Context context)
    {
        this.context = context;
        this.useAppContext = false;
    }

    public BroadcastReceiverHelper(Context context, boolean useAppContext)
    {
        this.context = context;
        this.useAppContext = useAppContext;
    }

    public void register()
    {
        LoginServiceLocator.getLoginService(context).registerReceivers(this);
    }

    public void unregisterReceiver(Type type)
    {
        BroadcastReceiver br = receivers.get(type);
        // An unknown or already removed type is ignored, apart from an optional debug stack trace.
        if (br == null)
        {
            if (DebugFlags.BROADCAST_RECEIVER_ERRORS.on)
                new Exception("UNREGISTER UNAVAILABLE RECEIVER").printStackTrace();
        }
        else
        {
            receivers.remove(type);

            if (useAppContext)
                BaseApplication.appContext.unregisterReceiver(br);
            else
                context.unregisterReceiver(br);
        }
    }

    public void registerReceiver(Type type, @Nullable BroadcastReceiver receiver, IntentFilter intentFilter)
    {
        BroadcastReceiver br = receivers.get(type);
        if (br != null)
        {
            if (DebugFlags.BROADCAST_RECEIVER_ERRORS.on)
                new Exception("REGISTER ALREADY REGISTERED RECEIVER").printStackTrace();

            // The old receiver of this type is unregistered before it is replaced in the map, so
            // no live receiver loses its map entry.
            unregisterReceiver(type);
        }

        receivers.put(type, receiver);

        if (useAppContext)
            BaseApplication.appContext.registerReceiver(receiver, intentFilter);
        else
            context.registerReceiver(receiver, intentFilter);
    }

    public void unregister()
    {
        LoginServiceLocator.getLoginService(context).unregisterReceivers(this);
    }
}
