package com.fenlerel.login;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import java.io.Closeable;

import app.ui.AppContext;
import lifecycle.LifecycleEventMapper;

/**
 * Ties a login listener to a lifecycle: it is added on startEvent and removed on the opposite
 * event. close() detaches the observer and unregisters the listener.
 */
public final class LifecycleLoginListener implements Closeable {
    public final LifecycleOwner owner;
    public final Lifecycle.Event startEvent;
    public final ILogin.LoginListener listener;
    public final LifecycleObserver observer = new LifecycleObserver() {
        // Registers the listener on the start event and unregisters it on the opposite event
        @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
        public final void onEvent(@NonNull LifecycleOwner lifecycleOwner, @NonNull Lifecycle.Event event) {
            if (event == startEvent) {
                AppContext.getILogin().addLogoutListener(listener);
            } else if (event == LifecycleEventMapper.getOppositeEvent(startEvent)) {
                AppContext.getILogin().unregisterListener(listener);
            }
        }
    };

    public LifecycleLoginListener(@NonNull LifecycleOwner lifecycleOwner,
                                  @NonNull Lifecycle.Event startEvent, @NonNull ILogin.LoginListener listener) {
        this.owner = lifecycleOwner;
        this.startEvent = startEvent;
        this.listener = listener;
        // Runs after the fields are set, because the observer reads startEvent and listener as
        // soon as it receives events.
        lifecycleOwner.getLifecycle().addObserver(observer);
    }

    @Override
    public void close() {
        owner.getLifecycle().removeObserver(observer);
        AppContext.getILogin().unregisterListener(listener);
    }
}
