package com.fenlerel.office;

import android.app.Activity;
import android.content.IntentFilter;

import app.features.FeatureFlags;
import app.ui.AppContext;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Lets a resumed screen hear when an action it started elsewhere has finished: an
 * ACTION_FINISHED broadcast reaches the callback it registered, through an ActionReceiver.
 */
public final class ActivityHooks {
    public static final String ACTION_FINISHED = "com.fenlerel.office.ACTION_FINISHED";

    private static final Map<Activity, ActionReceiver> receivers = new WeakHashMap<>();

    private ActivityHooks() {
    }

    /** Reads the feature flags before a screen registers, as every broadcast does. */
    public static void prepare() {
        FeatureFlags.refresh();
    }

    public static synchronized void register(Activity activity, ActionReceiver.Callback callback) {
        unregister(activity);
        ActionReceiver receiver = new ActionReceiver(callback);
        receivers.put(activity, receiver);
        AppContext.registerReceiverSafe(receiver, new IntentFilter(ACTION_FINISHED));
    }

    public static synchronized void unregister(Activity activity) {
        ActionReceiver receiver = receivers.remove(activity);
        if (receiver != null)
            AppContext.unregisterReceiverSafe(receiver);
    }
}
