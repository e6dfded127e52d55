package com.fenlerel.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import java.io.Closeable;

import lifecycle.LifecycleEventMapper;
import receivers.ReceiverContext;

/**
 * Receives one broadcast action between a lifecycle's start event and its opposite event (e.g.
 * from ON_START to ON_STOP). close() unregisters and stops following the lifecycle.
 */
public final class LifecycleReceiver implements Closeable
{
    public interface Callback
    {
        void onReceive(Intent intent);
    }

    public final LifecycleOwner owner;
    public final Lifecycle.Event startEvent;
    public final ReceiverContext receiverContext;
    public final IntentFilter filter;
    public boolean registered;

    public final BroadcastReceiver receiver;

    public final LifecycleObserver observer = new LifecycleObserver()
    {
        @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
        public void onEvent(@NonNull LifecycleOwner lifecycleOwner, @NonNull Lifecycle.Event event)
        {
            if (event == startEvent)
                register();
            else if (event == LifecycleEventMapper.getOppositeEvent(startEvent))
                unregister();
        }
    };

    public LifecycleReceiver(@NonNull LifecycleOwner owner, @NonNull String action,
                             @NonNull ReceiverContext receiverContext, @NonNull Lifecycle.Event startEvent,
                             @NonNull StartCall startCall, @NonNull final Callback callback)
    {
        this.owner = owner;
        this.startEvent = startEvent;
        this.receiverContext = receiverContext;
        this.filter = new IntentFilter(action);
        this.receiver = new BroadcastReceiver()
        {
            @Override
            public void onReceive(Context context, Intent intent)
            {
                callback.onReceive(intent);
            }
        };
        owner.getLifecycle().addObserver(observer);
    }

    private synchronized void register()
    {
        if (!registered)
        {
            receiverContext.register(receiver, filter);
            registered = true;
        }
    }

    private synchronized void unregister()
    {
        if (registered)
        {
            receiverContext.unregister(receiver);
            registered = false;
        }
    }

    @Override
    public void close()
    {
        owner.getLifecycle().removeObserver(observer);
        unregister();
    }
}
