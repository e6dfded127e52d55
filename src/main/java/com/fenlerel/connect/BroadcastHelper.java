/*
 * Sends and receives in-process events through the app-wide LocalBroadcastManager, keyed by Type,
 * whose action string is the package name plus the constant name. broadcast stamps that action
 * onto an Intent the caller builds. Each instance keeps at most one receiver per Type and
 * registers or unregisters it through the same manager. register and unregister attach the
 * instance to the login object's listeners.
 */
package com.fenlerel.connect;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.ui.AppContext;

import com.fenlerel.android.ui.Debug;
import com.fenlerel.debug.DebugFlags;

import java.util.HashMap;

public class BroadcastHelper {
    public static final LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(AppContext.get());
    public HashMap<Type, BroadcastReceiver> receivers = new HashMap<>();

    public enum Type {
        TOKEN_UPDATED,
        USER_CHANGED,
        API_ERROR;
        
        public final String action;

        private Type() {
            // TOKEN_UPDATED becomes the package name followed by ".TOKEN_UPDATED", the only action
            // a filter for that Type matches.
            this.action = AppContext.get().getPackageName() + "." + name();
        }
    }

    public static void broadcast(@NonNull Type type, @Nullable Intent intent) {
        // The intent is checked for having no action yet, since the next line overwrites it with
        // the Type's action.
        Debug.check(intent.getAction() == null);
        intent.setAction(type.action);
        localBroadcastManager.sendBroadcast(intent);
    }

    public void register() {
        AppContext.getLogin().addListener(this);
    }

    public void unregister() {
        AppContext.getLogin().removeListener(this);
    }

    public void registerReceiver(Type type, @NonNull BroadcastReceiver receiver) {
        // Registering a Type again first drops and unregisters the earlier receiver, so the map
        // and the manager never hold two receivers for one Type.
        BroadcastReceiver toRemove = receivers.remove(type);
        if (toRemove != null) {
            if (DebugFlags.BROADCAST_RECEIVER_ERRORS.on) {
                new Exception("REGISTER ALREADY REGISTERED RECEIVER").printStackTrace();
            }
            localBroadcastManager.unregisterReceiver(toRemove);
        }
        IntentFilter intentFilter = new IntentFilter(type.action);
        receivers.put(type, receiver);
        localBroadcastManager.registerReceiver(receiver, intentFilter);
    }

    public void unregisterReceiver(Type type) {
        BroadcastReceiver receiver = receivers.get(type);
        if (receiver == null) {
            if (DebugFlags.BROADCAST_RECEIVER_ERRORS.on) {
                new Exception("UNREGISTER UNAVAILABLE RECEIVER").printStackTrace();
            }
            return;
        }
        receivers.remove(type);
        localBroadcastManager.unregisterReceiver(receiver);
    }
}
